/*
 * Contract for models that a presenter disposes when its view detaches.
 */
package app.base.mvp;

public interface Disposable {
    /**
     * Destroy the model and release its resources.
     */
    void dispose();
}
