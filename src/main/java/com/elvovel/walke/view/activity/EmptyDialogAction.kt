/*
 * Dialog click listener that does nothing; the shared instance lets callers reuse one object.
 */
package com.elvovel.walke.view.activity

import app.common.dialog.CommonDialog

class EmptyDialogAction : CommonDialog.DialogClickListener {
    override fun onClick() {
    }

    companion object {
        val instance: CommonDialog.DialogClickListener = EmptyDialogAction()
    }
}
