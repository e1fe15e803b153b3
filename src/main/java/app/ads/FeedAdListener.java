/*
 * Receives the result of a feed ad load started by FeedAdManager.loadFeedAd and relays it to the
 * caller's app.ad.FeedAdManager.FeedAdListener. Only the first ad in the list is used: its
 * interaction events are forwarded one to one, and render() is called only after the listener is
 * set, so render results reach the caller. Half a second after the ad is shown, a dislike callback
 * is attached using the current top activity, and a dislike choice reaches the caller as
 * onDislike. Load failures go to the caller and are also counted as an analytics event.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.umeng.analytics.MobclickAgent;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final  class FeedAdListener implements TTAdNative.NativeExpressAdListener {

    /**
     * Receives every event, errors included, so a null here fails on the first callback.
     */
    private final app.ad.FeedAdManager.FeedAdListener listener;

    public void onNativeExpressAdLoad(List ads) {
        Intrinsics.checkParameterIsNotNull(ads, "ads");
        // An empty list becomes onError(0, "noad") on the caller directly, not this class's
        // onError, so onFeedAdLoaded and the analytics event are skipped in that case.
        if (!ads.isEmpty()) {
            ((TTNativeExpressAd) ads.get(0)).setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                public void onAdClicked(View view, int type) {
                    listener.onAdClicked(view, type);
                }

                public void onAdShow(View view, final int type) {
                    listener.onAdShow(view, type);
                    if (view != null) {
                        // The dislike callback is attached 500 ms after the show event and only
                        // when a top activity exists. With a null view no dislike callback is ever
                        // set.
                        view.postDelayed( new Runnable() {
                            public final void  run() {
                                if (MyApplication.Companion.getTopActivity() != null) {
                                    Activity activity = MyApplication.Companion.getTopActivity();
                                    if(activity == null){
                                        Intrinsics.throwNpe();
                                    }

                                    // When the top activity is finishing, nothing is attached, and
                                    // the ad is left without a dislike callback.
                                    if (!activity.isFinishing()) {
                                        ((TTNativeExpressAd) ads.get(0)).setDislikeCallback( MyApplication.Companion.getTopActivity(),
                                                new TTAdDislike.DislikeInteractionCallback() {

                                                    public void onShow() {
                                                    }

                                                    public void onSelected(int position, String value, boolean enforce) {
                                                        Log.e("DevTag","onSelected: " + enforce);
                                                        // Only enforce is passed on; position and value are
                                                        // dropped.
                                                        listener.onDislike(enforce);
                                                    }

                                                    public void onCancel() {

                                                    }
                                                });
                                    }
                                }

                            }
                        },500);
                    }
                }

                public void onAdDismiss() {
                    listener.onAdDismiss();
                }

                public void onRenderFail(View view, String msg, int code) {
                    listener.onRenderFail(view, msg, code);
                }

                public void onRenderSuccess(View view, float width, float height) {
                    listener.onRenderSuccess(view, width, height);
                }
            });
            ((TTNativeExpressAd) ads.get(0)).render();

        }else{
            listener.onError(0,"noad");
        }

    }


    /**
     * Clears the manager's loaded-ad slot with null first, then reports the failure with a null
     * message turned into an empty string, and counts a feed_error_tt event tagged with the
     * channel.
     */
    public void onError(int code, String error) {
        FeedAdManager.onFeedAdLoaded(FeedAdManager.instance, null);
        app.ad.FeedAdManager.FeedAdListener callback = this.listener;
        String message;
        if (error != null) {
            message = error;
        } else {
            message = "";
        }
        callback.onError(code, message);
        MobclickAgent.onEvent(MyApplication.appContext, "feed_error_tt",  AppInfo.channel);
    }

    public FeedAdListener(app.ad.FeedAdManager.FeedAdListener listener) {
        this.listener = listener;

    }

}
