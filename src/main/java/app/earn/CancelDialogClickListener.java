/*
 * Closes a countdown dialog on click by stopping its timer work first and then dismissing it.
 */
package app.earn;

import android.app.Dialog;
import android.view.View;

import java.util.Timer;

/**
 * 对话框按钮点击：停止倒计时并关闭对话框
 *
 */
public final class CancelDialogClickListener implements View.OnClickListener {

    public final SignCountdownTimerTask task;
    public final Timer timer;

    public CancelDialogClickListener(SignCountdownTimerTask task,
                                     Timer timer,
                                     Dialog dialog) {
        this.task = task;
        this.timer = timer;
        this.dialog = dialog;
    }

    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        // Both are cancelled, because TimerTask.cancel only stops this task and Timer.cancel ends
        // the timer's thread.
        task.cancel();
        timer.cancel();
        dialog.dismiss();
    }

}
