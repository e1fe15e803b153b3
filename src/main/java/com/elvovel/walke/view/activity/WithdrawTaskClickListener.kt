/*
 * Handles clicks on the withdraw newbie task. While isComplete is 0 it opens WithDrawActivity;
 * otherwise it claims /point/receiveWithdrawPoint, and WithdrawTaskCallback updates the row. The
 * click guard relies on lastClickTime, which lives on the activity and is shared with the other
 * listeners.
 */
package com.elvovel.walke.view.activity

import android.content.Intent
import android.view.View
import com.elvovel.walke.model.bean.EarnGoldBean
import java.util.HashMap

class WithdrawTaskClickListener(val activity: EarnActivity,
                                val task: EarnGoldBean.NewbieTaskList,
                                val view: View,
                                val counter: Array<Int>) : View.OnClickListener {
    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        // clicks within 500 ms of the previous one are ignored without updating the time
        if (time - activity.lastClickTime < 500) {

        } else {
            activity.lastClickTime = time
            // Any nonzero isComplete, -1 included, takes the claim path.
            if (task.isComplete == 0) {
                val intent = Intent(activity, WithDrawActivity::class.java)
                activity.startActivity(intent)
            } else {
                activity.requestGoldData("/point/receiveWithdrawPoint", HashMap(), WithdrawTaskCallback(this))
            }
        }

    }
}
