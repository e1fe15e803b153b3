package app.earn;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogFullscreenOnShowListener implements DialogInterface.OnShowListener {

    public final Dialog dialog;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // -1 is MATCH_PARENT, so the window fills both width and height.
        dialog.getWindow().setLayout(-1, -1);
    }

    public DialogFullscreenOnShowListener(Dialog dialog) {
        super();
        this.dialog = dialog;
    }
}
