/*
 * Reward-ad listener for the video task that claims /point/receiveVideoPoint only when the ad
 * closes, passing the result to VideoRewardCallback.
 */
package com.elvovel.walke.view.activity

import app.ad.RewardAdLoader
import java.util.HashMap

class VideoAdListener(val taskListener: TaskClickListener) : RewardAdLoader.RewardListener {
    override fun onVideoComplete() {
    }

    override fun onClose() {
        val activity = taskListener.activity
        activity.requestGoldData("/point/receiveVideoPoint", HashMap(), VideoRewardCallback(this))
    }

    override fun onDownloadFinished() {
    }

    override fun onReward() {
    }
}
