package com.elvovel.walke.view.activity

import android.view.View
import com.elvovel.walke.model.bean.GetGoldBean
import app.common.dialog.CommonDialog

class DialogDismissCallback(
        private val outer: NewbieTaskClickListener,
        private val dialog: CommonDialog) : EarnActivity.GoldCallback {
    /**
     * Same claimed-task bookkeeping as the other newbie callbacks, with the dialog dismissed after
     * the views update.
     */
    override fun onGoldReceived(bean: GetGoldBean) {
        outer.task.isComplete = -1
        outer.view.visibility = View.GONE
        ++outer.counter[0]
        if (EarnActivity.getCompletedNewbieCount(outer.activity) == outer.counter[0]) {
            EarnActivity.getNewbieTaskFrame(outer.activity).visibility = View.GONE
        }
        dialog.dismiss()
    }
}
