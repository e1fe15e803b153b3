/*
 * Reward-video listener that acts only on close. It claims the double point with the bean's secret
 * and passes the reply to DoublePointResultAction; errors are ignored.
 */
package com.elvovel.walke.view.activity

import app.ad.RewardAdLoader
import app.api2.DoublePointApi

class RewardVideoStateListener(val clickListener: DoublePointClickListener) : RewardAdLoader.RewardListener {
    override fun onReward() {
    }

    override fun onDownloadFinished() {
    }

    override fun onClose() { //弹出双倍积分弹窗
        val secret = clickListener.goldBean.doublePointSecret
        DoublePointApi.receiveDoublePoint(secret).subscribe(DoublePointResultAction(this), EmptyErrorAction)
    }

    override fun onVideoComplete() {
    }

}
