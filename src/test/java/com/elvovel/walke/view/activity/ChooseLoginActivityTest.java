/*
 * Signs a tourist in through the WeChat row of ChooseLoginActivity against the backend stub, which
 * setUp resets before marking the config as fetched. `signInWithWeChat` builds a fresh screen,
 * taps the row and follows on to WXEntryActivity. The tests then poll UserManager until the local
 * user reflects the sign-in. One test logs out through SettingActivity and signs in again,
 * expecting the same server account to come back. tearDown settles pending work before destroying
 * the last screen.
 */
package com.elvovel.walke.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.AccountSupport.configFetched;
import static testing.AccountSupport.follow;
import static testing.AccountSupport.hold;
import static testing.AccountSupport.onServer;
import static testing.AccountSupport.settle;
import static testing.AccountSupport.tourist;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.freshBackend;

import app.ad.UserManager;

import com.elvovel.walker.R;
import com.elvovel.walker.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.backend.State;

@RunWith(RobolectricTestRunner.class)
public class ChooseLoginActivityTest {
    /**
     * The screen most recently built by `signInWithWeChat`; tearDown destroys it.
     */
    private ActivityController<ChooseLoginActivity> screen;

    @Before
    public void setUp() {
        freshBackend();
        configFetched();
    }

    @After
    public void tearDown() {
        settle();
        screen.destroy();
    }

    @Test
    public void weChatSignsTheTouristIn() {
        State.User user = tourist();
        hold(user);

        signInWithWeChat();

        // Completion is detected by the local user's `bindWechat` turning 1. After that, the local
        // token must equal the server user's token, and the server record must show the binding
        // too.
        await("the WeChat sign-in", () -> UserManager.getUser().bindWechat == 1);
        assertEquals(1, UserManager.getUser().valid);
        assertEquals(user.token, UserManager.getUser().token);
        assertEquals(Integer.valueOf(1), onServer(() -> user.bindWechat));
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void weChatSignsItsAccountBackInAfterALogout() {
        State.User user = tourist();
        hold(user);
        signInWithWeChat();
        await("the WeChat sign-in", () -> UserManager.getUser().bindWechat == 1);
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        settings.get().findViewById(R.id.tv_login_out).performClick();
        // The logout is done once the local token no longer equals the account's token.
        await("the logout", () -> !user.token.equals(UserManager.getUser().token));
        settings.destroy();

        signInWithWeChat();

        // A second WeChat sign-in must restore the original token and server id, not create a new
        // account.
        await("the account back", () -> user.token.equals(UserManager.getUser().token));
        assertEquals(user.id, (int) UserManager.getUser().id);
    }

    private void signInWithWeChat() {
        // Any earlier screen is destroyed first, so only one ChooseLoginActivity is live at a
        // time.
        if (screen != null) screen.destroy();
        screen = Robolectric.buildActivity(ChooseLoginActivity.class).setup();
        screen.get().findViewById(R.id.rl_wechat_login).performClick();
        follow(WXEntryActivity.class);
    }
}
