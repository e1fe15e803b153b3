/*
 * Turns interstitial SDK events into InsertAd.InsertAdCallback calls and shows the ad as soon as
 * it is ready. The ad to show is read from OwInterstitialManager's shared field rather than kept
 * here, so it is always the one most recently created there. Click, show, close and error reach
 * the callback; finish does not.
 */
package app.ads;

import android.app.Activity;

import app.ad.InsertAd;
import kotlin.jvm.internal.Intrinsics;
import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public final class OwInterstitialListener implements OWInterstitialAdListener {

    private final InsertAd.InsertAdCallback insertCallback;
    private final Activity activity;

    public OwInterstitialListener(Activity activity, InsertAd.InsertAdCallback callback) {
        this.activity = activity;
        this.insertCallback = callback;
    }

    @Override
    public void onAdClick(String tag) {
        // checkParameterIsNotNull throws on a null argument, so in these methods a null from the
        // SDK stops the call before the callback runs.
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        insertCallback.onAdClick();
    }

    @Override
    public void onAdClose(String tag, OnewayAdCloseType onewayVideoCloseType) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(onewayVideoCloseType, "onewayVideoCloseType");

        insertCallback.onInsertClose();
    }

    @Override
    public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        Intrinsics.checkParameterIsNotNull(onewayAdCloseType, "onewayAdCloseType");
        Intrinsics.checkParameterIsNotNull(s1, "s1");
    }

    @Override
    public void onAdReady() {
        // Shows whatever ad the manager holds now, in the activity given at load time; if a later
        // load replaced it, the newer ad is shown.
        OWInterstitialAd ad = OwInterstitialManager.instance.getInterstitialAd();
        if(ad == null){
            Intrinsics.throwNpe();
        }

        ad.show(this.activity);
    }

    @Override
    public void onAdShow(String tag) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        insertCallback.onAdShow();
    }

    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String s) {
        Intrinsics.checkParameterIsNotNull(onewaySdkError, "onewaySdkError");
        Intrinsics.checkParameterIsNotNull(s, "s");

        // The enum's ordinal serves as the numeric error code, so the codes follow the enum's
        // declaration order.
        insertCallback.onError(onewaySdkError.ordinal(),s);
    }
}
