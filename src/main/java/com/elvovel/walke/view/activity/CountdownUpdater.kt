/*
 * Runs one countdown step on the UI thread by decrementing holder and showing the new value. At
 * zero it reveals the button and close icon and cancels the task and its timer.
 */
package com.elvovel.walke.view.activity

import android.view.View
import com.elvovel.walker.R
import app.ad.AdShowFlag

class CountdownUpdater(private val task: CountdownTask) : Runnable {
    override fun run() {
        task.holder.element--
        task.numText.visibility = View.VISIBLE
        task.numText.text = task.holder.element.toString()
        if (task.holder.element == 0) {
            val bean = task.activity.getGoldBean
            // The green background is set unless the bean allows double points and ads are
            // enabled; a null bean counts as not allowed.
            if (bean == null || bean.accessDoublePoint != 1 || !AdShowFlag.isAdEnabled()) {
                task.buttonView.setBackgroundResource(R.drawable.bg_dialog_green_button)
            }
            task.buttonView.visibility = View.VISIBLE
            task.buttonView.isClickable = true
            task.numText.visibility = View.GONE
            task.closeView.visibility = View.VISIBLE
            // Cancelling both stops further ticks and ends the timer's thread.
            task.cancel()
            task.timer.cancel()
        }
    }
}
