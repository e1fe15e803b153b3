/*
 * Calls the app's API layer directly against the stub backend. answer() subscribes to an rx
 * Observable, waits for a reply or an error, and fails the test on any error. The tests check the
 * config reply, that form fields reach the server readable together with channel, version and
 * appClient, and that point and money in a reply are written into the cached user. setUp clears
 * UserManager.user so that no test starts with a user held in memory.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.freshBackend;

import app.ad.UserManager;
import app.api2.AppConfigApi;
import app.api2.UserApi;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.AppConfig;
import com.elvovel.walke.model.bean.AppInfo;
import com.elvovel.walke.model.bean.UserBean;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;
import stub.backend.State;

@RunWith(RobolectricTestRunner.class)
public class NetworkCoreTest {

    @Before
    public void setUp() {
        freshBackend();
        UserManager.user = null;
    }

    private static <T> BaseDataBean<T> answer(rx.Observable<BaseDataBean<T>> request) {
        // The two references are filled from whatever thread the Observable answers on, and await
        // polls them until one is set.
        AtomicReference<BaseDataBean<T>> reply = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        request.subscribe(reply::set, error::set);
        await("the reply", () -> reply.get() != null || error.get() != null);
        assertNull(error.get());
        return reply.get();
    }

    @Test
    public void configIsFetched() {
        BaseDataBean<AppConfig> reply = answer(AppConfigApi.fetchAppConfig());

        assertEquals("200", reply.code);
        // advertising 1 and seven sign entries come from the stub's default config.
        assertEquals(1, reply.data.advertising);
        assertEquals(BackendServer.state().config.getString("redPacketAmt"), reply.data.redPacketAmt);
        assertEquals(BackendServer.state().config.getString("appid"), reply.data.appid);
        assertEquals(7, reply.data.signParams.size());
    }

    @Test
    public void formValuesTravelEncryptedWithTheCommonFields() {
        AppInfo.channel = "001";
        AppInfo.version = "1.0.0";
        // Long enough for the Base64 of its cipher text to run over one line.
        StringBuilder deviceId = new StringBuilder();
        // Ten pieces of eight characters and two of nine give a 98-character id.
        for (int i = 0; i < 12; i++) {
            deviceId.append("device-").append(i);
        }
        BaseDataBean<UserBean> reply = answer(UserApi.registerTourist(map("deviceId", deviceId.toString())));

        assertEquals("200", reply.code);
        List<BackendServer.Received> calls = BackendServer.calls();
        BackendServer.Received call = calls.get(calls.size() - 1);
        assertEquals("/login/doRegisterTourist", call.path());
        // The server sees the exact id plus the common fields set above and appClient 100001.
        assertEquals(deviceId.toString(), call.params().get("deviceId"));
        assertEquals("001", call.params().get("channel"));
        assertEquals("1.0.0", call.params().get("version"));
        assertEquals("100001", call.params().get("appClient"));
    }

    @Test
    public void everyReplysMoneyAndPointReachTheCachedUser() {
        // An empty cached user, which the reply must fill in.
        UserManager.INSTANCE.saveUser(new UserBean());
        // The account already exists with 120 points and 1.2 money, so registering again answers
        // with those values.
        State.User known = BackendServer.state().newTourist("device-b");
        known.point = 120;
        known.money = 1.2;

        answer(UserApi.registerTourist(map("deviceId", "device-b")));

        assertEquals(120, UserManager.INSTANCE.getUser().point);
        assertEquals(1.2f, UserManager.INSTANCE.getUser().money, 0.001f);
        // After the in-memory field is cleared, getUser still returns 120, so the reply's values
        // were stored beyond that field.
        UserManager.user = null;
        assertEquals(120, UserManager.INSTANCE.getUser().point);
    }

    private static HashMap<String, String> map(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
