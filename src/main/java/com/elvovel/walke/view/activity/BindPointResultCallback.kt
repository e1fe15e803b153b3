/*
 * Handles a successful bind-point gold claim. It marks the task done (-1), hides its row and adds
 * one to the shared counts[0]. When that count equals completedNewbieCount (for example 2 after
 * two claims), the whole newbie frame is hidden.
 */
package com.elvovel.walke.view.activity

import android.view.View
import com.elvovel.walke.model.bean.GetGoldBean

class BindPointResultCallback(private val listener: NewbieTaskClickListener) : EarnActivity.GoldCallback {
    override fun onGoldReceived(getGoldBean: GetGoldBean) { //显示完成状态
        listener.task.isComplete = -1
        listener.taskView.visibility = View.GONE
        listener.counts[0] = listener.counts[0] + 1
        if (listener.activity.completedNewbieCount == listener.counts[0]) { //完成了
            listener.activity.llNewTaskFrame.visibility = View.GONE
        }
    }

}
