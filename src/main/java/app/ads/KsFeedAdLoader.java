/*
 * Requests one feed ad sized for the list layout. loadFeedAd works out the scene size from the
 * screen width and builds the scene for the feed position id. It then hands the result to a
 * KsFeedAdLoadListener, which passes it on to the caller's FeedAdCallback. Nothing is kept between
 * calls, so each call is a separate request.
 */
package app.ads;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsScene;
import com.elvovel.walke.MyApplication;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class KsFeedAdLoader {
    public static final KsFeedAdLoader instance;
    
    /**
     * 加载信息流广告
     */
    public static void loadFeedAd(
            @NotNull FeedAdCallback listener
    ) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // Width is the screen width less 27dp per side, and height keeps 16:9 with integer
        // division. At 3x density: 1080 - 2*81 = 918 px wide, and 918*9/16 = 516 px high.
        int listWidth = DisplayHelper.instance.getScreenWidth(MyApplication.appContext) - 2 * DisplayHelper.dpToPx(
                MyApplication.appContext,
                27.0f
        );
        // Asks for a single ad, which matches the listener because it only forwards the first ad
        // in the list.
        KsScene scene = new KsScene.Builder(AdPosition.POSID_FEED_TYPE_1.posId)
                .width(listWidth)
                .height(listWidth * 9 / 16)
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsFeedAdLoadListener(listener));
    }
    
    /**
     * 信息流广告加载回调
     */
    public  interface FeedAdCallback {
        public  void onError(int code, String message);
        
        public  void onFeedAdLoaded(KsFeedAd ad);
    }
    
    static {
        instance = new KsFeedAdLoader();
    }
}
