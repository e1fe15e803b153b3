/*
 * Tests the reading module end to end against the stub backend. startList launches
 * ReadListActivity the way the app's starter does and returns its intent, and openList builds the
 * list and waits for the three configured tasks. Tests cover row order and labels, claiming, the
 * permission flow, failures, the article page's JS bridge, the hot-word dialog, and the HTTP
 * layer's threading and cancel. setUp clears the module's singletons and jsLoaded flag so no test
 * inherits them, and every change to api.base is restored in finally.
 */
package app.read;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.AppTestSupport.await;
import static testing.AppTestSupport.freshBackend;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRequests;
import app.award.AwardCallback;
import app.award.AwardClaimer;
import app.net.ResponseCallback;
import app.net.impl.HttpPostRequest;
import app.support.AppState;
import app.support.DialogHelper;
import app.support.PrefsHelper;

import com.garvetix.read.R;
import com.garvetix.read.bean.ReadBean;
import com.garvetix.read.bean.ReadListBeanConf;
import com.garvetix.read.bean.model.ReadFinishC2S;
import com.garvetix.read.module.main.ReadDetailActivity;
import com.garvetix.read.module.main.ReadListActivity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;
import stub.backend.ReadEndpoints;
import stub.backend.State;

@RunWith(RobolectricTestRunner.class)
public class ReadModuleTest {
    private Application app;

    @Before
    public void setUp() {
        freshBackend();
        app = RuntimeEnvironment.getApplication();
        // The phone permission is granted by default; the permission test denies it to see the
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PrefsHelper.instance = null;
        DialogHelper.instance = null;
        AppState.jsLoaded = false;
    }

    /** Starts the list from a screen of the app, as its starter does, for the user uid; returns its intent. */
    private Intent startList(String uid) {
        // A plain Activity calls the module's starter with the package, uid, token-uid, the
        // currency name 金币 and the module's name. Tests that discard the returned intent still
        // call it so later requests carry that uid.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ReadListActivity.start(home, app.getPackageName(), uid, "token-" + uid, "金币", app.getString(R.string.module_read_name));
        return shadowOf(home).getNextStartedActivity();
    }

    private ReadListActivity openList(String uid) {
        ReadListActivity list = Robolectric.buildActivity(ReadListActivity.class, startList(uid)).setup().get();
        await("the list", () -> list.readList.size() == 3);
        return list;
    }

    /**
     * Children are taken by position, which matches the adapter's order while all three rows are
     * laid out.
     */
    private static String text(RecyclerView rv, int row, int id) {
        return ((TextView) rv.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void settle() {
        try {
            // 300 ms of real time lets background replies arrive, and the main looper then runs
            // what they posted.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listShowsEachArticlesStateAndClaimingPaysItsAwardInTheAppsGold() {
        State.User reader = BackendServer.state().newTourist("reader");
        String uid = String.valueOf(reader.id);
        // Two reads with status 1 make task walk claimable before the list loads.
        ReadEndpoints.progress(uid, "walk").userCount = 2;
        ReadEndpoints.progress(uid, "walk").status = 1;
        ReadListActivity list = openList(uid);

        assertEquals("阅读赚金币", list.titleView.getText().toString());
        // The claimable one comes first, the rest keep the config's order.
        assertEquals("walk", list.readList.get(0).task_id);
        // Row 0 is walk at 进度2/2 and 可领取. Row 1 is the health task at +80金币, with three reads
        // needed and a stay of 15.
        assertEquals("可领取", text(list.recyclerView, 0, R.id.tv_gold));
        assertEquals("进度2/2", text(list.recyclerView, 0, R.id.tv_progress));
        assertEquals("搜索健康热词读文章", text(list.recyclerView, 1, R.id.tv_title));
        assertEquals("+80金币", text(list.recyclerView, 1, R.id.tv_gold));
        assertEquals("阅读3篇可领取", text(list.recyclerView, 1, R.id.tv_desc));
        assertEquals(15, list.readList.get(1).stay_time);

        // Claiming moves walk to the end marked 已领取 and pays 50 into the server account's points.
        list.recyclerView.getChildAt(0).performClick();

        await("the claimed award", () -> "walk".equals(list.readList.get(2).task_id));
        assertEquals("已领取", text(list.recyclerView, 2, R.id.tv_gold));
        assertEquals(50, reader.point);
    }

    @Test
    public void aDeniedPermissionIsNotAskedForAgainByTheAnswerItself() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ReadListActivity list = Robolectric.buildActivity(ReadListActivity.class, startList("u7")).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        assertNotNull(asked);

        // Neither a denied answer with code 102 nor an empty answer may ask again: the last
        // request stays the same object and hasPermission stays false.
        list.onRequestPermissionsResult(102, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        list.onRequestPermissionsResult(102, new String[0], new int[0]);

        assertSame(asked, shadowOf(list).getLastRequestedPermission());
        assertFalse(list.hasPermission);
    }

    @Test
    public void anEmptyTaskListOrAnUnreachableServerLeavesTheListStanding() {
        ReadListActivity list = openList("u8");
        // An empty config, then failures of both loads, must leave the three loaded rows in place.
        ReadListBeanConf empty = new ReadListBeanConf();
        empty.list = new ArrayList<>();
        list.showConfig(empty);

        String base = System.getProperty("api.base");
        System.setProperty("api.base", "http://127.0.0.1:1/");
        try {
            // The list that showConfig asked for may fail too, so each wait starts afresh.
            ShadowToast.reset();
            list.presenter.loadConfig();
            // Each load's failure is seen as a toast.
            await("the config's failure", () -> ShadowToast.shownToastCount() > 0);
            ShadowToast.reset();
            list.presenter.loadReadListData();
            await("the list's failure", () -> ShadowToast.shownToastCount() > 0);
        } finally {
            System.setProperty("api.base", base);
        }
        assertEquals(3, list.readList.size());
    }

    @Test
    public void openedArticleReportsItsStayAndCountsTheRead() {
        ReadListActivity list = openList("u2");
        // With nothing claimable, the rows keep the config's order, so row 2 is task sleep.
        list.recyclerView.getChildAt(2).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        ReadDetailActivity detail = Robolectric.buildActivity(ReadDetailActivity.class, intent).setup().get();

        // The article page loads the row's url in its WebView.
        assertEquals(list.readList.get(2).url, shadowOf(detail.webView).getLastLoadedUrl());
        // What the page's reading script calls.
        JsBridge bridge = (JsBridge) shadowOf(detail.webView).getJavascriptInterface("jsBridge");
        // A 5-second stay reaches the sleep task's requirement. The server records stay 5, status
        // 1 and one click, and the page toasts 已阅读1/1篇.
        bridge.postMessage("{\"funcName\":\"stayTime\",\"seconds\":5}");

        await("the counted read", () -> ReadEndpoints.progress("u2", "sleep").status == 1
                && ReadEndpoints.progress("u2", "sleep").stay == 5);
        assertEquals(1, ReadEndpoints.progress("u2", "sleep").clicks);
        await("the toast", () -> "已阅读1/1篇".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void hotWordDialogShowsTheServersWordsAndOpensOne() {
        ReadListActivity list = openList("u3");
        // Row 1, the health task, opens the HotWordDialog, which sets its static instance.
        list.recyclerView.getChildAt(1).performClick();
        HotWordDialog dialog = HotWordDialog.instance;
        await("the words", () -> dialog.hotWordList.getChildCount() == 3);
        assertEquals("完成进度0/3", dialog.progressText.getText().toString());
        // Two taps on the change button, each given time to be answered, leave three words with
        // 早餐吃什么 second.
        dialog.changeButton.performClick();
        dialog.changeButton.performClick();
        settle();
        settle();
        assertEquals(3, dialog.words.size());
        assertEquals("早餐吃什么", ((TextView) dialog.hotWordList.getChildAt(1)).getText().toString());

        // Tapping a word closes the dialog and starts the health article, whose URL ends with the
        // word URL-encoded as kwd.
        dialog.hotWordList.getChildAt(1).performClick();

        assertFalse(dialog.isShowing());
        ReadBean opened = (ReadBean) shadowOf(list).getNextStartedActivity().getSerializableExtra("readBean");
        assertEquals("health", opened.task_id);
        assertTrue(opened.url.endsWith("kwd=" + URLEncoder.encode("早餐吃什么", StandardCharsets.UTF_8)));
    }

    @Test
    public void readCountsOnceOnlyWhenTheStayReachesTheTasksAndPageCallsAreAnswered() {
        startList("u4");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A walk article that needs a 10-second stay and 2 reads is started directly, without the
        // list.
        ReadBean bean = new ReadBean();
        bean.task_id = "walk";
        bean.stay_time = 10;
        bean.read_count = 2;
        bean.url = "http://127.0.0.1/read/article";
        ReadDetailActivity.start(host, bean);
        ReadDetailActivity detail = Robolectric.buildActivity(ReadDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        JsBridge bridge = (JsBridge) shadowOf(detail.webView).getJavascriptInterface("jsBridge");
        ReadEndpoints.Progress progress = ReadEndpoints.progress("u4", "walk");

        // A stay of 4 is reported but not counted. A stay of 10 meets stay_time and counts one
        // read. A stay of 15 is reported again, but the count stays at 1.
        bridge.postMessage("{\"funcName\":\"stayTime\",\"seconds\":4}");
        await("the short stay", () -> progress.stay == 4);
        settle();
        assertEquals(0, progress.userCount);
        bridge.postMessage("{\"funcName\":\"stayTime\",\"seconds\":10}");
        await("the read", () -> progress.userCount == 1);
        bridge.postMessage("{\"funcName\":\"stayTime\",\"seconds\":15}");
        await("the later stay", () -> progress.stay == 15);
        settle();
        assertEquals(1, progress.userCount);

        // getConf with handle h1 is answered by evaluating onMessageReceive with the handle, an
        // empty string and the article's url.
        bridge.postMessage("{\"funcName\":\"getConf\",\"handle\":\"h1\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("onMessageReceive(\"h1\",\"\",\"" + bean.url + "\")", shadowOf(detail.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void refusalsAndUnreachableServersReachTheClaimAsErrors() {
        startList("u5");
        AtomicReference<String> error = new AtomicReference<>();
        AwardCallback callback = new AwardCallback() {
            @Override
            public void onSuccess(String msg) {
                error.set("success " + msg);
            }

            @Override
            public void onError(String msg) {
                error.set(msg);
            }
        };
        // Claiming before reading is refused. The server's message arrives after 奖励领取异常, while an
        // unreachable server gives 奖励领取失败 followed by a space and nothing more.
        AwardClaimer.claim("walk", callback);
        await("the refusal", () -> error.get() != null);
        assertEquals("奖励领取异常 read 2 articles first", error.get());

        String base = System.getProperty("api.base");
        System.setProperty("api.base", "http://127.0.0.1:1/");
        try {
            error.set(null);
            AwardClaimer.claim("walk", callback);
            await("the failure", () -> error.get() != null);
            assertEquals("奖励领取失败 ", error.get());
        } finally {
            System.setProperty("api.base", base);
        }
    }

    @Test
    public void answersComeOnTheMainThreadAndNeverAfterCancel() {
        startList("u6");
        AtomicReference<Object> cancelled = new AtomicReference<>();
        AtomicReference<Boolean> onMain = new AtomicReference<>();
        // The first request is cancelled at once; any callback from it would fill cancelled.
        ReadFinishC2S first = new ReadFinishC2S();
        first.task_id = "walk";
        HttpPostRequest request = ApiRequests.getReadCount(first, new ResponseCallback() {
            @Override
            public void onSuccess(Object data, Object extra) {
                cancelled.set(data);
            }

            @Override
            public void onError(Object err) {
                cancelled.set(err);
            }
        }, null);
        request.cancel();
        ReadFinishC2S second = new ReadFinishC2S();
        second.task_id = "health";
        // The second request records whether its answer runs on the main looper; an error records
        // false.
        ApiRequests.getReadCount(second, new ResponseCallback() {
            @Override
            public void onSuccess(Object data, Object extra) {
                onMain.set(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onError(Object err) {
                onMain.set(false);
            }
        }, null);

        await("the answer", () -> onMain.get() != null);
        assertTrue(onMain.get());
        // settle gives the cancelled request time to answer, and that answer must not reach its
        // callback.
        settle();
        assertNull(cancelled.get());
    }
}
