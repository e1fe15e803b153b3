/*
 * Timer task behind the gold dialog countdown. Each run happens on the timer's thread, so it posts
 * a GoldCountdownTickRunnable to the activity's UI thread. That runnable reads this task's counter
 * holder, views, bean and timer. The holder is a mutable int box shared with whoever created this
 * task, so the creator sees every decrement.
 */
package app.earn;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvovel.walke.model.bean.GetGoldBean;

import kotlin.jvm.internal.Ref;

import java.util.Timer;
import java.util.TimerTask;

public final class GoldCountdownTimerTask extends TimerTask {

    public final EarnGoldFragment earnGoldFragment;
    /**
     * Box for the remaining seconds, decremented once per tick.
     */
    public final Ref.IntRef holder;
    public final TextView countdownText;
    public final GetGoldBean goldBean;
    public final TextView button;

    public final ImageView closeButton;
    /**
     * The timer scheduling this task; the tick cancels it when the count hits zero.
     */
    public final Timer timer;

    public GoldCountdownTimerTask(EarnGoldFragment earnGoldFragment,
                                  Ref.IntRef holder,
                                  TextView countdownText,
                                  GetGoldBean goldBean,
                                  TextView button,
                                  ImageView closeButton,
                                  Timer timer) {
        this.earnGoldFragment = earnGoldFragment;
        this.holder = holder;
        this.countdownText = countdownText;
        this.goldBean = goldBean;
        this.button = button;
        this.closeButton = closeButton;
        this.timer = timer;
    }

    @Override
    public void run() {
        Activity activity = earnGoldFragment.getActivity();
        // With no activity the tick is skipped, and the counter does not change on that run.
        if (activity != null) {
            activity.runOnUiThread(new GoldCountdownTickRunnable(GoldCountdownTimerTask.this));
        }
    }
}
