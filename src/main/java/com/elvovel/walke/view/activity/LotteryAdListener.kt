/*
 * Reward-ad listener for the lottery task. Only closing the ad triggers the
 * /point/receiveLotteryPoint claim, which LotteryRewardCallback handles; other events are ignored.
 */
package com.elvovel.walke.view.activity

import app.ad.RewardAdLoader
import java.util.HashMap

class LotteryAdListener(val taskListener: TaskClickListener) : RewardAdLoader.RewardListener {
    override fun onVideoComplete() {
    }

    override fun onClose() {
        val activity = taskListener.activity
        activity.requestGoldData("/point/receiveLotteryPoint", HashMap(), LotteryRewardCallback(this))
    }

    override fun onDownloadFinished() {
    }

    override fun onReward() {
    }
}
