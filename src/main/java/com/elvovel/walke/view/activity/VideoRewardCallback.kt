/*
 * After a video claim, counts one more play, resets the title, restarts the cooldown if plays
 * remain, and refreshes the progress bar and its "n/total" text.
 */
package com.elvovel.walke.view.activity

import com.elvovel.walke.model.bean.GetGoldBean

class VideoRewardCallback(private val outer: VideoAdListener) : EarnActivity.GoldCallback {
    override fun onGoldReceived(bean: GetGoldBean) {
        outer.taskListener.task.completeNumber++
        outer.taskListener.titleView.text = "看视频赚金币"
        // The countdown starts only while plays remain. With total 5, the fifth claim raises
        // completeNumber to 5 and skips it.
        if (outer.taskListener.task.completeNumber < outer.taskListener.task.total) {
            outer.taskListener.task.timeSlot = bean.timeSlot
            outer.taskListener.activity.startTaskCountdown(outer.taskListener.task, outer.taskListener.buttonView)
        }
        outer.taskListener.progressBar.progress = outer.taskListener.task.completeNumber
        outer.taskListener.progressText.text = outer.taskListener.task.completeNumber.toString() + "/" + outer.taskListener.task.total
    }
}
