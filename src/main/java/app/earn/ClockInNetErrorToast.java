/*
 * RxJava error handler that ignores the throwable and shows a fixed poor-network toast.
 */
package app.earn;

import app.ads.ToastHelper;

import rx.functions.Action1;

public final class ClockInNetErrorToast<T> implements Action1<Throwable> {

    public static final ClockInNetErrorToast INSTANCE = new ClockInNetErrorToast();

    @Override
    public final void call(Throwable throwable) {
        ToastHelper.INSTANCE.showToast("网络环境差，请稍后再试");
    }
}
