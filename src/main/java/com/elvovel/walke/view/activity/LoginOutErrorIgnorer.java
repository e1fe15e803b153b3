/*
 * Error callback for the logout registration in SettingActivity; its call discards any Throwable
 * without acting.
 */
package com.elvovel.walke.view.activity;

import rx.functions.Action1;

public final class LoginOutErrorIgnorer<T> implements Action1<Throwable> {
   public static final LoginOutErrorIgnorer INSTANCE = new LoginOutErrorIgnorer();

   @Override
   public final void call(Throwable it) {
   }
}
