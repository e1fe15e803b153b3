/*
 * Once a refresh finishes, copies the current user's money and point into the activity's
 * earnGoldBean and refreshes the gold and money texts. Both earnGoldBean and the user must be
 * non-null, or the !! operators throw.
 */
package com.elvovel.walke.view.activity

import app.ad.UserManager
import app.earn.EarnGoldFragment

class UserInfoRefreshCallback(private val inviteCallback: InviteResultCallback) : EarnGoldFragment.FinishCallback {
    override fun onFinished() {
        inviteCallback.taskListener.activity.earnGoldBean!!.money = UserManager.getUser()!!.money
        inviteCallback.taskListener.activity.earnGoldBean!!.point = UserManager.getUser()!!.point.toLong()
        inviteCallback.taskListener.activity.tvTotalGold.text = UserManager.getUser()!!.point.toString()
        inviteCallback.taskListener.activity.tvMoney.text = "≈" + UserManager.getUser()!!.money + '元'
    }
}
