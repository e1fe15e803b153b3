/*
 * Runs the app in Robolectric the way a user starts it, against a backend stub that
 * `freshBackend()` resets before each test. `launch` resolves the launcher intent and requires the
 * first screen to be the splash. `awaitDialog` and `follow` poll until a dialog shows or a screen
 * has started another one, and `follow` opens that next screen and prints its description. The
 * tests then tap through the screens and check three things: stored preferences, the backend's
 * recorded calls and ad reports, and which activity each screen starts next. `laterStartToMain`
 * stores the agreement and splash flags first, so the launch goes straight from the splash to the
 * main screen.
 */
package com.elvovel.walke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.freshBackend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elvovel.walke.base.ConfigBean;
import com.elvovel.walke.receiver.ThirdActivity;
import com.elvovel.walke.view.activity.FrondActivity;
import com.elvovel.walke.view.activity.GuideActivity;
import com.elvovel.walke.view.activity.MainActivity;
import com.elvovel.walke.view.activity.SplashActivity;
import com.elvovel.walke.view.activity.WebViewActivity;
import com.elvovel.walker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ad.AdShowFlag;
import app.ad.AppConfigHolder;
import app.ad.LoginManager;
import app.ad.UserManager;
import app.ads.SpUtils;
import stub.backend.BackendServer;
import testing.Screens;

/**
 * The app as a user starts it: from the launcher through the privacy dialog, the splash ad and
 * the guide to the main screen. Run alone, this is the app's start command: it prints what each
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Application context from Robolectric, used to build intents and to read and write the
     * preferences through SpUtils.
     */
    private Context app;

    @Before
    public void setUp() {
        // Static fields outlive a single Robolectric test, so the backend state, the signed-in
        // user and the main-screen flag are all reset here before every test.
        freshBackend();
        UserManager.user = null;
        MyApplication.Companion.setMainScreenClosed(true);
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The package manager resolves the same launcher intent a tap on the icon would send, so the
     * test starts from the app's real entry point.
     */
    private Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Screens.open(intent);
        assertTrue(splash instanceof SplashActivity);
        return splash;
    }

    private static Dialog awaitDialog() {
        // `getLatestDialog` is null until any dialog has been shown, so the check is made for null
        // before asking whether it is showing.
        await("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static Activity follow(Activity from) {
        // Waits until `from` has started an activity. `Screens.next` then opens it, and its
        // printed description is what a run of this class shows for each screen.
        await("the next screen", () -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        Activity next = Screens.next(from);
        System.out.println(Screens.describe(next));
        return next;
    }

    @Test
    public void firstStartAgreesWatchesTheSplashAdAndReachesHome() {
        Activity splash = launch();
        Dialog privacy = awaitDialog();
        System.out.println(Screens.describe(splash));
        assertNotNull(privacy.findViewById(R.id.tv_allow));
        assertTrue(AdShowFlag.isAdEnabled());
        // By the time the privacy dialog shows, the backend config has already been applied: the
        // ids are copied into ConfigBean, sign params are present, and exactly one tourist
        // registration call has been made.
        assertEquals(BackendServer.state().config.getString("appid"), ConfigBean.weiXinID);
        assertEquals(BackendServer.state().config.getString("redPacketAmt"), ConfigBean.redPacketAmt);
        assertNotNull(AppConfigHolder.getAppConfig().signParams);
        assertEquals(1, BackendServer.calls().stream().filter(c -> c.path().equals("/login/doRegisterTourist")).count());

        // Tapping allow stores 1 under the agreement key, and the splash then moves on to the
        // guide. The splash ad at position "1" is reported with success 1.
        privacy.findViewById(R.id.tv_allow).performClick();

        assertEquals(1, SpUtils.getInt2(app, "is_agree_agreement"));
        Activity guide = follow(splash);
        assertTrue(splash.isFinishing());
        assertTrue(BackendServer.state().adReports.stream().anyMatch(r -> "1".equals(r.adPosition()) && r.success() == 1));
        assertTrue(guide instanceof GuideActivity);

        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Pages through every guide page, printing one line per page, so the last page is current
        // before the tap below.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
            System.out.println("guide page " + (page + 1));
        }
        // Taps each visible child of the pager. One of them leads on to the main screen, which
        // opens on fragment page 0.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) {
                pager.getChildAt(i).performClick();
            }
        }
        Activity main = follow(guide);
        assertTrue(main instanceof MainActivity);
        assertTrue(guide.isFinishing());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.vp_fragments)).getCurrentItem());
    }

    @Test
    public void disagreeingTwiceLeavesWithoutStoringTheAgreement() {
        Activity splash = launch();
        // The first refusal brings up a second dialog. Refusing that one too finishes the splash,
        // leaves the agreement at 0 and starts no other screen.
        awaitDialog().findViewById(R.id.tv_not_allow).performClick();
        awaitDialog().findViewById(R.id.tv_not_allow).performClick();

        assertTrue(splash.isFinishing());
        assertEquals(0, SpUtils.getInt2(app, "is_agree_agreement"));
        assertNull(Shadows.shadowOf(splash).peekNextStartedActivity());
    }

    private Activity laterStartToMain() {
        // With both flags stored as 1, the launch shows no agreement dialog and the splash starts
        // the main screen directly.
        SpUtils.putInt(app, "is_agree_agreement", 1);
        SpUtils.putInt(app, "is_show_splash", 1);
        Activity splash = launch();
        Activity main = follow(splash);
        assertTrue(main instanceof MainActivity);
        return main;
    }

    @Test
    public void laterStartSkipsTheDialogAndTheTabsSwitch() {
        Activity main = laterStartToMain();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // The agreement dialog is the one holding `tv_xieyi`, so none of the dialogs shown may
            // contain that view.
            assertNull(shown.findViewById(R.id.tv_xieyi));
        }

        ViewPager pager = main.findViewById(R.id.vp_fragments);
        ViewGroup tabs = main.findViewById(R.id.ll_tab_host);
        assertEquals(4, tabs.getChildCount());
        // The main screen opens on page 0, so tabs are clicked from 3 down to 0. That way every
        // click, including the one on tab 0, moves the pager away from its previous page.
        for (int tab = 3; tab >= 0; tab--) {
            tabs.getChildAt(tab).performClick();
            assertEquals(tab, pager.getCurrentItem());
            assertTrue(tabs.getChildAt(tab).findViewById(R.id.tv_des).isSelected());
            View page = ((MainActivity) main).getFragments().get(tab).getView();
            assertEquals(View.VISIBLE, page.getVisibility());
            System.out.println("tab " + tab + ": " + Screens.texts(page));
        }
    }

    @Test
    public void aFailedLoginStillLeavesTheSplash() {
        // Without the tourist-registration endpoint the login fails. The splash must still reach
        // the main screen, and the user stays logged out.
        BackendServer.ENDPOINTS.remove("/login/doRegisterTourist");
        laterStartToMain();
        assertFalse(LoginManager.isLoggedIn());
    }

    @Test
    public void anAgreementLinkOpensItsPage() {
        Activity splash = launch();
        TextView terms = awaitDialog().findViewById(R.id.tv_xieyi);
        // Collects every clickable span in the agreement text. The second span, `links[1]`, is
        // expected to open WebViewActivity with the privacy URL from ConfigBean.
        ClickableSpan[] links = ((Spanned) terms.getText()).getSpans(0, terms.getText().length(), ClickableSpan.class);
        links[1].onClick(terms);

        Intent page = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(ConfigBean.privacyAgreeUrl, page.getStringExtra("url"));
        Screens.open(page);
    }

    @Test
    public void theNotificationBringsTheAppBackAndABackgroundReturnShowsTheHotSplash() {
        // With no main screen running, ThirdActivity finishes itself and starts the splash. Once
        // the main screen is up, the same intent starts nothing.
        Activity third = Screens.open(new Intent(app, ThirdActivity.class));
        assertTrue(third.isFinishing());
        assertEquals(SplashActivity.class.getName(), Shadows.shadowOf(third).getNextStartedActivity().getComponent().getClassName());

        Activity main = laterStartToMain();
        Activity again = Screens.open(new Intent(app, ThirdActivity.class));
        assertNull(Shadows.shadowOf(again).getNextStartedActivity());

        ActivityController<? extends Activity> toBackground = Screens.controllerOf(main);
        // Pausing and stopping, then restarting and resuming, takes the main screen to the
        // background and back. On its return it must start FrondActivity.
        toBackground.pause().stop();
        toBackground.restart().start().resume();
        Intent hot = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(FrondActivity.class.getName(), hot.getComponent().getClassName());
    }
}
