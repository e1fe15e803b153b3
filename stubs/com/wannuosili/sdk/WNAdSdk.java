// Stand-in for the WN ("star", com.wannuosili.sdk) ad SDK, a service that is not rebuilt: the members the app calls.
package com.wannuosili.sdk;

public final class WNAdSdk {
    private static final WNAdManager MANAGER = new WNAdManager();

    public static void initialize(WNAdConfig config) {
    }

    public static WNAdManager getAdManager() {
        return MANAGER;
    }
}
