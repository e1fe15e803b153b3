/*
 * View lifecycle contract: attach binds a view to the presenter and detach unbinds it.
 */
package app.base.mvp;

public interface Presenter<T> {

    /**
     * Attaches the view to this Presenter.
     *
     * @param view The view to attach.
     */
    void attach(T view);

    /**
     * Detaches the view from the Presenter.
     */
    void detach();

}
