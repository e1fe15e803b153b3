// Stand-in for the Pangle (TT) ad SDK, a service that is not rebuilt: the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /**
     * Nothing is asked for here, unlike the real SDK.
     */
    public void requestPermissionIfNecessary(Context context) {
    }
}
