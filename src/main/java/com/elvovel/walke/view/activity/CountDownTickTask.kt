/*
 * Runs one countdown step on the UI thread. It decrements the shared counter and shows the new
 * value. At zero it replaces the number with the button and the close icon.
 */
package com.elvovel.walke.view.activity

import android.view.View
import app.ad.AdShowFlag
import com.elvovel.walker.R

class CountDownTickTask(val task: CountDownTimerTask) : Runnable {
    override fun run() {
        task.countdownHolder.element--
        task.tvCountDownNum.visibility = View.VISIBLE
        task.tvCountDownNum.text = task.countdownHolder.element.toString()
        // Starting from 3, the third tick reaches 0. The task and its Timer are then both
        // cancelled, so no further ticks are scheduled.
        if (task.countdownHolder.element == 0) {
            // 不能领取双倍时使用绿色按钮背景
            if (task.goldBean.accessDoublePoint != 1 || !AdShowFlag.isAdEnabled()) {
                task.tvButton.setBackgroundResource(R.drawable.bg_dialog_green_button)
            }
            task.tvButton.visibility = View.VISIBLE
            task.tvButton.isClickable = true
            task.tvCountDownNum.visibility = View.GONE
            task.ivClose.visibility = View.VISIBLE
            task.cancel()
            task.timer.cancel()
        }
    }

}
