/*
 * Bridges WnRewardVideoLoader's callbacks for one request to a RewardAdLoader.RewardListener.
 * Close, video completion and verified rewards go straight to the listener. Show, error and click
 * post an AdRequestBean on EventBus carrying the request id, the position as a string and the
 * listener, and each also logs an analytics event tagged with AppInfo.channel.
 */
package app.ad;

import com.umeng.analytics.MobclickAgent;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AdRequestBean;
import com.elvovel.walke.model.bean.AppInfo;

import app.ads.WnRewardVideoLoader;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Adapter for WnRewardVideoLoader. Unlike the KS adapter, it posts to the EventBus before logging
 * analytics.
 */
public final class StarRewardListener implements WnRewardVideoLoader.RewardVideoListener {
    public final String requestId;
    public final int position;
    public final RewardAdLoader.RewardListener listener;

    @Override
    public void onAdClose() {
        listener.onClose();
    }

    @Override
    public void onAdShow() {
        EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), 1, "0", "", null, listener));
        MobclickAgent.onEvent(MyApplication.appContext, "reward_show_star", AppInfo.channel);
    }

    @Override
    public void onVideoComplete() {
        listener.onVideoComplete();
    }

    @Override
    public void onError(int code, @NotNull String errorMessage) {
        Intrinsics.checkParameterIsNotNull(errorMessage, "errorMessage");
        // The SDK's code is posted as a string with its message; for example, code 3 becomes "3".
        EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), -1, String.valueOf(code), errorMessage, null, listener));
        MobclickAgent.onEvent(MyApplication.appContext, "reward_error_star", AppInfo.channel);

    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, @NotNull String errorMessage) {
        // Only a true rewardVerify counts, and rewardAmount and errorMessage are ignored, so a
        // failed verification tells the listener nothing.
        if (rewardVerify) {
            listener.onReward();
        }
    }

    @Override
    public void onAdClick() {
        // Here analytics is logged before the post, the reverse of the show and error handlers.
        MobclickAgent.onEvent(MyApplication.appContext, "reward_click_star", AppInfo.channel);
        EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), 2, "0", "", null, listener));
    }

    public StarRewardListener(String requestId, int position, RewardAdLoader.RewardListener listener) {
        this.requestId = requestId;
        this.position = position;
        this.listener = listener;
    }
}
