/*
 * Timer task that posts a CountdownUpdater to the UI thread on each tick. It carries the views,
 * the counter in holder and its own timer, so the updater can stop both.
 */
package com.elvovel.walke.view.activity

import android.widget.ImageView
import android.widget.TextView
import kotlin.jvm.internal.Ref
import java.util.Timer
import java.util.TimerTask

class CountdownTask(
        val activity: EarnActivity,
        val holder: Ref.IntRef,
        val numText: TextView,
        val buttonView: TextView,
        val closeView: ImageView,
        val timer: Timer) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(CountdownUpdater(this))
    }
}
