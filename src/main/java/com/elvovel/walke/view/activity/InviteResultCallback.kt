/*
 * Applies the result of the invite-reward check to the task button. Access 1 animates the button
 * and shows the claim label; any other value clears the animation and shows the invite label.
 */
package com.elvovel.walke.view.activity

import com.elvovel.walke.model.bean.GetGoldBean
import app.ads.AnimationHelper

class InviteResultCallback(val taskListener: TaskClickListener) : EarnActivity.GoldCallback {
    override fun onGoldReceived(bean: GetGoldBean) {
        if (bean.access == 1) {
            AnimationHelper.scaleIn(taskListener.buttonView)
            taskListener.task.access = 1
            taskListener.buttonView.text = "立即领取"
        } else {
            taskListener.task.access = 0
            taskListener.buttonView.clearAnimation()
            taskListener.buttonView.text = "去邀请"
        }
    }
}
