/*
 * Requests one KS feed ad whose width is the screen width less 18 dp on each side and whose height
 * is 9/16 of that width. The result goes to SmallFeedAdLoadListener.
 */
package app.ads;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.elvovel.walke.MyApplication;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Uses the same position ID as KsFeedAdLoader; only the side margin differs.
 */
public final class SmallFeedAdLoader {

    public final static SmallFeedAdLoader instance = new SmallFeedAdLoader();

    /**
     * 加载信息流广告
     */
    public static void loadSmallFeedAd(@NotNull KsFeedAdLoader.FeedAdCallback listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // Example: with a 1080 px screen and dpToPx returning 54 for 18 dp, the width is 1080 -
        // 108 = 972. The height is 972 * 9 / 16 = 546, because integer division drops the 0.75.
        int listWidth = DisplayHelper.instance.getScreenWidth(MyApplication.appContext) - 2 * DisplayHelper.dpToPx(MyApplication.appContext, 18.0f);
        KsScene scene = new KsScene.Builder(AdPosition.POSID_FEED_TYPE_1.posId)
                .width(listWidth)
                .height(listWidth * 9 / 16)
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new SmallFeedAdLoadListener(listener));

    }

}
