/*
 * Starts loading a rewarded ad for a fixed placement id and wraps the caller's listener in an
 * adapter that shows the ad when ready. The latest ad object stays in a static field that the
 * adapter reads back through getRewardedAd.
 */
package app.ads;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;
import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;

public final class OwRewardedManager {

    public static final OwRewardedManager instance = new OwRewardedManager();

    public static String placementId = "ONEWAY_REWARDED_PLACEMENT_ID";


    public static OWRewardedAd rewardedAd;

    public final OWRewardedAd getRewardedAd() {
        return rewardedAd;
    }

    private OwRewardedManager(){
        super();
    }


    public void loadRewardedAd( Activity activity, OWRewardedAdListener listener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(listener, "listener");

        OwRewardedListenerAdapter owListener = new  OwRewardedListenerAdapter(listener,activity);


        // Replaces any earlier ad, so a ready event from an older load shows this newer one.
        rewardedAd = new OWRewardedAd(activity, placementId, owListener);


        if(rewardedAd != null){
            rewardedAd.loadAd();
        }

    }

}
