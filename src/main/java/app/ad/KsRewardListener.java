/*
 * Forwards one reward-video request's callbacks to a RewardAdLoader.RewardListener. For error,
 * show and click, it also logs an analytics event tagged with AppInfo.channel and posts an
 * AdRequestBean on EventBus. Reward verification and video end go only to the listener. It holds
 * no Activity, because RewardAdLoader hands the activity to the ad manager itself.
 */
package app.ad;

import com.umeng.analytics.MobclickAgent;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AdRequestBean;
import com.elvovel.walke.model.bean.AppInfo;

import app.ads.RewardVideoAdManager;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class KsRewardListener implements RewardVideoAdManager.RewardVideoCallback {
    public final String requestId;
    public final int position;
    public final RewardAdLoader.RewardListener listener;

    @Override
    public void onRewardVerify() {
        // This verify callback carries no flag or amount, so every call counts as a reward.
        listener.onReward();
    }

    @Override
    public void onVideoPlayEnd() {
        listener.onVideoComplete();
    }

    @Override
    public void onError(int code, @NotNull String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        MobclickAgent.onEvent(MyApplication.appContext, "reward_error_ks", AppInfo.channel);

        // The SDK's numeric code is posted as a string together with its message; for example,
        // code 7 becomes "7".
        EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), -1, String.valueOf(code), msg, null, listener));

    }

    @Override
    public void onAdShow() {
        MobclickAgent.onEvent(MyApplication.appContext, "reward_show_ks", AppInfo.channel);

        EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), 1, "0", "", null, listener));

    }

    @Override
    public void onAdClick() {
        MobclickAgent.onEvent(MyApplication.appContext, "reward_click_ks", AppInfo.channel);

        EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), 2, "0", "", null, listener));

    }

    @Override
    public void onClose() {
        listener.onClose();
    }

    public KsRewardListener(String requestId, int position, RewardAdLoader.RewardListener listener) {
        this.requestId = requestId;
        this.position = position;
        this.listener = listener;
    }
}
