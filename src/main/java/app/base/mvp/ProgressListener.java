/*
 * Bound for presenter views, which receive an integer progress value.
 */
package app.base.mvp;

public interface ProgressListener {
    /**
     * <p>描述 : 进度</p>
     */
    void onProgress(int progress);
}
