/*
 * Stores a loaded splash ad in SplashAdManager.splashAd for fetchSplashAd to hand out. Errors and
 * timeouts do nothing, so the previously stored ad stays in place.
 */
package app.ads;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public final class SplashListener implements TTAdNative.SplashAdListener {

    @MainThread
    @Override public void onError(int code, String message) {
    }

    @MainThread
    @Override public void onTimeout() {
    }

    @MainThread
    @Override public void onSplashAdLoad(TTSplashAd ad) {
        SplashAdManager.splashAd= ad;
    }
}
