/*
 * Tests the settings screen for a signed-in account with valid 1. Signing out, and cancelling the
 * account after a confirm dialog, both replace the held user with a new tourist and restart the
 * main screen in a new task. The cache, update and agreement rows answer with toasts or web views.
 * A tourist with valid 0 sees none of the account rows. setUp holds the account before building
 * the activity so the screen shows those rows.
 */
package com.elvovel.walke.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static testing.AccountSupport.configFetched;
import static testing.AccountSupport.follow;
import static testing.AccountSupport.hold;
import static testing.AccountSupport.tourist;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.freshBackend;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.ad.UserManager;

import com.elvovel.walke.base.ConfigBean;
import com.elvovel.walker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;
import stub.backend.State;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private ActivityController<SettingActivity> controller;
    private State.User user;

    @Before
    public void setUp() {
        freshBackend();
        configFetched();
        user = tourist();
        user.valid = 1;
        hold(user);
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private void tap(int id) {
        controller.get().findViewById(id).performClick();
    }

    /** The app, signed out, holds a new tourist and starts again from its main screen. */
    private void awaitNewTourist() {
        // Sign-out completes asynchronously, and the app's token moving away from the old user's
        // token marks the switch.
        await("a new tourist", () -> !user.token.equals(UserManager.getUser().token));
        assertEquals(0, UserManager.getUser().valid);
        // The new local id must equal the server's record for the new token, showing the app saved
        // the account the server just made.
        assertEquals(BackendServer.state().userByToken(UserManager.getUser().token).id, (int) UserManager.getUser().id);
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Masking keeps only the NEW_TASK bit, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void logoutMakesANewTourist() {
        tap(R.id.tv_login_out);
        awaitNewTourist();
    }

    @Test
    public void cancellingTheAccountAsksThenMakesANewTourist() {
        tap(R.id.tv_zhuxiao);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // tv_right backs out, so the token is unchanged. tv_left, pressed below, goes ahead with
        // the cancellation.
        confirm.findViewById(R.id.tv_right).performClick();
        assertEquals(user.token, UserManager.getUser().token);

        tap(R.id.tv_zhuxiao);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();
        awaitNewTourist();
    }

    @Test
    public void cacheUpdateAndAgreementRows() {
        tap(R.id.rl_clear_cache);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        tap(R.id.rl_check_update);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        tap(R.id.rl_yinsi);
        // follow gives the web view that was started, and its url extra must be the configured
        // one.
        assertEquals(ConfigBean.privacyAgreeUrl, follow(WebViewActivity.class).get().getIntent().getStringExtra("url"));
        tap(R.id.rl_fuwu);
        assertEquals(ConfigBean.serviceTermUrl, follow(WebViewActivity.class).get().getIntent().getStringExtra("url"));
    }

    @Test
    public void aTouristSeesNoAccountRows() {
        user.valid = 0;
        hold(user);
        // The screen read the account during setup, so it is rebuilt after the tourist is held.
        // Changing the user alone would not change rows already laid out.
        controller.destroy();
        controller = Robolectric.buildActivity(SettingActivity.class).setup();

        assertEquals(View.GONE, controller.get().findViewById(R.id.tv_login_out).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.tv_zhuxiao).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.rl_personal).getVisibility());
    }
}
