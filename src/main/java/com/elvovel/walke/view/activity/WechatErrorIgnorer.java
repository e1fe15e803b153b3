/*
 * An RxJava error callback that swallows any Throwable, shared as one static instance, so a failed
 * subscription ends without effect.
 */
package com.elvovel.walke.view.activity;

import rx.functions.Action1;

public final class WechatErrorIgnorer<T> implements Action1<Throwable> {
   public static final WechatErrorIgnorer INSTANCE;

   @Override
   public final void call(Throwable e) {
   }

   static {
      INSTANCE = new WechatErrorIgnorer();
   }
}
