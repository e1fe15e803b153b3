/*
 * Exercises the Mine tab of the main screen. setUp resets the stub backend, fetches the config and
 * creates a tourist; open() puts that user in place, starts MainActivity, clicks the fourth tab
 * and keeps that fragment's view in page. Tests read and tap views on page while the
 * AccountSupport helpers change or read the server's account. open() must run before text() or
 * tap(), and every test calls it, because tearDown destroys host without a null check and then
 * clears the statics the tabs leave behind.
 */
package app.earn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AccountSupport.configFetched;
import static testing.AccountSupport.follow;
import static testing.AccountSupport.hold;
import static testing.AccountSupport.onServer;
import static testing.AccountSupport.rewardVideoShown;
import static testing.AccountSupport.settle;
import static testing.AccountSupport.tourist;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.freshBackend;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.ad.AdShowFlag;
import app.ad.DialogFlagManager;
import app.ad.UserManager;

import com.elvovel.walke.base.ConfigBean;
import com.elvovel.walke.model.bean.LoginEvent;
import com.elvovel.walke.view.activity.ChooseLoginActivity;
import com.elvovel.walke.view.activity.MainActivity;
import com.elvovel.walker.R;
import com.elvovel.walker.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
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

import stub.backend.State;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Set by open(); tearDown destroys it unconditionally.
     */
    private ActivityController<MainActivity> host;
    /**
     * Root view of the Mine fragment, index 3 of MainActivity's fragments.
     */
    private View page;
    /**
     * The server's tourist account; tests change its fields and then call hold(user) to shape what
     * the app sees.
     */
    private State.User user;

    @Before
    public void setUp() {
        freshBackend();
        configFetched();
        user = tourist();
    }

    /** The app's process ends with the test, and with it what the tabs left in static fields. */
    @After
    public void tearDown() {
        // Pending work is settled first so that it does not run against a destroyed activity.
        settle();
        host.destroy();
        // The listeners and startDoubleBean are static; without clearing them, the next test would
        // inherit them.
        DialogFlagManager.listeners.clear();
        HomeFragment.Companion.setStartDoubleBean(null);
    }

    /** The main screen, on the Mine tab. */
    private void open() {
        // The user is put in place before the activity is built, so the tab's first render already
        // has it.
        hold(user);
        host = Robolectric.buildActivity(MainActivity.class).setup();
        // Child 3 of the tab bar opens the Mine tab, and 100 ms of looper time lets its fragment
        // attach and lay out.
        host.get().getTabHost().getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        page = host.get().getFragments().get(3).getView();
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A finger taps the switch. */
    private void tap(Switch button) {
        // Sends a DOWN and then an UP 50 ms later at (1,1) through dispatchTouchEvent, so the tap
        // takes the same path as a finger. idle() then runs whatever the tap posted.
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheUserLoggedOutThenIn() throws Exception {
        open();
        // A tourist that is not yet valid sees the logged-out block, and its login link starts
        // ChooseLoginActivity.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_not_login).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_login).getVisibility());
        page.findViewById(R.id.tv_login).performClick();
        assertEquals(ChooseLoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // An 8x8 PNG in the cache dir gives the avatar a local path that the image loader can
        // read.
        File head = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(head)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The account turns valid, its points and money change on the server's side, and the
        // LoginEvent makes the tab show them.
        user.valid = 1;
        user.headimgurl = head.getAbsolutePath();
        hold(user);
        onServer(() -> {
            user.point = 123456;
            return user.money = 12.34;
        });
        EventBus.getDefault().post(new LoginEvent());

        // 123456 points show with a thousands separator as 123,456, and the money shows as 12.34.
        await("points and money", () -> text(R.id.tv_before_total_income).equals("123,456"));
        assertEquals("12.34", text(R.id.tv_before_join_num));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_login).getVisibility());
        assertEquals(user.nickname, text(R.id.tv_user_name));
        assertEquals("邀请码：" + user.inviteCode, text(R.id.tv_invite_code));
        await("the avatar", () -> ((ImageView) page.findViewById(R.id.iv_head)).getDrawable() instanceof BitmapDrawable);

        // Copying puts the bare invite code on the clipboard, without the 邀请码： prefix the label
        // shows, and toasts 复制成功.
        page.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.inviteCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void doubleModeOnAndOff() {
        // Only a valid user gets the logged-in layout that holds the switch.
        user.valid = 1;
        open();
        Switch button = page.findViewById(R.id.switch_button);

        // The first tap turns double mode on: the server flag goes to 1, the reward video shows
        // and HomeFragment's static bean carries the reply.
        tap(button);
        // Home's timer, which would also mark the user, stands still while ads are off.
        AdShowFlag.saveStatus(2);
        await("double mode on", () -> onServer(() -> user.startDoublePoint) == 1);
        await("the reward video", () -> rewardVideoShown());
        await("the reply", () -> HomeFragment.Companion.getStartDoubleBean() != null
                && HomeFragment.Companion.getStartDoubleBean().startDoublePoint == 1);
        // The switch must stay checked across a pause and resume.
        host.pause().resume();
        assertTrue(button.isChecked());
        // Ads go back on before the second tap.
        AdShowFlag.saveStatus(1);

        // The second tap asks for confirmation, and tv_close_task confirms it. Afterwards the
        // server and cached user both read 0, the dialog is closed and a toast reads 关闭双倍模式.
        tap(button);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_close_task).performClick();
        await("double mode off", () -> onServer(() -> user.startDoublePoint) == 0);
        await("the dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, (int) UserManager.getUser().startDoublePoint);
        assertEquals("关闭双倍模式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBannerSharesToWeChat() {
        // The banner is on the logged-in layout, so the user is made valid first.
        user.valid = 1;
        open();

        // The banner sends a web page share of ConfigBean.shareUrl to the chat session scene and
        // writes share_img.png to the cache dir. The WXEntryActivity it leads to finishes itself.
        page.findViewById(R.id.iv_banner).performClick();

        List<?> sent = WXAPIFactory.sentRequests();
        SendMessageToWX.Req share = (SendMessageToWX.Req) sent.get(sent.size() - 1);
        assertEquals(SendMessageToWX.Req.WXSceneSession, share.scene);
        assertEquals(ConfigBean.shareUrl, ((WXWebpageObject) share.message.mediaObject).webpageUrl);
        assertTrue(share.message.title.length() > 0);
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "share_img.png").length() > 0);
        assertTrue(follow(WXEntryActivity.class).get().isFinishing());
    }
}
