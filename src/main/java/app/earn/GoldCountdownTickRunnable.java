/*
 * Runs one tick of the gold dialog countdown on the UI thread. It decrements the shared counter
 * and shows it. At zero it reveals the button and the close button, hides the number, and cancels
 * the task and timer.
 */
package app.earn;

import android.view.View;

import com.elvovel.walker.R;

import app.ad.AdShowFlag;

/**
 * 倒计时每秒刷新界面
 *
 */
public final class GoldCountdownTickRunnable implements Runnable {

    public final GoldCountdownTimerTask task;

    public GoldCountdownTickRunnable(GoldCountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.holder.element--;
        task.countdownText.setVisibility(View.VISIBLE);
        task.countdownText.setText(String.valueOf(task.holder.element));
        // For example, a counter of 3 shows 2, 1 and 0, and the third tick ends the countdown.
        if (task.holder.element == 0) {
            // The green background is set only when double points are not offered.
            if ((task.goldBean.accessDoublePoint != 1 || !AdShowFlag.INSTANCE.isAdEnabled())) {
                task.button.setBackgroundResource(R.drawable.bg_dialog_green_button);
            }
            task.button.setVisibility(View.VISIBLE);
            task.button.setClickable(true);
            task.countdownText.setVisibility(View.GONE);
            task.closeButton.setVisibility(View.VISIBLE);
            task.cancel();
            task.timer.cancel();
        }
    }

}
