/*
 * Submit handler for the invite-code dialog. Blank input only shows a toast. Otherwise the trimmed
 * code is posted to the bind-parent endpoint, and the result goes to a DialogDismissCallback.
 */
package com.elvovel.walke.view.activity

import android.app.Dialog
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import app.ads.ToastHelper

class InviteCodeSubmitListener(val parent: NewbieTaskClickListener, val etCode: EditText,
                               val dialog: Dialog?) : View.OnClickListener {
    override fun onClick(v: View?) {
        val content = etCode.text.toString()
        // Whitespace-only input such as "  " counts as empty.
        if (TextUtils.isEmpty(content.trim())) { //输入框空的时候不让请求服务器
            ToastHelper.showToast("您还没有填写邀请码")
            return
        }
        val hashMap = HashMap<String, String>()
        hashMap["inviteCode"] = etCode.text.toString().trim()
        parent.activity.requestGoldData("/point/receiveBindParentPoint", hashMap,
                DialogDismissCallback(parent, dialog))
    }
}
