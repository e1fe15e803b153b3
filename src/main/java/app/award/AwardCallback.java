/*
 * Receives the outcome of a reward claim as one message string.
 */
package app.award;

public interface AwardCallback {
    void onSuccess(String msg);
    void onError(String msg);
}
