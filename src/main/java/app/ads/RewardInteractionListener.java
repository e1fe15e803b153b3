/*
 * Forwards each KsRewardVideoAd interaction event one-to-one to a RewardVideoCallback. A page
 * dismiss becomes onClose, and a video start becomes onAdShow.
 */
package app.ads;

import com.kwad.sdk.api.KsRewardVideoAd;

public final class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {

    private final RewardVideoAdManager.RewardVideoCallback callback;

    public RewardInteractionListener(RewardVideoAdManager.RewardVideoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
        callback.onAdClick();
    }

    @Override
    public void onPageDismiss() {
        callback.onClose();
    }

    @Override
    public void onRewardVerify() {
        callback.onRewardVerify();
    }

    @Override
    public void onVideoPlayEnd() {
        callback.onVideoPlayEnd();
    }

    @Override
    public void onVideoPlayError(int code, int extra) {

        // The SDK's extra code is dropped, and the message is always the fixed text
        // "onKSVideoPlayError".
        callback.onError(code, "onKSVideoPlayError");
    }

    @Override
    public void onVideoPlayStart() {
        callback.onAdShow();
    }


}
