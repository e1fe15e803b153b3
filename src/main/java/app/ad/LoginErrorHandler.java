package app.ad;

import rx.functions.Action1;

/**
 * Tells the listener that the login request failed; there is no retry.
 */
public final class LoginErrorHandler<T> implements Action1<Throwable> {
    public final LoginManager.LoginListener listener;

    @Override
    public final void call(Throwable it) {
        this.listener.onFailure();
    }

    public LoginErrorHandler(LoginManager.LoginListener listener) {
        this.listener = listener;
    }
}
