// Stand-in for the WN ("star", com.wannuosili.sdk) ad SDK, a service that is not rebuilt: the members the app calls.
package com.wannuosili.sdk;

import android.content.Context;

public final class WNAdConfig {
    public static final class Builder {
        /**
         * Values are dropped here; the SDK's builder keeps them.
         */
        public Builder setAppId(String appId) { return this; }
        public Builder setDebug(boolean debug) { return this; }
        public Builder setContext(Context context) { return this; }
        public WNAdConfig build() { return new WNAdConfig(); }
    }
}
