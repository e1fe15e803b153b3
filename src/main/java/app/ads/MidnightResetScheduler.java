package app.ads;

import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.TimeBean;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import app.ad.UserManager;
import app.data.daily.DailyResetHelper;

public final class MidnightResetScheduler {
    public static final app.ads.MidnightResetScheduler INSTANCE = new app.ads.MidnightResetScheduler();
    public static Timer timer;
    public static TimerTask timerTask;

    public final void start() {
        timer = new Timer();
        app.ads.MidnightResetScheduler.MidnightResetTask localMidnightResetTask = new MidnightResetTask();
        timerTask = ((TimerTask) localMidnightResetTask);
        Timer localTimer = timer;
        // Ticks start at once and repeat every 1000 ms. Each call to start creates a new Timer and
        // overwrites both static references.
        localTimer.schedule(((TimerTask) localMidnightResetTask), 0, 1000);
    }

    // 每秒检查一次当前时间
    private static final class MidnightResetTask extends TimerTask {
        @Override
        public void run() {
            Calendar localCalendar = Calendar.getInstance();
            Date localDate = localCalendar.getTime();
            // The reset runs only on a tick that reads 00:00:00 local time, so it needs a tick to
            // land inside that one second.
            if (localDate.getSeconds() == 0) {
                localDate = localCalendar.getTime();
                if (localDate.getMinutes() == 0) {
                    localDate = localCalendar.getTime();
                    //零点时重置当日数据
                    if (localDate.getHours() == 0) {
                        DailyResetHelper.INSTANCE.reset();
                        // The step-user key and both step baselines are set to 0, so the new day's
                        // counts start from zero.
                        int user = 0;
                        SpUtils.INSTANCE.putInt(MyApplication.appContext, UserManager.INSTANCE.getStepUserKey(), user);
                        SpUtils.INSTANCE.putInt(MyApplication.appContext, "last_get_gold_steps", user);
                        SpUtils.INSTANCE.putInt(MyApplication.appContext, "last_exchange_step", user);
                        // A TimeBean is posted on the EventBus only after the stored values are
                        // reset.
                        TimeBean timeBean = new TimeBean();
                        org.greenrobot.eventbus.EventBus.getDefault().post(timeBean);

                    }
                }
            }
        }
    }

}
