/*
 * Clears the daily step and reward counters at each local midnight. start creates a main-thread
 * Handler and the task, then schedule posts the task for the coming midnight. Each run resets the
 * stored values, posts a TimeBean event and schedules itself again, so one start call keeps the
 * daily cycle going. schedule needs timer and timerTask, which only start sets.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.TimeBean;

import java.util.Calendar;

import app.ad.UserManager;
import app.data.daily.DailyResetHelper;

public final class MidnightResetScheduler {
    public static final MidnightResetScheduler INSTANCE = new MidnightResetScheduler();
    public static Handler timer;
    public static Runnable timerTask;

    public final void start() {
        timer = new Handler(Looper.getMainLooper());
        timerTask = new MidnightResetTask();
        schedule();
    }

    // Runs the task at the next local midnight, on the main thread.
    static void schedule() {
        Calendar midnight = Calendar.getInstance();
        // Adding a day before zeroing the time fields gives the start of tomorrow; for example, at
        // 22:30 on the 5th the target is 00:00 on the 6th, a delay of 1.5 hours.
        midnight.add(Calendar.DAY_OF_MONTH, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        timer.postDelayed(timerTask, midnight.getTimeInMillis() - System.currentTimeMillis());
    }

    private static final class MidnightResetTask implements Runnable {
        @Override
        public void run() {
            //零点时重置当日数据
            DailyResetHelper.INSTANCE.reset();
            // Clears the step count stored under the current user's step key.
            SpUtils.INSTANCE.putInt(MyApplication.appContext, UserManager.INSTANCE.getStepUserKey(), 0);
            SpUtils.INSTANCE.putInt(MyApplication.appContext, "last_get_gold_steps", 0);
            SpUtils.INSTANCE.putInt(MyApplication.appContext, "last_exchange_step", 0);
            // A TimeBean is posted on the EventBus only after the stored values are
            // reset.
            TimeBean timeBean = new TimeBean();
            org.greenrobot.eventbus.EventBus.getDefault().post(timeBean);
            schedule();
        }
    }

}
