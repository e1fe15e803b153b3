package app.ad;

import static org.junit.Assert.assertEquals;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.freshBackend;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;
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

        State.User server = BackendServer.state().usersByToken.values().iterator().next();
        assertEquals(server.token, UserManager.getUser().token);
        assertEquals(server.stepSalt, UserManager.getUser().stepSalt);
        UserManager.user = null;
        assertEquals(server.token, UserManager.getUser().token);
        assertEquals(server.stepSalt, UserManager.getUser().stepSalt);

        // The stored visitor id comes along again, so the server answers with the same tourist.
        LoginManager.login(logins::incrementAndGet);
        await("the second login", () -> logins.get() == 2);
        assertEquals(1, BackendServer.state().usersByToken.size());
        assertEquals(server.token, UserManager.getUser().token);
    }
}
