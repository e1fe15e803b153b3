/*
 * Builds a one-ad feed request sized to the screen width minus 18 dp on each side and starts it,
 * with a FeedAdListener wrapping the caller's callback. The code id comes from AppInfo.channel in
 * the static initializer, so the class cannot load when the channel has no entry in the map.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class FeedAdManager {
    public static final FeedAdManager instance = new FeedAdManager();

    /**
     * Overwritten by the static initializer with the entry for the current channel.
     */
    public static String codeId = "FEED_CODE_ID_999";

    /**
     * Created when the class loads, so MyApplication.appContext must already be set by then.
     */
    public static final TTAdNative adNative = TTAdSdkHelper.getAdManager().createAdNative(MyApplication.appContext);

    public static HashMap<String,String> codeIds;

    public static void loadFeedAd(app.ad.FeedAdManager.FeedAdListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        if (MyApplication.appContext == null) {
            Intrinsics.throwNpe();
        }
        // If dpToPx and pxToDp scale by the screen density, a 1080 px screen at density 3 gives
        // 1080 − 2 × 54 = 972 px, which is 324 dp.
        int width = DisplayHelper.pxToDp(MyApplication.appContext,
                DisplayHelper.instance.getScreenWidth(MyApplication.appContext)
                        - 2 * DisplayHelper.dpToPx(MyApplication.appContext, 18.0f));
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, 0.0F)
                .build();
        // Each call builds a new listener, so results of separate loads go to their own callbacks.
        adNative.loadNativeExpressAd(adSlot, new FeedAdListener(listener));
    }

    // No-op; nothing is kept for the loaded ad.
    public static final void onFeedAdLoaded(FeedAdManager manager, TTNativeExpressAd ad) {
    }

    private FeedAdManager() {
    }

    static {
        codeIds = new HashMap<>();
        codeIds.put("000", "FEED_CODE_ID_000");
        codeIds.put("001", "FEED_CODE_ID_001");
        codeIds.put("002", "FEED_CODE_ID_002");
        codeIds.put("003", "FEED_CODE_ID_003");
        codeIds.put("999", "FEED_CODE_ID_999");

        // A channel other than the five keys yields null, and throwNpe then makes class
        // initialization fail.
        codeId = codeIds.get(AppInfo.channel);
        if (codeId == null) {
            Intrinsics.throwNpe();
        }
    }
}
