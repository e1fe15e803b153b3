/*
 * Makes the dialog full screen when it is shown, by setting its window to MATCH_PARENT in both
 * dimensions. It uses the dialog passed to the constructor.
 */
package com.elvovel.walke.view.activity

import android.app.Dialog
import android.content.DialogInterface
import android.view.ViewGroup.LayoutParams

class WindowFullSizeOnShowListener(val dialog: Dialog) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        val window = this.dialog.window
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }
}
