package com.elvovel.walke.view.activity;

import android.app.Dialog;
import android.content.DialogInterface;

// 设置全屏显示的监听器
public final class FullScreenShowListener implements DialogInterface.OnShowListener {
    /**
     * Held so its window can be resized once the dialog shows.
     */
    public final Dialog dialog;
    
    public FullScreenShowListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // -1 is MATCH_PARENT, so the dialog window fills both width and height.
        dialog.getWindow().setLayout(-1, -1);
    }
}
