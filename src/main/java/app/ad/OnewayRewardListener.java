/*
 * Adapts one rewarded ad's SDK callbacks to a RewardAdLoader.RewardListener. Show, click and SDK
 * errors each log an analytics event and post an AdRequestBean on EventBus. Playback results are
 * delivered only from the close callback, because the ready and finish callbacks do nothing.
 */
package app.ad;

import com.umeng.analytics.MobclickAgent;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AdRequestBean;
import com.elvovel.walke.model.bean.AppInfo;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OnewayRewardListener implements OWRewardedAdListener {
    public final String requestId;
    public final int position;
    public final RewardAdLoader.RewardListener listener;

    @Override
    public void onAdReady() {
    }

    @Override
    public void onAdClick(@NotNull String placementId) {
        MobclickAgent.onEvent(MyApplication.appContext, "reward_click_ww", AppInfo.channel);

        EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), 2, "0", "", null, listener));
    }

    @Override
    public void onAdFinish(@NotNull String placementId, @NotNull OnewayAdCloseType finishType, @Nullable String message) {
    }

    @Override
    public void onAdClose(@NotNull String placementId, @NotNull OnewayAdCloseType closeType) {
        // Only a close of type COMPLETED grants the reward, calling onVideoComplete and then
        // onReward before onClose. Any other close type gives the listener onClose alone.
        if (closeType == OnewayAdCloseType.COMPLETED) {
            listener.onVideoComplete();
            listener.onReward();
        }
        listener.onClose();
    }

    @Override
    public void onAdShow(@NotNull String placementId) {
        MobclickAgent.onEvent(MyApplication.appContext, "reward_show_ww", AppInfo.channel);

        EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), 1, "0", "", null, listener));
    }

    @Override
    public void onSdkError(@NotNull OnewaySdkError errorCode, @NotNull String message) {
        MobclickAgent.onEvent(MyApplication.appContext, "reward_error_ww", AppInfo.channel);

        // The error enum is posted by its ordinal, so the enum's third constant becomes "2", and a
        // null error becomes "0".
        EventBus.getDefault().post(new AdRequestBean(RewardAdLoader.INSTANCE.getChannelId(), requestId, String.valueOf(position), -1, String.valueOf(errorCode != null ? errorCode.ordinal() : 0), message, null, listener));
    }

    public OnewayRewardListener(String requestId, int position, RewardAdLoader.RewardListener listener) {
        this.requestId = requestId;
        this.position = position;
        this.listener = listener;
    }

}
