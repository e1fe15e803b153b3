// Stand-in for the WN ("star", com.wannuosili.sdk) ad SDK, a service that is not rebuilt: the members the app calls.
package com.wannuosili.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Shown, it is seen, plays to the end, verifies the reward and closes. */
public final class WNRewardVideoAd {
    private InteractionListener listener;

    WNRewardVideoAd() {
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            // Always verified with amount 1 here, with no video played; the SDK can report false.
            listener.onRewardVerify(true, 1, "");
            listener.onAdClose();
        });
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onLoad(WNRewardVideoAd ad);
    }

    public interface InteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String errorMessage);
    }
}
