package com.elvovel.walke.view.activity;

import rx.functions.Action1;

/**
 * Passed as onError so a failed bindWechat does not throw OnErrorNotImplementedException.
 */
public final class LoginErrorCallback<T> implements Action1<Throwable> {

    public static final LoginErrorCallback instance = new LoginErrorCallback();

    // Login errors are ignored
    @Override
    public final void call(Throwable throwable) {
    }
}
