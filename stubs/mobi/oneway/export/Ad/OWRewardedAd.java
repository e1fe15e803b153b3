// Stand-in for the Oneway ad SDK (mobi.oneway), a service that is not rebuilt: the members the app calls.
// It is ready at once; shown, it is seen, finished and closed as completed.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;

public final class OWRewardedAd {
    private final String placementId;
    private final OWRewardedAdListener listener;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(listener::onAdReady);
    }

    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdShow(placementId);
            // Always COMPLETED here, never SKIPPED as the SDK reports when the user skips the
            // video.
            listener.onAdFinish(placementId, OnewayAdCloseType.COMPLETED, "completed");
            listener.onAdClose(placementId, OnewayAdCloseType.COMPLETED);
        });
    }
}
