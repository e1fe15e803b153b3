/*
 * Loads one interstitial-style express ad from the TT ad SDK and reports its outcome to an
 * InsertAd.InsertAdCallback. Its static initializer creates a shared TTAdNative and picks the code
 * id by AppInfo.channel, so the SDK must already be initialized when the class is first used.
 * loadInteractionAd sizes the request to the screen. The listener renders the first returned ad
 * and shows it over the given activity only once rendering succeeds. Both load failures and render
 * failures arrive at the callback's onError.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;

import java.util.HashMap;
import java.util.List;

public final class InteractionAdLoader {
    public static final TTAdNative adNative;
    /**
     * Default code id, kept when the current channel has no entry in codeIdByChannel.
     */
    public static String codeId = "945775765";
    public static final InteractionAdLoader INSTANCE;
    public static HashMap<String, String> codeIdByChannel;

    static {
        INSTANCE = new InteractionAdLoader();
        adNative = TTAdSdkHelper.getAdManager().createAdNative(MyApplication.appContext);
        codeIdByChannel = new HashMap();
        codeIdByChannel.put("000", "945775617");
        codeIdByChannel.put("001", "945756873");
        codeIdByChannel.put("002", "945775706");
        codeIdByChannel.put("003", "945775737");
        codeIdByChannel.put("999", "945775765");
        // Channels other than 000 to 003 and 999 get null from the map and keep the default code
        // id.
        String str = codeIdByChannel.get(AppInfo.channel);
        if (str != null) {
            codeId = str;
        }
    }


    /**
     * Two sizes are sent, both converted from px to dp. The express view size comes from
     * getScreenWidth/getScreenHeight, and the image size comes from
     * getDisplayWidth/getDisplayHeight.
     */
    public final void loadInteractionAd( Activity activity,  app.ad.InsertAd.InsertAdCallback listener) {
        int width = DisplayHelper.pxToDp(MyApplication.appContext, DisplayHelper.instance.getDisplayWidth(MyApplication.appContext));
        int height = DisplayHelper.pxToDp(MyApplication.appContext, DisplayHelper.instance.getDisplayHeight(MyApplication.appContext));
        // Logs the dp display size at error level under the tag SIZE on every call.
        Log.e("SIZE", "width == " + width + ", height == " + height);
        AdSlot.Builder builder = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(1);
        int optWidth = DisplayHelper.pxToDp(MyApplication.appContext, DisplayHelper.instance.getScreenWidth(MyApplication.appContext));
        AdSlot slot = builder.setExpressViewAcceptedSize(optWidth, DisplayHelper.pxToDp(MyApplication.appContext, DisplayHelper.instance.getScreenHeight(MyApplication.appContext))).setImageAcceptedSize(width, height).build();
        // The listener keeps the activity so the ad can be shown over it after rendering.
        adNative.loadInteractionExpressAd(slot, new InteractionAdLoadListener(listener, activity));

    }

    private static final class InteractionAdLoadListener implements TTAdNative.NativeExpressAdListener {
        private final app.ad.InsertAd.InsertAdCallback listener;

        private final Activity activity;

        public InteractionAdLoadListener(app.ad.InsertAd.InsertAdCallback listener, Activity activity) {
            super();
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void onError(int code, String msg) {

            // A null message is replaced by an empty string before forwarding.
            listener.onError(code, msg != null ? msg : "");

        }

        @Override
        public void onNativeExpressAdLoad(List<? extends TTNativeExpressAd> ttNativeExpressAds) {
            // An empty result is reported like a failed load, with code 0 and message "noad".
            if (ttNativeExpressAds.isEmpty()) {
                listener.onError(0, "noad");
            } else {
                //设置广告互动监听回调
                ttNativeExpressAds.get(0).setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

                    @Override
                    public void onAdClicked(View view, int type) {
                        listener.onAdClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        listener.onAdShow();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // Render failures reuse onError with the render code, so the callback sees
                        // them the same way as load errors.
                        listener.onError(code, msg != null ? msg : "");
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {

                        // The ad is displayed only here, after a successful render; if rendering
                        // fails, nothing is shown.
                        ttNativeExpressAds.get(0).showInteractionExpressAd(activity);

                    }

                    @Override
                    public void onAdDismiss() {
                        // Dismissal of the shown ad is reported as onInsertClose.
                        listener.onInsertClose();
                    }

                });
                // Starts rendering, which ends in either onRenderSuccess or onRenderFail on the
                // listener set above.
                ttNativeExpressAds.get(0).render();
            }
        }

    }
}
