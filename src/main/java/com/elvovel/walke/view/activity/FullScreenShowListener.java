/*
 * Show listener that resizes the window of the dialog passed at construction once that dialog
 * appears; WithDrawActivity registers it on its notice dialog before calling show.
 */
package com.elvovel.walke.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

// 设置全屏显示的监听器
public final class FullScreenShowListener implements DialogInterface.OnShowListener {
    public final Dialog dialog;
    
    public FullScreenShowListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The dialog window fills both width and height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
