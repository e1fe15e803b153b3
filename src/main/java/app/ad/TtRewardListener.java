/*
 * Handles one reward-video load. When the ad arrives, it attaches an interaction listener and a
 * download listener, then shows the ad on the stored activity. Playback callbacks go to the
 * RewardAdLoader.RewardListener. Show, click, load errors and playback errors post an
 * AdRequestBean on EventBus with the request id, position and listener. Download progress is
 * ignored except for completion, which is the only source of RewardListener.onDownloadFinished
 * among these adapters.
 */
package app.ad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.umeng.analytics.MobclickAgent;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AdRequestBean;
import com.elvovel.walke.model.bean.AppInfo;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TtRewardListener implements TTAdNative.RewardVideoAdListener {
    public final String requestId;
    public final int position;
    public final RewardAdLoader.RewardListener listener;
    public final Activity activity;

    @Override
    public void onRewardVideoCached() {
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable final TTRewardVideoAd ad) {
        // A load callback with a null ad is posted as a failure with code "0" and message "noad",
        // and nothing is shown.
        if (ad == null) {
            MobclickAgent.onEvent(MyApplication.appContext, "reward_error_tt", AppInfo.channel);

            EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), -1, "0", "noad", null, listener));
        } else {
            // Both listeners are set before showRewardVideoAd, so callbacks raised while the ad is
            // on screen have a receiver.
            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), 1, "0", "", null, listener));

                    MobclickAgent.onEvent(MyApplication.appContext, "reward_show_tt", AppInfo.channel);
                }

                @Override
                public void onAdVideoBarClick() {
                    MobclickAgent.onEvent(MyApplication.appContext, "reward_click_tt", AppInfo.channel);

                    EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), 2, "0", "", null, listener));
                }

                @Override
                public void onAdClose() {
                    listener.onClose();
                }

                @Override
                public void onVideoComplete() {
                    listener.onVideoComplete();
                }

                // A skip posts nothing and tells the listener nothing.
                @Override
                public void onSkippedVideo() {
                }

                @Override
                public void onVideoError() {
                    // Playback errors post code "0" with an empty message, unlike load errors,
                    // which carry "noad" or the SDK's message.
                    EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), -1, "0", "", null, listener));
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, @NotNull String rewardName, int errorCode, @NotNull String errorMsg) {
                    // Only a true rewardVerify counts; the amount, name and error fields are
                    // ignored.
                    if (rewardVerify) {
                        listener.onReward();
                    }
                }

            });

            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, @Nullable String fileName, @Nullable String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, @Nullable String fileName, @Nullable String appName) {
                    listener.onDownloadFinished();
                }

                @Override
                public void onInstalled(@Nullable String fileName, @Nullable String appName) {
                }
            });

            // The ad is shown as soon as it loads, without waiting for onRewardVideoCached, which
            // does nothing.
            ad.showRewardVideoAd(activity);
        }

    }

    public TtRewardListener(String requestId, int position, RewardAdLoader.RewardListener listener, Activity activity) {
        this.requestId = requestId;
        this.position = position;
        this.listener = listener;
        this.activity = activity;
    }


    @Override
    public void onError(int code, @Nullable String message) {
        // The SDK code is posted as a string and a null message becomes "noad"; for example, code
        // 7 with no message posts "7" and "noad".
        EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), -1, String.valueOf(code), message == null ? "noad" : message, null, listener));

    }

}
