/*
 * Runs one countdown tick on the UI thread for SignCountdownTimerTask. It lowers the shared
 * counter and shows it. At zero, it reveals the action and close buttons and stops the timer. The
 * counter, views and timer all belong to the task, so every tick reads and writes the same
 * Ref.IntRef.
 */
package app.earn;

import android.view.View;

import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walker.R;

import app.ad.AdShowFlag;

/**
 * 倒计时每秒刷新界面
 *
 */
public final class SignCountdownTickRunnable implements Runnable {

    public final SignCountdownTimerTask task;

    public SignCountdownTickRunnable(SignCountdownTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // Decrement comes first, so a start of 3 shows 2, 1, 0.
        task.holder.element--;
        task.countdownText.setVisibility(View.VISIBLE);
        task.countdownText.setText(String.valueOf(task.holder.element));
        if (task.holder.element == 0) {
            // The bean comes from the fragment and may be null; null counts as no double offer and
            // gives the green button.
            GetGoldBean getGoldBean = task.earnGoldFragment.goldResult;
            // The green background is used unless a bean allows double points and ads are enabled.
            // In that case the button keeps its current background.
            if (getGoldBean == null || (getGoldBean.accessDoublePoint != 1 || !AdShowFlag.INSTANCE.isAdEnabled())) {
                task.button.setBackgroundResource(R.drawable.bg_dialog_green_button);
            }
            task.button.setVisibility(View.VISIBLE);
            task.button.setClickable(true);
            task.countdownText.setVisibility(View.GONE);
            task.closeButton.setVisibility(View.VISIBLE);
            // Both the task and its Timer stop here, so the tick never runs again.
            task.cancel();
            task.timer.cancel();
        }
    }

}
