/*
 * Fills a required FinishCallback slot where no follow-up work is needed.
 */
package app.earn;

/**
 * 什么都不做的 FinishCallback
 */
public final class NoopDialogCallback implements EarnGoldFragment.FinishCallback {
    @Override
    public void onFinished() {
        // 不做
    }
}
