// Stand-in for the Tuia / Lechuan game-ad SDK (com.lechuan.midunovel), a service that is not rebuilt:
// the members the app calls.
package com.lechuan.midunovel.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** An ad loads at once; its game page, once opened, is closed again. */
public final class FoxCustomerTm {
    private FoxNsTmListener listener;

    public FoxCustomerTm(Activity activity) {
    }

    public void setAdListener(FoxNsTmListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId, String userId) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onReceiveAd("{\"activityUrl\":\"about:blank#tuia-game\"}"));
    }

    public void adClicked() {
    }

    public void adExposed() {
    }

    /**
     * Opens no page, unlike the SDK; it only posts onAdActivityClose with the url.
     */
    public void openFoxActivity(String url) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdActivityClose(url));
    }
}
