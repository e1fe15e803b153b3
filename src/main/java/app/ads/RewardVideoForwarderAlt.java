/*
 * Wraps a caller's reward video listener for one RewardVideoLoaderAlt request and behaves exactly
 * like RewardVideoForwarder. Callbacks pass straight through, and errors log the same
 * reward_error_tt event name with the channel.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.analytics.MobclickAgent;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;

import kotlin.jvm.internal.Intrinsics;

public final class RewardVideoForwarderAlt implements TTAdNative.RewardVideoAdListener {
    public final TTAdNative.RewardVideoAdListener listener;

    public RewardVideoForwarderAlt(TTAdNative.RewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        listener.onError(code, message);
        MobclickAgent.onEvent(MyApplication.appContext, "reward_error_tt", AppInfo.channel);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        Intrinsics.checkParameterIsNotNull(ad, "ad");
        listener.onRewardVideoAdLoad(ad);
    }

    @Override
    public void onRewardVideoCached() {
        listener.onRewardVideoCached();
    }
}
