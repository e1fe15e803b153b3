/*
 * Handles clicks on a daily task row by branching on task.type: 1 is the lottery, 2 the reward
 * video and 3 the invite. Types 1 and 2 start a reward ad with a fresh request id, and its
 * listener claims gold when the ad closes. Type 3 either claims the reward or shares a web page to
 * WeChat. The row's views are kept so those callbacks can update the same row.
 */
package com.elvovel.walke.view.activity

import android.graphics.BitmapFactory
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.elvovel.walke.base.ConfigBean
import com.elvovel.walke.model.bean.EarnGoldBean
import com.elvovel.walke.model.bean.ShareData
import com.elvovel.walker.R
import app.ads.ToastHelper
import app.ads.TuiaAdManager
import app.wechat.share.WeChatShare
import java.util.HashMap
import java.util.UUID

class TaskClickListener(
        val activity: EarnActivity,
        val task: EarnGoldBean.PointDailyTaskList,
        val titleView: TextView,
        val buttonView: TextView,
        val progressBar: ProgressBar,
        val progressText: TextView) : View.OnClickListener {
    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        // ignore clicks that follow the previous one within 500 ms
        if (time - activity.lastClickTime < 500) {
            activity.lastClickTime = time
            return
        }
        activity.lastClickTime = time

        when (task.type) {
            1 -> {
                // Type 1 is blocked once completeNumber is 1 or while gameCounts is under 3, and
                // the latter opens the TuiaAdManager ad instead. For example, gameCounts 2 opens
                // that ad, while gameCounts 3 with completeNumber 0 goes on to the video.
                if (task.completeNumber == 1 || activity.gameCounts < 3) {
                    if (activity.gameCounts < 3) {
                        TuiaAdManager.openAd(activity)
                    }
                    return
                }
                ToastHelper.showToast("加载中，请稍后~")
                val requestId = UUID.randomUUID().toString()
                // The id is stored on the activity and read back, so the ad call passes exactly
                // the stored value.
                activity.setAdVideoRewardRequestId(requestId)
                activity.startRewardAd(activity.videoRewardAdId.toString(),
                        activity.getAdVideoRewardRequestId(), LotteryAdListener(this))
            }
            2 -> {
                // Type 2 stops when all plays are used or a cooldown remains in timeSlot; for
                // example, 5 of 5 plays or a timeSlot of 30 blocks it.
                if (task.completeNumber >= task.total || task.timeSlot > 0) {
                    return
                }
                ToastHelper.showToast("加载中，请稍后~")
                val requestId = UUID.randomUUID().toString()
                activity.setAdVideoRewardRequestId(requestId)
                activity.startRewardAd(activity.videoRewardAdId.toString(),
                        activity.getAdVideoRewardRequestId(), VideoAdListener(this))
            }
            3 -> {
                // Access 1 means the invite reward can be claimed now; otherwise the user is sent
                // to share.
                if (task.access == 1) {
                    activity.requestGoldData("point/receiveOtherWithdrawPoint", HashMap(), InviteResultCallback(this))
                    return
                }
                val wechatShare = WeChatShare(activity)
                val shareData = ShareData()
                BitmapFactory.decodeResource(activity.resources, R.mipmap.icon_app_logo)
                shareData.img_url = ""
                shareData.description = "每天走几步就能挣钱，健康收益两不误"
                shareData.title = "我在健步走路赚钱多App每天挣几十，你也一起来赚零花钱吧!"
                shareData.url = ConfigBean.shareUrl
                wechatShare.shareWebpage(false, shareData)
            }
        }
    }
}
