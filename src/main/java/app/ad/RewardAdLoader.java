/*
 * Starts a reward-video request on the ad source chosen by a channel string and wires its
 * callbacks to one RewardListener. Each fetch method logs an analytics fetch event, wraps the
 * listener in the matching adapter with the request id and position, and hands the adapter to that
 * source's loader or manager. The adapters post their AdRequestBeans with getChannelId(), so every
 * request shares the one static channelId.
 */
package app.ad;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;

import app.ads.OwRewardedManager;
import app.ads.RewardVideoAdManager;
import app.ads.RewardVideoLoader;
import app.ads.RewardVideoLoaderAlt;
import app.ads.RewardVideoManager;
import app.ads.WnRewardVideoLoader;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RewardAdLoader {
    public static final RewardAdLoader INSTANCE = new RewardAdLoader();
    /**
     * Static and mutable, this value is read by every adapter when it posts an event. It is
     * separate from the adChannel argument that picks the source.
     */
    public static String channelId = "2";

    public final String getChannelId() {
        return channelId;
    }

    public final void loadRewardByChannel(@NotNull Activity activity, int position, @NotNull String requestId, @NotNull String adChannel, @NotNull RewardListener listener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(requestId, "requestId");
        Intrinsics.checkParameterIsNotNull(adChannel, "adChannel");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // Only "1" to "5" start a request. Any other adChannel falls to default and returns
        // without logging, posting or calling the listener, so the listener gets no callback at
        // all.
        switch (adChannel) {
            case ("1"):
                fetchTtReward(activity, position, requestId, listener);
                break;
            case ("2"):
                fetchStarReward(activity, position, requestId, listener);
                break;
            case ("3"):
                fetchGdtReward(activity, position, requestId, listener);
                break;
            case ("4"):
                fetchOnewayReward(activity, position, requestId, listener);
                break;
            case ("5"):
                fetchKsReward(activity, position, requestId, listener);
                break;
            default:
                break;
        }
    }

    public final void fetchStarReward(Activity activity, int position, String requestId, RewardListener listener) {
        MobclickAgent.onEvent(MyApplication.appContext, "reward_fetch_stare", AppInfo.channel);
        WnRewardVideoLoader.INSTANCE.loadRewardVideo(activity, new StarRewardListener(requestId, position, listener));
    }

    public final void fetchTtReward(Activity activity, int position, String requestId, RewardListener listener) {
        MobclickAgent.onEvent(MyApplication.appContext, "reward_fetch_tt", AppInfo.channel);
        TtRewardListener ttRewardListener = new TtRewardListener(requestId, position, listener, activity);
        // Position 0 goes to RewardVideoLoaderAlt and every other position goes to
        // RewardVideoLoader. Both get the same adapter, which shows the ad on the stored activity
        // once it loads.
        if (position == 0) {
            RewardVideoLoaderAlt.INSTANCE.loadRewardVideo(ttRewardListener);
        } else {
            RewardVideoLoader.INSTANCE.loadRewardVideo(ttRewardListener);
        }

    }

    public final void fetchGdtReward(Activity activity, int position, String requestId, RewardListener listener) {
        MobclickAgent.onEvent(MyApplication.appContext, "reward_fetch_gdt", AppInfo.channel);
        RewardVideoManager.instance.loadRewardVideo(new GdtRewardListener(requestId, position, listener, activity));
    }

    public final void fetchKsReward(Activity activity, int position, String requestId, RewardListener listener) {
        MobclickAgent.onEvent(MyApplication.appContext, "reward_fetch_ks", AppInfo.channel);
        // A null activity throws NullPointerException here, after the fetch event is logged but
        // before any request is made.
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        RewardVideoAdManager.instance.loadRewardAd(activity, new KsRewardListener(requestId, position, listener));
    }

    public final void fetchOnewayReward(Activity activity, int position, String requestId, RewardListener listener) {
        MobclickAgent.onEvent(MyApplication.appContext, "reward_fetch_ww", AppInfo.channel);
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        OwRewardedManager.instance.loadRewardedAd(activity, new OnewayRewardListener(requestId, position, listener));
    }

    /**
     * These are the callbacks the adapters drive. Only TtRewardListener's download listener calls
     * onDownloadFinished. Failures never come through here; they arrive as AdRequestBean events on
     * EventBus that carry this listener.
     */
    public interface RewardListener {
        void onReward();

        void onVideoComplete();

        void onDownloadFinished();

        void onClose();
    }
}
