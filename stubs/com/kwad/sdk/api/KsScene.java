// Stand-in for the Kuaishou (KS, com.kwad.sdk) ad SDK, a service that is not rebuilt: the members the app calls.
package com.kwad.sdk.api;

public final class KsScene {
    public static final class Builder {
        /**
         * The position id and sizes are dropped here.
         */
        public Builder(long posId) {
        }

        public Builder width(int width) { return this; }
        public Builder height(int height) { return this; }
        public Builder adNum(int count) { return this; }
        public KsScene build() { return new KsScene(); }
    }
}
