/*
 * Do-nothing dialog button callback, shared as INSTANCE; used for the cancel choice of the
 * bind-WeChat prompt.
 */
package com.elvovel.walke.view.activity;

import app.common.dialog.CommonDialog;

public final class NoOpClickListener implements CommonDialog.DialogClickListener {
    
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();
    
    @Override
    public final void onClick() {
        // 空实现，不做任何事情
    }
}
