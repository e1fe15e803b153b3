/*
 * Adapts one reward-video request's callbacks to a RewardAdLoader.RewardListener and to EventBus.
 * Video completion, close and reward go straight to the listener. Errors, exposure and clicks are
 * posted as AdRequestBean events carrying the loader's channel id, the request id, the position as
 * a string and the listener, with status -1, 1 and 2 respectively. When the video is ready, it is
 * shown at once on the activity captured at construction.
 */
package app.ad;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;
import com.elvovel.walke.model.bean.AdRequestBean;

import app.ads.RewardVideoManager;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

import java.util.Map;

public final class GdtRewardListener implements RewardVideoManager.RewardVideoCallback {
    public final String requestId;
    public final int position;
    public final RewardAdLoader.RewardListener listener;
    public final Activity activity;

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADLoad() {
    }

    @Override
    public void onVideoComplete() {
        listener.onVideoComplete();
    }

    @Override
    public void onError(@Nullable AdError error) {
        // A null error still posts a failure, with code "0" and message "noad"; for example, an
        // error with code 7 and no message posts "7" and "noad".
        String errorCode = error != null ? String.valueOf(error.getErrorCode()) : null;
        String errorMsg = error != null ? error.getErrorMsg() : null;
        if (errorMsg == null) {
            errorMsg = "noad";
        }
        EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), -1, errorCode == null ? "0" : errorCode, errorMsg, null, listener));
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onADExpose() {
        EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), 1, "0", "", null, listener));
    }

    @Override
    public void onADClick() {
        EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), 2, "0", "", null, listener));
    }

    @Override
    public void onADClose() {
        listener.onClose();
    }

    @Override
    public void onReward(@Nullable Map<String, Object> map) {
        // The reward map is ignored, so the listener learns only that a reward happened.
        listener.onReward();
    }

    @Override
    public void onRewardVideoReady(@Nullable RewardVideoAD rewardVideoAD) {
        // A ready callback without an ad is reported like a load failure, with code "0" and
        // message "noad", and nothing is shown.
        if (rewardVideoAD == null) {
            EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), -1, "0", "noad", null, listener));
        } else {
            rewardVideoAD.showAD(activity);
        }
    }

    public GdtRewardListener(String requestId, int position, RewardAdLoader.RewardListener listener, Activity activity) {
        this.requestId = requestId;
        this.position = position;
        this.listener = listener;
        this.activity = activity;
    }
}
