// Stand-in for the Kuaishou (KS, com.kwad.sdk) ad SDK, a service that is not rebuilt: the members the app calls.
package com.kwad.sdk.api;

public final class KsAdVideoPlayConfig {
    public static final class Builder {
        /**
         * Settings are dropped, and build() gives an empty config.
         */
        public Builder videoSoundEnable(boolean enable) { return this; }
        public Builder dataFlowAutoStart(boolean start) { return this; }
        public KsAdVideoPlayConfig build() { return new KsAdVideoPlayConfig(); }
    }
}
