/*
 * Keeps one shared dialog, its owning activity and a callback, and closes the dialog through a
 * handler when a timeout fires. When dismissTask runs it reports onTimeout, clears the callback
 * and then dismisses; dismissDialog also removes any pending dismissTask.
 */
package app.support;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;

import app.callback.DialogCallback;

public class DialogHelper {
    public static DialogHelper instance;

    public Dialog dialog;
    public DialogCallback callback;
    public Activity activity;

    public Handler handler;

    public DialogHelper() {
        dialog = null;
        activity = null;
        // The no-argument Handler binds to the looper of the constructing thread, so the first
        // getInstance call must happen on a thread with a looper, such as the main thread.
        handler = new Handler();
    }

    public static DialogHelper getInstance() {
        if(instance == null) {
            instance = new DialogHelper();
        }

        return instance;
    }

    public final boolean isActivityInvalid(final Activity activity) {
        if(activity == null || activity.isFinishing() || activity.isDestroyed())  {
            return true;
        }

        return false;
    }

    /**
     * The cancel is posted rather than run inline and is skipped when the activity is null,
     * finishing or destroyed. Removing dismissTask afterwards drops any pending timeout so it
     * cannot fire after a manual dismiss.
     */
    public void dismissDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(isActivityInvalid(activity)) {
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });

        handler.removeCallbacks(dismissTask);
    }

    public Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if(callback != null) {
                callback.onTimeout();
            }
            // Cleared so the same callback is notified at most once.
            callback = null;
            dismissDialog();
        }
    };
}
