/*
 * Model base whose dispose first cancels every request in disposables and then calls the subclass
 * release; JsDownloadTask and ReadFinishTask add their requests to that list.
 */
package app.base.mvp;

import app.net.Cancellable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTask implements Disposable {
    public List<Cancellable> disposables = new ArrayList<>();

    public BaseTask() {

    }

    @Override
    public void dispose() {
        disposeAll();
        release();
    }

    public abstract void release();

    public void disposeAll() {
        if (disposables != null) {
            for (Cancellable disposable : disposables) {
                try {
                    disposable.cancel();
                } catch (Throwable e) {

                }
            }
        }
    }
}
