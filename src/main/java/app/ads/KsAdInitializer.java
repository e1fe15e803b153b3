/*
 * Passes a fixed configuration to KsAdSDK.init: app id, app name, notifications shown and debug
 * output off.
 */
package app.ads;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public final class KsAdInitializer {
    public static void init(Context context) {
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId("1")
                .appName("测试demo")
                .showNotification(true)
                .debug(false)
                .build());
    }
}
