package com.elvovel.walke.view.activity

import app.ad.UserManager
import app.earn.EarnGoldFragment

class UserInfoRefreshCallback(private val inviteCallback: InviteResultCallback) : EarnGoldFragment.FinishCallback {
    override fun onFinished() {
        // Copies the refreshed user totals into the bean and both labels; !! throws if either is
        // null.
        EarnActivity.getEarnGoldBean(inviteCallback.taskListener.activity)!!.money = UserManager.getUser()!!.money
        EarnActivity.getEarnGoldBean(inviteCallback.taskListener.activity)!!.point = UserManager.getUser()!!.point
        EarnActivity.getTvTotalGold(inviteCallback.taskListener.activity).text = UserManager.getUser()!!.point.toString()
        EarnActivity.getTvMoney(inviteCallback.taskListener.activity).text = "≈" + UserManager.getUser()!!.money + '元'
    }
}
