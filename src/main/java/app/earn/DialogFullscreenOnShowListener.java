/*
 * Makes a dialog fill the screen once it is shown by setting its window to match parent in both
 * directions.
 */
package app.earn;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

public final class DialogFullscreenOnShowListener implements DialogInterface.OnShowListener {

    public final Dialog dialog;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The stored dialog's window is used, and the interface argument is ignored.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public DialogFullscreenOnShowListener(Dialog dialog) {
        super();
        this.dialog = dialog;
    }
}
