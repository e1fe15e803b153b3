/*
 * FinishCallback for the storm dialog. It copies the saved user's money and point into the
 * fragment's bean and shows them in the total-gold and money views. It reads UserManager, which
 * RewardResultAction updates and saves first.
 */
package app.earn;

import app.ad.UserManager;

/**
 * 刷新用户数据的回调
 *
 */
public final class RewardUserRefreshTask implements EarnGoldFragment.FinishCallback {

    public final RewardResultAction resultAction;

    @Override
    public void onFinished() {
        resultAction.rewardListener.clickListener.earnGoldFragment.earnGoldBean.money = UserManager.INSTANCE.getUser().money;
        resultAction.rewardListener.clickListener.earnGoldFragment.earnGoldBean.point = UserManager.INSTANCE.getUser().point;
        resultAction.rewardListener.clickListener.earnGoldFragment.tvTotalGold.setText(String.valueOf(UserManager.INSTANCE.getUser().point));
        // Money is shown with an approximately-equal sign before it and the yuan character after
        // it, so 1.5 shows as ≈1.5元.
        resultAction.rewardListener.clickListener.earnGoldFragment.tvMoney.setText("\u2248" + UserManager.INSTANCE.getUser().money + "元");
    }

    public RewardUserRefreshTask(RewardResultAction resultAction) {
        this.resultAction = resultAction;
    }

}
