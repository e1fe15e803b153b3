/*
 * Passes every rewarded-ad SDK event unchanged to the caller's listener after null checks on the
 * arguments, and also shows the ad once it is ready. The ad is read from OwRewardedManager's
 * shared field, so the one shown is always the most recently created there.
 */
package app.ads;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;
import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public final class OwRewardedListenerAdapter implements OWRewardedAdListener {

    private final Activity activity;

    private final OWRewardedAdListener listener;

    public OwRewardedListenerAdapter(OWRewardedAdListener listener,Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onAdClick(String tag) {
        // checkParameterIsNotNull throws on a null argument, so in each method a null from the SDK
        // stops the call before it is forwarded.
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        listener.onAdClick(tag);
    }

    @Override
    public void onAdClose(String tag, OnewayAdCloseType onewayVideoCloseType) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        Intrinsics.checkParameterIsNotNull(onewayVideoCloseType, "onewayVideoCloseType");
        listener.onAdClose(tag,onewayVideoCloseType);
    }

    @Override
    public void onAdFinish(String s, OnewayAdCloseType onewayAdCloseType, String s1) {
        Intrinsics.checkParameterIsNotNull(s, "s");
        Intrinsics.checkParameterIsNotNull(onewayAdCloseType, "onewayAdCloseType");
        Intrinsics.checkParameterIsNotNull(s1, "s1");
        listener.onAdFinish(s,onewayAdCloseType,s1);
    }

    @Override
    public void onAdReady() {
        // The caller hears onAdReady first, and then show() runs in the activity given at load
        // time.
        listener.onAdReady();
        OWRewardedAd ad = OwRewardedManager.instance.getRewardedAd();
        if(ad == null){
            Intrinsics.throwNpe();
        }

        ad.show(this.activity);
    }

    @Override
    public void onAdShow(String tag) {
        Intrinsics.checkParameterIsNotNull(tag, "tag");
        listener.onAdShow(tag);
    }

    @Override
    public void onSdkError(OnewaySdkError onewaySdkError, String s) {
        Intrinsics.checkParameterIsNotNull(onewaySdkError, "onewaySdkError");
        Intrinsics.checkParameterIsNotNull(s, "s");

        listener.onSdkError(onewaySdkError,s);
    }
}
