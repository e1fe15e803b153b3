/*
 * Rewarded-video listener for the double-points flow. After onReward has set the flag, onClose
 * calls the double-point API with the bean's secret. It subscribes RewardResultAction for success
 * and a silent handler for errors.
 */
package app.earn;

import app.ad.RewardAdLoader;
import app.api2.DoublePointApi;

/**
 * 激励视频回调
 *
 */
public final class RewardAdListener implements RewardAdLoader.RewardListener {

    public final DoublePointClickListener clickListener;

    /**
     * False until onReward fires, so closing the video early sends no request.
     */
    private boolean rewarded;

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onDownloadFinished() {

    }

    @Override
    public void onReward() {
        rewarded = true;
    }

    /**
     * The gold request is sent on close, only after onReward fired; the other callbacks do
     * nothing.
     */
    @Override
    public void onClose() {
        if (!rewarded) {
            return;
        }
        // Failures are swallowed and show no toast.
        DoublePointApi.receiveDoublePoint(clickListener.goldBean.doublePointSecret)
                .subscribe(new RewardResultAction(RewardAdListener.this), SilentRewardErrorHandler.INSTANCE);
    }

    public RewardAdListener(DoublePointClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
