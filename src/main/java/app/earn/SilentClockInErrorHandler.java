/*
 * RxJava error handler that swallows the throwable, so a failure shows nothing and is not
 * rethrown.
 */
package app.earn;

import rx.functions.Action1;

public final class SilentClockInErrorHandler<T> implements Action1<Throwable> {

    public static final SilentClockInErrorHandler INSTANCE = new SilentClockInErrorHandler();

    @Override
    public final void call(Throwable throwable) {
        // 不做
    }
}
