/*
 * Stretches a dialog's window to fill the screen once the dialog is shown.
 */
package com.elvovel.walke.view.activity

import android.app.Dialog
import android.content.DialogInterface
import android.view.ViewGroup.LayoutParams

class SignDialogFullSizeOnShowListener(val dialog: Dialog) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        // Acts on the dialog given to the constructor; the onShow argument is ignored.
        val window = this.dialog.window
        // Same full-screen sizing, applied once the dialog window is shown.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

}
