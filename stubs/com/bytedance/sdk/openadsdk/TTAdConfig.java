// Stand-in for the Pangle (TT) ad SDK, a service that is not rebuilt: the members the app calls.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public static final class Builder {
        /**
         * Every setting is ignored and build() returns an empty config, where the real SDK
         * registers the app under its appId.
         */
        public Builder appId(String appId) { return this; }
        public Builder useTextureView(boolean use) { return this; }
        public Builder appName(String name) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean allow) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean allow) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean support) { return this; }
        public Builder needClearTaskReset(String... activities) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
