// Stand-in for the GDT (Tencent, com.qq.e) ad SDK, a service that is not rebuilt: the members the app calls.
// It loads at once; shown, it is seen, rewards, plays to the end and is closed.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public final class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /**
     * No video plays: reward (empty map) and close fire at once, not after a video.
     */
    public void showAD(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onReward(Collections.emptyMap());
            listener.onVideoComplete();
            listener.onADClose();
        });
    }
}
