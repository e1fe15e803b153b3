// Stand-in for the Kuaishou (KS, com.kwad.sdk) ad SDK, a service that is not rebuilt: the members the app calls.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    /**
     * Does nothing here, unlike the real SDK.
     */
    public static void init(Context context, SdkConfig config) {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
