/*
 * Holds helpers every test shares. freshBackend readies the backend replacement, and await polls a
 * condition while running the main looper. dialogShowing is built on await to find a newly shown
 * dialog.
 */
package testing;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;

/**
 * What every test shares: the backend replacement started and emptied, and a wait that lets the
 * main looper deliver what the app's requests answer.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Starts the backend replacement (setting api.base) and forgets its earlier users and calls. */
    public static void freshBackend() {
        BackendServer.start();
        // Reset runs after start, so the test begins with no users or calls left from an earlier
        // one.
        BackendServer.reset();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // Checked only while the condition is false, so a condition already true returns at
            // once without idling the looper.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a dialog holding the view among those shown after the first {@code from}. */
    public static Dialog dialogShowing(int id, int from) {
        Dialog[] found = new Dialog[1];
        await("a dialog with its view", () -> {
            // Also moves the looper's clock 100 ms on each poll, so messages posted with a delay
            // run too.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Searches newest first down to index from: with four dialogs shown and from 2, it
            // checks 3 then 2; a from past the list waits for newer dialogs.
            for (int i = shown.size() - 1; i >= from && found[0] == null; i--) {
                if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) found[0] = shown.get(i);
            }
            return found[0] != null;
        });
        return found[0];
    }
}
