/*
 * Timer-thread task that only posts a CountDownTickTask to the activity's UI thread, where the
 * carried views may be changed. The tick reads all of its state from this object's fields.
 */
package com.elvovel.walke.view.activity

import android.widget.ImageView
import android.widget.TextView
import com.elvovel.walke.model.bean.GetGoldBean
import kotlin.jvm.internal.Ref
import java.util.Timer
import java.util.TimerTask

class CountDownTimerTask(val activity: EarnActivity, val countdownHolder: Ref.IntRef, val tvCountDownNum: TextView,
                         val goldBean: GetGoldBean, val tvButton: TextView, val ivClose: ImageView,
                         val timer: Timer) : TimerTask() {
    override fun run() {
        activity.runOnUiThread(CountDownTickTask(this))
    }


}
