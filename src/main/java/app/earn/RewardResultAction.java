/*
 * Applies a successful double-point reward. It copies the returned point and money into the stored
 * user and saves it, runs the finish callback, stops the countdown and dismisses the dialog. It
 * then shows the storm dialog with the updated bean. The reply code is not checked, so result.data
 * must be present.
 */
package app.earn;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import app.ad.UserManager;

import rx.functions.Action1;

public final class RewardResultAction<T> implements Action1<BaseDataBean<GetGoldBean>> {

    public final RewardAdListener rewardListener;

    @Override
    public final void call(BaseDataBean<GetGoldBean> result) {
        UserManager.INSTANCE.getUser().point = result.data.point;
        UserManager.INSTANCE.getUser().money = result.data.money;
        UserManager.INSTANCE.saveUser(UserManager.INSTANCE.getUser());
        // The finish callback runs before the countdown is cancelled and the dialog is dismissed.
        rewardListener.clickListener.finishCallback.onFinished();
        rewardListener.clickListener.countdownTask.cancel();
        rewardListener.clickListener.timer.cancel();
        rewardListener.clickListener.dialog.dismiss();
        // 设置状态位为不显示双倍
        rewardListener.clickListener.goldBean.accessDoublePoint = -1;

        // This is the same bean the click listener holds, updated in place, so every holder of it
        // sees the new point and money.
        GetGoldBean getGoldBean = rewardListener.clickListener.goldBean;
        getGoldBean.point = result.data.point;
        getGoldBean.money = result.data.money;
        rewardListener.clickListener.earnGoldFragment.showStormDialog(getGoldBean, new RewardUserRefreshTask(this));
    }

    public RewardResultAction(RewardAdListener rewardListener) {
        this.rewardListener = rewardListener;
    }

}
