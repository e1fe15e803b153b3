/*
 * Tests the step race screen, which offers a 3000 and an 8000 step target. Setup makes a tourist
 * and saves its token and step salt as the app's user. It also loads the server config and
 * registers an entries map for that token in LuckEndpoints.RACES. Tests seed the map with
 * "target@date" keys mapped to a status: 1 for an entry not yet paid, 2 for one already paid, as
 * the tests read them. Yesterday's steps go into the StepDataStore, and the screen is opened
 * through Screens.open and awaited until its 3000 race has loaded.
 */
package com.elvovel.walke.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.freshBackend;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.ad.AdShowFlag;
import app.ad.AppConfigHolder;
import app.ad.UserManager;
import app.sensor.DateHelper;
import app.step.core.data.model.StepRecord;
import app.step.core.data.store.StepDataStore;
import app.walk.main.step.StepCache;

import com.alibaba.fastjson.JSON;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppConfig;
import com.elvovel.walke.model.bean.RaceBean;
import com.elvovel.walke.model.bean.UserBean;
import com.elvovel.walker.R;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;
import stub.backend.Crypto;
import stub.backend.LuckEndpoints;
import stub.backend.State;

import testing.Screens;

@RunWith(RobolectricTestRunner.class)
public class RaceActivityTest {
    /**
     * LocalDate.toString gives ISO year-month-day text, the same form as the date part of the
     * entry keys.
     */
    private static final String YESTERDAY = LocalDate.now().minusDays(1).toString();
    private static final String TOMORROW = LocalDate.now().plusDays(1).toString();
    private State.User user;
    private Map<String, Integer> entries;

    /** A tourist logged in with the server's config, as the start-up leaves them. */
    @Before
    public void setUp() {
        freshBackend();
        user = BackendServer.state().newTourist("race-device");
        UserBean bean = new UserBean();
        bean.token = user.token;
        bean.stepSalt = user.stepSalt;
        UserManager.saveUser(bean);
        AppConfigHolder.setAppConfig(JSON.parseObject(BackendServer.state().config.toJSONString(), AppConfig.class));
        AdShowFlag.saveStatus(1);
        entries = new HashMap<>();
        // The test keeps this same map, so its seeded entries and the server's later changes to
        // them are visible on both sides.
        LuckEndpoints.RACES.put(user.token, entries);
    }

    /** Yesterday's steps, as the step service recorded them. */
    private static void walkedYesterday(String steps) {
        StepDataStore store = new StepDataStore(MyApplication.appContext);
        StepRecord record = new StepRecord();
        record.setDate(DateHelper.getRecordDate());
        record.setSteps(steps);
        // Insert or update is chosen by record date, so a second call in one test replaces the
        // steps instead of adding a row.
        if (store.findByDate(record.getDate()) == null) store.insert(record); else store.update(record);
        store.close();
    }

    private static RaceActivity open() {
        RaceActivity race = (RaceActivity) Screens.open(new Intent(MyApplication.appContext, RaceActivity.class));
        // bean3000 is filled from the first race reply, so waiting on it means the initial load
        // has finished before anything is asserted.
        await("the race", () -> race.bean3000 != null);
        return race;
    }

    /** Taps the view after the screen's taps-too-close window (2 s at most) has passed. */
    private static void tap(RaceActivity race, int id) {
        try {
            // 2100 ms is just past the longest 2 s window. Idling the main looper then runs any
            // posted work, so the click lands on an up-to-date screen.
            Thread.sleep(2100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
        race.findViewById(id).performClick();
    }

    /** Lets the server answer and the screen take the reply. */
    private static void settle() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The sleep gives the backend time to answer, and the one-second idle runs the reply
        // callbacks posted to the main looper.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static boolean shown(RaceActivity race, int id) {
        return race.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void awaitDialog(String text) {
        await("the dialog saying " + text, () -> {
            // Each poll advances the main looper 100 ms so that dialogs shown from replies
            // actually appear. A dialog matches only while it is showing and some text in its view
            // tree contains the phrase.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                    && Screens.texts(d.getWindow().getDecorView()).toString().contains(text));
        });
    }

    @Test
    public void aReplyForTheOtherRoundIsFiledUnderItAndNotShown() {
        RaceActivity race = open();
        RaceBean shown = race.bean3000;
        HashMap<String, Integer> other = new HashMap<>();
        other.put("stepNumber", 8000);

        // Asks for the 8000 race while 3000 is on screen. The reply must go into bean8000 and
        // leave bean3000 and the displayed +380 untouched.
        race.loadRaceInfo(other);
        await("the 8000 race", () -> race.bean8000 != null);

        assertSame(shown, race.bean3000);
        assertEquals("+380", race.tvFreeEnrollGold.getText().toString());
    }

    @Test
    public void raceLoadsBothTargetsEnrolsAndPaysYesterdaysStepsThatReachedTheTarget() {
        // Yesterday's 3000 entry is unpaid and 3500 steps meet its target, so the reward is
        // offered. No 3000 entry exists for tomorrow, so free enrolment is open. The 8000 side
        // offers neither.
        entries.put("3000@" + YESTERDAY, 1);
        entries.put("8000@" + TOMORROW, 1);
        walkedYesterday("3500");
        StepCache.todaySteps = 1234;
        RaceActivity race = open();
        assertEquals("1234", race.tvRaceStep.getText().toString());
        assertTrue(race.tv3000.isSelected());
        assertTrue(shown(race, R.id.tv_get_reward));
        assertTrue(shown(race, R.id.rl_free_enroll));
        assertEquals("+380", race.tvFreeEnrollGold.getText().toString());
        assertEquals(DateHelper.getAfterDayText(), race.tvRaceAfterDay.getText().toString());

        tap(race, R.id.tv_8000);
        await("the 8000 race", () -> race.bean8000 != null);
        assertTrue(race.tv8000.isSelected());
        assertEquals(View.GONE, race.findViewById(R.id.tv_get_reward).getVisibility());
        assertEquals(View.GONE, race.findViewById(R.id.rl_free_enroll).getVisibility());
        tap(race, R.id.tv_3000);

        // Enrolling adds 3000@TOMORROW as 1 for 380 gold. Claiming then moves yesterday's entry to
        // 2 for 6000, so points go from the tourist's starting 0 to 380 + 6000 = 6380.
        tap(race, R.id.rl_free_enroll);
        awaitDialog("领取奖励380金币");
        assertEquals(Integer.valueOf(1), entries.get("3000@" + TOMORROW));
        assertEquals(View.GONE, race.findViewById(R.id.rl_free_enroll).getVisibility());

        tap(race, R.id.tv_get_reward);
        awaitDialog("恭喜获得6000金币");
        assertEquals(Integer.valueOf(2), entries.get("3000@" + YESTERDAY));
        assertEquals(6380, user.point);
        assertEquals(View.GONE, race.findViewById(R.id.tv_get_reward).getVisibility());
    }

    @Test
    public void rulesOpenFromTheRaceAndGoBack() {
        RaceActivity race = open();
        tap(race, R.id.tvRule);

        RaceRuleActivity rules = (RaceRuleActivity) Screens.next(race);

        assertTrue(((TextView) rules.findViewById(R.id.tvRaceDesc)).getText().toString().contains("3000、8000"));
        rules.findViewById(R.id.iv_back).performClick();
        assertTrue(rules.isFinishing());
    }

    @Test
    public void rewardIsOfferedOnlyForAnUnreceivedEntryWhoseStepsReachTheTarget() {
        // 3000 is already paid (2), and 5000 steps fall short of 8000, so neither target shows the
        // reward button.
        entries.put("3000@" + YESTERDAY, 2);
        entries.put("8000@" + YESTERDAY, 1);
        walkedYesterday("5000");
        RaceActivity race = open();
        assertEquals(View.GONE, race.findViewById(R.id.tv_get_reward).getVisibility());

        tap(race, R.id.tv_8000);
        await("the 8000 race", () -> race.bean8000 != null);

        assertEquals(View.GONE, race.findViewById(R.id.tv_get_reward).getVisibility());
    }

    @Test
    public void serverPaysNothingWhenTheStepsSentFallShortOfTheTarget() {
        entries.put("3000@" + YESTERDAY, 1);
        walkedYesterday("3500");
        RaceActivity race = open();
        // The steps drop to 2500 after the screen offered the reward for 3500. The claim then
        // sends this lower stored value.
        walkedYesterday("2500");

        tap(race, R.id.tv_get_reward);

        await("the claim", () -> BackendServer.calls().stream().anyMatch(c -> c.path().equals("/competition/receivePoint")));
        BackendServer.Received claim = BackendServer.calls().stream().filter(c -> c.path().equals("/competition/receivePoint")).findFirst().get();
        // Decrypting stepData with the user's step salt shows the claim carried 2500, read at
        // claim time rather than at opening.
        assertEquals("2500", Crypto.decrypt(claim.params().get("stepData"), user.stepSalt));
        settle();
        // 2500 is under 3000, so the entry stays 1, no points are paid and the button stays
        // visible.
        assertEquals(Integer.valueOf(1), entries.get("3000@" + YESTERDAY));
        assertEquals(0, user.point);
        assertTrue(shown(race, R.id.tv_get_reward));
    }
}
