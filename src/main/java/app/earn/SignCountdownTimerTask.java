/*
 * Timer task behind the sign-in countdown. On each scheduled run it switches to the UI thread
 * through the fragment's activity and posts a SignCountdownTickRunnable, which does the counting
 * and the view changes. The fields hold the state that runnable shares: the counter, the countdown
 * text, the button, the close icon and the Timer it cancels when the count ends.
 */
package app.earn;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时器的TimerTask
 *
 */
public final class SignCountdownTimerTask extends TimerTask {

    /**
     * Same shape as GoldCountdownTimerTask but holds no bean; the tick reads the result from the
     * fragment.
     */
    public final EarnGoldFragment earnGoldFragment;
    /**
     * Counter that each tick lowers by one on the UI thread.
     */
    public final Ref.IntRef holder;
    public final TextView countdownText;
    public final TextView button;

    public final ImageView closeButton;
    /**
     * The Timer this task runs on, kept so that the tick can cancel it at zero.
     */
    public final Timer timer;

    public SignCountdownTimerTask(EarnGoldFragment earnGoldFragment,
                                    Ref.IntRef holder,
                                    TextView countdownText,
                                    TextView button,
                                    ImageView closeButton,
                                    Timer timer) {
        this.earnGoldFragment = earnGoldFragment;
        this.holder = holder;
        this.countdownText = countdownText;
        this.button = button;
        this.closeButton = closeButton;
        this.timer = timer;
    }

    @Override
    public void run() {
        // Runs on the Timer thread; with no activity the tick is dropped and holder stays
        // unchanged.
        Activity activity = earnGoldFragment.getActivity();
        if (activity != null) {
            // View updates must run on the UI thread.
            activity.runOnUiThread(new SignCountdownTickRunnable(SignCountdownTimerTask.this));
        }
    }
}
