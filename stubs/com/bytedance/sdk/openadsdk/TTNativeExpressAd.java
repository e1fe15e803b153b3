// Stand-in for the Pangle (TT) ad SDK, a service that is not rebuilt: the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** A feed ad renders into a plain "Ad" view and reports its show once that view is on screen. */
public class TTNativeExpressAd {
    private final TextView view;
    private AdInteractionListener listener;

    TTNativeExpressAd(Context context) {
        view = new TextView(context);
        view.setText("Ad (TT)");
        view.setBackgroundColor(Color.rgb(255, 193, 7));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow(v, 1);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        // Render always succeeds here, with a text view at a fixed 320 by 180 and never
        // onRenderFail; the real ad renders its template.
        TTAdSdk.post(() -> listener.onRenderSuccess(view, 320f, 180f));
    }

    /**
     * Ignored, so no dislike dialog appears.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** An interstitial: shown, then closed. */
    public void showInteractionExpressAd(Activity activity) {
        TTAdSdk.post(() -> {
            listener.onAdShow(view, 2);
            listener.onAdDismiss();
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();
    }
}
