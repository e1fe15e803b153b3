/*
 * Loads and shows KS reward videos, keeping the latest loaded ad in a static field. loadRewardAd
 * clears that field and requests an ad. RewardVideoLoadListener stores the first result through
 * setAd and immediately calls showRewardAd, so a successful load shows the ad without a further
 * call. Calling showRewardAd directly shows whatever ad is stored at that moment.
 */
package app.ads;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/** 激励视频广告管理器 */
public final class RewardVideoAdManager {
    public static final RewardVideoAdManager instance = new RewardVideoAdManager();

    /**
     * This field is shared by all callers. While a load is pending it is null, so a show in that
     * window reports "noad".
     */
    public static KsRewardVideoAd rewardVideoAd;
    /**
     * Set to false after the first show and never reset. Every later show in the process therefore
     * also starts an InteractionListenerBinder.
     */
    public static boolean isFirstShow = true;

    public final void setAd(KsRewardVideoAd ad) {
        rewardVideoAd = ad;
    }

    public final void loadRewardAd(@NotNull final Activity activity,
                                   @NotNull final RewardVideoCallback listener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        rewardVideoAd = null;
        KsScene scene = new KsScene.Builder(AdPosition.POSID_REWARD.posId)
                .build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new RewardVideoLoadListener(listener, activity));
    }


    public final void showRewardAd(@NotNull final Activity activity,
                                   @NotNull final RewardVideoCallback listener) {
        showLoadedAd(activity, listener);
    }


    /**
     * 激励视频广告回调
     */
    public interface RewardVideoCallback {
        /**
         * 广告关闭
         */
        public void onClose();

        /**
         * 广告出错
         */
        public void onError(int code, String message);

        /**
         * 广告展现
         */
        public void onAdShow();

        /**
         * 广告点击
         */
        public void onAdClick();

        /**
         * 视频播放完毕
         */
        public void onVideoPlayEnd();

        /**
         * 激励验证
         */
        public void onRewardVerify();
    }

    public final void showLoadedAd(@NotNull Activity activity, final RewardVideoCallback listener) {
        KsRewardVideoAd current = rewardVideoAd;
        // A missing or disabled ad is reported as code 0 with "noad", and nothing is shown.
        if (current == null || !current.isAdEnable()) {
            listener.onError(0, "noad");
        } else {
            final RewardInteractionListener interactionListener = new RewardInteractionListener(listener);
            // The static field is read again before each use. These checks throw only if it has
            // become null since the check above.
            KsRewardVideoAd ad = rewardVideoAd;
            if (ad == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            ad.setRewardAdInteractionListener(interactionListener);
            KsRewardVideoAd loadedAd = rewardVideoAd;
            if (loadedAd == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            loadedAd.showRewardVideoAd(activity, null);

            if (!isFirstShow) {
                // From the second show on, a background thread waits for the proxy's static
                // listener to be empty and then installs this show's listener there. This is in
                // addition to the listener set on the ad above.
                new Thread(new InteractionListenerBinder(interactionListener)).start();
            }
            isFirstShow = false;
        }
    }


}
