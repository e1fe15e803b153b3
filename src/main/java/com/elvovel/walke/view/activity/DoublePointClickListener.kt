/*
 * Handles a tap on the reward dialog's double-point button. It always stops the countdown and
 * closes the dialog. If doubling is allowed and ads are enabled, it starts a rewarded video whose
 * close leads to the double-point claim; otherwise it calls closePopShowInsertAd.
 */
package com.elvovel.walke.view.activity

import android.app.Dialog
import android.view.View
import app.ad.AdShowFlag
import app.ads.ToastHelper
import app.earn.EarnGoldFragment
import com.elvovel.walke.model.bean.GetGoldBean
import java.util.Timer
import java.util.UUID

class DoublePointClickListener(val activity: EarnActivity, val goldBean: GetGoldBean, val countDown: CountDownTimerTask,
                               val timer: Timer, val dialog: Dialog, val finishCallback: EarnGoldFragment.FinishCallback) : View.OnClickListener {
    override fun onClick(v: View?) {
        //防止重复点击
        val currentTime = System.currentTimeMillis()
        // Taps less than 500 ms apart are ignored. A rejected tap also refreshes the timestamp, so
        // continuous rapid tapping stays blocked.
        if (currentTime - activity.lastClickTime < 500) {
            activity.lastClickTime = currentTime
            return
        }
        activity.lastClickTime = currentTime
        if (goldBean.accessDoublePoint == 1 && AdShowFlag.isAdEnabled()) {
            countDown.cancel()
            timer.cancel()
            dialog.dismiss()
            ToastHelper.showToast("加载中，请稍后~")
            // Each accepted tap stores a fresh random id on the activity, and that stored id is
            // what startRewardAd receives.
            val requestId = UUID.randomUUID().toString()
            activity.adVideoRewardRequestId = requestId
            activity.startRewardAd(activity.videoRewardAdId.toString(), activity.adVideoRewardRequestId, RewardVideoStateListener(this))

        } else {
            countDown.cancel()
            timer.cancel()
            dialog.dismiss()

            activity.closePopShowInsertAd()
        }
    }

}
