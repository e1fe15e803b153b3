/*
 * Sets up the app's static state for account tests from the backend replacement: server config
 * goes into the app's holders, and a server user goes into UserManager as a JSON snapshot. The
 * server's state object is shared with the backend and is also the lock that onServer takes.
 * settle runs the main looper until the backend has gone 300 ms without a new call. follow opens
 * the activity the app started last.
 */
package testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.ad.AdShowFlag;
import app.ad.AppConfigHolder;
import app.ad.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvovel.walke.base.ConfigBean;
import com.elvovel.walke.model.bean.AppConfig;
import com.elvovel.walke.model.bean.UserBean;

import java.util.UUID;
import java.util.function.Supplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;
import stub.backend.State;

/** The account tests' start: what the start screen leaves behind, and following started screens. */
public final class AccountSupport {
    private AccountSupport() {
    }

    /** What the start screen keeps of the server's config: the ad switch, WeChat's id, the config, the page links. */
    public static void configFetched() {
        JSONObject config = BackendServer.state().config;
        // getIntValue gives 0 when the key is absent, so a config without it still saves a status.
        AdShowFlag.saveStatus(config.getIntValue("advertising"));
        ConfigBean.weiXinID = config.getString("appid");
        // Writes the config out as JSON text and parses it back as AppConfig, so the app holds its
        // own typed object, not the server's JSONObject.
        AppConfigHolder.setAppConfig(JSON.parseObject(config.toJSONString(), AppConfig.class));
        // These page links are fixed here, not read from the server's config.
        ConfigBean.privacyAgreeUrl = "http://www.app-site.example/policy.html";
        ConfigBean.serviceTermUrl = "http://www.app-site.example/service.html";
        ConfigBean.shareUrl = "http://www.app-site.example";
    }

    /** A new tourist on the server. */
    public static State.User tourist() {
        // A fresh random UUID string makes each call's argument different, so one test can create
        // several tourists.
        return BackendServer.state().newTourist(UUID.randomUUID().toString());
    }

    /** The app holds the server's user as it is now, as after a sign-in. */
    public static void hold(State.User user) {
        // Cleared first, so a user left in this field from an earlier sign-in is not there when
        // saveUser runs.
        UserManager.user = null;
        // Only the JSON text is made under the server's lock; it is parsed into a UserBean
        // afterwards, as a snapshot the server no longer changes.
        UserManager.saveUser(JSON.parseObject(onServer(() -> user.toJson().toJSONString()), UserBean.class));
    }

    /** Reads the server's state under its lock. */
    public static <T> T onServer(Supplier<T> read) {
        // Synchronizes on the state object itself, so read is kept apart only from code that locks
        // that same object.
        synchronized (BackendServer.state()) {
            return read.get();
        }
    }

    /**
     * Lets the server's answers to what the app asked land before the test ends: a sign-in makes
     * every tab still listening reload, and a late answer would reach the next test's user.
     */
    public static void settle() {
        // -1 never equals a call count, so the first pass always counts as news and restarts the
        // quiet clock.
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        // Every new call restarts the 300 ms window: with calls seen at 0 and 120 ms and none
        // after, the wait ends near 420 ms.
        while (System.currentTimeMillis() - quietSince < 300) {
            // Delivers answers already posted to the main looper, which may make the app send
            // further calls.
            ShadowLooper.idleMainLooper();
            int now = BackendServer.calls().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether a reward video has been reported to the server as shown. */
    public static boolean rewardVideoShown() {
        return BackendServer.state().adReports.stream().anyMatch(r -> r.adPosition().equals("2") && r.success() == 1);
    }

    /** The screen the app started last, checked to be of the type, brought up as Android would. */
    public static <T extends Activity> ActivityController<T> follow(Class<T> type) {
        // Robolectric removes the intent it returns, so each call sees the next started activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next == null ? null : next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }
}
