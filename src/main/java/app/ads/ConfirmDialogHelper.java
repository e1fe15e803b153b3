/*
 * Builds a two-button CommonDialog from the given title, message, button texts and click
 * listeners, and shows it straight away.
 */
package app.ads;

import android.app.Activity;

import app.common.dialog.CommonDialog;

public class ConfirmDialogHelper {
    public static void showConfirmDialog(Activity activity, String title, String content, String leftText, String rightText, CommonDialog.DialogClickListener leftListener, CommonDialog.DialogClickListener rightListener) {
        CommonDialog commonDialog = new CommonDialog(activity);
        commonDialog.setTitleText(title);
        commonDialog.setMessageText(content);
        commonDialog.setLeftText(leftText);
        commonDialog.setRightText(rightText);
        commonDialog.setLeftListener(leftListener);
        commonDialog.setRightListener(rightListener);
        // Touches outside the dialog are ignored instead of dismissing it.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.show();
    }

}
