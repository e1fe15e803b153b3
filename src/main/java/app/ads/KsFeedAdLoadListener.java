/*
 * Adapts the ad SDK's feed load callbacks to a KsFeedAdLoader.FeedAdCallback. Errors pass straight
 * through with their code and message. A successful load hands over one ad that is already set to
 * play without sound and without auto start. KsFeedAdLoader.loadFeedAd creates a new listener for
 * each request.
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
public final class KsFeedAdLoadListener
        implements KsLoadManager.FeedAdListener {
    /**
     * Receives the outcome of the request, and each SDK callback becomes one call on it.
     */
    private final KsFeedAdLoader.FeedAdCallback callback;
    public KsFeedAdLoadListener(@NotNull KsFeedAdLoader.FeedAdCallback callback) {
        this.callback = callback;
    }

    public void onError(int code, @NotNull String msg) {
        // msg is checked for null before it is forwarded.
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        callback.onError(code, msg);
    }

    /**
     * A null or empty list is reported as code 0 with "noad". Otherwise only the first ad is
     * passed on, with sound off and dataFlowAutoStart off.
     */
    public void onFeedAdLoad(@Nullable List<? extends KsFeedAd> list) {
        if (list == null || list.isEmpty()) {
            callback.onError(0, "noad");
        } else {
            KsFeedAd ad = list.get(0);
            ad.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).dataFlowAutoStart(false).build());
            callback.onFeedAdLoaded(ad);
        }
    }
}
