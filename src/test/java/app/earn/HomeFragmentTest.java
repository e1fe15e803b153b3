/*
 * Drives the home tab under Robolectric with the test backend, a logged-in tourist, fetched
 * config, a shadow step counter sensor and a step service built by the test. openHome hosts the
 * fragment as the first page of the main pager. walk feeds cumulative sensor readings to the
 * service, whose first reading serves as the baseline. Each test then taps views or dialogs and
 * checks labels, the server's points and stored data. tearDown lets pending answers land before
 * the host and service are destroyed.
 */
package app.earn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AccountSupport.settle;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.dialogShowing;
import static testing.AppTestSupport.freshBackend;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.ad.AdShowFlag;
import app.ad.AppConfigHolder;
import app.ad.LoginManager;
import app.ad.UserManager;
import app.ads.SpUtils;
import app.api2.AppConfigApi;
import app.guide.adapter.TabFragmentAdapter;
import app.sensor.DateHelper;
import app.step.core.data.model.StepRecord;
import app.step.core.data.store.StepDataStore;

import com.elvovel.walke.step.service.StepService;
import com.elvovel.walke.view.weight.LineChartView;
import com.elvovel.walker.R;
import com.garvetix.read.module.main.ReadListActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;
import stub.backend.LuckEndpoints;
import stub.backend.State;

/** The home tab's jobs, from the step sensor and the taps to the backend's answers. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private Application app;
    private ShadowSensorManager sensors;
    /**
     * Built in setUp and bound in place of a real service start; destroyed after each test.
     */
    private ServiceController<StepService> service;
    private ActivityController<FragmentActivity> host;
    private HomeFragment home;
    private State.User user;

    @Before
    public void setUp() {
        freshBackend();
        app = RuntimeEnvironment.getApplication();
        UserManager.user = null;
        // Home's shared double-mode state is cleared so each test waits for its own fetch.
        HomeFragment.Companion.setStartDoubleBean(null);
        AtomicBoolean loggedIn = new AtomicBoolean();
        // After this login, the only user on the fresh backend is the one the tests check points
        // against.
        LoginManager.login(() -> loggedIn.set(true));
        await("the tourist login", loggedIn::get);
        user = BackendServer.state().usersByToken.values().iterator().next();
        AppConfigApi.fetchAppConfig().subscribe(reply -> AppConfigHolder.setAppConfig(reply.data), e -> { });
        await("the config", () -> AppConfigHolder.getAppConfig() != null);
        // Ads show as the fetched config says.
        AdShowFlag.saveStatus(AppConfigHolder.getAppConfig().advertising);

        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        // Adds a step counter sensor to the shadow sensor manager that walk sends readings
        // through.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        // Robolectric creates no service on a bind: the service is made here and its binder
        // handed to the bind that Home makes.
        service = Robolectric.buildService(StepService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class),
                service.get().onBind(new Intent()));
    }

    @After
    public void tearDown() {
        // Home's answers land while it is still attached: one landing after it is gone makes it
        // ask again and again, into the next test.
        settle();
        if (host != null) host.destroy();
        service.destroy();
    }

    /** The home tab as the main screen joins it: the first page of its pager, through the app's adapter. */
    private HomeFragment openHome() {
        home = new HomeFragment();
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The main screen's own layout and pager are used, so the tab sits as it does in the app.
        host.get().setContentView(R.layout.activity_main_viewpager);
        ViewPager pager = host.get().findViewById(R.id.vp_fragments);
        pager.setAdapter(new TabFragmentAdapter(host.get().getSupportFragmentManager(), new ArrayList<>(List.of(home))));
        // The view exists once the pager has added and created the fragment.
        await("the home tab", () -> home.getView() != null);
        return home;
    }

    private <T extends View> T view(int id) {
        return home.getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void walk(float sensorValue) {
        // The value is the counter's running total, not a step delta.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)).setValues(new float[] {sensorValue}).build());
    }

    /** The reward dialog, which shows 700 ms after the reward arrives. */
    private static Dialog rewardDialog() {
        // Each poll idles the looper 100 ms, so the 700 ms delay elapses within a few polls.
        await("the reward dialog", () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Whether the challenge's first day shows, as it does once its progress has come. */
    private static boolean challengeLoaded(View day1) {
        return "1天".equals(((TextView) day1.findViewById(R.id.tv_seize_gold_des)).getText().toString());
    }

    private void walkSteps(int steps) {
        openHome();
        // Readings sent before the service listens would be lost.
        await("the step listener", () -> sensors.hasListener(service.get()));
        // The first reading sets the baseline; the second, 10 000 plus steps, makes the day's
        // count equal steps, e.g. 11 200 gives 1200.
        walk(10000);
        walk(10000 + steps);
        // Home shows the count as a number followed by its step unit.
        await("the steps on home", () -> text(R.id.tv_today_step_num).equals(steps + "步"));
    }

    @Test
    public void stepsAreCountedSavedAndShownOnHomeAndInTheNotification() {
        walkSteps(1200);

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StepService.class.getName(), started.getComponent().getClassName());
        // Home started the service; handing that intent to the built service runs its start
        // command, after which 11 250 shows 1250 steps.
        service.withIntent(started).startCommand(0, 1);
        walk(11250);
        await("the steps on home", () -> text(R.id.tv_today_step_num).equals("1250步"));
        // The count is also saved under today's date and shown in notification 110.
        assertEquals("1250", new StepDataStore(app).findByDate(DateHelper.getToday()).getSteps());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(110);
        assertEquals("今日步数1250步", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void stepsAreExchangedForGold() {
        walkSteps(1200);

        view(R.id.tv_getgold).performClick();

        // 1200 steps pay 600 gold.
        await("the payment", () -> UserManager.getUser().point == 600);
        assertEquals(600, user.point);
        assertEquals("恭喜获得600金币", text(rewardDialog(), R.id.tv_gift_des));
    }

    @Test
    public void aFloatingGoldBubbleIsCollected() {
        openHome();
        TextView bubble = view(R.id.tv_top_gold1);
        await("the bubble", () -> bubble.getVisibility() == View.VISIBLE);
        // The bubble's amount is whatever the server offered; the payment must equal it.
        int amount = Integer.parseInt(bubble.getText().toString());

        bubble.performClick();

        // A collected bubble is hidden, and its amount is added on both server and device.
        await("the bubble to go", () -> bubble.getVisibility() == View.GONE);
        assertEquals(amount, user.point);
        assertEquals(amount, UserManager.getUser().point);
    }

    @Test
    public void aDayOfTheChallengeIsClaimed() {
        openHome();
        View day1 = view(R.id.seize_gold_item1);
        await("the challenge", () -> challengeLoaded(day1));

        day1.performClick();

        await("the claim", () -> "已领".equals(((TextView) day1.findViewById(R.id.tv_seize_gold_num)).getText().toString()));
        // The first challenge day pays 600.
        assertEquals(600, user.point);
        assertEquals(600, UserManager.getUser().point);
    }

    @Test
    public void aVideoStartsDoubleModeWhichDoublesAndARewardIsDoubledByAVideo() {
        openHome();
        await("Home's double state and challenge", () -> HomeFragment.Companion.getStartDoubleBean() != null
                && challengeLoaded(view(R.id.seize_gold_item1)));
        view(R.id.lav_double_gold).performClick();

        // The countdown starts at about thirty minutes, so its text reads 29 or 30 minutes.
        await("the double countdown", () -> view(R.id.tv_download).getVisibility() == View.VISIBLE);
        assertEquals(1, user.startDoublePoint);
        assertTrue(text(R.id.tv_download).matches("(29|30):\\d\\d"));
        TextView bubble = view(R.id.tv_top_gold1);
        // In double mode a bubble offers at least 200.
        await("the doubled bubble", () -> bubble.getVisibility() == View.VISIBLE && Integer.parseInt(bubble.getText().toString()) >= 200);

        bubble.performClick();
        await("the payment", () -> user.point > 0);
        // The first payment is kept as the base the video must double.
        int paid = user.point;
        Dialog dialog = rewardDialog();
        assertEquals("奖励翻倍", text(dialog, R.id.tv_button));
        // The last click time is zeroed before each quick follow-up tap in these tests.
        home.setLastClickTime(0);
        dialog.findViewById(R.id.tv_button).performClick();

        // The video doubles the paid amount, so the local and server points both reach twice it.
        await("the doubling", () -> UserManager.getUser().point == 2 * paid);
        assertEquals(2 * paid, user.point);
    }

    @Test
    public void theChallengesLastDayPaysPhoneFragmentsIntoTheWheel() {
        // A one-entry list on both the server and the local config makes the first challenge day
        // the last one.
        BackendServer.state().config.put("barrierRewardParams", List.of(10000));
        AppConfigHolder.getAppConfig().barrierRewardParams = new Integer[] {10000};
        openHome();
        View chest = view(R.id.seize_gold_item1);
        await("the challenge", () -> challengeLoaded(chest));

        chest.performClick();

        assertEquals("恭喜获得10手机碎片", text(rewardDialog(), R.id.tv_gift_des));
        // The last day pays fragments into this user's wheel record, not gold.
        assertEquals(10, LuckEndpoints.WHEELS.get(user.token).fragments);
        assertEquals(0, user.point);
    }

    @Test
    public void aLargeExchangeOffersThroughAVideoWhatItPays() {
        walkSteps(2483);
        // 2483 steps give 1241 gold, half the steps with the remainder dropped. This amount brings
        // an offer through a video instead of a direct payment.
        assertEquals("领取1241金币", text(R.id.tv_getgold));

        view(R.id.tv_getgold).performClick();
        // The offer dialog has a cancel view, which is how it is found.
        Dialog offer = dialogShowing(R.id.tv_cancel, 0);
        assertEquals("看视频兑换1241金币", text(offer, R.id.tv_button));
        home.setLastClickTime(0);
        offer.findViewById(R.id.tv_button).performClick();

        await("the payment", () -> user.point == 1241);
    }

    @Test
    public void theReadEntryOpensTheReadingList() {
        openHome();

        view(R.id.tv_h5).performClick();

        // The tap starts the activity from the host, where the shadow records it.
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(ReadListActivity.class.getName(), started.getComponent().getClassName());
    }

    // The rules the jobs rest on.

    @Test
    public void afterAnExchangeOnlyTheNewStepsAreOffered() {
        walkSteps(1200);
        view(R.id.tv_getgold).performClick();
        await("the payment", () -> user.point == 600);
        rewardDialog().dismiss();
        // After the payment, the exchange label shows nothing left to exchange.
        await("nothing left to exchange", () -> text(R.id.tv_getgold).equals("继续努力"));

        // The total becomes 1500 steps; 1500 less the 1200 already exchanged leaves 300, offered
        // as 150 gold, which takes the points to 750.
        walk(11500);
        await("the offer", () -> text(R.id.tv_getgold).equals("领取150金币"));
        home.setLastClickTime(0);
        view(R.id.tv_getgold).performClick();

        await("the second payment", () -> user.point == 750);
    }

    @Test
    public void everyEighthBubbleIsClaimedThroughAVideo() {
        // Storing today as the last date keeps the preset tap count of 8 in force.
        SpUtils.putString(app, "last_date", DateHelper.getToday());
        SpUtils.putInt(app, "click_top_get_gold", 8);
        openHome();
        TextView bubble = view(R.id.tv_top_gold2);
        await("the bubble", () -> bubble.getVisibility() == View.VISIBLE);
        String amount = bubble.getText().toString();

        bubble.performClick();
        // With 8 taps counted, this tap offers a video instead of paying at once; the video claim
        // raises the count to 9.
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("看视频领取" + amount + "金币", text(offer, R.id.tv_button));
        home.setLastClickTime(0);
        offer.findViewById(R.id.tv_button).performClick();

        await("the claim counted", () -> SpUtils.getInt2(app, "click_top_get_gold") == 9);
        assertEquals(Integer.parseInt(amount), user.point);
        assertEquals(View.GONE, bubble.getVisibility());
    }

    @Test
    public void oneChallengeDayADayAndItsDialogClosesAfterTheCountdown() {
        openHome();
        View day1 = view(R.id.seize_gold_item1);
        await("the challenge", () -> challengeLoaded(day1));
        day1.performClick();
        Dialog dialog = rewardDialog();
        TextView accept = dialog.findViewById(R.id.tv_button);
        assertEquals("开心收下", accept.getText().toString());
        // The accept button stays unclickable until its countdown ends.
        await("the end of the countdown", accept::isClickable);
        accept.performClick();
        // Accepting closes the dialog.
        assertFalse(dialog.isShowing());

        home.setLastClickTime(0);
        view(R.id.seize_gold_item2).performClick();

        // A second challenge day on the same date is refused by a toast and pays nothing, leaving
        // 600.
        await("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("come back tomorrow"));
        assertEquals(600, user.point);
    }

    @Test
    public void theChartShowsTheWeekAndOlderDaysAreDropped() {
        StepDataStore store = new StepDataStore(app);
        // Nine past days are stored at 100 steps per day ago, from 100 for yesterday up to 900 for
        // nine days back.
        for (int daysAgo = 1; daysAgo <= 9; daysAgo++) {
            StepRecord record = new StepRecord();
            // Dates use the yyyy-MM-dd form, each a whole number of days before now.
            record.setDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - daysAgo * 86400000L)));
            record.setSteps(String.valueOf(100 * daysAgo));
            store.insert(record);
        }

        openHome();

        // Opening Home keeps six stored days; the chart lists them oldest first, 600 down to 100,
        // then 0 for today.
        assertEquals(6, store.getAllRecords().size());
        assertArrayEquals(new int[] {600, 500, 400, 300, 200, 100, 0}, ((LineChartView) view(R.id.scroll_chart_main)).getValues());
    }
}
