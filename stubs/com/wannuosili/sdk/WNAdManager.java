// Stand-in for the WN ("star", com.wannuosili.sdk) ad SDK, a service that is not rebuilt: the members the app calls.
package com.wannuosili.sdk;

import android.os.Handler;
import android.os.Looper;

/** Every load succeeds, answered on the main thread. */
public final class WNAdManager {
    WNAdManager() {
    }

    public void loadRewardVideoAd(WNAdSlot slot, WNRewardVideoAd.RewardVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoad(new WNRewardVideoAd()));
    }
}
