/*
 * Shared no-op error handler that drops any Throwable raised by WithDrawActivity's withdrawal
 * application request.
 */
package com.elvovel.walke.view.activity;

import rx.functions.Action1;

// 忽略异常的处理类
public final class IgnoreWithdrawError<T> implements Action1<Throwable> {
    
    public static final IgnoreWithdrawError INSTANCE = new IgnoreWithdrawError<>();
    
    @Override
    public final void call(Throwable error) {
        // 空实现，不做任何处理
    }
}
