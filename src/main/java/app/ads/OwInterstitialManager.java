/*
 * Creates an interstitial ad for a fixed placement id with an OwInterstitialListener and starts
 * loading it. When the ad is ready, the listener reads it back through getInterstitialAd and shows
 * it.
 */
package app.ads;

import android.app.Activity;

import app.ad.InsertAd;
import kotlin.jvm.internal.Intrinsics;
import mobi.oneway.export.Ad.OWInterstitialAd;

public final class OwInterstitialManager {
    public static final OwInterstitialManager instance = new OwInterstitialManager();
    public static String placementId = "ONEWAY_INTERSTITIAL_PLACEMENT_ID";

    /**
     * Each load overwrites this field.
     */
    public static OWInterstitialAd interstitialAd;

    public final OWInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    private OwInterstitialManager(){
        super();
    }


    public void loadInterstitial( Activity activity, InsertAd.InsertAdCallback listener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(listener, "listener");

        OwInterstitialListener owListener = new  OwInterstitialListener(activity,listener);


        // Replaces any earlier ad, so a ready event from an older load shows this newer one.
        interstitialAd = new OWInterstitialAd(activity, placementId, owListener);


        if(interstitialAd != null){
            interstitialAd.loadAd();
        }

    }
}
