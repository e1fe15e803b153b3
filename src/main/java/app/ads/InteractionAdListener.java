/*
 * Adapts the TT SDK's express-ad load callback to InsertAd.InsertAdCallback for an interstitial.
 * On load it attaches interaction callbacks to the first ad and renders it. Once rendering
 * succeeds, it shows the ad over the stored activity. Load errors, empty results and render
 * failures all end in the callback's onError.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.jetbrains.annotations.NotNull;

import app.ad.InsertAd;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class InteractionAdListener implements TTAdNative.NativeExpressAdListener {
    final InsertAd.InsertAdCallback listener;
    final Activity activity;

    public InteractionAdListener(@NotNull InsertAd.InsertAdCallback listener, @NotNull Activity activity) {

        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {

        // A null message is passed on as "", so the callback never receives null.
        listener.onError(code, message == null ? "" : message);
    }

    @Override
    public void onNativeExpressAdLoad(List<? extends TTNativeExpressAd> ads) {

        Intrinsics.checkParameterIsNotNull(ads, "ads");
        // An empty result is reported as code 0 with "noad", the same convention the other loaders
        // here use.
        if (ads.isEmpty()) {
            listener.onError(0, "noad");
            return;
        }
        // Only the first ad is used. Its listener is attached before render() is called below, so
        // the render result reaches this listener.
        ads.get(0).setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            public void onAdClicked(@Nullable View view, int type) {
                listener.onAdClick();
            }

            public void onAdShow(@Nullable View view, int type) {
                listener.onAdShow();
            }

            public void onRenderFail(@Nullable View view, @Nullable String msg, int code) {
                listener.onError(code, msg == null ? "" : msg);
            }

            public void onRenderSuccess(@Nullable View view, float width, float height) {
                // The ad is shown only after rendering succeeds, using the activity captured in
                // the constructor as host.
                ads.get(0).showInteractionExpressAd(activity);
            }

            public void onAdDismiss() {
                // Dismissing the ad is reported to the callback as onInsertClose.
                listener.onInsertClose();
            }
        });
        ads.get(0).render();
    }


}
