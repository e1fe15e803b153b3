/*
 * Runnable that shows the held dialog when run, so showing can be queued instead of called at
 * once.
 */
package app.earn;

import android.app.Dialog;

public final class ShowDialogTask implements Runnable {

    public final Dialog dialog;

    @Override
    public final void run() {
        dialog.show();
    }

    public ShowDialogTask(Dialog dialog) {
        super();
        this.dialog = dialog;
    }
}
