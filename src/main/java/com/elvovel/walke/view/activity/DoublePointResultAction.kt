/*
 * Handles the server reply to the double-point claim. It saves the new totals on the user, closes
 * the countdown dialog and marks the bean as already doubled. It then shows the storm dialog with
 * the updated point and money.
 */
package com.elvovel.walke.view.activity

import app.ad.UserManager
import com.elvovel.walke.base.BaseDataBean
import com.elvovel.walke.model.bean.GetGoldBean
import rx.functions.Action1

class DoublePointResultAction(val stateListener: RewardVideoStateListener) : Action1<BaseDataBean<GetGoldBean>> {
    override fun call(dataBean: BaseDataBean<GetGoldBean>?) { //更新用户信息
        // Both dataBean and its data are dereferenced with !!, so a null reply throws here before
        // anything is saved.
        UserManager.getUser()!!.point = dataBean!!.data.point
        UserManager.getUser()!!.money = dataBean.data!!.money
        UserManager.saveUser(UserManager.getUser()!!)
        val clickListener = stateListener.clickListener
        clickListener.finishCallback.onFinished()
        clickListener.countDown.cancel()
        clickListener.timer.cancel()
        clickListener.dialog.dismiss()
        val data = clickListener.goldBean
        data.accessDoublePoint = -1 //更新成已经领取双倍弹窗
        val totalPoint = dataBean.data.point
        data.point = totalPoint
        data.money = dataBean.data.money
        val activity = clickListener.activity
        activity.showStormDialog(data, RewardAdCloseListener(this))
    }
}
