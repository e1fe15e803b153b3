/*
 * Turns KS feed ad load results into FeedAdCallback calls. SDK errors pass through unchanged, and
 * a null or empty list becomes code 0 with "noad". Otherwise the first ad gets a video play
 * configuration and is handed on.
 */
package app.ads;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * 信息流广告加载回调
 */
public final class SmallFeedAdLoadListener
        implements KsLoadManager.FeedAdListener {
    private final KsFeedAdLoader.FeedAdCallback callback;
    public SmallFeedAdLoadListener(@NotNull KsFeedAdLoader.FeedAdCallback callback) {
        this.callback = callback;
    }

    public void onError(int code, @NotNull String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        callback.onError(code, msg);
    }

    /**
     * Matches KsFeedAdLoadListener. Keep the empty-list handling and video settings in step with it.
     * Only the first ad is passed on.
     */
    public void onFeedAdLoad(@Nullable List<? extends KsFeedAd> list) {
        if (list == null || list.isEmpty()) {
            callback.onError(0, "noad");
        } else {
            KsFeedAd ad = list.get(0);
            // Turns video sound off and disables auto-start on mobile data before the callback
            // sees the ad. The setting is therefore in place before any caller renders it.
            ad.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(false).build());
            callback.onFeedAdLoaded(ad);
        }
    }
}
