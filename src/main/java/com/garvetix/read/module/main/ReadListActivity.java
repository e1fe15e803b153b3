/*
 * Shows a list of reading tasks, merges live progress into them, and lets the user open a task,
 * pick a hot word for it, or claim its reward. Data moves in a loop through the presenter.
 * onResume asks for list data once READ_PHONE_STATE is granted, and showReadList merges the short
 * records into the full beans held in readBeans. When there is no matching full list, showReadList
 * asks for the config instead, and showConfig refills readBeans and asks for the list again. The
 * first bean's script is downloaded until one download succeeds, which AppState.jsLoaded tracks.
 */
package com.garvetix.read.module.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.AppIdentity;
import app.award.AwardCallback;
import app.award.AwardClaimer;
import app.config.ConfigManager;
import app.config.callback.StringCallback;
import app.read.HotWordDialog;
import app.read.ReadListAdapter;
import app.read.ReadListPresenter;
import app.read.ReadListPresenterImpl;
import app.read.ReadListView;
import app.read.report.ReportManager;
import app.support.AppState;
import app.support.DeviceInfo;
import app.support.DialogHelper;
import app.support.LogUtils;
import app.support.PrefsHelper;
import app.support.ToastUtils;

import com.garvetix.read.R;
import com.garvetix.read.bean.ConfigBean;
import com.garvetix.read.bean.ReadBean;
import com.garvetix.read.bean.ReadBeanShort;
import com.garvetix.read.bean.ReadListBeanConf;
import com.garvetix.read.bean.ReadListDataBean;
import com.garvetix.read.ui.base.BaseMVPActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReadListActivity extends BaseMVPActivity<ReadListPresenter> implements ReadListView {

    public TextView titleView;

    public TextView cancelButton;

    public RecyclerView recyclerView;

    /**
     * Only one permission is requested. Index 0 is what the rationale check in
     * onRequestPermissionsResult uses, and checkPermissions has room for two results.
     */
    public String[] requestedPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Gates onResume: true loads the list, false asks for the permission again. It is set in
     * initViews and after each permission result.
     */
    public boolean hasPermission = false;

    public ReadListAdapter adapter;
    /**
     * Full beans from the config, matched to the short list records by position. It is null until
     * AppState or showConfig supplies it.
     */
    public List<ReadBean> readBeans;
    /**
     * The adapter is built on this exact list, so it is cleared and refilled rather than replaced.
     */
    public List<ReadBean> readList = new ArrayList<>();

    /**
     * Opens the list for the app's user: the module reads who it is from its preferences (the
     * copies cached in AppState are dropped) and the user's token from ConfigManager.config.
     */
    public static void start(Context context, String appId, String appUid, String token, String rewardName, String title) {
        PrefsHelper.getInstance().putString(AppIdentity.appIdKey, appId);
        PrefsHelper.getInstance().putString(AppIdentity.appUidKey, appUid);
        PrefsHelper.getInstance().putString(AppIdentity.rewardNameKey, rewardName);
        PrefsHelper.getInstance().putString(AppIdentity.titleKey, title);
        AppState.appId = AppState.appUid = AppState.rewardName = AppState.title = "";
        // A fresh ConfigBean replaces any config from an earlier user and keeps only the new
        // token.
        ConfigManager.config = new ConfigBean();
        ConfigManager.config.token = token;
        context.startActivity(new Intent(context, ReadListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_list;
    }

    @Override
    public ReadListPresenter createPresenter() {
        return new ReadListPresenterImpl();
    }

    @Override
    public void initViews() {
        // super.initViews attaches the presenter first, so presenter is ready for loadReadJs
        // below.
        super.initViews();
        setStatusBarColor(ContextCompat.getColor(this, R.color.color_status_black));
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_read);
        cancelButton = findViewById(R.id.tv_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecyclerView();
        titleView.setText(AppIdentity.getTitle());
        // Checked here so the first onResume, which runs after onCreate, already knows whether to
        // load the list or ask for the permission.
        hasPermission = checkPermissions();
        // 加载数据
        readBeans = AppState.readBeans;
        // With no cached beans nothing is downloaded here. showReadList then asks for the config,
        // and showConfig starts the download.
        if (readBeans == null) {
            return;
        }
        // Only the first bean's js_url is downloaded. Once a download succeeds, onReadJsDownloaded
        // sets AppState.jsLoaded, which stops any further download.
        ReadBean bean = readBeans.isEmpty() ? null : readBeans.get(0);
        if (bean != null && !AppState.jsLoaded) {
            LogUtils.logInfo("read", "initUI    downloadJS:" + System.currentTimeMillis());
            presenter.loadReadJs(bean.js_url);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial asks again with the same request code while the system still shows the
        // prompt. An interrupted request (no results) counts as denied.
        hasPermission = grantResults.length > 0 && hasAllPermissions(grantResults);
        if (hasPermission) {
            // DeviceInfo is set up only once the phone-state permission is granted. The list
            // itself is loaded by onResume while hasPermission is true.
            DeviceInfo.getInstance().init(getApplicationContext());
        } else if (shouldShowRequestPermissionRationale(requestedPermissions[0])) {
            requestPermissions(requestedPermissions, 102);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onResume() {
        super.onResume();
        // This runs on every return to the screen, so the list is reloaded each time, for example
        // after coming back from a detail page.
        if (hasPermission) {
            presenter.loadReadListData();
        } else {
            requestPermissions(requestedPermissions, 102);
        }
    }

    /**
     * Builds the adapter over readList and routes taps by the bean's status. Status 0 opens the
     * task, directly for mode 0 and through the hot-word dialog otherwise. Status 1 claims the
     * task's award, and any other status does nothing.
     */
    public final void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new ReadListAdapter(readList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new ReadListAdapter.ReadListItemListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes readList, the same sorted list the adapter shows, so the
                // reordered rows map to the right beans.
                final ReadBean readBean = readList.get(position);
                int status = readBean.status;
                int mode = readBean.mode;
                if (status == 0) {
                    if (mode == 0) {
                        Map<String, String> pageParam = new HashMap<>();
                        pageParam.put("task_id", readBean.task_id);
                        // Only the task id is passed. The direct-open path is tracked and
                        // reported, while the hot-word path is not.
                        trackEvent("r_click_read_item", pageParam);
                        ReadDetailActivity.start(ReadListActivity.this, readBean);
                        ReportManager.getInstance().reportClick("click", readBean.task_id, "read_list");
                    } else {
                        HotWordDialog.open(ReadListActivity.this, readBean, new HotWordDialog.HotWordListener() {
                            @Override
                            public void onWordClick(String url) {
                                LogUtils.logError("hotword", String.format("点击了%S热词", url));
                                // The chosen word's url overwrites the bean's own url before the
                                // detail page opens. The bean object is shared with readList, so
                                // it keeps this url afterwards.
                                readBean.url = url;
                                ReadDetailActivity.start(ReadListActivity.this, readBean);
                            }

                            @Override
                            public void close() {
                                LogUtils.logError("hotword", "点击了关闭按钮");
                            }
                        });
                    }

                } else if (status == 1) {
                    // On success the list is reloaded so the claimed task's new status is shown,
                    // and then the host's listener, if one is set, receives the task's gold.
                    AwardClaimer.claim(readBean.task_id, new AwardCallback() {
                        @Override
                        public void onError(String msg) {
                            ToastUtils.showToast(msg);
                        }

                        @Override
                        public void onSuccess(String data) {
                            // 成功的话刷新listView
                            presenter.loadReadListData();
                            StringCallback listener = AppState.awardListener;
                            if (listener != null) {
                                listener.onResult(readBean.gold);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Below Android M, permissions are granted at install time, so true is returned. Results go
     * into a two-slot array, and a slot left at 0 equals PERMISSION_GRANTED, so it counts as
     * granted.
     */
    public boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int[] checkResult = new int[2];
            for (int i = 0; i < requestedPermissions.length; i++) {
                checkResult[i] = checkSelfPermission(requestedPermissions[i]);
            }
            return hasAllPermissions(checkResult);
        }
        return true;
    }

    /**
     * Returns true unless some entry is PERMISSION_DENIED. An empty array gives true, which is why
     * the permission callback checks the length first.
     */
    public boolean hasAllPermissions(int[] checkResult) {
        boolean result = true;
        for (int r : checkResult) {
            if (r == PackageManager.PERMISSION_DENIED) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void showConfig(ReadListBeanConf conf) {
        DialogHelper.getInstance().dismissDialog();
        // The config's list replaces readBeans. When that list is null no list request follows,
        // which ends the loadConfig and showConfig loop.
        readBeans = conf.list;
        if (readBeans == null) {
            return;
        }
        ReadBean bean = readBeans.isEmpty() ? null : readBeans.get(0);
        if (bean != null && !AppState.jsLoaded) {
            LogUtils.logInfo("read", "initUI    downloadJS:" + System.currentTimeMillis());
            presenter.loadReadJs(bean.js_url);
        }
        // 获得了config之后，就开始获取任务列表
        presenter.loadReadListData();
    }

    /**
     * Merges live progress from the short records into the full beans by position, then sorts
     * claimable tasks first and finished ones last.
     */
    @Override
    public void showReadList(ReadListDataBean bean) {
        List<ReadBeanShort> shorts = bean.list;
        if (shorts == null) {
            return;
        }
        // A missing or differently sized full list can't be matched by index, so the config is
        // fetched instead. showConfig then requests the list, and this method runs again. For
        // example, 5 full beans against 6 short records triggers loadConfig.
        if (readBeans == null || readBeans.size() != shorts.size()) {
            presenter.loadConfig();
            return;
        }
        // The copy holds the same bean objects, so the updates below also change the beans in
        // readBeans. Only the order is separate.
        List<ReadBean> newReadBeans = new ArrayList<>(readBeans);
        // 更新
        for (int i = 0, len = shorts.size(); i < len; i++) {
            newReadBeans.get(i).stay_time = shorts.get(i).stay_time;
            newReadBeans.get(i).read_count = shorts.get(i).read_count;
            newReadBeans.get(i).user_count = shorts.get(i).user_count;
            newReadBeans.get(i).ad_click = shorts.get(i).ad_click;
            newReadBeans.get(i).status = shorts.get(i).status;
        }
        List<ReadBean> top = new ArrayList<>(); // 领取
        List<ReadBean> last = new ArrayList<>(); // 完成
        Iterator<ReadBean> iterator = newReadBeans.iterator();
        while (iterator.hasNext()) {
            ReadBean next = iterator.next();
            // user_count is capped at read_count: read_count 5 with user_count 7 becomes 5.
            if (next.user_count >= next.read_count) {
                next.user_count = next.read_count;
            }
            // Status 1 beans are pulled out for the top and status 2 beans for the bottom. Each
            // group, like the beans left in place, keeps its relative order.
            if (next.status == 1) {
                iterator.remove();
                top.add(next);
            } else if (next.status == 2) {
                iterator.remove();
                last.add(next);
            } else {
                // A status-0 task never shows as fully read: read_count 5 with user_count 5, or 7
                // capped to 5, becomes 4.
                if (next.user_count >= next.read_count && next.status == 0) {
                    next.user_count = next.read_count - 1;
                }
            }
        }
        // The final order is status 1, then every other status except 2, then status 2. For
        // example, statuses [0,2,1,0] become [1,0,0,2].
        newReadBeans.addAll(0, top);
        newReadBeans.addAll(last);
        readList.clear();
        readList.addAll(newReadBeans);
        // The whole order may have changed, so every row is redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress(int progress) {

    }

    /**
     * A failed download leaves jsLoaded false, so the next initViews or showConfig with a
     * non-empty list tries again.
     */
    @Override
    public void onReadJsDownloaded(boolean success) {
        LogUtils.logInfo("read", "downJS    finish:" + System.currentTimeMillis());
        if (!success) {
            Log.e("YQRead", "YQSdk js文件下载出错");
        } else {
            AppState.jsLoaded = true;
            Log.e("YQRead", "YQSdk js文件下载成功");
        }
    }

    /**
     * A non-empty page name lets BaseActivity.trackAction record the pause and resume actions for
     * this page.
     */
    @Override
    public String getPageName() {
        return "page_read_list";
    }
}
