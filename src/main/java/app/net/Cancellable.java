/*
 * Single-method contract that HttpPostRequest implements to stop its request.
 */
package app.net;

/**
 * A request or task that can be called off.
 */
public interface Cancellable {
    void cancel();
}
