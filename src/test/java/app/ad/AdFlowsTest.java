/*
 * Runs each ad job under Robolectric against the test backend. The source for a position comes
 * from an ad-request call to the server, and the job runs with recording callbacks. The test then
 * waits for those callbacks and for the outcome reports the server keeps. The EventBus subscribers
 * forward every ad outcome event to the server and collect game-ad close events, so they are
 * registered before each test and unregistered after it.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.freshBackend;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.SpUtils;
import app.ads.SplashAdManager;
import app.ads.TuiaAdManager;
import app.api2.AdRequestParamApi;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.AdRequestBean;
import com.elvovel.walke.model.bean.TuiaBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;

/** The ad jobs, each from the server's choice of source to the caller's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class AdFlowsTest {
    /**
     * Filled by the EventBus subscriber and read by the game-ad test.
     */
    private final List<TuiaBean> tuiaCloses = new ArrayList<>();
    private Activity activity;

    /**
     * Sends each ad outcome to the server as BaseActivity.onEventMainThread does (BaseActivity is
     * not in the build yet), and keeps the Tuia closes.
     */
    @Subscribe
    public void onEvent(AdRequestBean bean) {
        // Replies and errors are ignored; only the server's record of the report is checked,
        // through reported.
        AdRequestParamApi.instance.applyAdRequestParam(params(bean.adPosition, bean.requestId, bean.adId,
                String.valueOf(bean.success))).subscribe(reply -> { }, error -> { });
    }

    @Subscribe
    public void onEvent(TuiaBean bean) {
        tuiaCloses.add(bean);
    }

    @Before
    public void setUp() {
        // Each test starts from a fresh backend with no user in memory, so no state carries over
        // from an earlier test.
        freshBackend();
        UserManager.user = null;
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Without unregistering, this instance would keep receiving events during later tests.
        EventBus.getDefault().unregister(this);
    }

    private static HashMap<String, String> params(String position, String requestId, String adId, String success) {
        HashMap<String, String> map = new HashMap<>();
        map.put("adPosition", position);
        map.put("adId", adId);
        map.put("requestId", requestId);
        map.put("success", success);
        map.put("errorMsg", "");
        map.put("errorCode", "0");
        return map;
    }

    /** Asks the server which network serves the position, as the base screens do. */
    private static String source(String position, String requestId) {
        AtomicReference<BaseDataBean<String>> reply = new AtomicReference<>();
        // A report with success "0" acts as the request, and the server answers with the network
        // for the position in data.
        AdRequestParamApi.instance.applyAdRequestParam(params(position, requestId, "1", "0")).subscribe(reply::set, error -> { });
        // The reply arrives asynchronously, so it is polled for before its data is read.
        await("the ad source", () -> reply.get() != null);
        return reply.get().data;
    }

    private static boolean reported(String requestId, int success) {
        // Success 1 marks a shown ad and -1 a failure, as the tests below check.
        return BackendServer.state().adReports.stream()
                .anyMatch(r -> r.requestId().equals(requestId) && r.success() == success);
    }

    @Test
    public void rewardVideoPlaysThroughEachSourceTheServerPicks() {
        for (String network : new String[] {"1", "2", "3", "4", "5"}) {
            // Position "2" is the reward video; each pass makes the server name the next network.
            BackendServer.state().adSources.put("2", network);
            String requestId = "reward-" + network;
            List<String> heard = new ArrayList<>();
            RewardAdLoader.INSTANCE.loadRewardByChannel(activity, 1, requestId, source("2", requestId),
                    new RewardAdLoader.RewardListener() {
                        public void onReward() { heard.add("reward"); }
                        public void onVideoComplete() { heard.add("complete"); }
                        public void onDownloadFinished() { heard.add("download"); }
                        public void onClose() { heard.add("close"); }
                    });

            await("the close from network " + network, () -> heard.contains("close"));
            assertTrue(network, heard.contains("reward"));
            // Close must come last, after the reward and any completion or download calls.
            assertEquals(network, "close", heard.get(heard.size() - 1));
            await("the shown report from network " + network, () -> reported(requestId, 1));
        }
    }

    @Test
    public void ttVideoErrorIsReportedAsAFailure() {
        List<TTRewardVideoAd.RewardAdInteractionListener> playing = new ArrayList<>();
        // The anonymous ad calls onVideoError, through the listener the loader set on it, as soon
        // as it is shown. This drives the failure path.
        new TtRewardListener("tt-error", 1, null, activity).onRewardVideoAdLoad(new TTRewardVideoAd() {
            public void setRewardAdInteractionListener(RewardAdInteractionListener listener) { playing.add(listener); }
            public void setDownloadListener(TTAppDownloadListener listener) { }
            public void showRewardVideoAd(Activity activity) { playing.get(0).onVideoError(); }
        });

        await("the failure report", () -> reported("tt-error", -1));
        // A failed video must never also be reported as shown.
        assertFalse(reported("tt-error", 1));
    }

    @Test
    public void interstitialEndsInTheCallersClose() {
        List<String> heard = new ArrayList<>();
        InsertAd.INSTANCE.loadInsert(activity, 1, "insert", source("3", "insert"), new InsertAd.InsertAdListener() {
            public void onAdShow() { heard.add("show"); }
            public void onInsertClose() { heard.add("close"); }
        });

        await("the close", () -> heard.contains("close"));
        // Exactly one show, then one close, in that order.
        assertEquals(List.of("show", "close"), heard);
    }

    @Test
    public void feedAdViewIsHandedToTheContainer() {
        // Status 1 turns ads on; openTab in the earn tests saves 1 for ads and 2 for none.
        AdShowFlag.saveStatus(1);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);

        FeedAdManager.INSTANCE.fetchAd(container, 1, "feed", source("4", "feed"));

        // The fetched view is added as the container's only child, and the container is left
        // visible.
        await("the feed view", () -> container.getChildCount() == 1);
        assertEquals(View.VISIBLE, container.getVisibility());
        await("the shown report", () -> reported("feed", 1));
    }

    @Test
    public void aGdtFeedAdLoadedWithoutAContainerIsKeptAndShownLater() {
        AdShowFlag.saveStatus(1);
        FrameLayout container = new FrameLayout(activity);

        // With a null container, the fetched view is kept in getViews under key 1 instead of being
        // shown. No shown report is made until showCachedAd places it.
        FeedAdManager.INSTANCE.fetchAd(null, 1, "feed", "3");
        await("the cached feed view", () -> FeedAdManager.INSTANCE.getViews().get(1) != null);
        assertFalse(reported("feed", 1));

        assertTrue(FeedAdManager.INSTANCE.showCachedAd(container, 1, "feed"));
        assertEquals(1, container.getChildCount());
        await("the shown report", () -> reported("feed", 1));
    }

    @Test
    public void hotSplashAdIsLoadedAheadThenShowsAndCloses() {
        // The first call returns null because no ad is loaded yet; idling the main looper five
        // seconds lets the advance load complete before the second call.
        assertNull(SplashAdManager.instance.fetchSplashAd(activity));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        TTSplashAd ad = SplashAdManager.instance.fetchSplashAd(activity);
        assertNotNull(ad);

        List<String> heard = new ArrayList<>();
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            public void onAdClicked(View view, int type) { heard.add("click"); }
            public void onAdShow(View view, int type) { heard.add("show"); }
            public void onAdSkip() { heard.add("skip"); }
            public void onAdTimeOver() { heard.add("over"); }
        });
        // The splash view is attached before waiting; only show and time-over are expected, never
        // a click or skip.
        activity.setContentView(ad.getSplashView());

        await("the end of the splash", () -> heard.contains("over"));
        assertEquals(List.of("show", "over"), heard);
    }

    @Test
    public void tuiaGameAdOpensAndItsCloseIsCounted() {
        // adData is cleared so the await below sees the new load, not one from an earlier test.
        TuiaAdManager.adData = null;
        TuiaAdManager.loadAd(activity);
        await("the game ad", () -> TuiaAdManager.adData != null);

        TuiaAdManager.openAd(activity);

        await("the close", () -> tuiaCloses.size() == 1);
        // The close is also counted in preferences, under a key built from the ad type.
        assertEquals(1, SpUtils.getInt2(activity, "tuia" + TuiaAdManager.getAdType()));
    }
}
