// Stand-in for the Pangle (TT) ad SDK, a service that is not rebuilt: the members the app calls.
package com.bytedance.sdk.openadsdk;

public final class AdSlot {
    final String rewardName;
    final int rewardAmount;

    AdSlot(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    public static final class Builder {
        private String rewardName = "";
        private int rewardAmount;

        /**
         * These settings are dropped here, so only the reward name and amount reach the slot; the
         * real SDK requests the ad by its code id and size.
         */
        public Builder setCodeId(String codeId) { return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setAdCount(int count) { return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setOrientation(int orientation) { return this; }

        public Builder setRewardName(String name) {
            rewardName = name;
            return this;
        }

        public Builder setRewardAmount(int amount) {
            rewardAmount = amount;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(rewardName, rewardAmount);
        }
    }
}
