/*
 * Loads a reward video ad and shows it as soon as it arrives. loadRewardVideo asks WnAdHelper's ad
 * manager for an ad using the shared slot. A RewardVideoLoadListener that holds the caller's
 * listener and activity then either reports the error or attaches the listener and shows the ad on
 * that activity. As a result, one RewardVideoListener receives both load errors and the ad's play
 * events.
 */
package app.ads;

import android.app.Activity;

import app.ad.WnAdHelper;
import com.wannuosili.sdk.WNAdSlot;
import com.wannuosili.sdk.WNRewardVideoAd;

/**
 * Single shared loader; every request reuses one ad slot that is built once when the class loads.
 */
public final class WnRewardVideoLoader {
    public static final WnRewardVideoLoader INSTANCE;
    /**
     * Built in the static block and reused for every request, so all requests share one slot id
     * and orientation.
     */
    public static WNAdSlot rewardSlot;

    static {
        INSTANCE = new WnRewardVideoLoader();
        rewardSlot = new WNAdSlot.Builder().setSlotId("100000222003").setOrientation(1).build();
    }

    public final void loadRewardVideo(Activity activity, RewardVideoListener listener) {
        WnAdHelper.getAdManager().loadRewardVideoAd(rewardSlot, new RewardVideoLoadListener(listener, activity));
    }

    private static final class RewardVideoLoadListener implements WNRewardVideoAd.RewardVideoAdListener {
        private final RewardVideoListener listener;

        /**
         * Kept from the load call so the ad shows on the activity that asked for it.
         */
        private final Activity activity;

        public RewardVideoLoadListener(RewardVideoListener listener, Activity activity) {
            super();
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void onError(int code, String msg) {
            // A null message becomes "noad", so callers never receive null.
            listener.onError(code, msg != null ? msg : "noad");
        }

        @Override
        public void onLoad(WNRewardVideoAd ad) {
            // The caller's listener is attached before showing, so it gets the play events of the
            // ad shown on the activity given to loadRewardVideo.
            ad.setInteractionListener(listener);
            ad.showRewardVideoAd(activity);
        }
    }

    public interface RewardVideoListener extends WNRewardVideoAd.InteractionListener {
        void onError(int code, String msg);
    }

}
