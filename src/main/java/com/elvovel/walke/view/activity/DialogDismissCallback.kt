/*
 * Completes a newbie task claimed through NewbieTaskClickListener by setting isComplete to -1,
 * hiding its view and incrementing counts. It then hides the newbie frame when counts equals
 * completedNewbieCount.
 */
package com.elvovel.walke.view.activity

import android.view.View
import com.elvovel.walke.model.bean.GetGoldBean
import android.app.Dialog

class DialogDismissCallback(
        private val outer: NewbieTaskClickListener,
        private val dialog: Dialog?) : EarnActivity.GoldCallback {
    override fun onGoldReceived(bean: GetGoldBean) {
        outer.task.isComplete = -1
        outer.taskView.visibility = View.GONE
        ++outer.counts[0]
        if (outer.activity.completedNewbieCount == outer.counts[0]) {
            outer.activity.llNewTaskFrame.visibility = View.GONE
        }
        // The dialog may be null, in which case nothing is dismissed.
        dialog?.dismiss()
    }
}
