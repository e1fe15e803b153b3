/*
 * Base for presenters that own a view and a model: attach stores the view, builds a fresh model
 * and then runs the subclass hook, while detach drops the view, cancels every tracked request and
 * disposes the model.
 */
package app.base.mvp;

import app.net.Cancellable;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePresenter<T extends ProgressListener, M extends Disposable> implements Presenter<T> {
    public T view;
    public M model;
    public List<Cancellable> disposables = new ArrayList<Cancellable>();

    public abstract void onViewAttached();

    public abstract M createModel();

    /**
     * Cancel all pending requests.
     */
    public void clearDisposables() {
        if (disposables != null) {
            for (Cancellable disposable : disposables) {
                try {
                    // A cancel that throws is caught, so the rest of the list is still cancelled.
                    disposable.cancel();
                } catch (Throwable e) {

                }
            }
        }
    }

    @Override
    public void attach(T view) {
        this.view = view;
        // The model is created before onViewAttached, so the hook can already use it.
        model = createModel();
        onViewAttached();
    }

    @Override
    public void detach() {
        this.view = null;
        clearDisposables();

        if (model != null) {
            model.dispose();
            model = null;
        }
    }
}
