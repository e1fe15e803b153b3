/*
 * Covers application start-up and the helpers the ad screens use, under Robolectric with a fresh
 * backend. It checks the app's version and channel, the SDK managers and the pending midnight
 * task, the midnight reset of step baselines with its day-change event, the usage timer, the point
 * reducer's configured factors, and the reward sound. The EventBus subscriber gathers day-change
 * events, so it is registered per test and unregistered after.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.freshBackend;

import android.app.Activity;
import android.content.Context;

import app.ad.AppConfigHolder;
import app.ad.UserManager;
import app.ad.WnAdHelper;
import app.api2.AppConfigApi;

import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;
import com.elvovel.walke.model.bean.TimeBean;
import com.elvovel.walke.model.bean.UserBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the app starts with, and the counters and rates the ad screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private final List<TimeBean> days = new ArrayList<>();
    private Context context;

    @Subscribe
    public void onEvent(TimeBean bean) {
        days.add(bean);
    }

    @Before
    public void setUp() {
        freshBackend();
        UserManager.user = null;
        // Reset along with the user, so each test starts from the same timer state.
        UsageTimer.sessionStartTime = 0;
        context = MyApplication.appContext;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void applicationStartsTheAdSdksAndTheMidnightReset() throws Exception {
        assertEquals(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, AppInfo.version);
        assertEquals("999", AppInfo.channel);
        TTAdSdkHelper.getAdManager();
        WnAdHelper.getAdManager();
        // The midnight task must already be queued on its handler once the application has
        // started.
        assertTrue(MidnightResetScheduler.timer.hasCallbacks(MidnightResetScheduler.timerTask));
    }

    @Test
    public void midnightZeroesTheStepBaselinesAndPostsTheNewDay() {
        SpUtils.putInt(context, "last_get_gold_steps", 500);
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);

        // Idling up to one second before the next local midnight must leave the event unsent and
        // the stored 500 intact; the next minute crosses midnight.
        ShadowLooper.idleMainLooper(midnight.getTimeInMillis() - System.currentTimeMillis() - 1000, TimeUnit.MILLISECONDS);
        assertEquals(0, days.size());
        assertEquals(500, SpUtils.getInt2(context, "last_get_gold_steps"));

        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        assertEquals(1, days.size());
        // Crossing midnight posts exactly one day event and zeroes the baseline.
        assertEquals(0, SpUtils.getInt2(context, "last_get_gold_steps"));
    }

    @Test
    public void usageTimerCountsTheTimeOnScreen() {
        UserBean user = new UserBean();
        user.isNewCustomer = 1;
        // A limit of 3 minutes is 180 000 ms; with 120 000 ms used, 60 000 remain.
        user.withdrawLimitMinutes = 3;
        UserManager.INSTANCE.saveUser(user);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(UsageTimer.instance.isTimeLimitReached());

        UsageTimer.clearNewCustomerFlag();
        // Back-dating the session start by two minutes makes the pause add 120 000 ms to the
        // total, within a second.
        UsageTimer.sessionStartTime -= 120_000;
        screen.pause();
        assertEquals(120_000, UsageTimer.instance.getTotalUseTime(), 1_000);
        // After resuming, the stored time still holds the two minutes.
        screen.resume();

        assertEquals(120_000, UsageTimer.instance.getStoredUseTime(), 1_000);
        assertFalse(UsageTimer.instance.isTimeLimitReached());
        assertEquals(60_000, UsageTimer.instance.getRemainingTime(), 1_000);
    }

    @Test
    public void pointReducerAppliesTheConfiguredFactor() {
        AppConfigHolder.setAppConfig(null);
        // The reducer reads its thresholds and factors from the fetched config, so the config must
        // be in place before it is called.
        AppConfigApi.fetchAppConfig().subscribe(reply -> AppConfigHolder.setAppConfig(reply.data), error -> { });
        await("the config", () -> AppConfigHolder.getAppConfig() != null);

        // 820 000 points lie past the 800 000 threshold: factor 0.9; game type 1 doubles.
        assertEquals(900L, (long) PointReducer.calculatePoints(820_000, 0, 1000));
        assertEquals(1800L, (long) PointReducer.calculatePoints(820_000, 1, 1000));
        // Past the last threshold (100 000 000) the last factor, 0, leaves the minimum of 1.
        assertEquals(1L, (long) PointReducer.calculatePoints(200_000_000, 0, 1000));
    }

    @Test
    public void soundPlayerPlaysTheRewardSound() {
        // Every media source reports a 300 ms duration and no preparation delay, so prepare
        // completes once the looper idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        SoundPlayer.prepare();
        ShadowLooper.idleMainLooper();

        SoundPlayer.replay();

        // replay leaves the shared player in the started state.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(SoundPlayer.player).getState());
    }
}
