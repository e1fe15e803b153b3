/*
 * RxJava error handler whose call ignores the throwable and does no work.
 */
package app.earn;

import rx.functions.Action1;

public final class SilentErrorHandler<T> implements Action1<Throwable> {

    public static final SilentErrorHandler INSTANCE = new SilentErrorHandler();

    @Override
    public final void call(Throwable throwable) {
        // 不做
    }
}
