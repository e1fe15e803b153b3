package app.ad;

import rx.functions.Action1;

/**
 * Errors are dropped here: no retry, no log and no listener call.
 */
public final class LoginErrorHandler<T> implements Action1<Throwable> {
    public static final LoginErrorHandler INSTANCE = new LoginErrorHandler();

    @Override
    public final void call(Throwable it) {
    }
}
