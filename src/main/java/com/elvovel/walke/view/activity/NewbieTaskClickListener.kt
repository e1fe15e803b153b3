/*
 * Handles a tap on a newbie task row, with a 500 ms debounce. It requires a bound mobile or WeChat
 * account and offers a login prompt otherwise. An incomplete task (isComplete 0) opens the
 * invite-code dialog; any other state claims the bind-point gold directly.
 */
package com.elvovel.walke.view.activity

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import app.ad.UserManager
import app.ads.ConfirmDialogHelper
import com.elvovel.walke.model.bean.EarnGoldBean
import com.elvovel.walker.R

class NewbieTaskClickListener(val activity: EarnActivity, val task: EarnGoldBean.NewbieTaskList, val taskView: View,
                              val counts: Array<Int>) : View.OnClickListener {
    override fun onClick(v: View?) {
        //防止重复点击
        val currentTime = System.currentTimeMillis()
        if (currentTime - activity.lastClickTime < 500) {
            activity.lastClickTime = currentTime
            return
        }
        activity.lastClickTime = currentTime
        // Either flag equal to 1 is enough; the login prompt appears only when neither is 1.
        if (UserManager.getUser()!!.bindMobile != 1 && UserManager.getUser()!!.bindWechat != 1) {
            ConfirmDialogHelper.showConfirmDialog(activity, "温馨提示", "您还没有登录哦",
                    "取消", "去登录", EmptyDialogAction.instance,
                    LoginDialogAction(this))
            return
        }
        if (task.isComplete == 0) {
            val dialog = Dialog(activity, R.style.NewADDialogStyle)
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_write_invite_code, null)
            val etCode = view.findViewById<EditText>(R.id.et_code)
            val rlSubmit = view.findViewById<RelativeLayout>(R.id.rl_submit)
            val ivClose = view.findViewById<ImageView>(R.id.iv_close)
            rlSubmit.setOnClickListener(InviteCodeSubmitListener(this, etCode, dialog))
            ivClose.setOnClickListener(DialogCloseListener(dialog))
            dialog.setContentView(view)
            dialog.setOnShowListener(FullScreenOnShowListener(dialog))
            dialog.setCanceledOnTouchOutside(false)
            // The dialog is shown only while the activity is not finishing, and touches outside it
            // do not cancel it.
            if (!activity.isFinishing)
                dialog.show()
        } else { //请求后台领取金币
            // The same endpoint is called without an invite code, and BindPointResultCallback
            // updates the row on success.
            activity.requestGoldData("/point/receiveBindParentPoint",
                HashMap(), BindPointResultCallback(this))
        }
    }

}
