/*
 * Error handler for the double-point request that drops failures without any message or rethrow.
 */
package app.earn;

import rx.functions.Action1;

public final class SilentRewardErrorHandler<T> implements Action1<Throwable> {

    public static final SilentRewardErrorHandler INSTANCE = new SilentRewardErrorHandler();

    @Override
    public final void call(Throwable throwable) {
        // 不做
    }
}
