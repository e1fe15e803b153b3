/*
 * Keeps one preloaded splash ad for the channel's code id. A load requests a 1080x1920 image with
 * timeoutMs as its timeout, and SplashListener stores a loaded ad in splashAd. fetchSplashAd hands
 * out whatever is stored and posts the next load to the main thread through SplashLoadTask.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.elvovel.walke.model.bean.AppInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SplashAdManager {
    public static final SplashAdManager instance = new SplashAdManager();
    public static String codeId;
    public static HashMap<String,String> codeIds;

    public static TTAdNative adNative;

    /**
     * Given in milliseconds to the SDK as the splash load timeout.
     */
    public static int timeoutMs = 3000;//超时时间

    public static TTSplashAd splashAd;

    public final void loadSplashAd(Context context) {

        // Each load creates a new ad native object from the given context and replaces the
        // previous one.
        adNative = TTAdSdkHelper.getAdManager().createAdNative(context);


        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();

        adNative.loadSplashAd(adSlot, new SplashListener(), timeoutMs);
    }

    /**
     * Holds the context until it runs on the main looper, so whatever context is passed stays
     * referenced for those five seconds.
     */
    private static class SplashLoadTask implements Runnable {
        @Override
        public void run() {
            // A null context makes throwNpe throw inside the posted task, on the main thread.
            if (context == null) {
                Intrinsics.throwNpe();
            }
            instance.loadSplashAd(context);
        }

        private Context context;

        public SplashLoadTask(Context context) {
            this.context = context;
        }

    }

    // Returns the ad loaded so far and schedules a new load after 5 seconds.
    public final TTSplashAd fetchSplashAd(Context context) {
        // splashAd is not cleared here, so calls made before the next load finishes get the same
        // ad again, and null if no load has finished yet.
        new Handler(Looper.getMainLooper()).postDelayed(new SplashLoadTask(context), 5000);
        return splashAd;
    }

    static {
        codeIds = new HashMap<>();
        timeoutMs = 3000;//超时时间
        codeId = "SPLASH_CODE_ID_999";

        codeIds.put("000", "SPLASH_CODE_ID_000");
        codeIds.put("001", "SPLASH_CODE_ID_001");
        codeIds.put("002", "SPLASH_CODE_ID_002");
        codeIds.put("003", "SPLASH_CODE_ID_003");
        codeIds.put("999", "SPLASH_CODE_ID_999");


        // A channel without an entry yields null, and throwNpe then makes class initialization
        // fail.
        codeId = codeIds.get(AppInfo.channel);
        if (codeId == null) {
            Intrinsics.throwNpe();
        }

    }

}
