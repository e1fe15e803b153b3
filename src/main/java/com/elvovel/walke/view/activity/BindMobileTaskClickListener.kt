/*
 * Handles clicks on the bind-mobile newbie task. With isComplete 0 it opens PhoneLoginActivity
 * with extra "from" = 1; otherwise it claims the reward at /point/receiveBindMobilePoint, and
 * BindMobileTaskCallback updates the row.
 */
package com.elvovel.walke.view.activity

import android.content.Intent
import android.view.View
import com.elvovel.walke.model.bean.EarnGoldBean
import java.util.HashMap

class BindMobileTaskClickListener(
        val activity: EarnActivity,
        val task: EarnGoldBean.NewbieTaskList,
        val view: View,
        val counter: Array<Int>) : View.OnClickListener {
    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        // A tap within 500 ms still moves lastClickTime, so tapping every 300 ms is never handled;
        // lastClickTime lives on the activity and is shared with the other task listeners.
        if (time - activity.lastClickTime < 500) {
            activity.lastClickTime = time
            return
        }
        activity.lastClickTime = time
        if (task.isComplete == 0) {
            val intent = Intent(activity, PhoneLoginActivity::class.java)
            intent.putExtra("from", 1)
            activity.startActivity(intent)
        } else {
            activity.requestGoldData("/point/receiveBindMobilePoint", HashMap(), BindMobileTaskCallback(this))
        }
    }
}
