/*
 * Single-method callback that hands a string result back to its caller.
 */
package app.config.callback;

public interface StringCallback {
    void onResult(String result);
}
