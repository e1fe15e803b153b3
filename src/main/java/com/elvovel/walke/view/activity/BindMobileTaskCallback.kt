/*
 * Finishes a claimed bind-mobile newbie task by setting isComplete to -1, hiding its row and
 * counting it in the shared one-element counter.
 */
package com.elvovel.walke.view.activity

import android.view.View
import com.elvovel.walke.model.bean.GetGoldBean

class BindMobileTaskCallback(private val outer: BindMobileTaskClickListener) : EarnActivity.GoldCallback {
    override fun onGoldReceived(bean: GetGoldBean) {
        outer.task.isComplete = -1
        outer.view.visibility = View.GONE
        ++outer.counter[0]
        // Hides the whole newbie frame once the counter equals completedNewbieCount.
        if (outer.activity.completedNewbieCount == outer.counter[0]) {
            outer.activity.llNewTaskFrame.visibility = View.GONE
        }
    }
}
