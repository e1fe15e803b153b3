/*
 * Shared no-op error handler that drops any Throwable from WithDrawActivity's WeChat binding
 * request.
 */
package com.elvovel.walke.view.activity;

import rx.functions.Action1;

public final class IgnoreLoginError<T> implements Action1<Throwable> {
    
    public static final IgnoreLoginError INSTANCE = new IgnoreLoginError<>();
    
    @Override
    public final void call(Throwable error) {
        // 空实现 - 忽略错误
    }
}
