/*
 * Base activity that fixes the order of setup steps in onCreate and collects page actions for
 * reporting. onCreate calls beforeCreate, then setContentView with getLayoutId, initData, the
 * toolbar setup, receiver registration, initEvents, initListeners and initViews, in that order.
 * Because of this order, views exist by the time initViews runs. Actions from trackEvent and
 * trackAction gather in events and go to ReportManager with the page name on every pause.
 * onDestroy cancels the registered Cancellables and unregisters the broadcast receiver set up for
 * getActions.
 */
package com.garvetix.read.ui.base;

import app.net.Cancellable;
import app.read.report.PageItem;
import app.read.report.ReportManager;
import lib.common.app.util.StatusBarHelper;
import app.support.StringUtils;
import app.ui.receiver.BaseActivityReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garvetix.read.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Work tied to this activity; each entry is cancelled in onDestroy.
     */
    public List<Cancellable> destroyables = new ArrayList<>();
    public Toolbar toolbar;

    /**
     * Collected page actions; the whole list is passed to ReportManager on each onPause.
     */
    public List<PageItem> events = new ArrayList<>();
    public IntentFilter filter = new IntentFilter();
    /**
     * Registered for the actions from getActions, and only when that list is non-empty.
     */
    public BroadcastReceiver receiver = new BaseActivityReceiver(this);

    @LayoutRes
    public abstract int getLayoutId();

    public void setStatusBarColor(int color) {
        StatusBarHelper.setStatusBarColor(this, color, false);
    }

    /**
     * 是否显示标题栏，在调用{@link #setupActionBar(Toolbar)}方法之后，通过该方法决定是否隐藏标题栏<br>
     * Whether show the actionBar, decide hide the actionBar or not after calling
     * {@link #setupActionBar(Toolbar)}.
     *
     * @return True if the actionBar should be visible, false otherwise.
     */
    public boolean isToolbarVisible() {
        return true;
    }

    public void initActionBar(Toolbar toolbar) {
        ActionBar actionBar = getSupportActionBar();
    }

    public ActionBar setupActionBar(Toolbar toolbar) {
        // 用toolbar配置ActionBar
        setSupportActionBar(toolbar);
        return getSupportActionBar();
    }

    public String getPageName() {
        return "";
    }

    public void initData(@Nullable Bundle savedInstanceState) {

    }

    public void initEvents() {
    }

    public void initListeners() {
    }

    public void initViews() {
    }

    public void beforeCreate() {
    }

    // return an empty list or null if you don't want to be responsible to the actions.
    public List<String> getActions() {
        return null;
    }

    public void onReceive(Context context, Intent intent) {

    }

    public boolean isEventEnabled() {
        return true;
    }

    /**
     * Only the action name goes into the PageItem. Unlike trackAction, it records even when events
     * are disabled or the page name is empty.
     */
    public void trackEvent(String action, Map<String, String> params) {
        PageItem item = new PageItem();
        item.page = action;
        System.currentTimeMillis();
        events.add(item);
    }

    /**
     * Records nothing when events are disabled or getPageName is empty. Empty is the default here,
     * so a subclass must override getPageName to get pause and resume actions.
     */
    public void trackAction(String action) {
        if (!isEventEnabled()) {
            return;
        }
        if (StringUtils.isEmpty(getPageName())) {
            return;
        }
        PageItem item = new PageItem();
        item.page = action;
        System.currentTimeMillis();
        events.add(item);
    }

    public final boolean hasActions() {
        List<String> actions = getActions();
        return (actions != null) && (actions.size() > 0);
    }

    public final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setupActionBar(toolbar);
            initActionBar(toolbar);
        }
    }

    public final void registerActionReceiver() {
        List<String> actions = getActions();
        // With no actions the receiver is never registered, and unregisterActionReceiver skips it
        // by the same test. So getActions should answer the same way at create and at destroy.
        if (!hasActions()) {
            return;
        }
        for (int i = 0; i < actions.size(); i++) {
            filter.addAction(actions.get(i));
        }
        registerReceiver(receiver, filter);
    }

    public final void unregisterActionReceiver() {
        if (hasActions() && receiver != null) {
            // unregisterReceiver throws if the receiver isn't registered, and any exception is
            // swallowed so destroy carries on.
            try {
                unregisterReceiver(receiver);
                receiver = null;
            } catch (Exception e) {
                // ignored
            }
        }
        filter = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeCreate();
        // The layout is set before initData, the toolbar lookup and initViews, so findViewById
        // works in all of them.
        setContentView(getLayoutId());
        initData(savedInstanceState);
        initToolbar();
        // Hiding happens after setupActionBar, so the toolbar stays the action bar and is just not
        // shown.
        if (!isToolbarVisible() && toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        registerActionReceiver();
        initEvents();
        initListeners();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (destroyables != null) {
            for (Cancellable cancellable : destroyables) {
                // Each cancel is wrapped so one failing Cancellable doesn't stop the rest from
                // being cancelled or the receiver from being unregistered.
                try {
                    cancellable.cancel();
                } catch (Throwable e) {
                    // ignored
                }
            }
        }
        unregisterActionReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        String pageName = getPageName();
        // try to submit
        trackAction("action_pause");
        // The pause action was added just before, so it is part of this report.
        ReportManager.getInstance().reportPages(pageName, events);
    }

    @Override
    public void onResume() {
        super.onResume();
        trackAction("action_resume");

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
