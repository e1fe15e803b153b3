/*
 * Two-outcome callback that HttpPostRequest calls at most once per request. It always passes null
 * as the extra argument.
 */
package app.net;

/**
 * The answer to one request, on the main thread. onSuccess gets every reply that parses, as an
 * instance of the response class (the caller checks its code); onError gets transport, HTTP and
 * parse failures.
 */
public interface ResponseCallback {
    void onSuccess(Object data, Object extra);

    void onError(Object err);
}
