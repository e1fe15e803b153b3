/*
 * Passes rewarded-video events through to a RewardVideoManager.RewardVideoCallback and counts
 * exposure, click and error as analytics events tagged with the channel. After a load it also
 * hands the caller the shared ad object so the caller can show it.
 */
package app.ads;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;

import java.util.Map;

public final class RewardVideoListenerAdapter implements RewardVideoADListener {

    private final RewardVideoManager.RewardVideoCallback callback;

    public void onVideoCached() {
        callback.onVideoCached();
    }

    public void onADLoad() {
        callback.onADLoad();
        // Comes right after onADLoad and passes RewardVideoManager.rewardVideoAd, which is the
        // most recently created ad at that moment.
        callback.onRewardVideoReady(RewardVideoManager.rewardVideoAd);
    }

    public void onVideoComplete() {
        callback.onVideoComplete();

    }

    public void onADShow() {
        callback.onADShow();
    }

    public void onADExpose() {
        callback.onADExpose();

        // Only exposure is counted here; onADShow sends no analytics event.
        MobclickAgent.onEvent(MyApplication.appContext, "reward_show_gdt", AppInfo.channel);
    }

    public void onReward(Map<String, Object> map) {
        callback.onReward(map);
    }

    public void onADClick() {
        callback.onADClick();

        MobclickAgent.onEvent(MyApplication.appContext, "reward_click_gdt", AppInfo.channel);
    }

    public void onADClose() {
        callback.onADClose();
    }

    public void onError(AdError adError) {
        callback.onError(adError);
        MobclickAgent.onEvent(MyApplication.appContext, "reward_error_gdt", AppInfo.channel);
    }


    public RewardVideoListenerAdapter(RewardVideoManager.RewardVideoCallback callback) {
        this.callback = callback;
    }

}
