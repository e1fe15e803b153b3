// Stand-in for the Kuaishou (KS, com.kwad.sdk) ad SDK, a service that is not rebuilt: the members the app calls.
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** Its feed view is a plain "Ad" view that reports the show once on screen. */
public class KsFeedAd {
    private AdInteractionListener listener;

    KsFeedAd() {
    }

    /**
     * Ignored, since the feed view plays no video.
     */
    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        // A fresh text view is made on each call, where the real SDK returns its rendered ad.
        TextView view = new TextView(context);
        view.setText("Ad (KS)");
        view.setBackgroundColor(Color.rgb(255, 87, 34));
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }
}
