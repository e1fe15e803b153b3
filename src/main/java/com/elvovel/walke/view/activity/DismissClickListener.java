/*
 * Click listener that dismisses the dialog given at construction; WithDrawActivity attaches it to
 * the notice dialog's decline button.
 */
package com.elvovel.walke.view.activity;

import android.app.Dialog;
import android.view.View;

// 点击事件监听器 - 用于关闭对话框
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    
    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
