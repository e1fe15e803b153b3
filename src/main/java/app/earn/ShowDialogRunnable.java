/*
 * Wraps a dialog's show call in a Runnable so it can be run later by code that takes Runnables.
 */
package app.earn;

import android.app.Dialog;

/**
 * Shows the dialog.
 *
 */
public final class ShowDialogRunnable implements Runnable {

    public final Dialog dialog;

    public ShowDialogRunnable(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        dialog.show();
    }

}
