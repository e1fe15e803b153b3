// Stand-in for the WN ("star", com.wannuosili.sdk) ad SDK, a service that is not rebuilt: the members the app calls.
package com.wannuosili.sdk;

public final class WNAdSlot {
    public static final class Builder {
        /**
         * Dropped here; the SDK's slot keeps them.
         */
        public Builder setSlotId(String slotId) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public WNAdSlot build() { return new WNAdSlot(); }
    }
}
