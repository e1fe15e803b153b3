/*
 * Checks that the personal screen shows the held account's nickname, invite code and phone and
 * WeChat binding states. It also checks that the service-terms row opens a web view with the
 * configured URL. Tapping the WeChat row must run the binding flow until both the app's cached
 * user and the server's record read bound. Each test builds its own controller after the account
 * is held, so the screen reads that account while it sets up.
 */
package com.elvovel.walke.view.activity;

import static org.junit.Assert.assertEquals;
import static testing.AccountSupport.configFetched;
import static testing.AccountSupport.follow;
import static testing.AccountSupport.hold;
import static testing.AccountSupport.onServer;
import static testing.AccountSupport.settle;
import static testing.AccountSupport.tourist;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.freshBackend;

import android.widget.TextView;

import app.ad.UserManager;

import com.elvovel.walke.base.ConfigBean;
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
public class PersonalActivityTest {
    private ActivityController<PersonalActivity> controller;

    @Before
    public void setUp() {
        freshBackend();
        configFetched();
    }

    @After
    public void tearDown() {
        settle();
        controller.destroy();
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountAndBindsWeChat() {
        State.User user = tourist();
        // Only valid and bindMobile are raised to 1, and bindWechat stays as tourist() made it, so
        // the phone row reads bound and the WeChat row reads its go-bind label.
        user.valid = 1;
        user.bindMobile = 1;
        hold(user);
        controller = Robolectric.buildActivity(PersonalActivity.class).setup();

        assertEquals(user.nickname, text(R.id.tv_name));
        assertEquals(user.inviteCode, text(R.id.tv_code));
        assertEquals("已绑定", text(R.id.tv_phone_status));
        assertEquals("去绑定", text(R.id.tv_wechat_status));

        controller.get().findViewById(R.id.rl_fuwu).performClick();
        assertEquals(ConfigBean.serviceTermUrl, follow(WebViewActivity.class).get().getIntent().getStringExtra("url"));

        controller.get().findViewById(R.id.rl_wechat).performClick();
        follow(WXEntryActivity.class);
        // The binding finishes asynchronously, so the status label is polled rather than checked
        // right after the click. Both the local user and the server record are checked once it
        // flips.
        await("the WeChat binding", () -> "已绑定".equals(text(R.id.tv_wechat_status)));
        assertEquals(1, UserManager.getUser().bindWechat);
        assertEquals(1, (int) onServer(() -> user.bindWechat));
    }
}
