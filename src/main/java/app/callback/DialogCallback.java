/*
 * Single-method callback that lets a dialog's owner react when the dialog times out.
 */
package app.callback;

/**
 * Told when a dialog has waited too long.
 */
public interface DialogCallback {
    void onTimeout();
}
