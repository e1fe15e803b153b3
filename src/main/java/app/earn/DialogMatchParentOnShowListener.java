/*
 * Stretches the dialog it holds to fill the screen each time that dialog is shown. It sets the
 * layout in onShow, when the dialog's window already exists.
 */
package app.earn;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

public final class DialogMatchParentOnShowListener implements DialogInterface.OnShowListener {

    /**
     * The dialog to resize; onShow uses this field and ignores its own argument.
     */
    public final Dialog dialog;

    /**
     * Both width and height are set to MATCH_PARENT; getWindow() must be non-null here.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        //重新调整dialog的宽高为全屏显示
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public DialogMatchParentOnShowListener(Dialog dialog) {
        this.dialog = dialog;
    }

}
