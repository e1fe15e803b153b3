/*
 * Runs a withdrawal screen where the user picks one of six cash amounts, sees their money and gold
 * points, and applies for a withdrawal. onCreate builds the screen through initViews, initItems
 * and refreshUi. initItems picks the amount list from app config or built-in defaults and builds
 * the scrolling notice text. onResume starts a one-second countdown that keeps the withdraw button
 * hidden for users with hasWithdraw 0 until the usage time limit passes. A withdraw click checks
 * gold, requires a bound WeChat account (the auth result comes back as a WeiXin event) and may
 * play a reward video before applyWithdraw is sent. moneyList and selectedIndex are shared by the
 * item views, the gold check and the request.
 */
package com.elvovel.walke.view.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.base.BaseActivity;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.AppConfig;
import com.elvovel.walke.model.bean.AppInfo;
import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walke.model.bean.LoginEvent;
import com.elvovel.walke.model.bean.UserBean;
import com.elvovel.walke.model.bean.WeiXin;
import com.elvovel.walke.step.service.StepService;
import com.elvovel.walke.view.weight.MyTextView;
import com.elvovel.walker.R;

import app.ad.AdShowFlag;
import app.ad.AppConfigHolder;
import app.ad.RewardAdLoader;
import app.ad.UserManager;
import app.ads.ConfirmDialogHelper;
import app.ads.LoadingDialog;
import app.ads.NumberMasker;
import app.ads.SpUtils;
import app.ads.ToastHelper;
import app.ads.UsageTimer;
import app.api2.RewardApi;
import app.api2.UserApi;
import app.common.dialog.CommonDialog;
import app.sensor.DateHelper;
import app.wechat.share.WeChatShare;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

public final class WithDrawActivity extends BaseActivity {

    /**
     * Created lazily by _$_findCachedViewById; maps view ids to looked-up views, null results
     * included.
     */
    public HashMap findViewCache;
    public ImageView ivBack;
    /**
     * Time in milliseconds of the last withdraw click, used by onWithdrawClick to drop clicks
     * under one second apart.
     */
    public long lastClickTime;
    /**
     * Cash amounts in yuan, one per item view, set by initItems; the gold needed for an amount is
     * amount × 10000, so 0.3 needs 3000.
     */
    public List<Float> moneyList;
    /**
     * Index into moneyList and viewList of the chosen amount; starts at 0 and keeps its value when
     * moneyList is rebuilt, so after a rebuild it may point at a different amount.
     */
    public int selectedIndex;
    public TextView tvCountdownButton;
    public TextView tvNeedGold;
    public TextView tvWithdrawButton;
    public TextView tvWithdrawGold;
    public TextView tvWithdrawMoney;
    public MyTextView tvWithdrawNotify;
    /**
     * Filled by initItems, which appends six views on every call, so after a re-init the list
     * holds repeats; refreshItems only reads the first moneyList.size() entries.
     */
    public ArrayList<View> viewList = new ArrayList();
    public String noticeText = "";
    /**
     * Seconds left before the withdraw button appears; CountdownTask decrements it once per tick.
     */
    public long countdownSeconds = 0;
    /**
     * Default value handed out by the overridden getFeedAdId and replaceable through setFeedAdId.
     */
    public int feedAdId = 6;
    /**
     * Task and timer are recreated by every updateWithdrawState call, because a cancelled
     * java.util.Timer or TimerTask cannot be scheduled again.
     */
    public TimerTask countdownTimerTask;
    public Timer countdownTimer;

    /**
     * Timer task whose body is posted to the UI thread, since Timer runs on its own background
     * thread and views may only be touched on the main thread.
     */
    public final class CountdownTask extends TimerTask {
        @Override
        public void run() {
            WithDrawActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // While time remains, shows mm:ss text and hides the withdraw button; e.g. 125
                    // seconds gives "02" and "05", so the text reads "02:05后可提现".
                    if (countdownSeconds > 0) {
                        String min = String.valueOf(countdownSeconds / 60);
                        String sec = String.valueOf(countdownSeconds % 60);
                        // Pads only single digits, so minutes above 99 print in full; 6000 seconds
                        // shows as "100:00".
                        String formatMin = min.length() == 1 ? "0" + min : min;
                        String formatSec = sec.length() == 1 ? "0" + sec : sec;
                        String timeText = formatMin + ":" + formatSec + "后可提现";
                        tvCountdownButton.setText(timeText);
                        tvCountdownButton.setVisibility(View.VISIBLE);
                        tvWithdrawButton.setVisibility(View.GONE);
                    } else {
                        // At zero the buttons swap back and both the task and the timer are
                        // cancelled so no more ticks run.
                        tvCountdownButton.setVisibility(View.GONE);
                        tvWithdrawButton.setVisibility(View.VISIBLE);
                        CountdownTask.this.cancel();
                        countdownTimer.cancel();
                    }
                    // Decrement comes after display, so the first tick shows the full remaining
                    // time.
                    countdownSeconds--;
                }
            });
        }
    }

    @Override
    public int getFeedAdId() {
        return feedAdId;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        try {
            setContentView(R.layout.activity_withdraw);
            EventBus.getDefault().register(this);
            initViews();
            initItems();
            refreshUi();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so a destroyed activity stops receiving WeiXin
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives WeChat auth results on the main thread; only those whose state is "withdraw", the
     * state sent by openWechatLogin, are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(WeiXin weiXin) {
        if (Intrinsics.areEqual(weiXin.getState(), "withdraw")) {
            // 忽略空字符串情况
            if (weiXin.getCode().length() > 0) {
                HashMap<String, String> map = new HashMap<>();
                map.put("code", weiXin.getCode());
                // Sends the code for binding; the result is used only when it is non-null, has
                // data and carries code "200".
                UserApi.instance.bindWechat(map)
                        .subscribe(new Action1<BaseDataBean<UserBean>>() {
                            @Override
                            public final void call(BaseDataBean<UserBean> bean) {
                                if (bean != null 
                                        && bean.data != null 
                                        && Intrinsics.areEqual(bean.code, "200")) {
                                    UserManager.INSTANCE.saveUser(bean.data);
                                    
                                    // Stores how far the server step count is ahead of the local
                                    // sensor count, or 0 when it is not ahead; e.g. server 8000
                                    // and local 5000 store 3000.
                                    if (bean.data.stepNumber > StepService.Companion.getSteps()) {
                                        SpUtils.INSTANCE.putInt(MyApplication.appContext, 
                                                UserManager.INSTANCE.getStepUserKey(),
                                                bean.data.stepNumber - StepService.Companion.getSteps());
                                    } else {
                                        SpUtils.INSTANCE.putInt(MyApplication.appContext,
                                                UserManager.INSTANCE.getStepUserKey(), 0);
                                    }
                                    
                                    // Records today's date and the server step count under these
                                    // keys.
                                    SpUtils.INSTANCE.putString(MyApplication.appContext,
                                            "last_get_gold_time", DateHelper.getToday());
                                    SpUtils.INSTANCE.putInt(MyApplication.appContext,
                                            "last_get_gold_steps", bean.data.stepNumber);
                                    SpUtils.INSTANCE.putInt(MyApplication.appContext,
                                            "last_exchange_step", bean.data.stepNumber);
                                    
                                    // Re-initialises with the updated user, whose hasWithdraw and
                                    // point decide the amount list and the counts shown;
                                    // LoginEvent tells other subscribers that the user changed.
                                    initItems();
                                    initViews();
                                    refreshUi();
                                    EventBus.getDefault().post(new LoginEvent());
                                }
                            }
                        }, IgnoreLoginError.INSTANCE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while paused; onResume builds a new timer and task through
        // updateWithdrawState.
        countdownTimer.cancel();
        countdownTimerTask.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the countdown each time the screen returns, from the remaining time
        // UsageTimer reports then.
        updateWithdrawState();
    }

    @Override
    public void setFeedAdId(int id) {
        feedAdId = id;
    }

    /**
     * Binds views and click handlers; called again after a WeChat login.
     */
    public final void initViews() {
        ivBack = findViewById(R.id.iv_back);
        
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                finish();
            }
        });

        tvWithdrawNotify = findViewById(R.id.tv_withdraw_notify);
        tvWithdrawMoney = findViewById(R.id.tv_withdraw_money);
        tvWithdrawGold = findViewById(R.id.tv_withdraw_gold);
        tvNeedGold = findViewById(R.id.tv_need_gold);
        tvWithdrawButton = findViewById(R.id.tv_withdraw_button);
        tvCountdownButton = findViewById(R.id.tv_countdown_button);

        setLlAdContent(findViewById(R.id.ll_ad_content));
        
        tvWithdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With no user or with hasWithdraw 1 this shows the not-enough-gold toast without
                // looking at points; otherwise the user is non-null here.
                UserBean user = UserManager.INSTANCE.getUser();
                if ((user != null ? user.hasWithdraw : 1) == 1) {
                    ToastHelper.INSTANCE.showToast("所需金币不足");
                } else {
                    // Gold needed is the selected amount × 10000; e.g. 0.3 needs 3000, so a user
                    // with 2500 points gets the toast.
                    float requiredGold = moneyList.get(selectedIndex).floatValue() * 10000;
                    
                    UserBean userBean = UserManager.INSTANCE.getUser();
                    if (requiredGold <= userBean.point) {
                        onWithdrawClick();
                    } else {
                        ToastHelper.INSTANCE.showToast("所需金币不足");
                    }
                }
            }
        });
    }

    /**
     * Builds one notice from a random hour from 1 to 12, a masked number from NumberMasker and an
     * amount at a random index 0 to 5, so moneyList needs at least six entries; e.g.
     * "5小时前用户…成功提现100.0元".
     */
    public final String randomWithdrawNotice() {
        int index = new Random().nextInt(6);
        
        StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf(new Random().nextInt(12) + 1));
        builder.append("小时前用户");
        builder.append(NumberMasker.instance.maskNumber());
        builder.append("成功提现");
        // When moneyList is null, StringBuilder appends the text "null" in place of an amount.
        builder.append(moneyList != null ? moneyList.get(index) : null);
        builder.append('元');
        
        return builder.toString();
    }

    /**
     * moneyList must be set before buildNoticeText runs, because each notice reads an amount from
     * it; refreshItems later pairs moneyList with viewList by index.
     */
    public final void initItems() {
        viewList.add(findViewById(R.id.item1));
        viewList.add(findViewById(R.id.item2));
        viewList.add(findViewById(R.id.item3));
        viewList.add(findViewById(R.id.item4));
        viewList.add(findViewById(R.id.item5));
        viewList.add(findViewById(R.id.item6));
        
        // The ad container is shown and an ad started only when the ad flag is on; otherwise the
        // container is hidden.
        if (AdShowFlag.INSTANCE.isAdEnabled()) {
            LinearLayout adContent = getLlAdContent();
            adContent.setVisibility(View.VISIBLE);
            startAd(true);
        } else {
            LinearLayout adContent = getLlAdContent();
            adContent.setVisibility(View.GONE);
        }

        List<Float> rates = null;
        
        AppConfig currentConfig = AppConfigHolder.INSTANCE.getAppConfig();
        // With configured withdrawParams, users with hasWithdraw 1 (or no user) get entries 1 to 6
        // and others get entries 0 to 5; e.g. [0.3, 1, 5, 10, 20, 50, 100] gives first-time users
        // 0.3 to 50 and later users 1 to 100. subList(1, 7) needs at least seven entries.
        if ((currentConfig != null ? currentConfig.withdrawParams : null) != null) {
            
            UserBean user = UserManager.INSTANCE.getUser();
            if ((user != null ? user.hasWithdraw : 1) == 1) {
                AppConfig config = AppConfigHolder.INSTANCE.getAppConfig();
                if (config != null) {
                    ArrayList<Float> params = config.withdrawParams;
                    if (params != null) {
                        rates = params.subList(1, 7);
                    }
                }
            } else {
                AppConfig config = AppConfigHolder.INSTANCE.getAppConfig();
                if (config != null) {
                    ArrayList<Float> params = config.withdrawParams;
                    if (params != null) {
                        rates = params.subList(0, 6);
                    }
                }
            }
        } else {
            // Without config, the list for users who have not withdrawn starts with 0.3, which
            // refreshItems marks with its own icon.
            UserBean user = UserManager.INSTANCE.getUser();
            rates = (user != null ? user.hasWithdraw : 1) == 1
                    ? CollectionsKt.arrayListOf(100.0F, 200.0F, 300.0F, 400.0F, 500.0F, 600.0F)
                    : CollectionsKt.arrayListOf(0.3F, 100.0F, 200.0F, 300.0F, 400.0F, 500.0F);
        }

        moneyList = rates;
        buildNoticeText();
    }

    /**
     * Joins 21 random notices (i from 0 to 20) with seven spaces between them and none after the
     * last.
     */
    public final void buildNoticeText() {
        StringBuffer buffer = new StringBuffer();
        
        for (int i = 0; i <= 20; i++) {
            buffer.append(randomWithdrawNotice());
            if (i != 20) {
                buffer.append("       ");
            }
        }
        
        noticeText = buffer.toString();
    }

    public final void updateWithdrawState() {
        // Timer and task are created even when nothing is scheduled, so onPause always has objects
        // to cancel.
        countdownTimer = new Timer();
        countdownTimerTask = new CountdownTask();
        
        UserBean user = UserManager.INSTANCE.getUser();
        // Only a logged-in user with hasWithdraw 0 who has not reached the time limit gets a
        // countdown; everyone else sees the withdraw button at once.
        if (user != null && user.hasWithdraw == 0) {
            if (!UsageTimer.instance.isTimeLimitReached()) {
                // Remaining time is in milliseconds; integer division drops the fraction, so 90500
                // ms becomes 90 seconds. The task then runs at once and every 1000 ms.
                countdownSeconds = UsageTimer.instance.getRemainingTime() / 1000;
                countdownTimer.schedule(countdownTimerTask, 0, 1000);
            } else {
                tvCountdownButton.setVisibility(View.GONE);
                tvWithdrawButton.setVisibility(View.VISIBLE);
            }
        } else {
            tvCountdownButton.setVisibility(View.GONE);
            tvWithdrawButton.setVisibility(View.VISIBLE);
        }
    }

    public final void openWechatLogin() {
        // The "withdraw" state comes back in the WeiXin event that onEventMainThread filters on.
        new WeChatShare(this).sendAuthRequest("withdraw");
    }

    public final void refreshUi() {
        tvWithdrawNotify.setText(noticeText);
        UserBean user = UserManager.INSTANCE.getUser();
        // Shows 0.0 money and 0 points when there is no user.
        tvWithdrawMoney.setText(String.valueOf(user != null 
                ? user.money : 0.0F));
        UserBean userBean = UserManager.INSTANCE.getUser();
        tvWithdrawGold.setText(String.valueOf(userBean != null 
                ? userBean.point : 0));
        refreshItems();
    }

    /**
     * Redraws every item from moneyList and viewList; viewList needs at least as many entries as
     * moneyList. Clicking an item sets selectedIndex and redraws.
     */
    @SuppressLint({"SetTextI18n"})
    public final void refreshItems() {
        int size = moneyList.size();
        for (int i = 0; i < size; i++) {
            float moneyValue = moneyList.get(i).floatValue();
            
            View itemView = viewList.get(i);
            
            RelativeLayout rlRoot = itemView.findViewById(R.id.rl_root);
            ImageView ivCheck = itemView.findViewById(R.id.iv_check);
            TextView tvMoney = itemView.findViewById(R.id.tv_money);
            
            // Labels use Java's float text, so 100 shows as "￥100.0".
            tvMoney.setText("￥" + moneyValue);
            
            if (i == selectedIndex) {
                ivCheck.setVisibility(View.VISIBLE);
                tvMoney.setSelected(true);
                rlRoot.setSelected(true);
                
                // Exact float equality, so only an entry equal to 0.3F gets the new-user icon when
                // selected.
                if (moneyValue == 0.3F) {
                    ivCheck.setImageResource(R.drawable.icon_withdraw_xinren_red);
                } else {
                    ivCheck.setImageResource(R.drawable.icom_withdraw_check);
                }
            } else {
                tvMoney.setSelected(false);
                rlRoot.setSelected(false);
                ivCheck.setVisibility(View.GONE);
            }

            // "#,###" prints the whole-number gold need with grouping; 0.3 gives "3,000" and 100
            // gives "1,000,000". The same value is written on every loop pass.
            DecimalFormat formatter = new DecimalFormat("#,###");
            
            tvNeedGold.setText(formatter.format(moneyList.get(selectedIndex).floatValue() * 10000));
            
            // Copies i into a final local so each click listener keeps its own position.
            final int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    selectedIndex = position;
                    refreshItems();
                }
            });
        }
    }

    /**
     * Builds a modal notice dialog that back presses and outside touches cannot close; only its
     * two buttons end it.
     */
    public final void showNoticeDialog() {
        Dialog dialog = new Dialog(this, R.style.NewADDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.dialog_withdraw_notice, null);
        
        TextView tvNotAllow = dialogView.findViewById(R.id.tv_not_allow);
        TextView tvAllow = dialogView.findViewById(R.id.tv_allow);
        
        tvAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ToastHelper.INSTANCE.showToast("加载中，请稍后~");
                
                // Each ad play gets a fresh UUID request id, stored before startRewardAd reads it
                // back.
                String requestId = UUID.randomUUID().toString();
                setAdVideoRewardRequestId(requestId);
                
                startRewardAd(String.valueOf(getVideoRewardAdId()), 
                        getAdVideoRewardRequestId(), 
                        new RewardAdLoader.RewardListener() {
                    @Override
                    public void onClose() {
                        // The withdrawal is sent when the ad closes; the other callbacks are
                        // empty, so sending does not depend on onReward firing.
                        submitWithdraw();
                    }
                    
                    @Override
                    public void onReward() {
                    }
                    
                    @Override
                    public void onDownloadFinished() {
                    }
                    
                    @Override
                    public void onVideoComplete() {
                    }
                });
                
                // The dialog closes right after the ad is requested, without waiting for it to
                // play.
                dialog.dismiss();
            }
        });
        
        tvNotAllow.setOnClickListener(new DismissClickListener(dialog));
        
        dialog.setContentView(dialogView);
        // The window is resized on show rather than here, through FullScreenShowListener.
        dialog.setOnShowListener(new FullScreenShowListener(dialog));
        
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Sends the selected amount as its float text, e.g. "100.0"; the loading dialog is dismissed
     * in the success callback, whatever code the response carries.
     */
    public final void submitWithdraw() {
        LoadingDialog.instance.show(this, "加载中");
        
        HashMap<String, String> params = new HashMap<>();
        params.put("money", String.valueOf(moneyList.get(selectedIndex)));
        RewardApi.instance.applyWithdraw(params)
                .subscribe(new Action1<BaseDataBean<GetGoldBean>>() {
                    @Override
                    public final void call(BaseDataBean<GetGoldBean> bean) {
                        LoadingDialog.instance.dismiss();
                        
                        // On code "200" the event is logged with the channel, then the user is
                        // marked withdrawn and takes the point and money from the response before
                        // being saved.
                        if (Intrinsics.areEqual(bean.code, "200")) {
                            MobclickAgent.onEvent(WithDrawActivity.this, "withdraw", AppInfo.channel);
                            ToastHelper.INSTANCE.showToast("提现成功");
                            
                            UserBean user = UserManager.INSTANCE.getUser();
                            user.hasWithdraw = 1;
                            
                            user = UserManager.INSTANCE.getUser();
                            user.point = bean.data.point;
                            
                            user = UserManager.INSTANCE.getUser();
                            user.money = bean.data.money;
                            
                            user = UserManager.INSTANCE.getUser();
                            if (user == null) {
                                throw new NullPointerException();
                            }
                            UserManager.INSTANCE.saveUser(user);
                            
                            // Re-running initItems switches the user to the hasWithdraw 1 amount
                            // list; selectedIndex keeps its old position in that new list.
                            initItems();
                            refreshUi();
                        }
                    }
                }, IgnoreWithdrawError.INSTANCE);
    }

    public final void onWithdrawClick() {
        // A click within 1000 ms of the previous one is dropped but still moves lastClickTime, so
        // clicks at 0, 600 and 1300 ms run only the first, because 1300 − 600 = 700.
        long now = System.currentTimeMillis();
        
        if (now - lastClickTime < 1000) {
            lastClickTime = now;
            return;
        }
        
        lastClickTime = now;
        UserBean user = UserManager.INSTANCE.getUser();
        // bindWechat must equal the Integer 1; the "0" used when there is no user never does, so a
        // missing user also gets the bind prompt.
        Object bindWechat = user != null ? user.bindWechat : "0";
        
        if (!Intrinsics.areEqual(bindWechat, 1)) {
            // Cancel does nothing and confirm starts WeChat auth; the withdrawal is not resumed
            // after binding, so the user must click again.
            ConfirmDialogHelper.showConfirmDialog(this, 
                    "温馨提示", 
                    "提现需要绑定微信哦", 
                    "取消", 
                    "去绑定", 
                    NoOpClickListener.INSTANCE,
                    new CommonDialog.DialogClickListener() {
                        @Override
                        public final void onClick() {
                            openWechatLogin();
                        }
                    });
        } else {
            user = UserManager.INSTANCE.getUser();
            
            // With the ad flag on, the notice dialog and a reward video come before sending;
            // otherwise the request is sent directly.
            if (user != null && user.hasWithdraw == 1) {
                ToastHelper.INSTANCE.showToast("所需金币不足");
            } else if (AdShowFlag.INSTANCE.isAdEnabled()) {
                showNoticeDialog();
            } else {
                submitWithdraw();
            }
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Caches findViewById results by boxed id, a null result included, so a later call returns the
     * cached entry.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap();
        }
        
        View view = (View) findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            findViewCache.put(id, view);
        }
        
        return view;
    }
}
