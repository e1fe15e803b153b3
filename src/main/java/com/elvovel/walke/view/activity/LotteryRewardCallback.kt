/*
 * After the lottery claim, marks the task done with completeNumber 1 and sets fixed finished texts
 * on the title and button.
 */
package com.elvovel.walke.view.activity

import com.elvovel.walke.model.bean.GetGoldBean

class LotteryRewardCallback(private val outer: LotteryAdListener) : EarnActivity.GoldCallback {
    override fun onGoldReceived(bean: GetGoldBean) {
        outer.taskListener.task.completeNumber = 1
        outer.taskListener.titleView.text = "抽奖赚金币3/3"
        outer.taskListener.buttonView.text = "已完成"
    }
}
