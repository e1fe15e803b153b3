/*
 * An RxJava error callback that swallows any Throwable, shared as one static instance, so a failed
 * subscription ends without effect.
 */
package com.elvovel.walke.view.activity;

import rx.functions.Action1;

public final class LoginErrorIgnorer<T> implements Action1<Throwable> {
   public static final LoginErrorIgnorer INSTANCE;

   @Override
   public final void call(Throwable e) {
   }

   static {
      INSTANCE = new LoginErrorIgnorer();
   }
}
