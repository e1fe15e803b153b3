/*
 * Drives the wheel tab against the stub backend under Robolectric. setUp makes a logged-in
 * tourist, forces every server draw onto one cell through the config's weights, and stores a wheel
 * record for today under the user's token. Each test changes that record, hosts the fragment with
 * open(), waits for the wheel to load, taps with draw() and checks the prize dialog, the button
 * label, the progress and the gold on both the server and the cached user. tearDown destroys
 * whatever host open() built.
 */
package app.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.freshBackend;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ad.AdShowFlag;
import app.ad.AppConfigHolder;
import app.ad.UserManager;
import app.ads.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elvovel.walke.model.bean.AppConfig;
import com.elvovel.walke.model.bean.StormLuckBean;
import com.elvovel.walke.model.bean.UserBean;
import com.elvovel.walker.R;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;
import stub.backend.LuckEndpoints;
import stub.backend.Refusal;
import stub.backend.State;

@RunWith(RobolectricTestRunner.class)
public class LuckFragmentTest {
    /**
     * The server's account for this tourist; tests read its point field to see what the server
     * paid.
     */
    private State.User user;
    /**
     * The server's record of today's wheel; tests set remain, rounds and fragments before open()
     * so that the first load sees them.
     */
    private LuckEndpoints.Wheel wheel;
    /**
     * Set by open(). It stays null if a test never opens the tab, and a test that destroys it
     * itself sets it back to null, which is why tearDown checks.
     */
    private ActivityController<FragmentActivity> host;

    /** A tourist logged in with the server's config, as the start-up leaves them; the wheel draws only cell 2 (2000 gold). */
    @Before
    public void setUp() {
        freshBackend();
        // Drops any dialog held by the shared LoadingDialog singleton, so one from an earlier test
        // does not carry over.
        LoadingDialog.INSTANCE.setDialog(null);
        user = BackendServer.state().newTourist("luck-device");
        // The cached user carries the server account's token and stepSalt, so the app's requests
        // reach this account's records.
        UserBean bean = new UserBean();
        bean.token = user.token;
        bean.stepSalt = user.stepSalt;
        UserManager.saveUser(bean);
        // Only index 2 gets weight 1 and every other cell gets 0, so every draw lands on the cell
        // whose label the first test expects to read 金币2000.
        JSONArray cells = BackendServer.state().config.getJSONArray("turntableDrawParams");
        for (int i = 0; i < cells.size(); i++) cells.getJSONObject(i).put("weight", i == 2 ? 1 : 0);
        // The client's config is parsed from the edited server config, so both sides list the same
        // cells with the same weights.
        AppConfigHolder.setAppConfig(JSON.parseObject(BackendServer.state().config.toJSONString(), AppConfig.class));
        // Status 1 leaves ads on; the ads-off test switches to 2 before it opens the tab.
        AdShowFlag.saveStatus(1);
        wheel = new LuckEndpoints.Wheel();
        // A wheel for today in its first round with a full round of draws left, keyed by token
        // because that is how the endpoints find it.
        wheel.day = LocalDate.now().toString();
        wheel.remain = LuckEndpoints.ROUND_DRAWS;
        wheel.rounds = 1;
        LuckEndpoints.WHEELS.put(user.token, wheel);
    }

    /** The tab as MainActivity shows it: a page of a ViewPager in the host's fragments. */
    private LuckFragment open() {
        // Each call builds a fresh host and keeps it in the field so tearDown can destroy it.
        LuckFragment luck = new LuckFragment();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ViewPager pager = new ViewPager(host.get());
        pager.setId(View.generateViewId());
        host.get().setContentView(pager);
        // A one-page adapter attaches the fragment through the host's support FragmentManager, so
        // it goes through a page's lifecycle; the tests then only wait for the load this starts.
        pager.setAdapter(new FragmentPagerAdapter(host.get().getSupportFragmentManager()) {
            public Fragment getItem(int position) { return luck; }
            public int getCount() { return 1; }
        });
        return luck;
    }

    @After
    public void tearDown() {
        if (host != null) host.destroy();
    }

    /**
     * Reads a TextView of the fragment's current view by id.
     */
    private static String text(LuckFragment luck, int id) {
        return ((TextView) luck.getView().findViewById(id)).getText().toString();
    }

    /** Taps the draw button after its one-second window for taps too close has passed. */
    private static void draw(LuckFragment luck) {
        try {
            // Real time is used rather than looper time, so the one-second guard's clock has
            // actually moved on.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs queued main-thread work, such as updates from the previous reply, before tapping.
        ShadowLooper.idleMainLooper();
        // rl_item8 is the draw button. Its label tv_des_item8 reads 剩余N次, 获取次数, a countdown or
        // 次数已用完 in the tests below.
        luck.getView().findViewById(R.id.rl_item8).performClick();
    }

    private static void dialogSaying(String text) {
        await("the dialog saying " + text, () -> {
            // Each try advances the looper 100 ms so that delayed posts run, then looks for any
            // showing dialog whose view tree text contains the phrase.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                    && testing.Screens.texts(d.getWindow().getDecorView()).toString().contains(text));
        });
    }

    @Test
    public void wheelLoadsThenADrawStopsOnTheServersPrizeAndPaysIt() {
        // With 30 fragments before the load, the progress should read 30/100.
        wheel.fragments = 30;
        LuckFragment luck = open();
        // 剩余3次 matches the ROUND_DRAWS that setUp left; it appears only once the info reply is
        // shown.
        await("the wheel", () -> "剩余3次".equals(text(luck, R.id.tv_des_item8)));
        assertEquals("30/100", text(luck, R.id.tv_progress));
        // Cell rl_item2 shows config index 2, the only one with weight.
        assertEquals("金币2000", ((TextView) luck.getView().findViewById(R.id.rl_item2).findViewById(R.id.tv_des_item0)).getText().toString());

        draw(luck);

        // After one draw the prize cell's highlight shows, the draws left go from 3 to 2, and both
        // the server and the cached user go from 0 to 2000 gold.
        dialogSaying("恭喜获得2000金币");
        assertEquals(View.VISIBLE, luck.getView().findViewById(R.id.rl_item2).findViewById(R.id.iv_luck).getVisibility());
        assertEquals("剩余2次", text(luck, R.id.tv_des_item8));
        assertEquals(2000, user.point);
        assertEquals(2000, UserManager.getUser().point);
    }

    @Test
    public void whenTheDrawsAreUsedUpAVideoGivesOneMore() {
        // No draws are left in the day's last round, so the button offers a video (获取次数) instead
        // of a draw.
        wheel.remain = 0;
        wheel.rounds = LuckEndpoints.ROUNDS_A_DAY;
        LuckFragment luck = open();
        await("the video offer", () -> "获取次数".equals(text(luck, R.id.tv_des_item8)));

        // This tap plays the video, which grants one draw. The second tap draws, and wheel.drawn
        // counts only that real draw.
        draw(luck);
        await("the granted draw", () -> "剩余1次".equals(text(luck, R.id.tv_des_item8)));
        draw(luck);

        dialogSaying("恭喜获得2000金币");
        assertEquals(1, wheel.drawn);
        assertEquals(2000, user.point);
    }

    @Test
    public void rulesDialogOpensAndCloses() {
        LuckFragment luck = open();
        // iv_rule opens the rules dialog and its tv_button closes it.
        luck.getView().findViewById(R.id.iv_rule).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());

        rules.findViewById(R.id.tv_button).performClick();

        assertFalse(rules.isShowing());
    }

    @Test
    public void fragmentsFromTheChallengeRaiseTheProgress() {
        wheel.fragments = 30;
        LuckFragment luck = open();
        await("the wheel", () -> "30/100".equals(text(luck, R.id.tv_progress)));

        // Posting 10 on the EventBus takes 30 to 40 in both the text and the bar. The asserts
        // follow at once, so no server reply is involved.
        EventBus.getDefault().post(new StormLuckBean(10));

        assertEquals("40/100", text(luck, R.id.tv_progress));
        assertEquals(40, ((ProgressBar) luck.getView().findViewById(R.id.pb_motion_process)).getProgress());
    }

    @Test
    public void theRoundsLastDrawCountsDownTheServersWaitForTheNextRound() {
        // One draw left in the first of the day's rounds. After it, the button counts down the
        // server's wait for the next round; the regex accepts 30:00 or a few seconds under it, to
        // allow for the time before the check.
        wheel.remain = 1;
        LuckFragment luck = open();
        await("the wheel", () -> "剩余1次".equals(text(luck, R.id.tv_des_item8)));

        draw(luck);

        dialogSaying("恭喜获得2000金币");
        assertTrue(text(luck, R.id.tv_des_item8), text(luck, R.id.tv_des_item8).matches("(30:00|29:5\\d)"));
    }

    @Test
    public void withAdsOffTheDaysLastDrawStillShowsItsPrize() {
        // Ads are off and this is the day's last draw, so there is no video to offer, yet the
        // prize dialog still shows and the button reads 次数已用完.
        AdShowFlag.saveStatus(2);
        wheel.remain = 1;
        wheel.rounds = LuckEndpoints.ROUNDS_A_DAY;
        LuckFragment luck = open();
        await("the wheel", () -> "剩余1次".equals(text(luck, R.id.tv_des_item8)));

        draw(luck);

        dialogSaying("恭喜获得2000金币");
        assertEquals("次数已用完", text(luck, R.id.tv_des_item8));
    }

    @Test
    public void aFailingWheelIsAskedForAgainOnlyWhileTheTabLives() throws Exception {
        // Every wheel info call is refused, so the tab keeps retrying; each try advances the
        // looper one second until two calls have been made.
        BackendServer.register("/turntable/info", call -> { throw new Refusal("500", "busy"); });
        open();
        await("two tries", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return asked() >= 2;
        });
        host.destroy();
        // Set to null so that tearDown does not destroy the host a second time.
        host = null;
        // One call already scheduled or in flight at destroy is allowed; more than that would mean
        // the retries outlived the tab.
        long asked = asked();
        // Five rounds of 100 ms of real time plus a second of looper time give any leftover retry
        // its chance to fire.
        for (int second = 0; second < 5; second++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertTrue(asked() <= asked + 1);
    }

    private static long asked() {
        // Counts every recorded call to the wheel info path since the backend was reset.
        return BackendServer.calls().stream().filter(c -> c.path().equals("/turntable/info")).count();
    }

    @Test
    public void aFragmentPrizeRaisesTheProgressByTheServersTotalAndPaysNoGold() {
        JSONArray cells = BackendServer.state().config.getJSONArray("turntableDrawParams");
        // Moving the weight to index 3 gives a fragment prize. The dialog reports 2 phone
        // fragments, the progress goes from 30 to the server's total of 32, and no gold is paid.
        for (int i = 0; i < cells.size(); i++) cells.getJSONObject(i).put("weight", i == 3 ? 1 : 0);
        wheel.fragments = 30;
        LuckFragment luck = open();
        await("the wheel", () -> "30/100".equals(text(luck, R.id.tv_progress)));

        draw(luck);

        dialogSaying("恭喜获得2手机碎片");
        assertEquals("32/100", text(luck, R.id.tv_progress));
        assertEquals(32, wheel.fragments);
        assertEquals(0, user.point);
    }
}
