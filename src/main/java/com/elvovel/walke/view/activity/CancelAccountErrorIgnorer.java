/*
 * Error callback for the cancel-account registration in SettingActivity; its call discards every
 * Throwable it receives.
 */
package com.elvovel.walke.view.activity;

import rx.functions.Action1;

public final class CancelAccountErrorIgnorer<T> implements Action1<Throwable> {
   public static final CancelAccountErrorIgnorer INSTANCE = new CancelAccountErrorIgnorer();

   @Override
   public final void call(Throwable it) {
   }
}
