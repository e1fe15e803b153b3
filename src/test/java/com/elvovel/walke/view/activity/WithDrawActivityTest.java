/*
 * Tests the withdrawal screen. setUp fetches config, records three minutes of use, and prepares a
 * valid, WeChat-bound user with 5000 points and 0.5 money. open() holds the user and builds the
 * screen, so tests change the user before calling it. Tests cover a first withdrawal after a
 * reward video, a refusal from the server, the gold and usage-time gates, and binding WeChat
 * first.
 */
package com.elvovel.walke.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static testing.AccountSupport.configFetched;
import static testing.AccountSupport.follow;
import static testing.AccountSupport.hold;
import static testing.AccountSupport.onServer;
import static testing.AccountSupport.rewardVideoShown;
import static testing.AccountSupport.settle;
import static testing.AccountSupport.tourist;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.freshBackend;

import android.view.View;
import android.widget.TextView;

import app.ad.AdShowFlag;
import app.ad.UserManager;
import app.ads.SpUtils;
import app.ads.UsageTimer;

import com.elvovel.walker.R;
import com.elvovel.walker.wxapi.WXEntryActivity;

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
public class WithDrawActivityTest {
    private ActivityController<WithDrawActivity> controller;
    private State.User user;

    @Before
    public void setUp() {
        freshBackend();
        configFetched();
        // The user's three minutes on screen are used up.
        UsageTimer.sessionStartTime = 0L;
        SpUtils.putLong(RuntimeEnvironment.getApplication(), "total_use_time", 180_000L);
        user = tourist();
        user.valid = 1;
        user.bindWechat = 1;
        user.point = 5000;
        user.money = 0.5;
    }

    @After
    public void tearDown() {
        settle();
        controller.destroy();
    }

    /**
     * Holding at open time means the screen is built with the user exactly as the test last set
     * it.
     */
    private void open() {
        hold(user);
        controller = Robolectric.buildActivity(WithDrawActivity.class).setup();
    }

    private View view(int id) {
        return controller.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /**
     * Reads the money label inside one withdrawal tile, such as "￥0.3" on item1.
     */
    private String tile(int item) {
        return ((TextView) view(item).findViewById(R.id.tv_money)).getText().toString();
    }

    /**
     * Counts withdrawal requests that reached BackendServer, separating local refusals, which send
     * none, from server ones.
     */
    private long withdrawals() {
        return BackendServer.calls().stream().filter(c -> c.path().equals("/center/applyWithdraw")).count();
    }

    @Test
    public void theFirstWithdrawalTakesTheGoldAfterAVideo() {
        open();
        // The first tile costs 3000 gold, shown grouped as "3,000", while the balance of 5000 is
        // shown without grouping.
        assertEquals("￥0.3", tile(R.id.item1));
        assertEquals("3,000", text(R.id.tv_need_gold));
        assertEquals("5000", text(R.id.tv_withdraw_gold));

        view(R.id.tv_withdraw_button).performClick();
        // Allowing in the dialog leads through the reward video, and the withdrawal is sent after
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_allow).performClick();

        await("the withdrawal", () -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(rewardVideoShown());
        assertEquals("0.3", BackendServer.calls().stream().filter(c -> c.path().equals("/center/applyWithdraw"))
                .findFirst().get().params().get("money"));
        // 5000 − 3000 leaves 2000 both on the server and locally, and money goes 0.5 − 0.3 = 0.2.
        // The first tile then offers ￥1.0.
        assertEquals(2000, (int) onServer(() -> user.point));
        assertEquals(2000, UserManager.getUser().point);
        assertEquals(0.2f, UserManager.getUser().money, 0.001f);
        assertEquals("2000", text(R.id.tv_withdraw_gold));
        assertEquals("￥1.0", tile(R.id.item1));

        // 2000 is below 3000, so the screen refuses on its own and the count stays at 1.
        view(R.id.tv_withdraw_button).performClick();
        assertEquals("所需金币不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, withdrawals());
    }

    @Test
    public void aWithdrawalBeyondTheServersBalanceIsRefused() {
        AdShowFlag.saveStatus(2);
        open();
        // The server balance is lowered after the screen showed 5000, so the local check passes
        // but the server refuses. The call is made once, hasWithdraw stays 0 and the server keeps
        // 1000.
        onServer(() -> user.point = 1000);

        view(R.id.tv_withdraw_button).performClick();

        await("the refusal", () -> withdrawals() == 1 && !controller.get().isFinishing());
        await("the loading dialog gone", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, UserManager.getUser().hasWithdraw);
        assertEquals(1000, (int) onServer(() -> user.point));
    }

    @Test
    public void tooLittleGoldOrUsageTimeHoldsTheButton() {
        // 2999 is one below the first tile's 3000, the nearest amount that must fail.
        user.point = 2999;
        open();
        view(R.id.tv_withdraw_button).performClick();
        assertEquals("所需金币不足", ShadowToast.getTextOfLatestToast());
        controller.destroy();

        // Zero stored time and a session starting now mean the three minutes are not yet reached.
        // The button is hidden behind a countdown ending in 后可提现 (withdrawable after), and no
        // request is sent.
        SpUtils.putLong(RuntimeEnvironment.getApplication(), "total_use_time", 0L);
        UsageTimer.sessionStartTime = System.currentTimeMillis();
        open();
        await("the countdown", () -> text(R.id.tv_countdown_button).endsWith("后可提现"));
        assertEquals(View.GONE, view(R.id.tv_withdraw_button).getVisibility());
        assertEquals(0, withdrawals());
    }

    @Test
    public void anUnboundUserBindsWeChatFirst() {
        user.bindWechat = 0;
        open();

        view(R.id.tv_withdraw_button).performClick();
        // tv_right on the prompt starts the WeChat binding, and follow runs it. Binding alone
        // sends no withdrawal.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        follow(WXEntryActivity.class);

        await("the WeChat binding", () -> UserManager.getUser().bindWechat == 1);
        assertEquals(1, (int) onServer(() -> user.bindWechat));
        assertEquals(0, withdrawals());
    }
}
