/*
 * Drives the earn tab under Robolectric against the test backend, which holds one tourist who is
 * no longer a new customer. openTab hosts the fragment as a ViewPager page, sets whether ads show,
 * and waits for the page data and the automatic sign-in. Each test then taps views or calls
 * listeners and checks the labels, the dialogs and the user's points on the server. Dialogs are
 * found by a view id and by the count of dialogs already shown before the tap.
 */
package app.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.dialogShowing;
import static testing.AppTestSupport.freshBackend;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.ad.AdShowFlag;
import app.ad.UserManager;
import app.guide.adapter.TabFragmentAdapter;

import com.alibaba.fastjson.JSON;
import com.elvovel.walke.base.BaseFragment;
import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walke.model.bean.UserBean;
import com.elvovel.walker.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.backend.BackendServer;
import stub.backend.EarnEndpoints;
import stub.backend.State;

/** The earn tab: its page data, the daily sign-in and its doubling, the sport clock-ins. */
@RunWith(RobolectricTestRunner.class)
public class EarnGoldFragmentTest {
    private State.User user;
    private EarnGoldFragment fragment;

    @Before
    public void setUp() {
        freshBackend();
        // The tourist is made on the server directly and copied into the app's user through its
        // JSON, so no login call is needed.
        user = BackendServer.state().newTourist(UUID.randomUUID().toString());
        user.isNewCustomer = 0;
        UserManager.saveUser(JSON.parseObject(user.toJson().toJSONString(), UserBean.class));
    }

    /** Shows the tab as the main screen does: a page of a ViewPager, through the app's adapter. */
    private void openTab(boolean ads) {
        // 1 turns ads on and 2 turns them off.
        AdShowFlag.saveStatus(ads ? 1 : 2);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        fragment = new EarnGoldFragment();
        pager.setAdapter(new TabFragmentAdapter(host.getSupportFragmentManager(), new ArrayList<BaseFragment>(List.of(fragment))));
        // Opening the tab signs in by itself, so signed is 1 once loading ends.
        await("the page data and the sign-in", () -> fragment.earnGoldBean != null && fragment.earnGoldBean.signed == 1);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    private View motionRow(int index) {
        return ((ViewGroup) fragment.rootView.findViewById(R.id.ll_motion)).getChildAt(index);
    }

    @Test
    public void pageDataFillsTheSportList() {
        openTab(false);

        // Rows follow the server's sport order, with index 0 first and index 4 last.
        assertEquals(5, ((ViewGroup) fragment.rootView.findViewById(R.id.ll_motion)).getChildCount());
        View yoga = motionRow(0);
        assertEquals("瑜伽", text(yoga, R.id.tv_motion_title));
        assertEquals("+200", text(yoga, R.id.tv_motion_gold_num));
        assertEquals("0/3", text(yoga, R.id.tv_motion_process));
        assertEquals("做运动", text(yoga, R.id.tv_motion_button));
        assertEquals("篮球", text(motionRow(4), R.id.tv_motion_title));
    }

    @Test
    public void signInShowsTheDaysGoldAndDoublesItThroughAVideo() {
        openTab(true);
        Dialog sign = dialogShowing(R.id.tv_sign_des, 0);
        View page = fragment.rootView;

        // Day one pays 340, credited on the server and shown as the page total.
        assertEquals("已签到1天，获得340金币", text(sign.getWindow().getDecorView(), R.id.tv_sign_des));
        assertEquals("已连续签到1天", text(page, R.id.tv_total_sign_day));
        assertEquals("340", text(page, R.id.tv_total_gold));
        assertEquals(340, user.point);

        TextView button = sign.findViewById(R.id.tv_button);
        assertEquals("奖励翻倍", button.getText().toString());
        // Dialogs shown so far are counted before the tap and handed to dialogShowing with the new
        // dialog's view id.
        int shown = ShadowDialog.getShownDialogs().size();
        button.performClick();
        Dialog storm = dialogShowing(R.id.tv_gift_des, shown);

        // Doubling adds another 340, so 340 becomes 680; afterwards the fragment marks doubling
        // unavailable.
        assertEquals(680, user.point);
        assertEquals("恭喜获得340金币", text(storm.getWindow().getDecorView(), R.id.tv_gift_des));
        assertEquals("680", text(page, R.id.tv_total_gold));
        assertTrue(fragment.doubleUnavailable);
    }

    @Test
    public void sportClockInCountsDownThenPays() throws Exception {
        // A two-second interval keeps the countdown short: 00:02, then 00:01, then the claim
        // label.
        EarnEndpoints.earn(user).sportIntervalSeconds = 2;
        openTab(true);
        TextView button = motionRow(0).findViewById(R.id.tv_motion_button);

        button.performClick();
        // Each poll idles the looper 100 ms so the countdown's ticks can run.
        await("the countdown", () -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return button.getText().toString().equals("00:02");
        });
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:01", button.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("立即领取", button.getText().toString());

        // Idling advanced only Robolectric's clock, so two real seconds pass here before the
        // claim.
        Thread.sleep(2000);
        int before = user.point;
        int shown = ShadowDialog.getShownDialogs().size();
        button.performClick();
        // The claim pays 200, moves the row to 1 of 3 and resets the button.
        await("the payment", () -> user.point == before + 200);
        Dialog storm = dialogShowing(R.id.tv_gift_des, shown);
        assertEquals("恭喜获得200金币", text(storm.getWindow().getDecorView(), R.id.tv_gift_des));
        assertEquals("1/3", text(motionRow(0), R.id.tv_motion_process));
        assertEquals("做运动", button.getText().toString());
    }

    @Test
    public void aVideoClosedBeforeItsRewardClaimsNothing() throws Exception {
        openTab(true);
        GetGoldBean gold = new GetGoldBean();
        gold.doublePointSecret = "secret";

        // Closing the videos before any reward must leave both claim endpoints uncalled.
        new RewardAdListener(new DoublePointClickListener(fragment, gold, null, null, null, null)).onClose();
        new ReceiveSportPointListener(new SportsClockInListener(fragment, fragment.earnGoldBean.sportsClockInList.get(0), null, null, null)).onClose();
        // The sleep and idle give any stray request time to reach the server before the calls are
        // checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertTrue(BackendServer.calls().stream().noneMatch(c -> c.path().equals("/point/receiveDoublePoint")
                || c.path().equals("/point/receiveSportPoint")));
    }

    @Test
    public void todaysSignCellDoublesOnceThroughAVideo() {
        openTab(true);
        View today = fragment.signViews.get(0);
        assertEquals("340", text(today, R.id.tv_seize_gold_num));

        today.performClick();
        await("the doubling", () -> user.point == 680);
        await("today's cell shown as received", () -> text(fragment.signViews.get(0), R.id.tv_seize_gold_num).equals("已领"));
        // Four idle seconds pass before the count, so only a video asked for by the second tap
        // could raise it.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        long videos = videoRequests();
        fragment.signViews.get(0).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals("no second video", videos, videoRequests());
    }

    private static long videoRequests() {
        // A reward video request is an ad report for position "2" with success "0".
        return BackendServer.calls().stream().filter(c -> c.path().equals("/ad/applyAdRequestParam")
                && "2".equals(c.params().get("adPosition")) && "0".equals(c.params().get("success"))).count();
    }
}
