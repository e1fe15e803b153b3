/*
 * Exercises phone sign-in against BackendServer. Asking for a code with a typed number makes the
 * backend issue one and turns the get-code label into a countdown. Entering that code signs in:
 * the screen finishes, the account is marked bound and valid locally and on the server, and today
 * is stored as the last gold time. A second test shows that an empty number is refused on the
 * screen before any request goes out. A number sent with no code is refused by the server's reply.
 */
package com.elvovel.walke.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testing.AccountSupport.hold;
import static testing.AccountSupport.onServer;
import static testing.AccountSupport.settle;
import static testing.AccountSupport.tourist;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.freshBackend;

import android.widget.EditText;
import android.widget.TextView;

import app.ad.UserManager;
import app.ads.SpUtils;
import app.sensor.DateHelper;

import com.elvovel.walker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;
import stub.backend.MineEndpoints;
import stub.backend.State;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {
    /**
     * The backend files its issued code under this exact string, and smsCode looks it up with the
     * same one.
     */
    private static final String MOBILE = "13800138000";
    private ActivityController<PhoneLoginActivity> controller;
    private PhoneLoginActivity screen;

    @Before
    public void setUp() {
        freshBackend();
        controller = Robolectric.buildActivity(PhoneLoginActivity.class).setup();
        screen = controller.get();
    }

    @After
    public void tearDown() {
        settle();
        controller.destroy();
    }

    /** The user's next tap comes later than the half second in which the screen drops taps. */
    private void tap(int id) throws InterruptedException {
        // 600 ms is past the screen's 500 ms tap-drop window, so two taps in a row are both
        // handled. Shortening the sleep below 500 ms could leave the second tap ignored.
        Thread.sleep(600);
        screen.findViewById(id).performClick();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Counts the calls BackendServer recorded for one exact path. The tests use it to prove that a
     * local check stopped a request before it was sent.
     */
    private long callsTo(String path) {
        return BackendServer.calls().stream().filter(c -> c.path().equals(path)).count();
    }

    @Test
    public void aTextedCodeSignsIn() throws Exception {
        State.User user = tourist();
        hold(user);

        type(R.id.et_phone, MOBILE);
        tap(R.id.tv_get_code);
        await("the code texted", () -> MineEndpoints.smsCode(MOBILE) != null);
        // A label ending in S shows the countdown has started after the send, before the code is
        // typed in.
        await("the countdown", () -> ((TextView) screen.findViewById(R.id.tv_get_code)).getText().toString().endsWith("S"));
        type(R.id.et_code, MineEndpoints.smsCode(MOBILE));
        tap(R.id.btnLogin);

        await("the sign-in", () -> screen.isFinishing());
        assertEquals(1, UserManager.getUser().bindMobile);
        assertEquals(1, UserManager.getUser().valid);
        assertEquals(1, (int) onServer(() -> user.bindMobile));
        assertEquals(DateHelper.getToday(), SpUtils.getString2(screen, "last_get_gold_time"));
    }

    @Test
    public void anEmptyNumberOrCodeIsRefused() throws Exception {
        hold(tourist());

        tap(R.id.tv_get_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        tap(R.id.btnLogin);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Both counts must sum to zero, so neither the code request nor the login was sent with an
        // empty number.
        assertEquals(0, callsTo("/login/sendMobileCode") + callsTo("/login/doMobileLogin"));

        type(R.id.et_phone, MOBILE);
        // With a number but no code the login does reach the server. The server's wrong-code reply
        // is the toast awaited here, and the screen stays open with the account unbound.
        tap(R.id.btnLogin);
        await("the server's refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(0, UserManager.getUser().bindMobile);
    }
}
