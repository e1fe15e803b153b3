/*
 * Finish callback handed to showStormDialog. It copies the saved user's point and money into the
 * activity's bean and header texts; for example, money 1.5 shows as "≈1.5元".
 */
package com.elvovel.walke.view.activity

import android.annotation.SuppressLint
import app.ad.UserManager
import app.earn.EarnGoldFragment

class RewardAdCloseListener(private val resultAction: DoublePointResultAction) : EarnGoldFragment.FinishCallback {
    @SuppressLint("SetTextI18n")
    override fun onFinished() {
        val activity = resultAction.stateListener.clickListener.activity
        activity.earnGoldBean!!.money = UserManager.getUser()!!.money
        activity.earnGoldBean!!.point = UserManager.getUser()!!.point.toLong()
        activity.tvTotalGold.text = UserManager.getUser()!!.point.toString()
        activity.tvMoney.text = "≈" + UserManager.getUser()!!.money + "元"
    }
}
