/*
 * Checks tourist login against the test backend. The first login registers a tourist whose token
 * and step salt are stored on the device and reloaded when the in-memory user is cleared. A later
 * login is matched to the same server user. A missing or refusing endpoint reaches the listener's
 * failure callback.
 */
package app.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.freshBackend;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;
import stub.backend.Refusal;
import stub.backend.State;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    @Test
    public void aTouristIsRegisteredKeptAndRecognisedAgain() {
        freshBackend();
        UserManager.user = null;
        AtomicInteger logins = new AtomicInteger();

        LoginManager.login(logins::incrementAndGet);
        await("the tourist login", () -> logins.get() == 1);

        // The fresh backend holds only the tourist just registered, so the first entry is that
        // tourist.
        State.User server = BackendServer.state().usersByToken.values().iterator().next();
        assertEquals(server.token, UserManager.getUser().token);
        assertEquals(server.stepSalt, UserManager.getUser().stepSalt);
        // Clearing the in-memory user forces getUser to reload from storage.
        UserManager.user = null;
        assertEquals(server.token, UserManager.getUser().token);
        assertEquals(server.stepSalt, UserManager.getUser().stepSalt);

        // The stored visitor id comes along again, so the server answers with the same tourist.
        LoginManager.login(logins::incrementAndGet);
        await("the second login", () -> logins.get() == 2);
        // Still one user: the second login made no new tourist.
        assertEquals(1, BackendServer.state().usersByToken.size());
        assertEquals(server.token, UserManager.getUser().token);
    }

    @Test
    public void aFailedOrRefusedLoginReachesTheListener() {
        freshBackend();
        UserManager.user = null;
        AtomicInteger failures = new AtomicInteger();
        LoginManager.LoginListener listener = new LoginManager.LoginListener() {
            public void onSuccess() { }
            public void onFailure() { failures.incrementAndGet(); }
        };
        // With the endpoint removed the call fails outright; the Refusal registered below then
        // gives a server-side error instead.
        BackendServer.ENDPOINTS.remove("/login/doRegisterTourist");
        LoginManager.login(listener);
        await("the failed login", () -> failures.get() == 1);

        BackendServer.register("/login/doRegisterTourist", call -> { throw new Refusal("500", "busy"); });
        LoginManager.login(listener);
        await("the refused login", () -> failures.get() == 2);
        assertFalse(LoginManager.isLoggedIn());
    }
}
