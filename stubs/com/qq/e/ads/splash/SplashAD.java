// Stand-in for the GDT (Tencent, com.qq.e) ad SDK, a service that is not rebuilt: the members the app calls.
// It loads at once; shown, it is presented, seen, and dismissed when its time runs out.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

public final class SplashAD {
    private final Activity activity;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int timeoutMs) {
        this.activity = activity;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onADLoaded(System.currentTimeMillis() + 1800_000));
    }

    public void showAd(ViewGroup container) {
        TextView view = new TextView(activity);
        view.setText("Ad (GDT splash)");
        view.setBackgroundColor(Color.rgb(255, 152, 0));
        container.addView(view);
        // Dismissed at once after one onADTick(0), where the SDK counts down the display time
        // first.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(0);
            listener.onADDismissed();
        });
    }
}
