/*
 * When the dialog is shown, stretches its window to match the parent in both directions. It uses
 * the dialog given at construction rather than the callback argument.
 */
package com.elvovel.walke.view.activity

import android.app.Dialog
import android.content.DialogInterface
import android.view.ViewGroup.LayoutParams

class FullScreenOnShowListener(val dialog: Dialog) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val window = this.dialog.window
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

}
