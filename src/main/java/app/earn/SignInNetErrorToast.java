/*
 * Rx error action that answers any failure with one fixed network toast, so the throwable's
 * details never reach the user.
 */
package app.earn;

import app.ads.ToastHelper;

import rx.functions.Action1;

/**
 * Error action that ignores the throwable and always shows the same network toast.
 */
public final class SignInNetErrorToast<T> implements Action1<Throwable> {

    /**
     * Shared stateless instance, usable as the error action of any subscription.
     */
    public static final SignInNetErrorToast INSTANCE = new SignInNetErrorToast();

    @Override
    public final void call(Throwable throwable) {
        ToastHelper.INSTANCE.showToast("网络环境差，请稍后再试");
    }
}
