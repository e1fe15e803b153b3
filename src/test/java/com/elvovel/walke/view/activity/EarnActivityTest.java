/*
 * Drives EarnActivity against a backend stub in which each task pays through its own endpoint. The
 * tests read the server-side `State.User` directly. setUp resets the backend and creates such a
 * user. `open` stores the ad flag and a local UserBean parsed from that user's JSON, opens the
 * screen and waits for its page data and daily sign-in. `row` polls a task list until a row with
 * the given title appears. `claim` taps a row's button, waits for the server-side points to rise
 * by exactly the amount, and checks both the reward dialog's text and the screen's gold total
 * against the server. Tests set server fields before opening the screen so the rows are built from
 * them.
 */
package com.elvovel.walke.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.dialogShowing;
import static testing.AppTestSupport.freshBackend;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.ad.AdShowFlag;
import app.ad.InsertAd;
import app.ad.UserManager;

import com.alibaba.fastjson.JSON;
import com.elvovel.walke.base.ConfigBean;
import com.elvovel.walke.model.bean.AdRequestBean;
import com.elvovel.walke.model.bean.UserBean;
import com.elvovel.walker.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;
import stub.backend.Call;
import stub.backend.EarnEndpoints;
import stub.backend.Refusal;
import stub.backend.State;

import testing.Screens;

/** The Earn screen's tasks, each paid through its own URL. */
@RunWith(RobolectricTestRunner.class)
public class EarnActivityTest {
    /**
     * Server-side record of the user. `claim` and the other tests compare its points and flags
     * with what the screen shows.
     */
    private State.User user;
    private EarnActivity earn;

    @Before
    public void setUp() {
        freshBackend();
        ConfigBean.weiXinID = "wx-stand-in";
        user = tourist();
    }

    private static State.User tourist() {
        State.User u = BackendServer.state().newTourist(UUID.randomUUID().toString());
        // `isNewCustomer` is set to 0 on every tourist made here, including the inviter and the
        // invitees.
        u.isNewCustomer = 0;
        return u;
    }

    /** Opens the Earn screen for the user as Home does, and waits for its sign-in. */
    private void open(boolean ads) {
        // Status 1 turns ads on and 2 turns them off, following the `ads` argument.
        AdShowFlag.saveStatus(ads ? 1 : 2);
        // The local user is parsed from the server user's JSON at open time. Server fields changed
        // later reach the app only through its own requests.
        UserManager.saveUser(JSON.parseObject(user.toJson().toJSONString(), UserBean.class));
        earn = (EarnActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), EarnActivity.class));
        await("the page data and the sign-in", () -> earn.getEarnGoldBean() != null && earn.getEarnGoldBean().signed == 1);
        // After the sign-in, one second of main-looper time is run so the work the screen posted
        // after it has finished.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the list whose title is the given one, once a reply has set that title. */
    private View row(int list, String title) {
        ViewGroup rows = earn.findViewById(list);
        // A one-element array, because the lambda cannot assign a local variable.
        View[] found = new View[1];
        await("the row " + title, () -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (text(rows.getChildAt(i), R.id.tv_task_title).equals(title)) found[0] = rows.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }


    /** Taps the row's button and waits for the reward dialog of the given amount; returns it. */
    private Dialog claim(View row, int points) {
        int before = user.point;
        // The points and the number of shown dialogs are recorded first, so only a dialog shown
        // after this tap counts. The reward must equal `points` exactly: for example, 0 before and
        // 1000 expected means the wait ends at 1000.
        int shown = ShadowDialog.getShownDialogs().size();
        row.findViewById(R.id.tv_task_button).performClick();
        await("the payment", () -> user.point == before + points);
        Dialog storm = dialogShowing(R.id.tv_gift_des, shown);
        assertEquals("恭喜获得" + points + "金币", text(storm.getWindow().getDecorView(), R.id.tv_gift_des));
        assertEquals(String.valueOf(user.point), earn.getTvTotalGold().getText().toString());
        return storm;
    }

    private static long videoRequests() {
        // Counts video-ad requests: adPosition "2" with success "0".
        return BackendServer.calls().stream().filter(c -> c.path().equals("/ad/applyAdRequestParam")
                && "2".equals(c.params().get("adPosition")) && "0".equals(c.params().get("success"))).count();
    }

    private static void call(State.User who, String path, Map<String, String> params) throws Exception {
        // Calls an endpoint's handler directly as `who`, with no screen involved, to set up server
        // state such as an invitee's binding.
        BackendServer.ENDPOINTS.get(path).handle(new Call(path, params, who, BackendServer.state()));
    }

    @Test
    public void aRefusedOrFailedSignInStillShowsTheSignDays() {
        AdShowFlag.saveStatus(2);
        UserManager.saveUser(JSON.parseObject(user.toJson().toJSONString(), UserBean.class));
        // First the sign endpoint refuses with a Refusal. It is then removed, so the next call
        // fails. Either way the sign days must become visible.
        BackendServer.register("/point/doSign", call -> { throw new Refusal("500", "busy"); });
        EarnActivity refused = (EarnActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), EarnActivity.class));
        await("the sign days after a refusal", () -> refused.llSign.getVisibility() == View.VISIBLE);

        BackendServer.ENDPOINTS.remove("/point/doSign");
        EarnActivity failed = (EarnActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), EarnActivity.class));
        await("the sign days after a failure", () -> failed.llSign.getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedInterstitialIsReportedAndAskedForAgain() {
        open(true);
        // The posted event's request id matches the one the screen holds. The backend must then
        // get a report for that id with success −1.
        earn.setAdNormalInsertRequestId("insert-failed");
        EventBus.getDefault().post(new AdRequestBean("3", "insert-failed", "1", -1, "0", "no ad", new InsertAd.InsertAdListener() {
            public void onAdShow() { }
            public void onInsertClose() { }
        }, null));

        await("the failure's report", () -> BackendServer.state().adReports.stream()
                .anyMatch(r -> "insert-failed".equals(r.requestId()) && r.success() == -1));
    }

    @Test
    public void bindMobileTaskPaysOnceTheMobileIsBound() {
        // With the mobile already bound on the server, the row offers to pay at once. It pays 1000
        // and then hides.
        user.bindMobile = 1;
        open(true);
        View row = row(R.id.ll_task_new, "完成手机号码绑定");
        assertEquals("立即领取", text(row, R.id.tv_task_button));

        claim(row, 1000);
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void bindWechatTaskAuthorisesThroughWechatThenPays() throws Exception {
        openFromHome();
        View row = row(R.id.ll_task_new, "完成微信绑定");
        assertEquals("去绑定", text(row, R.id.tv_task_button));

        row.findViewById(R.id.tv_task_button).performClick();
        // Opens the screen the button started for the WeChat authorisation. Only after the local
        // user shows the binding does the row pay.
        Screens.next(earn);
        await("the binding", () -> UserManager.getUser().bindWechat == 1);
        assertEquals(1, user.bindWechat);
        Thread.sleep(500);
        claim(row, 1000);
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void withdrawTaskPaysAfterTheFirstWithdrawal() {
        user.hasWithdraw = 1;
        open(true);

        claim(row(R.id.ll_task_new, "完成首次提现"), 3000);
    }

    @Test
    public void inviteCodeBindsTheInviterAndPays() {
        State.User inviter = tourist();
        user.bindMobile = 1;
        open(true);
        row(R.id.ll_task_new, "邀请好友并提现成功").findViewById(R.id.tv_task_button).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_code)).setText(inviter.inviteCode);

        int before = user.point;
        ask.findViewById(R.id.rl_submit).performClick();
        await("the dialog closing on the payment", () -> !ask.isShowing());
        assertEquals(before + 2000, user.point);
        assertEquals(1, user.bindInviteCode);
    }

    @Test
    public void videoTaskPaysThenWaitsBeforeTheNext() throws Exception {
        // A 3-second wait follows each video. After the first 300 the label counts down and shows
        // 00:02 or 00:03, depending on the time elapsed. A tap during the wait must add no video
        // request. After 4 s of looper time the label is back, and a second claim brings the
        // progress to 2/10.
        EarnEndpoints.earn(user).videoWaitSeconds = 3;
        open(true);
        View row = row(R.id.ll_task, "看视频赚金币");
        TextView button = row.findViewById(R.id.tv_task_button);
        assertEquals("看一看", button.getText().toString());

        claim(row, 300);
        assertEquals("1/10", text(row, R.id.tv_motion_process));
        assertTrue(button.getText().toString().matches("00:0[23]"));
        long videos = videoRequests();
        Thread.sleep(600);
        button.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("a tap during the wait asks for no video", videos, videoRequests());

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("看一看", button.getText().toString());
        Thread.sleep(2500);
        claim(row, 300);
        assertEquals("2/10", text(row, R.id.tv_motion_process));
    }

    @Test
    public void lotteryTaskPaysAfterThreeGames() {
        // Three games on the server appear in the row title as 3/3, and the claim pays 500.
        EarnEndpoints.earn(user).gameCounts = 3;
        open(true);
        View row = row(R.id.ll_task, "抽奖赚金币3/3");
        assertEquals("立即领取", text(row, R.id.tv_task_button));

        claim(row, 500);
        assertEquals("已完成", text(row, R.id.tv_task_button));
    }

    @Test
    public void otherWithdrawTaskPaysOncePerInviteeWhoWithdrew() throws Exception {
        // Two invitees bind to the user's invite code through the endpoint and are then marked as
        // having withdrawn. Each one pays 2000 once: after the first claim the button still offers
        // a claim, and after the second it switches to inviting.
        for (int i = 0; i < 2; i++) {
            State.User invitee = tourist();
            call(invitee, "/point/receiveBindParentPoint", new HashMap<>(Map.of("inviteCode", user.inviteCode)));
            invitee.hasWithdraw = 1;
        }
        open(true);
        View row = row(R.id.ll_task, "邀请赚金币");
        await("the access", () -> text(row, R.id.tv_task_button).equals("立即领取"));

        int shown = ShadowDialog.getShownDialogs().size();
        claim(row, 2000);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Exactly one reward dialog may appear among those shown since the claim.
        assertEquals("one reward dialog", 1, ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())
                .stream().filter(d -> d.findViewById(R.id.tv_gift_des) != null).count());
        assertEquals("立即领取", text(row, R.id.tv_task_button));
        Thread.sleep(500);
        claim(row, 2000);
        assertEquals("去邀请", text(row, R.id.tv_task_button));
    }
    @Test
    public void withoutAdsTheGreyAcceptButtonsWakeAfterTheirCountdown() {
        user.bindMobile = 1;
        open(false);
        // With ads off, the sign dialog's accept button starts unclickable. It becomes clickable
        // after a countdown, and the close icon is then visible. The reward dialog behaves the
        // same way and closes on the accept tap.
        Dialog sign = dialogShowing(R.id.tv_sign_des, 0);
        TextView accept = sign.findViewById(R.id.tv_button);
        assertEquals("开心收下", accept.getText().toString());
        assertFalse(accept.isClickable());
        await("the sign dialog's countdown", () -> accept.isClickable());
        assertEquals(View.VISIBLE, sign.findViewById(R.id.iv_close).getVisibility());

        Dialog storm = claim(row(R.id.ll_task_new, "完成手机号码绑定"), 1000);
        TextView accept2 = storm.findViewById(R.id.tv_button);
        assertFalse(accept2.isClickable());
        await("the reward dialog's countdown", () -> accept2.isClickable());
        accept2.performClick();
        assertFalse(storm.isShowing());
    }

    @Test
    public void newbieFrameHidesOnceEveryRowIsClaimed() throws Exception {
        // All four server flags are set, so every newbie row pays: 3000, 1000, 1000 and 2000, in
        // title order. The frame stays visible until the last claim.
        user.hasWithdraw = user.bindMobile = user.bindWechat = user.bindInviteCode = 1;
        open(true);
        View frame = earn.findViewById(R.id.ll_new_task_frame);
        String[] titles = {"完成首次提现", "完成手机号码绑定", "完成微信绑定", "邀请好友并提现成功"};
        int[] points = {3000, 1000, 1000, 2000};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], View.VISIBLE, frame.getVisibility());
            Thread.sleep(500);
            claim(row(R.id.ll_task_new, titles[i]), points[i]);
        }
        assertEquals(View.GONE, frame.getVisibility());
    }

    @Test
    public void unfinishedNewbieTasksLeadToTheirScreens() throws Exception {
        // With no flags set, each button leads elsewhere instead of paying: to WithDrawActivity,
        // to PhoneLoginActivity with `from` 1, and, for the invite row, to a dialog whose message
        // asks the user to log in. When `bindMobile` is set, that same invite tap opens the code
        // dialog instead.
        open(true);
        row(R.id.ll_task_new, "完成首次提现").findViewById(R.id.tv_task_button).performClick();
        assertEquals(WithDrawActivity.class.getName(), shadowOf(earn).getNextStartedActivity().getComponent().getClassName());

        Thread.sleep(500);
        row(R.id.ll_task_new, "完成手机号码绑定").findViewById(R.id.tv_task_button).performClick();
        Intent phone = shadowOf(earn).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals(1, phone.getIntExtra("from", 0));

        Thread.sleep(500);
        row(R.id.ll_task_new, "邀请好友并提现成功").findViewById(R.id.tv_task_button).performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals("您还没有登录哦", text(login.getWindow().getDecorView(), R.id.tv_message));
    }

    @Test
    public void inviteCodeDialogRefusesAnEmptyAndAnUnknownCode() {
        user.bindMobile = 1;
        open(true);
        row(R.id.ll_task_new, "邀请好友并提现成功").findViewById(R.id.tv_task_button).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The call count is taken before submitting. A blank code must only show a toast and make
        // no backend call.
        int calls = BackendServer.calls().size();

        ((EditText) ask.findViewById(R.id.et_code)).setText("  ");
        ask.findViewById(R.id.rl_submit).performClick();
        assertEquals("您还没有填写邀请码", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, BackendServer.calls().size());

        ((EditText) ask.findViewById(R.id.et_code)).setText("NOBODY");
        ask.findViewById(R.id.rl_submit).performClick();
        // An unknown code reaches the server and is refused. The dialog stays open and nothing is
        // bound.
        await("the refusal", () -> "no user has this invite code".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ask.isShowing());
        assertEquals(0, user.bindInviteCode);
    }
    /** Opens the main screen, which signs in on its earn tab, and from Home the Earn screen. */
    private void openFromHome() {
        AdShowFlag.saveStatus(1);
        UserManager.saveUser(JSON.parseObject(user.toJson().toJSONString(), UserBean.class));
        MainActivity main = (MainActivity) Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        await("the sign-in on the earn tab", () -> user.point == 340);
        main.findViewById(R.id.llDayTaskIntrace).performClick();
        earn = (EarnActivity) Screens.next(main);
        await("the page data", () -> earn.getEarnGoldBean() != null);
    }

    @Test
    public void openedFromHomeItDoublesTheSignInThere() {
        openFromHome();
        assertEquals("已连续签到1天", text(earn.getWindow().getDecorView(), R.id.tv_total_sign_day));

        // Tapping the first sign view doubles that day's sign-in, 340 × 2 = 680, on the server and
        // then in the total label.
        earn.getSignViews().get(0).performClick();
        await("the doubling", () -> user.point == 680);
        await("the totals", () -> earn.getTvTotalGold().getText().toString().equals("680"));
    }
}
