/*
 * Initializes the TT ad SDK through a static flag, so repeated init calls do nothing, and hands
 * out its TTAdManager. getAdManager throws until init or ensureInit has run.
 */
package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TTAdSdkHelper {
    /**
     * Set only after TTAdSdk.init returns; if init throws, the flag stays false and a later call
     * tries again.
     */
    public static boolean initialized = false;//全局只初始化一次 sdk

    public static TTAdConfig buildConfig(Context app) {
        return new TTAdConfig.Builder()
                .appId("YOUR_TT_APP_ID")
                    .useTextureView(true)//使用TextureView控件播放视频
                    .appName("健步走路赚钱多")
                    .titleBarTheme(1)//落地页主题
                    .allowShowNotify(true) //是否允许sdk展示通知栏提示
                    .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                    .directDownloadNetworkType(4) //允许直接下载的网络状态集合
                    .supportMultiProcess(false)//是否支持多进程
                    .needClearTaskReset()
                    .build();
    }

    /**
     * The ad loaders call this from their static initializers, so calling it too early makes those
     * classes fail to load.
     */
    public static TTAdManager getAdManager() {
        if (!initialized) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!initialized) {
            TTAdSdk.init(context, buildConfig(context));
            initialized = true;
        }
    }


    /**
     * Delegates to init, so it also does nothing once the flag is set.
     */
    public static void ensureInit(Context appContext) {
        init(appContext);
    }

}
