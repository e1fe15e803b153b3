/*
 * Loads an interstitial ad for the channel's position id and shows it as soon as it arrives, with
 * this singleton acting as the ad's listener. loadInterstitial stores the activity and callback in
 * static fields that the listener methods read later, so a new load replaces them for any events
 * still pending from an older one. Received, error, exposure and close events reach the
 * InterstitialCallback. Error, exposure and click are also counted as analytics events tagged with
 * the channel.
 */
package app.ads;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class InterstitialAdManager implements UnifiedInterstitialADListener {
    public static final InterstitialAdManager instance = new InterstitialAdManager();
    public static String posId;
    public  static HashMap<String,String> posIds;
    public  static UnifiedInterstitialAD interstitialAd;
    public  static InterstitialCallback listener;

    public  static Activity activity;

    /**
     * Message of the most recent onNoAD, empty when the error or its message was null.
     */
    public static String lastError;

    public final void loadInterstitial( Activity activity, InterstitialCallback listener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(listener, "listener");

        InterstitialAdManager.listener = listener;
        InterstitialAdManager.activity = activity;

        // Each call creates a new ad object and overwrites the shared one, and the listener
        // methods act on whichever is current.
        interstitialAd = new UnifiedInterstitialAD(activity, posId, this);


        if(interstitialAd != null){
            interstitialAd.loadAD();
        }

    }


    @Override
    public void onADReceive() {
        // The caller hears onAdLoaded before show() is called, and the ad is shown in the activity
        // from the latest load.
        if(listener != null){
            listener.onAdLoaded();
        }
        if(interstitialAd != null){
            interstitialAd.show(activity);
        }

    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onNoAD(AdError adError) {
        // A null error is reported as code 0 with an empty message.
        if(adError != null && adError.getErrorMsg() != null){
            lastError = adError.getErrorMsg();
       }else{
            lastError = "";
        }

        if(listener != null){
            listener.onAdError( adError != null ? adError.getErrorCode() : 0,lastError);
        }
        MobclickAgent.onEvent(MyApplication.appContext, "insert_error_gdt", AppInfo.channel);
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {

        if(listener != null){
            listener.onAdShow();
        }
        MobclickAgent.onEvent(MyApplication.appContext, "insert_show_gdt", AppInfo.channel);
    }

    /**
     * Clicks are only counted in analytics, because InterstitialCallback has no click method.
     */
    @Override
    public void onADClicked() {

        MobclickAgent.onEvent(MyApplication.appContext, "insert_click_gdt", AppInfo.channel);
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADClosed() {
        if(listener != null){
            listener.onAdClose();
        }
    }


    private InterstitialAdManager(){
        super();
    }

    /**
     * onAdLoaded comes before the ad is shown, and onAdShow comes on exposure.
     */
    public interface InterstitialCallback
    {

        void onAdLoaded();

        void onAdError(int code, String reason);

        void onAdClose();

        void onAdShow();

    }

    static {
        posIds = new HashMap<>();
        posId = "INTERSTITIAL_POS_ID_999";
        lastError = "";
        posIds.put("000", "INTERSTITIAL_POS_ID_000");
        posIds.put("001", "INTERSTITIAL_POS_ID_001");
        posIds.put("002", "INTERSTITIAL_POS_ID_002");
        posIds.put("003", "INTERSTITIAL_POS_ID_003");
        posIds.put("999", "INTERSTITIAL_POS_ID_999");

        // A channel without an entry yields null, and throwNpe then makes class initialization
        // fail.
        posId = posIds.get(AppInfo.channel);
        if (posId == null) {
            Intrinsics.throwNpe();
        }
    }


}
