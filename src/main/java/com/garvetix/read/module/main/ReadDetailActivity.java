/*
 * Opens an article in a WebView and turns the stays its injected script reports into task
 * progress. initViews reads the ReadBean extra, exposes JsBridge to the page and injects the saved
 * script after each load. JsBridge hands its results to handler, which routes them to onPageStay
 * or back into the page. onPageStay asks the presenter to finish the read, and the presenter's
 * answer comes back through showFinish.
 */
package com.garvetix.read.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.read.JsBridge;
import app.read.ReadFinishPresenter;
import app.read.ReadFinishPresenterImpl;
import app.read.ReadFinishView;
import app.read.report.ReportManager;
import app.support.FileUtils;
import app.support.ToastUtils;

import com.example.app.model.PageStayInfo;
import com.garvetix.read.R;
import com.garvetix.read.bean.ReadBean;
import com.garvetix.read.bean.ReadFinishBean;
import com.garvetix.read.ui.base.BaseMVPActivity;

/**
 * Shows one article of a reading task. The reading script downloaded with the list runs in the
 * page and talks through JsBridge: every stay it reports goes to ReportManager, and once the stay
 * reaches the task's stay_time the read is counted, once per opened article.
 */
public class ReadDetailActivity extends BaseMVPActivity<ReadFinishPresenter> implements ReadFinishView {

    public WebView webView;
    public ReadBean readBean;
    public boolean readCounted = false;

    /**
     * JsBridge's messages: 101 carries a PageStayInfo, 102 a script for the page.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Handled on the main looper, where the WebView must be used, while bridge calls from
            // the page arrive on a WebView thread; other message codes are ignored.
            if (msg.what == 101) {
                onPageStay((PageStayInfo) msg.obj);
            } else if (msg.what == 102) {
                webView.evaluateJavascript((String) msg.obj, null);
            }
        }
    };

    public static void start(Activity activity, ReadBean readBean) {
        Intent intent = new Intent(activity, ReadDetailActivity.class);
        intent.putExtra("readBean", readBean);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_detail;
    }

    @Override
    public ReadFinishPresenter createPresenter() {
        return new ReadFinishPresenterImpl();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Read first because the bridge and loadUrl both need it; opening this screen without the
        // extra that start sets leaves it null, and the next lines throw.
        readBean = (ReadBean) getIntent().getSerializableExtra("readBean");
        webView = findViewById(R.id.wv_read);
        // Set before loading so that the page's own scripts and the injected one can run.
        webView.getSettings().setJavaScriptEnabled(true);
        // The page's script reaches the bridge as window.jsBridge.
        webView.addJavascriptInterface(new JsBridge(handler, readBean.url), "jsBridge");
        webView.setWebViewClient(new WebViewClient() {
            // Runs after every page load in this WebView, so the script is injected again on each
            // navigation.
            @Override
            public void onPageFinished(WebView view, String url) {
                // Saved by JsDownloadTask when the list loaded.
                view.evaluateJavascript(FileUtils.readFile(ReadDetailActivity.this, getExternalCacheDir() + "/down/readJs.js"), null);
            }
        });
        webView.loadUrl(readBean.url);
    }

    public void onPageStay(PageStayInfo info) {
        if (info.staySeconds <= 0) {
            return;
        }
        ReportManager.getInstance().reportStay(readBean.task_id, info.staySeconds);
        // With stay_time 30, stays of 10 and 20 are only reported, 30 counts the read, and 40 is
        // only reported. The flag is set before the request, so a failed request is not sent
        // again, while a recreated activity starts over at false.
        if (!readCounted && info.staySeconds >= readBean.stay_time) {
            readCounted = true;
            presenter.finishRead(readBean.task_id, 0);
        }
    }

    @Override
    public void showFinish(ReadFinishBean readFinishBean) {
        if (readFinishBean != null) {
            // With user_count 3 and read_count 5 the toast shows 3/5; a null reply shows nothing.
            ToastUtils.showToast(String.format("已阅读%d/%d篇", readFinishBean.user_count, readBean.read_count));
        }
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public String getPageName() {
        return "page_read_detail";
    }
}
