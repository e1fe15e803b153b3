/*
 * Loads one feed-style express ad through the TT ad SDK and relays its load, render, show, click,
 * dislike and dismiss events to a FeedAdManager.FeedAdListener. The static initializer creates a
 * shared TTAdNative and picks the ad code id for the current AppInfo.channel. TTAdSdkHelper.init
 * must therefore run before this class is first touched, or getAdManager throws and class
 * initialization fails. loadExpressAd requests a single ad sized to the screen width minus
 * margins. ExpressAdLoadListener then attaches an interaction listener to the first returned ad
 * and starts rendering it. About half a second after the ad is shown, it also attaches a dislike
 * callback.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.umeng.analytics.MobclickAgent;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;

import java.util.HashMap;
import java.util.List;

public final class ExpressAdLoader {
    /**
     * Created once from the application context and shared by every loadExpressAd call.
     */
    public static final TTAdNative adNative;
    /**
     * Default code id, kept when the current channel has no entry in codeIdByChannel.
     */
    public static String codeId = "945775771";
    public static final ExpressAdLoader INSTANCE;
    /**
     * Looked up only while the class initializes, so later edits to this map do not change codeId.
     */
    public static HashMap<String, String> codeIdByChannel;


    static {
        INSTANCE = new ExpressAdLoader();
        // Throws from getAdManager when TTAdSdkHelper has not been initialized.
        adNative = TTAdSdkHelper.getAdManager().createAdNative(MyApplication.appContext);
        codeIdByChannel = new HashMap();
        codeIdByChannel.put("000", "945775640");
        codeIdByChannel.put("001", "945757117");
        codeIdByChannel.put("002", "945775712");
        codeIdByChannel.put("003", "945775746");
        codeIdByChannel.put("999", "945775771");
        // Channels other than 000 to 003 and 999 get null from the map and keep the default code
        // id.
        String str = codeIdByChannel.get(AppInfo.channel);
        if (str != null) {
            codeId = str;
        }
    }

    public static void resetAd(ExpressAdLoader loader, final TTNativeExpressAd ad) {

    }


    /**
     * The accepted width is the screen width minus two 27 dp margins, in dp; for example, a 1080
     * px screen at density 3 gives 1080 − 2·81 = 918 px, which is 306 dp. The height is passed as
     * 0, leaving only the width fixed.
     */
    public static void loadExpressAd( final Activity activity, final app.ad.FeedAdManager.FeedAdListener listener) {
        int screenWidth = DisplayHelper.instance.getScreenWidth(MyApplication.appContext);
        Context localContext = MyApplication.appContext;
        int adWidth = DisplayHelper.pxToDp(localContext, screenWidth - (DisplayHelper.dpToPx(localContext, 27.0F) * 2));
        // Only one ad is requested, which is why the listener uses only the first element of the
        // result.
        com.bytedance.sdk.openadsdk.AdSlot slot = new com.bytedance.sdk.openadsdk.AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(adWidth, 0.0F).build();
        adNative.loadNativeExpressAd(slot, new ExpressAdLoadListener(listener, activity));
    }

    private static final class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {
        private final app.ad.FeedAdManager.FeedAdListener listener;

        private final Activity activity;

        public ExpressAdLoadListener(app.ad.FeedAdManager.FeedAdListener listener, Activity activity) {
            super();
            this.listener = listener;
            this.activity = activity;
        }

        @Override
        public void onError(int code, String msg) {
            resetAd(INSTANCE, null);
            // A null message is forwarded as an empty string, so the listener never receives null
            // here.
            listener.onError(code, msg != null ? msg : "");
            // This uses the same event name as TtFeedAdLoader, so failures from both loaders are
            // counted together.
            MobclickAgent.onEvent(MyApplication.appContext, "feed_error_tt", AppInfo.channel);
        }

        @Override
        public void onNativeExpressAdLoad(final List<? extends TTNativeExpressAd> ads) {
            // An empty result goes to the same onError path as a failed load, with code 0 and
            // message "noad".
            if (ads.isEmpty()) {
                listener.onError(0, "noad");
            } else {
                //设置广告互动监听回调
                ads.get(0).setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        listener.onAdClicked(view, type);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        listener.onAdShow(view, type);

                        // With a null view no dislike callback is attached. Otherwise it is
                        // attached 500 ms later, and only if the activity is still present and not
                        // finishing.
                        if (view != null) {
                            view.postDelayed(new Runnable() {
                                public final void run() {
                                    if ((activity != null) && !activity.isFinishing()) {
                                        // Uses the same first ad that received the interaction
                                        // listener.
                                        ads.get(0).setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                                            @Override
                                            public void onShow() {
                                            }

                                            @Override
                                            public void onSelected(int position, String reason, boolean enforce) {
                                                // Only the enforce flag is forwarded; the chosen
                                                // position and reason text are not passed on.
                                                listener.onDislike(enforce);
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                    }
                                }
                            }, 500);
                        }

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        listener.onRenderFail(view, msg, code);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        listener.onRenderSuccess(view, width, height);
                    }

                    @Override
                    public void onAdDismiss() {
                        listener.onAdDismiss();
                    }

                });
                //调用render开始渲染广告
                ads.get(0).render();
            }
        }
    }
}
