/*
 * Dialog confirm action that opens ChooseLoginActivity from the activity held by the given
 * NewbieTaskClickListener.
 */
package com.elvovel.walke.view.activity

import android.content.Intent
import app.common.dialog.CommonDialog

class LoginDialogAction(private val outer: NewbieTaskClickListener) : CommonDialog.DialogClickListener {
    override fun onClick() {
        val intent = Intent(outer.activity, ChooseLoginActivity::class.java)
        outer.activity.startActivity(intent)
    }
}
