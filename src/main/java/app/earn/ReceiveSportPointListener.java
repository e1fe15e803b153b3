/*
 * Rewarded-video listener for the sports clock-in point. onReward sets a flag. If the flag is set,
 * onClose sends the motion item's type to "/point/receiveSportPoint" through the fragment, and
 * RewardedMotionProgressCallback handles the result.
 */
package app.earn;

import app.ad.RewardAdLoader;

import java.util.HashMap;

/**
 * 运动打卡领取积分的激励视频回调
 *
 */
public final class ReceiveSportPointListener implements RewardAdLoader.RewardListener {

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
     * The receive request is sent on close, only after onReward fired.
     */
    @Override
    public void onClose() {
        if (!rewarded) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The type is sent as its decimal string.
        params.put("type", String.valueOf(listener.motionList.type));
        listener.earnGoldFragment.requestGoldData(
                "/point/receiveSportPoint", params,
                new RewardedMotionProgressCallback(this));
    }

    /**
     * Stays false if the video closes before onReward, so nothing is sent then. It is never reset.
     */
    private boolean rewarded;

    public final SportsClockInListener listener;

    public ReceiveSportPointListener(SportsClockInListener listener) {
        this.listener = listener;
    }
}
