package testing;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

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
        BackendServer.reset();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
