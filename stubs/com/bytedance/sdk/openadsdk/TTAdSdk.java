// Stand-in for the Pangle (TT) ad SDK, a service that is not rebuilt: the members the app calls.
// An ad loads at once and, when shown, calls the app's listeners as a watched ad would.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    /**
     * Does nothing here; the real SDK must be initialized before loads.
     */
    public static void init(Context context, TTAdConfig config) {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    /** The SDK answers on the main thread, after the call that asked. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
