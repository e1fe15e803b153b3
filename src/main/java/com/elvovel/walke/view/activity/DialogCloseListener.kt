/*
 * Click listener that dismisses the dialog it was built with.
 */
package com.elvovel.walke.view.activity

import android.app.Dialog
import android.view.View

//关闭弹窗
class DialogCloseListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
