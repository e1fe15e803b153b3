/*
 * Listener for the cancel-account confirm dialog in SettingActivity; its onClick performs no
 * action at all.
 */
package com.elvovel.walke.view.activity;

import app.common.dialog.CommonDialog;

public final class DialogCancelListener implements CommonDialog.DialogClickListener {
   public static final DialogCancelListener INSTANCE = new DialogCancelListener();

   @Override
   public final void onClick() {
   }
}
