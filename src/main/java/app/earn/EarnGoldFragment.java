/*
 * Drives the earn-gold page: it shows the user's gold total with a money estimate, a seven-cell
 * daily sign-in strip and a list of sport check-in tasks, and it runs the sign-in and
 * reward-doubling flows through ad-backed dialogs. onCreate restores the doubling state from
 * preferences and registers for EventBus events. onCreateView binds the views, shows a loading
 * dialog, asks EarnPresenter for the page data and starts a date-change timer. EarnPresenter
 * answers through onEarnGoldLoaded or onEarnGoldFailed; the loaded path signs in automatically
 * when the day is not yet signed, then updates UserManager's user and redraws the strip and the
 * task list. The fields earnGoldBean, goldResult and doubleUnavailable, together with the
 * preference keys earn_double and last_date_earn, carry state between network replies, dialogs and
 * click handlers, while login, time, gold-change and WeChat-bind events either reload the data or
 * replay the last bean through onEarnGoldLoaded.
 */
package app.earn;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvovel.walke.MyApplication;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.base.BaseFragment;
import com.elvovel.walke.base.ConfigBean;
import com.elvovel.walke.model.bean.AppConfig;
import com.elvovel.walke.model.bean.ChangeGoldBean;
import com.elvovel.walke.model.bean.EarnGoldBean;
import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walke.model.bean.LoginEvent;
import com.elvovel.walke.model.bean.TimeBean;
import com.elvovel.walke.model.bean.TuiaBean;
import com.elvovel.walke.model.bean.UserBean;
import com.elvovel.walke.model.bean.WeiXin;
import com.elvovel.walke.step.service.StepService;
import com.elvovel.walke.view.activity.WithDrawActivity;
import com.elvovel.walke.view.weight.RunHalfViewGroup;
import com.elvovel.walker.R;

import app.ad.AdShowFlag;
import app.ad.AppConfigHolder;
import app.ad.DialogFlagManager;
import app.ad.RewardAdLoader;
import app.ad.UserManager;
import app.ads.AnimationHelper;
import app.ads.LoadingDialog;
import app.ads.PointReducer;
import app.ads.SpUtils;
import app.ads.ToastHelper;
import app.api2.DoublePointApi;
import app.api2.SignGoldApi;
import app.api2.UrlGoldApi;
import app.api2.UserApi;
import app.presenter.EarnPresenter;
import app.sensor.DateHelper;
import app.sport.callback.EarnGoldCallback;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Page fragment that also serves as EarnPresenter's callback: the presenter reports a loaded
 * EarnGoldBean or a failure through the EarnGoldCallback methods, and every reply path ends by
 * redrawing the sign strip and the gold labels from UserManager's user.
 */
@SuppressLint("SetTextI18n")
public final class EarnGoldFragment extends BaseFragment implements EarnGoldCallback {
    /**
     * Map from a view id to the view found for it, filled lazily by _$_findCachedViewById and
     * emptied in onDestroyView so that views of a destroyed hierarchy are not handed out again.
     */
    public HashMap _$_findViewCache;

    /**
     * Inflated once and kept for the fragment's life; onCreateView reuses it after the view is
     * destroyed, so field values that were bound from it stay valid across view recreation.
     */
    public View rootView;
    public TextView tvTotalGold;
    public TextView tvMoney;
    public TextView tvGoCash;
    public LinearLayout llSign;
    public TextView tvTotalSignDay;
    public View signItem1;
    public View signItem2;
    public View signItem3;
    public View signItem4;
    public View signItem5;
    public View signItem6;
    public View signItem7;
    /**
     * The seven sign cells in day order, index 0 being day one. bindViews clears and refills it,
     * and refreshSignView and bindSignClickListeners index it with continuityDays minus one to
     * find today's cell.
     */
    public ArrayList<View> signViews = new ArrayList<>();
    public LinearLayout llMotion;
    public RelativeLayout rlDataDetail;
    public LinearLayout llTask;
    public RelativeLayout rlTop;
    public EarnGoldBean earnGoldBean;
    /**
     * Default reward for each sign day, index i for day i+1. onCreate overwrites entries in order
     * from AppConfig.signParams; a config list with more than seven entries would make that loop
     * throw ArrayIndexOutOfBoundsException.
     */
    public Integer[] signPoints = {340, 380, 430, 490, 560, 640, 1000};
    public EarnPresenter presenter = new EarnPresenter();
    /**
     * Read by refreshSignView and the today-cell click; written by initData, both branches of
     * onEarnGoldLoaded and the double-point reply in playRewardVideo, which always sets it to
     * true.
     */
    public boolean doubleUnavailable;
    public long lastGetGoldTime;
    /**
     * Set to zero after a successful WeChat bind, just before the LoginEvent that reloads the
     * page.
     */
    public long pendingPoints;
    /**
     * Set to true when the data detail bar is tapped; addMotionItem reads it when it decides each
     * row's visibility.
     */
    public boolean hideMotionItems;
    /**
     * Reply of the most recent successful automatic sign-in. showSignSuccessDialog reads its
     * receivePoint and accessDoublePoint, and the doubling path marks it with accessDoublePoint -1
     * and copies the user's totals into it before passing it to showStormDialog.
     */
    public GetGoldBean goldResult;
    /**
     * Feed ad id returned through getFeedAdId and replaced through setFeedAdId; starts at 1.
     */
    public int feedAdId = 1;

    static {
        new Companion(null);
    }

    /**
     * Receives the GetGoldBean of a "200" reply from requestGoldData, before the fragment copies
     * that reply into earnGoldBean, the user and the labels.
     */
    public interface GoldResultCallback {
        void onResult(GetGoldBean getGoldBean);
    }

    /**
     * Called once a flow has finished its own updates. playRewardVideo calls it after applying the
     * double-point reply, and showStormDialog hands it to DoublePointClickListener.
     */
    public interface FinishCallback {
        void onFinished();
    }

    @Override
    public int getFeedAdId() {
        return feedAdId;
    }

    /**
     * Restores doubleUnavailable from preferences before any server data arrives. True means the
     * sign-in doubling is not offered: refreshSignView and the sign cell click only act on it when
     * it is false. With no stored date, or a stored date other than DateHelper's today, the stored
     * secret is cleared, today is stored and the result is true. On the same day the result is
     * false only while a non-empty earn_double value is stored. Requires an attached context; a
     * null context throws NullPointerException.
     */
    public final void initData() {
        SpUtils spUtils = SpUtils.INSTANCE;
        Context context = getContext();
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(context, "context!!");
            String string = spUtils.getString(context, "last_date_earn");
            boolean unavailable = true;
            // A null and an empty stored date are treated alike; this branch sets the field and
            // returns early, so the same-day check below is skipped.
            if (string == null || string.length() == 0) {
                SpUtils spUtils2 = SpUtils.INSTANCE;
                Context context2 = getContext();
                if (context2 != null) {
                    Intrinsics.checkNotNullExpressionValue(context2, "context!!");
                    spUtils2.putString(context2, "earn_double", "");
                    SpUtils spUtils3 = SpUtils.INSTANCE;
                    Context context3 = getContext();
                    if (context3 != null) {
                        Intrinsics.checkNotNullExpressionValue(context3, "context!!");
                        spUtils3.putString(context3, "last_date_earn", DateHelper.INSTANCE.getToday());
                        this.doubleUnavailable = true;
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            if (!Intrinsics.areEqual(string, DateHelper.INSTANCE.getToday())) {
                // A new day: the stored double-reward secret no longer applies
                SpUtils spUtils4 = SpUtils.INSTANCE;
                Context context4 = getContext();
                if (context4 != null) {
                    Intrinsics.checkNotNullExpressionValue(context4, "context!!");
                    spUtils4.putString(context4, "earn_double", "");
                    SpUtils spUtils5 = SpUtils.INSTANCE;
                    Context context5 = getContext();
                    if (context5 != null) {
                        Intrinsics.checkNotNullExpressionValue(context5, "context!!");
                        spUtils5.putString(context5, "last_date_earn", DateHelper.INSTANCE.getToday());
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                SpUtils spUtils6 = SpUtils.INSTANCE;
                Context context6 = getContext();
                if (context6 != null) {
                    Intrinsics.checkNotNullExpressionValue(context6, "context!!");
                    String string2 = spUtils6.getString(context6, "earn_double");
                    if (string2 != null && string2.length() != 0) {
                        unavailable = false;
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
            this.doubleUnavailable = unavailable;
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * refreshMotionList throws when llMotion is not bound or earnGoldBean is null; catching every
     * exception here lets refreshSignView, which calls this first, still draw the sign strip when
     * the task list fails.
     */
    public final void refreshMotionListSafely() {
        try {
            refreshMotionList();
        } catch (Exception unused) {
        }
    }

    @Override
    public void loadAd() {
        // Nothing changes without an ad container.
        if (getLl_ad_content() != null) {
            if (AdShowFlag.INSTANCE.isAdEnabled()) {
                startAd(true);
                LinearLayout ll_ad_content = getLl_ad_content();
                if (ll_ad_content != null) {
                    ll_ad_content.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                LinearLayout ll_ad_content2 = getLl_ad_content();
                if (ll_ad_content2 != null) {
                    ll_ad_content2.setVisibility(View.GONE);
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void loadData() {
        if (isFirst()) {
            TextView textView = this.tvTotalGold;
            if (textView != null) {
                UserBean user = UserManager.INSTANCE.getUser();
                if (user != null) {
                    // Example: a user with point 12000 and money 1.2 gives "12000" on tvTotalGold
                    // and "≈1.2元" on tvMoney.
                    textView.setText(String.valueOf(user.point));
                    TextView textView2 = this.tvMoney;
                    if (textView2 != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append('≈');
                        UserBean user2 = UserManager.INSTANCE.getUser();
                        if (user2 != null) {
                            sb.append(user2.money);
                            sb.append('元');
                            textView2.setText(sb.toString());
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tvMoney");
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tvTotalGold");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // initData runs before registration and before any view exists, so doubleUnavailable
        // already holds the stored state when the first data reply draws the strip. The
        // registration lasts until onDestroy, across view recreation.
        super.onCreate(bundle);
        initData();
        EventBus.getDefault().register(this);
        AppConfig appConfig = AppConfigHolder.INSTANCE.getAppConfig();
        // Each configured sign entry replaces the default at the same index. Example: a config
        // with points 100, 200 and 300 leaves signPoints as {100, 200, 300, 490, 560, 640, 1000};
        // with no config or no signParams the defaults stay.
        if ((appConfig != null ? appConfig.signParams : null) != null) {
            AppConfig appConfig2 = AppConfigHolder.INSTANCE.getAppConfig();
            ArrayList<AppConfig.SignParams> signParams = appConfig2 != null ? appConfig2.signParams : null;
            if (signParams == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            int size = signParams.size();
            for (int i = 0; i < size; i++) {
                Integer[] numArr = this.signPoints;
                AppConfig appConfig3 = AppConfigHolder.INSTANCE.getAppConfig();
                ArrayList<AppConfig.SignParams> arrayList = appConfig3 != null ? appConfig3.signParams : null;
                if (arrayList != null) {
                    numArr[i] = arrayList.get(i).point;
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // The layout is inflated once, with no parent, and reused on later calls, so the page
        // keeps its drawn state while the fragment lives.
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_earn_gold, null);
        }
        View view = this.rootView;
        if (view != null) {
            // An Android view can have only one parent; a reused rootView still attached to the
            // old container must be removed first, or attaching it again throws
            // IllegalStateException.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.rootView);
            }
            View view2 = this.rootView;
            if (view2 != null) {
                // Order matters: bindViews fills the fields that every later step reads, and the
                // load is started before setFirst(true), so loadData and onResume fill the labels
                // from the stored user while the reply is still pending.
                bindViews(view2);
                setupViews();
                // The loading dialog is dismissed only in onEarnGoldLoaded; a failed load leaves
                // it showing while onEarnGoldFailed keeps retrying.
                LoadingDialog.INSTANCE.show(getContext(), "加载中。。。");
                this.presenter.loadEarnGold(new HashMap<String, String>(), this);
                startRefreshTimer();
                setFirst(true);
                return this.rootView;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the date-check task so it no longer triggers loads. Without a view
        // there is no timer, and only the EventBus registration ends.
        Timer refreshTimer = getRefreshTimer();
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Only the id-to-view cache is cleared here; rootView, the bound fields and the refresh
        // timer stay, and onCreateView reuses them when the view is created again.
        super.onDestroyView();
        System.currentTimeMillis();
        _$_clearFindViewByIdCache();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(LoginEvent loginEvent) {
        Intrinsics.checkNotNullParameter(loginEvent, "weiXin");
        LoadingDialog.INSTANCE.show(getContext(), "加载中。。。");
        this.presenter.loadEarnGold(new HashMap<String, String>(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst()) {
            TextView textView = this.tvTotalGold;
            if (textView != null) {
                UserBean user = UserManager.INSTANCE.getUser();
                if (user != null) {
                    textView.setText(String.valueOf(user.point));
                    TextView textView2 = this.tvMoney;
                    if (textView2 != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append('≈');
                        UserBean user2 = UserManager.INSTANCE.getUser();
                        if (user2 != null) {
                            sb.append(user2.money);
                            sb.append('元');
                            textView2.setText(sb.toString());
                            return;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tvMoney");
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tvTotalGold");
            throw null;
        }
    }

    @Override
    public void setFeedAdId(int i) {
        feedAdId = i;
    }

    @Override
    public void onEarnGoldFailed() {
        // Retry loading after a short delay
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                presenter.loadEarnGold(new HashMap<String, String>(), EarnGoldFragment.this);
            }
        }, 1000L);
    }

    /**
     * Attaches the click handler to today's cell, clamping past day seven. Example: continuityDays
     * 3 gives index 2, the third cell; continuityDays 9 gives index 8, which becomes the last
     * cell, index 6. With continuityDays 0 the index is -1 and get throws
     * IndexOutOfBoundsException. A null earnGoldBean throws NullPointerException.
     */
    public final void bindSignClickListeners() {
        View signView;
        EarnGoldBean earnGoldBean2 = this.earnGoldBean;
        if (earnGoldBean2 != null) {
            int i = earnGoldBean2.continuityDays - 1;
            if (i >= 7) {
                signView = this.signViews.get(6);
            } else {
                signView = this.signViews.get(i);
            }
            // Only today's cell gets a handler in this call. The tap starts a reward video only
            // while the doubling is still offered and ads are enabled; NoopDialogCallback is the
            // finish callback, and any exception from starting the video is swallowed.
            signView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (!doubleUnavailable && AdShowFlag.INSTANCE.isAdEnabled()) {
                        try {
                            playRewardVideo(new NoopDialogCallback());
                        } catch (Exception unused) {
                        }
                    }
                }
            });
            RelativeLayout relativeLayout = this.rlDataDetail;
            if (relativeLayout != null) {
                // Tapping the data detail bar hides it, sets hideMotionItems and rebuilds the task
                // list so that addMotionItem sees the new flag.
                relativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        RelativeLayout detail = rlDataDetail;
                        if (detail == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("rlDataDetail");
                            throw null;
                        }
                        detail.setVisibility(View.GONE);
                        hideMotionItems = true;
                        refreshMotionList();
                    }
                });
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("rlDataDetail");
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public final void startRefreshTimer() {
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String format = simpleDateFormat.format(new Date());
        Intrinsics.checkNotNullExpressionValue(format, "df.format(Date())");
        setLastStartDate(format);
        // A recreated view replaces the timer of the view before.
        if (getRefreshTimer() != null) {
            getRefreshTimer().cancel();
        }
        setRefreshTimer(new Timer());
        // Reload the data once the date has changed
        setRefreshTimerTask(new TimerTask() {
            @Override
            public void run() {
                String currentDate = simpleDateFormat.format(new Date());
                if (!Intrinsics.areEqual(currentDate, EarnGoldFragment.this.getLastStartDate())) {
                    BaseFragment fragment = EarnGoldFragment.this;
                    Intrinsics.checkNotNullExpressionValue(currentDate, "currentDate");
                    fragment.setLastStartDate(currentDate);
                    presenter.loadEarnGold(new HashMap<String, String>(), EarnGoldFragment.this);
                }
            }
        });
        Timer refreshTimer = getRefreshTimer();
        if (refreshTimer != null) {
            // First check after one second, then every ten seconds, so a change of day is noticed
            // within about ten seconds of midnight.
            refreshTimer.schedule(getRefreshTimerTask(), 1000L, 10000L);
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @SuppressLint("SetTextI18n")
    public final void showSignSuccessDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.ADDialogStyle);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sign_success, null);
        TextView signText = inflate.findViewById(R.id.tv_sign_des);
        TextView button = inflate.findViewById(R.id.tv_button);
        final TextView dialogMoney = inflate.findViewById(R.id.tv_money);
        TextView countdownText = inflate.findViewById(R.id.tv_countdown_num);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_close);
        View findViewById = inflate.findViewById(R.id.fl_ad_content);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<RunHal…roup>(R.id.fl_ad_content)");
        // Points the base fragment's pop-ad container at this dialog's ad area, so startPopAd
        // below fills this dialog; showStormDialog does the same, and the dialog built last owns
        // the container.
        setFl_ad_content((RunHalfViewGroup) findViewById);
        AnimationHelper.rotate(inflate.findViewById(R.id.iv_light));
        Ref.IntRef countdown = new Ref.IntRef();
        countdown.element = 4;
        final Timer timer = new Timer();
        final SignCountdownTimerTask signCountdownTask = new SignCountdownTimerTask(this, countdown, countdownText, button, imageView, timer);
        timer.schedule(signCountdownTask, 0L, 1000L);
        imageView.setOnClickListener(new CancelDialogClickListener(signCountdownTask, timer, dialog));
        Intrinsics.checkNotNullExpressionValue(signText, "tvSignDes");
        StringBuilder sb = new StringBuilder();
        sb.append("已签到");
        EarnGoldBean bean = this.earnGoldBean;
        // The streak shown here was already incremented in onEarnGoldLoaded. Example:
        // continuityDays 3 and receivePoint 430 give "已签到3天，获得430金币" with 430 in yellow; a null
        // earnGoldBean or goldResult prints "null" in its place.
        sb.append(bean != null ? Integer.valueOf(bean.continuityDays) : null);
        sb.append("天，获得<font color='#FFED54'>");
        GetGoldBean getGoldBean = this.goldResult;
        sb.append(getGoldBean != null ? Integer.valueOf(getGoldBean.receivePoint) : null);
        sb.append("</font>金币");
        signText.setText(Html.fromHtml(sb.toString()));
        Intrinsics.checkNotNullExpressionValue(dialogMoney, "tvMoney");
        StringBuilder totals = new StringBuilder();
        UserBean user = UserManager.INSTANCE.getUser();
        if (user == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // Example: point 12000 and money 1.2 give "12000≈1.2元". A missing user throws
        // NullPointerException before the dialog is built.
        totals.append(String.valueOf(user.point));
        totals.append("≈");
        UserBean user2 = UserManager.INSTANCE.getUser();
        if (user2 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        totals.append(user2.money);
        totals.append("元");
        dialogMoney.setText(totals.toString());
        // With doubling offered and ads enabled, the tap closes this dialog and plays a reward
        // video; after the double-point reply has been applied, the finish callback opens the
        // storm dialog with the updated totals. Otherwise the tap closes the dialog and shows the
        // insert ad through closePopShowInsertAd. Exceptions inside the handler are swallowed.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    GetGoldBean result = goldResult;
                    if (result != null && result.accessDoublePoint == 1 && AdShowFlag.INSTANCE.isAdEnabled()) {
                        signCountdownTask.cancel();
                        timer.cancel();
                        dialog.dismiss();
                        playRewardVideo(new FinishCallback() {
                            @Override
                            public void onFinished() {
                                SpUtils spUtils = SpUtils.INSTANCE;
                                Context context = EarnGoldFragment.this.getContext();
                                if (context == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                Intrinsics.checkNotNullExpressionValue(context, "context!!");
                                spUtils.putString(context, "earn_double", "");
                                signCountdownTask.cancel();
                                timer.cancel();
                                dialog.dismiss();
                                GetGoldBean result2 = goldResult;
                                if (result2 != null) {
                                    // Marking the result -1 makes showStormDialog skip its loading
                                    // toast and, since the value is no longer 1, draw its button
                                    // grey and unclickable.
                                    result2.accessDoublePoint = -1;
                                }
                                GetGoldBean result3 = goldResult;
                                if (result3 != null) {
                                    UserBean user3 = UserManager.INSTANCE.getUser();
                                    if (user3 == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    // The totals come from UserManager's user, which
                                    // playRewardVideo's reply has already updated, so the storm
                                    // dialog shows the doubled totals.
                                    result3.point = user3.point;
                                }
                                GetGoldBean result4 = goldResult;
                                if (result4 != null) {
                                    UserBean user4 = UserManager.INSTANCE.getUser();
                                    if (user4 == null) {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    result4.money = user4.money;
                                }
                                GetGoldBean result5 = goldResult;
                                if (result5 == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                // When the storm dialog's flow finishes, DialogFlagManager is told
                                // to show its current flag, earnGoldBean is synced with the user
                                // and tvTotalGold shows the points; the money text goes to this
                                // sign dialog's tv_money view (dialogMoney) rather than tvMoney.
                                showStormDialog(result5, new FinishCallback() {
                                    @Override
                                    public void onFinished() {
                                        DialogFlagManager dialogFlagManager = DialogFlagManager.INSTANCE;
                                        dialogFlagManager.show(dialogFlagManager.getFlag());
                                        EarnGoldBean bean = earnGoldBean;
                                        if (bean == null) {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                        UserBean user5 = UserManager.INSTANCE.getUser();
                                        if (user5 == null) {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                        bean.money = user5.money;
                                        EarnGoldBean bean2 = earnGoldBean;
                                        if (bean2 == null) {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                        UserBean user6 = UserManager.INSTANCE.getUser();
                                        if (user6 == null) {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                        bean2.point = user6.point;
                                        TextView totalGold = tvTotalGold;
                                        if (totalGold == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("tvTotalGold");
                                            throw null;
                                        }
                                        UserBean user7 = UserManager.INSTANCE.getUser();
                                        if (user7 == null) {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                        totalGold.setText(String.valueOf(user7.point));
                                        Intrinsics.checkNotNullExpressionValue(dialogMoney, "tvMoney");
                                        StringBuilder sb3 = new StringBuilder();
                                        sb3.append('≈');
                                        UserBean user8 = UserManager.INSTANCE.getUser();
                                        if (user8 == null) {
                                            Intrinsics.throwNpe();
                                            throw null;
                                        }
                                        sb3.append(user8.money);
                                        sb3.append('元');
                                        dialogMoney.setText(sb3.toString());
                                    }
                                });
                            }
                        });
                    } else {
                        signCountdownTask.cancel();
                        timer.cancel();
                        dialog.dismiss();
                        EarnGoldFragment.this.closePopShowInsertAd();
                    }
                } catch (Exception unused) {
                }
            }
        });
        GetGoldBean getGoldBean2 = this.goldResult;
        // View.setOnClickListener marks a view clickable, so setClickable(false) in the grey
        // branch must come after the listener above to take effect. The orange button reads "奖励翻倍"
        // with a scale animation; the grey one reads "开心收下".
        if (getGoldBean2 != null && getGoldBean2.accessDoublePoint == 1 && AdShowFlag.INSTANCE.isAdEnabled()) {
            AnimationHelper.scaleIn(button);
            Intrinsics.checkNotNullExpressionValue(button, "tvButton");
            button.setText("奖励翻倍");
            button.setBackgroundResource(R.drawable.bg_luck_rule_button);
        } else {
            button.setBackgroundResource(R.drawable.bg_round_gray_20);
            Intrinsics.checkNotNullExpressionValue(button, "tvButton");
            button.setClickable(false);
            button.setText("开心收下");
        }
        Intrinsics.checkNotNullExpressionValue(imageView, "ivClose");
        imageView.setVisibility(View.GONE);
        Intrinsics.checkNotNullExpressionValue(countdownText, "tvCountdownNum");
        countdownText.setText("3");
        // Each pop ad gets a fresh random request id before startPopAd; with ads disabled the
        // dialog's ad area is hidden instead.
        if (AdShowFlag.INSTANCE.isAdEnabled()) {
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID().toString()");
            setAdPopFeedRequestId(uuid);
            startPopAd();
        } else {
            getFl_ad_content().setVisibility(View.GONE);
        }
        dialog.setContentView(inflate);
        // The dialog cannot be cancelled by back or an outside tap, so only the button and the
        // close icon end it. It is shown 700 ms later on the main looper, while the countdown
        // started when the dialog was built, 700 ms before it appears.
        dialog.setOnShowListener(new DialogFullscreenOnShowListener(dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        new Handler(Looper.getMainLooper()).postDelayed(new ShowDialogRunnable(dialog), 700L);
    }

    @SuppressLint("SetTextI18n")
    public final void refreshSignView() {
        refreshMotionListSafely();
        LinearLayout linearLayout = this.llSign;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = this.tvTotalSignDay;
            if (textView != null) {
                StringBuilder sb = new StringBuilder();
                sb.append("已连续签到");
                sb.append("<font color='#FF1E00'>");
                EarnGoldBean earnGoldBean3 = this.earnGoldBean;
                // Example: continuityDays 5 gives "已连续签到5天" with the 5 in red.
                sb.append(earnGoldBean3 != null ? Integer.valueOf(earnGoldBean3.continuityDays) : null);
                sb.append("</font>");
                sb.append("天");
                textView.setText(Html.fromHtml(sb.toString()));
                EarnGoldBean earnGoldBean4 = this.earnGoldBean;
                if (earnGoldBean4 != null) {
                    int i = earnGoldBean4.continuityDays - 1;
                    int size = this.signViews.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        View view = this.signViews.get(i2);
                        Intrinsics.checkNotNullExpressionValue(view, "signViews[index]");
                        View view2 = view;
                        TextView textView2 = (TextView) view2.findViewById(R.id.tv_suspension);
                        ImageView imageView = (ImageView) view2.findViewById(R.id.iv_seize_gold_icon);
                        TextView textView3 = (TextView) view2.findViewById(R.id.tv_seize_gold_num);
                        TextView textView4 = (TextView) view2.findViewById(R.id.tv_seize_gold_des);
                        View findViewById = view2.findViewById(R.id.line);
                        AnimationHelper.gentleBounce(textView2);
                        Intrinsics.checkNotNullExpressionValue(textView3, "tvSeizeGoldNum");
                        UserBean user = UserManager.INSTANCE.getUser();
                        if (user != null) {
                            long j = user.point;
                            UserBean user2 = UserManager.INSTANCE.getUser();
                            if (user2 != null) {
                                // Each cell's number is PointReducer.calculatePoints of the user's
                                // point, startDoublePoint and that day's base reward; the claimed
                                // branches below replace it with "已领" and the last upcoming cell
                                // replaces it with "礼包".
                                textView3.setText(String.valueOf(PointReducer.calculatePoints(j, user2.startDoublePoint, this.signPoints[i2].intValue()).longValue()));
                                textView3.setTextColor(getResources().getColor(R.color.c9b9b9b));
                                Intrinsics.checkNotNullExpressionValue(textView2, "tvSuspension");
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append('+');
                                UserBean user3 = UserManager.INSTANCE.getUser();
                                if (user3 != null) {
                                    long j2 = user3.point;
                                    UserBean user4 = UserManager.INSTANCE.getUser();
                                    if (user4 != null) {
                                        sb2.append(PointReducer.calculatePoints(j2, user4.startDoublePoint, this.signPoints[i2].intValue()));
                                        sb2.append("金币");
                                        // tv_suspension receives "+N金币" and a bounce animation,
                                        // but each of the three branches below sets it to GONE.
                                        textView2.setText(sb2.toString());
                                        // The seventh cell has no following cell, so its
                                        // connecting line is hidden.
                                        if (i2 == 6) {
                                            Intrinsics.checkNotNullExpressionValue(findViewById, "line");
                                            findViewById.setVisibility(View.GONE);
                                        }
                                        // Days before today are drawn as claimed, in grey, with
                                        // the line after them turned orange. With continuityDays
                                        // above seven, every cell falls here because the index is
                                        // never clamped.
                                        if (i2 < i) {
                                            textView3.setVisibility(View.VISIBLE);
                                            textView3.setText("已领");
                                            imageView.setImageResource(R.drawable.icon_storm_gold_gray);
                                            textView2.setVisibility(View.GONE);
                                            Intrinsics.checkNotNullExpressionValue(textView4, "tvSeizeGoldDes");
                                            textView4.setText((i2 + 1) + "天");
                                            textView4.setTextColor(getResources().getColor(R.color.c9b9b9b));
                                            findViewById.setBackgroundColor(getResources().getColor(R.color.cFF6739));
                                        } else if (i2 == i) {
                                            // Today's cell keeps its number and turns orange only
                                            // while doubling is still offered (doubleUnavailable
                                            // false) and ads are on. Otherwise it is drawn as
                                            // claimed, like the earlier days.
                                            if (!this.doubleUnavailable && AdShowFlag.INSTANCE.isAdEnabled()) {
                                                textView3.setVisibility(View.VISIBLE);
                                                textView3.setTextColor(getResources().getColor(R.color.cF5A623));
                                                if (i2 == this.signPoints.length - 1) {
                                                    imageView.setImageResource(R.drawable.icon_double_star);
                                                } else {
                                                    imageView.setImageResource(R.drawable.icon_double_star);
                                                }
                                                textView2.setVisibility(View.GONE);
                                                Intrinsics.checkNotNullExpressionValue(textView4, "tvSeizeGoldDes");
                                                textView4.setText((i2 + 1) + "天");
                                                textView4.setTextColor(getResources().getColor(R.color.cF5A623));
                                            } else {
                                                textView3.setVisibility(View.VISIBLE);
                                                textView3.setText("已领");
                                                imageView.setImageResource(R.drawable.icon_storm_gold_gray);
                                                textView2.setVisibility(View.GONE);
                                                Intrinsics.checkNotNullExpressionValue(textView4, "tvSeizeGoldDes");
                                                textView4.setText((i2 + 1) + "天");
                                                textView4.setTextColor(getResources().getColor(R.color.c9b9b9b));
                                            }
                                        } else {
                                            // Upcoming days: the seventh cell shows "礼包" with the
                                            // video icon, the others keep the computed number with
                                            // a bright gold icon.
                                            if (i2 == this.signPoints.length - 1) {
                                                textView3.setVisibility(View.VISIBLE);
                                                textView3.setText("礼包");
                                                imageView.setImageResource(R.drawable.icon_sign_video);
                                            } else {
                                                textView3.setVisibility(View.VISIBLE);
                                                imageView.setImageResource(R.drawable.icon_storm_gold_light);
                                            }
                                            textView2.setVisibility(View.GONE);
                                            textView2.setText(String.valueOf(this.signPoints[i2].intValue()));
                                            Intrinsics.checkNotNullExpressionValue(textView4, "tvSeizeGoldDes");
                                            textView4.setText((i2 + 1) + "天");
                                            textView4.setTextColor(getResources().getColor(R.color.c9b9b9b));
                                        }
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    }
                    // The click handler is bound after drawing; it reads the same earnGoldBean and
                    // doubleUnavailable that decided today's look.
                    bindSignClickListeners();
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tvTotalSignDay");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("llSign");
        throw null;
    }

    /**
     * Clears llMotion and adds one row per sportsClockInList entry in list order; calling it again
     * therefore replaces every row instead of appending. Requires llMotion to be bound and
     * earnGoldBean to be non-null, otherwise it throws.
     */
    public final void refreshMotionList() {
        LinearLayout linearLayout = this.llMotion;
        if (linearLayout != null) {
            linearLayout.removeAllViews();
            EarnGoldBean bean = this.earnGoldBean;
            if (bean != null) {
                int size = bean.sportsClockInList.size();
                for (int i = 0; i < size; i++) {
                    EarnGoldBean beanForId = this.earnGoldBean;
                    if (beanForId != null) {
                        // An entry with no id gets the current time in milliseconds as its id;
                        // entries filled within the same millisecond receive the same id.
                        if (TextUtils.isEmpty(beanForId.sportsClockInList.get(i).id)) {
                            EarnGoldBean beanToFill = this.earnGoldBean;
                            if (beanToFill != null) {
                                beanToFill.sportsClockInList.get(i).id = String.valueOf(System.currentTimeMillis());
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }
                        EarnGoldBean beanForRow = this.earnGoldBean;
                        if (beanForRow != null) {
                            EarnGoldBean.SportsClockInList sportsClockInList = beanForRow.sportsClockInList.get(i);
                            Intrinsics.checkNotNullExpressionValue(sportsClockInList, "earnGoldBean!!.sportsClockInList[index]");
                            boolean showDivider = true;
                            EarnGoldBean beanForDivider = this.earnGoldBean;
                            if (beanForDivider != null) {
                                // Only the last row hides its divider. Example: three entries give
                                // dividers on rows 0 and 1 and an invisible one on row 2.
                                if (i == beanForDivider.sportsClockInList.size() - 1) {
                                    showDivider = false;
                                }
                                addMotionItem(sportsClockInList, showDivider);
                            } else {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                }
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("llMotion");
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(TimeBean timeBean) {
        Intrinsics.checkNotNullParameter(timeBean, "weiXin");
        this.presenter.loadEarnGold(new HashMap<String, String>(), this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ChangeGoldBean changeGoldBean) {
        Intrinsics.checkNotNullParameter(changeGoldBean, "weiXin");
        EarnGoldBean earnGoldBean2 = this.earnGoldBean;
        if (earnGoldBean2 != null) {
            onEarnGoldLoaded(earnGoldBean2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(TuiaBean tuiaBean) {
        Intrinsics.checkNotNullParameter(tuiaBean, "weiXin");
        EarnGoldBean earnGoldBean2 = this.earnGoldBean;
        if (earnGoldBean2 != null) {
            onEarnGoldLoaded(earnGoldBean2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(WeiXin weiXin) {
        Intrinsics.checkNotNullParameter(weiXin, "weiXin");
        if (Intrinsics.areEqual(weiXin.getState(), "earn")) {
            String str = "weiXin.code";
            CharSequence codeText = weiXin.getCode();
            Intrinsics.checkNotNullExpressionValue(codeText, str);
            if (codeText.length() <= 0) {
                return;
            }
            HashMap<String, String> hashMap = new HashMap<>();
            String code = weiXin.getCode();
            Intrinsics.checkNotNullExpressionValue(code, str);
            hashMap.put("code", code);
            // Only a "200" reply that carries a user is applied. Network errors go to
            // NetErrorToast.
            UserApi.bindWechat(hashMap).subscribe(new Action1<BaseDataBean<UserBean>>() {
                @Override
                public final void call(BaseDataBean<UserBean> result) {
                    if ((result != null ? result.data : null) != null && Intrinsics.areEqual(result.code, "200")) {
                        UserManager userManager = UserManager.INSTANCE;
                        UserBean data = result.data;
                        Intrinsics.checkNotNullExpressionValue(data, "it.data");
                        userManager.saveUser(data);
                        // Stores how far the server's step count is ahead of the local step
                        // service. Example: server stepNumber 5000 and local steps 3200 store 1800
                        // under the user's step key; when the server is not ahead, 0 is stored.
                        if (result.data.stepNumber > StepService.Companion.getSteps()) {
                            SpUtils spUtils = SpUtils.INSTANCE;
                            Context appContext = MyApplication.appContext;
                            if (appContext == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            spUtils.putInt(appContext, UserManager.INSTANCE.getStepUserKey(), result.data.stepNumber - StepService.Companion.getSteps());
                        } else {
                            SpUtils spUtils = SpUtils.INSTANCE;
                            Context appContext = MyApplication.appContext;
                            if (appContext == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            spUtils.putInt(appContext, UserManager.INSTANCE.getStepUserKey(), 0);
                        }
                        SpUtils spUtils2 = SpUtils.INSTANCE;
                        Context appContext2 = MyApplication.appContext;
                        if (appContext2 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // Records today and the server's step count as the last gold and exchange
                        // points, then shows the loading dialog and posts LoginEvent, which this
                        // fragment handles by reloading the page.
                        spUtils2.putString(appContext2, "last_get_gold_time", DateHelper.INSTANCE.getToday());
                        SpUtils spUtils3 = SpUtils.INSTANCE;
                        Context appContext3 = MyApplication.appContext;
                        if (appContext3 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        spUtils3.putInt(appContext3, "last_get_gold_steps", result.data.stepNumber);
                        SpUtils spUtils4 = SpUtils.INSTANCE;
                        Context appContext4 = MyApplication.appContext;
                        if (appContext4 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        spUtils4.putInt(appContext4, "last_exchange_step", result.data.stepNumber);
                        LoadingDialog.INSTANCE.show(EarnGoldFragment.this.getContext(), "加载中。。。");
                        pendingPoints = 0L;
                        EventBus.getDefault().post(new LoginEvent());
                    }
                }
            }, NetErrorToast.INSTANCE);
        }
    }

    /**
     * Looks up every field the page uses and rebuilds signViews; it must run before setupViews and
     * before any reply touches the fields. Each lookup throws if the layout lacks the id.
     */
    public final void bindViews(View view) {
        View findViewById = view.findViewById(R.id.tv_total_gold);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.tv_total_gold)");
        this.tvTotalGold = (TextView) findViewById;
        View findViewById2 = view.findViewById(R.id.tv_money);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.tv_money)");
        this.tvMoney = (TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tvGoCash);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.tvGoCash)");
        this.tvGoCash = (TextView) findViewById3;
        // The withdraw link is shown only when ConfigBean.weiXinID is non-empty.
        if (TextUtils.isEmpty(ConfigBean.weiXinID)) {
            TextView textView = this.tvGoCash;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvGoCash");
                throw null;
            }
        } else {
            TextView textView2 = this.tvGoCash;
            if (textView2 != null) {
                textView2.setVisibility(View.VISIBLE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("tvGoCash");
                throw null;
            }
        }
        View findViewById4 = view.findViewById(R.id.ll_sign);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.ll_sign)");
        this.llSign = (LinearLayout) findViewById4;
        View findViewById5 = view.findViewById(R.id.tv_total_sign_day);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.tv_total_sign_day)");
        this.tvTotalSignDay = (TextView) findViewById5;
        View findViewById6 = view.findViewById(R.id.sign_item1);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.sign_item1)");
        this.signItem1 = findViewById6;
        View findViewById7 = view.findViewById(R.id.sign_item2);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.sign_item2)");
        this.signItem2 = findViewById7;
        View findViewById8 = view.findViewById(R.id.sign_item3);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.sign_item3)");
        this.signItem3 = findViewById8;
        View findViewById9 = view.findViewById(R.id.sign_item4);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "view.findViewById(R.id.sign_item4)");
        this.signItem4 = findViewById9;
        View findViewById10 = view.findViewById(R.id.sign_item5);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "view.findViewById(R.id.sign_item5)");
        this.signItem5 = findViewById10;
        View findViewById11 = view.findViewById(R.id.sign_item6);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "view.findViewById(R.id.sign_item6)");
        this.signItem6 = findViewById11;
        View findViewById12 = view.findViewById(R.id.sign_item7);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "view.findViewById(R.id.sign_item7)");
        this.signItem7 = findViewById12;
        View findViewById13 = view.findViewById(R.id.rl_top);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "view.findViewById(R.id.rl_top)");
        this.rlTop = (RelativeLayout) findViewById13;
        // Clearing first keeps exactly seven cells when onCreateView binds the same rootView
        // again; without it a second binding would leave fourteen entries and shift nothing into
        // the first seven.
        this.signViews.clear();
        ArrayList<View> arrayList = this.signViews;
        View view2 = this.signItem1;
        if (view2 != null) {
            arrayList.add(view2);
            ArrayList<View> arrayList2 = this.signViews;
            View view3 = this.signItem2;
            if (view3 != null) {
                arrayList2.add(view3);
                ArrayList<View> arrayList3 = this.signViews;
                View view4 = this.signItem3;
                if (view4 != null) {
                    arrayList3.add(view4);
                    ArrayList<View> arrayList4 = this.signViews;
                    View view5 = this.signItem4;
                    if (view5 != null) {
                        arrayList4.add(view5);
                        ArrayList<View> arrayList5 = this.signViews;
                        View view6 = this.signItem5;
                        if (view6 != null) {
                            arrayList5.add(view6);
                            ArrayList<View> arrayList6 = this.signViews;
                            View view7 = this.signItem6;
                            if (view7 != null) {
                                arrayList6.add(view7);
                                ArrayList<View> arrayList7 = this.signViews;
                                View view8 = this.signItem7;
                                if (view8 != null) {
                                    arrayList7.add(view8);
                                    View findViewById14 = view.findViewById(R.id.ll_motion);
                                    Intrinsics.checkNotNullExpressionValue(findViewById14, "view.findViewById(R.id.ll_motion)");
                                    this.llMotion = (LinearLayout) findViewById14;
                                    View findViewById15 = view.findViewById(R.id.rl_data_detail);
                                    Intrinsics.checkNotNullExpressionValue(findViewById15, "view.findViewById(R.id.rl_data_detail)");
                                    this.rlDataDetail = (RelativeLayout) findViewById15;
                                    View findViewById16 = view.findViewById(R.id.ll_task);
                                    Intrinsics.checkNotNullExpressionValue(findViewById16, "view.findViewById(R.id.ll_task)");
                                    this.llTask = (LinearLayout) findViewById16;
                                    TextView textView3 = this.tvGoCash;
                                    if (textView3 != null) {
                                        textView3.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public final void onClick(View clicked) {
                                                // Opens WithDrawActivity from this fragment's
                                                // context.
                                                Intent intent = new Intent(EarnGoldFragment.this.getContext(), WithDrawActivity.class);
                                                EarnGoldFragment.this.startActivity(intent);
                                            }
                                        });
                                        // No null check here; loadAd does nothing when
                                        // ll_ad_content is missing.
                                        setLl_ad_content((LinearLayout) view.findViewById(R.id.ll_ad_content));
                                        return;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("tvGoCash");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("signItem7");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("signItem6");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("signItem5");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("signItem4");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("signItem3");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("signItem2");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("signItem1");
        throw null;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onEarnGoldLoaded(final EarnGoldBean earnGoldBean2) {
        LoadingDialog.INSTANCE.dismiss();
        View view2 = this.rootView;
        if (view2 != null) {
            view2.setVisibility(View.VISIBLE);
            this.earnGoldBean = earnGoldBean2;
            if (earnGoldBean2 != null && earnGoldBean2.signed == 0) {
                // Not signed yet today: sign in now
                SignGoldApi.fetchSignGold().subscribe(new Action1<BaseDataBean<GetGoldBean>>() {
                    @Override
                    public final void call(BaseDataBean<GetGoldBean> result) {
                        UserBean user = UserManager.INSTANCE.getUser();
                        if (user == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // The user's point and money are copied from result.data before
                        // result.code is checked; a reply without data throws NullPointerException
                        // here.
                        GetGoldBean data = result.data;
                        if (data == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        user.point = data.point;
                        UserBean user2 = UserManager.INSTANCE.getUser();
                        if (user2 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        GetGoldBean data1 = result.data;
                        if (data1 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        user2.money = data1.money;
                        if ((result != null ? data1 : null) != null && Intrinsics.areEqual(result.code, "200")) {
                            goldResult = result.data;
                            // showSignSuccessDialog reads goldResult and the streak when it runs,
                            // so both must be set before the dialog is queued here.
                            earnGoldBean2.continuityDays++;
                            // The success dialog is started from DialogFlagManager's onDone
                            // callback rather than directly; when that runs depends on
                            // DialogFlagManager.
                            DialogFlagManager dialogFlagManager = DialogFlagManager.INSTANCE;
                            dialogFlagManager.show(dialogFlagManager.getFlag(), new DialogFlagManager.Callback() {
                                @Override
                                public void onDone() {
                                    showSignSuccessDialog();
                                }
                            });
                            GetGoldBean data2 = result.data;
                            // signed 1 makes later replays of this bean take the already-signed
                            // branch instead of signing in again.
                            earnGoldBean2.point = data2.point;
                            earnGoldBean2.signed = 1;
                            earnGoldBean2.money = data2.money;
                            // accessDoublePoint 1 means the reward can still be doubled.
                            // doubleUnavailable false keeps the offer visible, and the secret is saved
                            // under earn_double so that initData on the same day restores the
                            // offer after the fragment is recreated. Any other value clears it.
                            if (data2 != null && data2.accessDoublePoint == 1) {
                                doubleUnavailable = false;
                                SpUtils spUtils = SpUtils.INSTANCE;
                                Context context = EarnGoldFragment.this.getContext();
                                if (context == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                Intrinsics.checkNotNullExpressionValue(context, "context!!");
                                spUtils.putString(context, "earn_double", result.data.doublePointSecret);
                            } else {
                                doubleUnavailable = true;
                                SpUtils spUtils = SpUtils.INSTANCE;
                                Context context = EarnGoldFragment.this.getContext();
                                if (context == null) {
                                    Intrinsics.throwNpe();
                                    throw null;
                                }
                                Intrinsics.checkNotNullExpressionValue(context, "context!!");
                                spUtils.putString(context, "earn_double", "");
                            }
                        } else {
                            // A reply whose code is not "200" turns the doubling off and clears
                            // the stored secret; continuityDays and signed stay unchanged.
                            doubleUnavailable = true;
                            SpUtils spUtils = SpUtils.INSTANCE;
                            Context context = EarnGoldFragment.this.getContext();
                            if (context == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.checkNotNullExpressionValue(context, "context!!");
                            spUtils.putString(context, "earn_double", "");
                        }
                        // Both outcomes redraw the strip and the labels. Example: a bean with
                        // continuityDays 2 before a successful sign-in draws today at index 2
                        // after the increment.
                        refreshSignView();
                        TextView totalGold = tvTotalGold;
                        if (totalGold == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvTotalGold");
                            throw null;
                        }
                        UserBean user3 = UserManager.INSTANCE.getUser();
                        if (user3 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        totalGold.setText(String.valueOf(user3.point));
                        TextView money = tvMoney;
                        if (money == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvMoney");
                            throw null;
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append('≈');
                        UserBean user4 = UserManager.INSTANCE.getUser();
                        if (user4 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        sb.append(user4.money);
                        sb.append('元');
                        money.setText(sb.toString());
                    }
                }, SignInNetErrorToast.INSTANCE);
            } else {
                if (earnGoldBean2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // For a day that is already signed, the server's doubleSigned flag decides the
                // offer. doubleSigned 1 sets doubleUnavailable, which hides the doubling offer on
                // today's cell and stops the cell's click from playing a video. The stored
                // earn_double value is cleared in this branch whatever the flag is.
                this.doubleUnavailable = earnGoldBean2.doubleSigned == 1;
                SpUtils spUtils = SpUtils.INSTANCE;
                Context context = getContext();
                if (context != null) {
                    Intrinsics.checkNotNullExpressionValue(context, "context!!");
                    spUtils.putString(context, "earn_double", "");
                    UserBean user = UserManager.INSTANCE.getUser();
                    if (user != null) {
                        // The bean's point is narrowed to int; a value above Integer.MAX_VALUE
                        // would wrap around.
                        user.point = (int) earnGoldBean2.point;
                        UserBean user2 = UserManager.INSTANCE.getUser();
                        if (user2 != null) {
                            user2.money = earnGoldBean2.money;
                            refreshSignView();
                            TextView textView = this.tvTotalGold;
                            if (textView != null) {
                                UserBean user3 = UserManager.INSTANCE.getUser();
                                if (user3 != null) {
                                    textView.setText(String.valueOf(user3.point));
                                    TextView textView2 = this.tvMoney;
                                    if (textView2 != null) {
                                        StringBuilder sb = new StringBuilder();
                                        sb.append('≈');
                                        UserBean user4 = UserManager.INSTANCE.getUser();
                                        if (user4 != null) {
                                            sb.append(user4.money);
                                            sb.append('元');
                                            textView2.setText(sb.toString());
                                            return;
                                        }
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("tvMoney");
                                    throw null;
                                }
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("tvTotalGold");
                            throw null;
                        }
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Builds the reward dialog for a GetGoldBean: "恭喜获得N金币", the totals as "point≈money元", and the
     * same countdown scheme as the sign dialog, here with GoldCountdownTimerTask, which also
     * receives the bean. The button's DoublePointClickListener receives finishCallback. The close
     * icon cancels the countdown, dismisses the dialog and shows the insert ad.
     */
    public final void showStormDialog(GetGoldBean getGoldBean, FinishCallback finishCallback) {
        final Dialog dialog = new Dialog(getActivity(), R.style.ADDialogStyle);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_storm_success, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_gift);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_gift_des);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_button);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tv_my_gold);
        TextView textView4 = (TextView) inflate.findViewById(R.id.tv_countdownNum);
        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.iv_close);
        View findViewById = inflate.findViewById(R.id.fl_ad_content);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById<RunHal…roup>(R.id.fl_ad_content)");
        setFl_ad_content((RunHalfViewGroup) findViewById);
        AnimationHelper.rotate(inflate.findViewById(R.id.iv_light));
        Ref.IntRef countdown = new Ref.IntRef();
        countdown.element = 4;
        final Timer timer = new Timer();
        final GoldCountdownTimerTask goldCountdownTimerTask = new GoldCountdownTimerTask(this, countdown, textView4, getGoldBean, textView2, imageView2, timer);
        timer.schedule(goldCountdownTimerTask, 0L, 1000L);
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                goldCountdownTimerTask.cancel();
                timer.cancel();
                dialog.dismiss();
                EarnGoldFragment.this.closePopShowInsertAd();
            }
        });
        imageView.setImageResource(R.drawable.icon_big_gold);
        Intrinsics.checkNotNullExpressionValue(textView, "tvGiftDes");
        textView.setText(Html.fromHtml("恭喜获得<font color='#FFED54'>" + getGoldBean.receivePoint + "</font>金币"));
        textView2.setOnClickListener(new DoublePointClickListener(this, getGoldBean, goldCountdownTimerTask, timer, dialog, finishCallback));
        // Same order rule as in showSignSuccessDialog: setClickable(false) follows
        // setOnClickListener, which would otherwise make the button clickable again.
        if (getGoldBean.accessDoublePoint == 1 && AdShowFlag.INSTANCE.isAdEnabled()) {
            Intrinsics.checkNotNullExpressionValue(textView2, "tvButton");
            textView2.setText("奖励翻倍");
            AnimationHelper.scaleIn(textView2);
            textView2.setBackgroundResource(R.drawable.bg_luck_rule_button);
        } else {
            Intrinsics.checkNotNullExpressionValue(textView2, "tvButton");
            textView2.setClickable(false);
            textView2.setBackgroundResource(R.drawable.bg_round_gray_20);
            textView2.setText("开心收下");
        }
        Intrinsics.checkNotNullExpressionValue(textView3, "tvMyGold");
        // Example: point 13000 and money 1.3 give "13000≈1.3元".
        textView3.setText(String.valueOf(getGoldBean.point) + "≈" + getGoldBean.money + "元");
        Intrinsics.checkNotNullExpressionValue(imageView2, "ivClose");
        imageView2.setVisibility(View.GONE);
        Intrinsics.checkNotNullExpressionValue(textView4, "tvCountDownNum");
        textView4.setText("3");
        if (AdShowFlag.INSTANCE.isAdEnabled()) {
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID().toString()");
            setAdPopFeedRequestId(uuid);
            startPopAd();
        } else {
            getFl_ad_content().setVisibility(View.GONE);
        }
        dialog.setContentView(inflate);
        dialog.setOnShowListener(new DialogMatchParentOnShowListener(dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Any accessDoublePoint other than -1 shows the loading toast; the doubling path sets -1
        // beforehand, so its second dialog appears without one.
        if (getGoldBean.accessDoublePoint != -1) {
            ToastHelper.INSTANCE.showToast("加载中，请稍后~");
        }
        new Handler(Looper.getMainLooper()).postDelayed(new ShowDialogTask(dialog), 700L);
    }

    /**
     * Starts a reward video with a fresh request id and the base fragment's reward ad id. Only
     * onReward does work: it claims the double reward, applies the reply to earnGoldBean, the user
     * and the labels, turns the offer off, redraws the strip and then calls finishCallback.
     * Closing the video without a reward, or a failed claim, leaves finishCallback uncalled.
     */
    public final void playRewardVideo(final FinishCallback finishCallback) {
        ToastHelper.INSTANCE.showToast("加载中，请稍后~");
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "UUID.randomUUID().toString()");
        setAdVideoRewardRequestId(uuid);
        startRewardAd(String.valueOf(getVideoRewardAdId()), getAdVideoRewardRequestId(), new RewardAdLoader.RewardListener() {
            @Override
            public void onReward() {
                EarnGoldBean bean = earnGoldBean;
                if (bean == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // The claim uses the page bean's doubleSignedSecret, not the earn_double
                // preference or goldResult's doublePointSecret; a null earnGoldBean throws before
                // any request.
                String doubleSignedSecret = bean.doubleSignedSecret;
                Intrinsics.checkNotNullExpressionValue(doubleSignedSecret, "earnGoldBean!!.doubleSignedSecret");
                DoublePointApi.receiveDoublePoint(doubleSignedSecret).subscribe(new Action1<BaseDataBean<GetGoldBean>>() {
                    @Override
                    public final void call(BaseDataBean<GetGoldBean> result) {
                        SpUtils spUtils = SpUtils.INSTANCE;
                        Context context = EarnGoldFragment.this.getContext();
                        if (context == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        Intrinsics.checkNotNullExpressionValue(context, "context!!");
                        // The double reward is spent, so the stored secret is cleared here and
                        // doubleUnavailable is set below. result.data is used without a code check,
                        // and a reply without data throws.
                        spUtils.putString(context, "earn_double", "");
                        EarnGoldBean bean2 = earnGoldBean;
                        if (bean2 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        bean2.money = result.data.money;
                        EarnGoldBean bean3 = earnGoldBean;
                        if (bean3 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        bean3.point = result.data.point;
                        UserBean user = UserManager.INSTANCE.getUser();
                        if (user == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        EarnGoldBean bean4 = earnGoldBean;
                        if (bean4 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // The bean's point is narrowed to int here as well.
                        user.point = (int) bean4.point;
                        UserBean user2 = UserManager.INSTANCE.getUser();
                        if (user2 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        GetGoldBean data = result.data;
                        if (data == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        user2.money = data.money;
                        TextView totalGold = tvTotalGold;
                        if (totalGold == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvTotalGold");
                            throw null;
                        }
                        UserBean user3 = UserManager.INSTANCE.getUser();
                        if (user3 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        totalGold.setText(String.valueOf(user3.point));
                        TextView money = tvMoney;
                        if (money == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tvMoney");
                            throw null;
                        }
                        StringBuilder sb = new StringBuilder();
                        sb.append('≈');
                        UserBean user4 = UserManager.INSTANCE.getUser();
                        if (user4 == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        sb.append(user4.money);
                        sb.append('元');
                        money.setText(sb.toString());
                        doubleUnavailable = true;
                        // finishCallback runs last, after the page already shows the new totals;
                        // in the sign dialog's path it opens the storm dialog.
                        refreshSignView();
                        finishCallback.onFinished();
                    }
                }, SilentRewardErrorHandler.INSTANCE);
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onDownloadFinished() {
            }

            @Override
            public void onVideoComplete() {
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public final void addMotionItem(EarnGoldBean.SportsClockInList sportsClockInList, boolean showDivider) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.view_motion, null);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_motion_title);
        TextView goldText = inflate.findViewById(R.id.tv_motion_gold_num);
        TextView descriptionText = inflate.findViewById(R.id.tv_motion_des);
        TextView motionButton = inflate.findViewById(R.id.tv_motion_button);
        ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.pb_motion_process);
        TextView motionProgressText = inflate.findViewById(R.id.tv_motion_process);
        View findViewById = inflate.findViewById(R.id.line);
        if (showDivider) {
            Intrinsics.checkNotNullExpressionValue(findViewById, "line");
            findViewById.setVisibility(View.VISIBLE);
        } else {
            Intrinsics.checkNotNullExpressionValue(findViewById, "line");
            findViewById.setVisibility(View.INVISIBLE);
        }
        Intrinsics.checkNotNullExpressionValue(goldText, "tvMotionGoldNum");
        StringBuilder sb = new StringBuilder();
        sb.append("+");
        UserBean user = UserManager.INSTANCE.getUser();
        if (user != null) {
            long j = user.point;
            UserBean user2 = UserManager.INSTANCE.getUser();
            if (user2 != null) {
                sb.append(PointReducer.calculatePoints(j, user2.startDoublePoint, sportsClockInList.point));
                goldText.setText(sb.toString());
                Intrinsics.checkNotNullExpressionValue(progressBar, "pbMotionProcess");
                progressBar.setMax(sportsClockInList.total);
                progressBar.setProgress(sportsClockInList.completeNumber);
                Intrinsics.checkNotNullExpressionValue(motionProgressText, "tvMotionProcess");
                motionProgressText.setText(String.valueOf(sportsClockInList.completeNumber) + "/" + sportsClockInList.total);
                int type = sportsClockInList.type;
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            if (type != 4) {
                                if (type == 5) {
                                    Intrinsics.checkNotNullExpressionValue(textView, "tvMotionTitle");
                                    textView.setText("篮球");
                                    Intrinsics.checkNotNullExpressionValue(descriptionText, "tvMotionDes");
                                    descriptionText.setText("锻炼身体协调性，增强体能");
                                }
                            } else {
                                Intrinsics.checkNotNullExpressionValue(textView, "tvMotionTitle");
                                textView.setText("足球");
                                Intrinsics.checkNotNullExpressionValue(descriptionText, "tvMotionDes");
                                descriptionText.setText("提高运动能力，增进身体健康");
                            }
                        } else {
                            Intrinsics.checkNotNullExpressionValue(textView, "tvMotionTitle");
                            textView.setText("羽毛球");
                            Intrinsics.checkNotNullExpressionValue(descriptionText, "tvMotionDes");
                            descriptionText.setText("强壮心肺功能，减肥健身");
                        }
                    } else {
                        Intrinsics.checkNotNullExpressionValue(textView, "tvMotionTitle");
                        textView.setText("游泳");
                        Intrinsics.checkNotNullExpressionValue(descriptionText, "tvMotionDes");
                        descriptionText.setText("锻炼四肢，提高身体柔韧性");
                    }
                } else {
                    Intrinsics.checkNotNullExpressionValue(textView, "tvMotionTitle");
                    textView.setText("瑜伽");
                    Intrinsics.checkNotNullExpressionValue(descriptionText, "tvMotionDes");
                    descriptionText.setText("放松身心，塑身健体");
                }
                // A finished task shows "已完成" in grey and gets no click listener; an unfinished
                // task's button depends on status and always gets SportsClockInListener.
                if (sportsClockInList.completeNumber >= sportsClockInList.total) {
                    motionButton.clearAnimation();
                    Intrinsics.checkNotNullExpressionValue(motionButton, "tvMotionButton");
                    motionButton.setText("已完成");
                    Context context = getContext();
                    if (context != null) {
                        Intrinsics.checkNotNullExpressionValue(context, "context!!");
                        motionButton.setTextColor(context.getResources().getColor(R.color.c999999));
                        motionButton.setBackgroundResource(R.drawable.bg_earn_gold_gray);
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                } else {
                    int status = sportsClockInList.status;
                    // Status 0 reads "做运动" on blue; status 1 starts a countdown on grey; status 2
                    // reads "领取" on red with a scale animation. Any other status keeps the
                    // layout's text but still gets the listener.
                    if (status == 0) {
                        motionButton.clearAnimation();
                        Intrinsics.checkNotNullExpressionValue(motionButton, "tvMotionButton");
                        motionButton.setText("做运动");
                        motionButton.setBackgroundResource(R.drawable.btn_blue_round_shape);
                    } else if (status == 1) {
                        motionButton.clearAnimation();
                        Intrinsics.checkNotNullExpressionValue(motionButton, "tvMotionButton");
                        // The countdown writes its own mm:ss text into the button, so no text is
                        // set here.
                        runMotionCountdown(sportsClockInList, motionButton);
                        motionButton.setBackgroundResource(R.drawable.bg_earn_gold_gray);
                    } else if (status == 2) {
                        AnimationHelper.scaleIn(motionButton);
                        Intrinsics.checkNotNullExpressionValue(motionButton, "tvMotionButton");
                        motionButton.setText("领取");
                        motionButton.setBackgroundResource(R.drawable.bg_earn_gold_red_button);
                    }
                    motionButton.setOnClickListener(new SportsClockInListener(this, sportsClockInList, motionButton, progressBar, motionProgressText));
                }
                if (!this.hideMotionItems) {
                    Intrinsics.checkNotNullExpressionValue(inflate, "view");
                    inflate.setVisibility(View.VISIBLE);
                } else {
                    Intrinsics.checkNotNullExpressionValue(inflate, "view");
                    inflate.setVisibility(View.VISIBLE);
                }
                LinearLayout linearLayout = this.llMotion;
                if (linearLayout != null) {
                    linearLayout.addView(inflate);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("llMotion");
                    throw null;
                }
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    @SuppressLint("SetTextI18n")
    public final void runMotionCountdown(final EarnGoldBean.SportsClockInList sportsClockInList, final TextView textView) {
        int i = sportsClockInList.timeSlot;
        String minutes = String.valueOf(i / 60);
        String seconds = String.valueOf(i % 60);
        if (minutes.length() == 1) {
            minutes = "0" + minutes;
        }
        if (seconds.length() == 1) {
            seconds = "0" + seconds;
        }
        if (i > 0) {
            textView.setBackgroundResource(R.drawable.bg_earn_gold_gray);
            textView.setText(minutes + ":" + seconds);
            // Tick the remaining time down once per second
            textView.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    EarnGoldBean.SportsClockInList list = sportsClockInList;
                    list.timeSlot--;
                    runMotionCountdown(list, textView);
                }
            }, 1000L);
            return;
        }
        sportsClockInList.status = 2;
        textView.setText("立即领取");
        AnimationHelper.scaleIn(textView);
        textView.setBackgroundResource(R.drawable.bg_earn_gold_red_button);
    }

    /**
     * Requests gold from the URL-specific endpoint with the given parameters. On a "200" reply
     * with data it first hands the data to goldResultCallback, then updates earnGoldBean, the user
     * and the labels, and finally opens showStormDialog, whose finish callback syncs the bean and
     * labels again. Other replies show result.msg as a toast; errors go to SilentErrorHandler.
     * Requires earnGoldBean to be non-null.
     */
    public final void requestGoldData(String str, HashMap<String, String> hashMap, final GoldResultCallback goldResultCallback) {
        UrlGoldApi.fetchUrlGold(str, hashMap).subscribe(new Action1<BaseDataBean<GetGoldBean>>() {
            @Override
            public final void call(BaseDataBean<GetGoldBean> result) {
                if ((result != null ? result.data : null) != null && Intrinsics.areEqual(result.code, "200")) {
                    GetGoldBean data = result.data;
                    Intrinsics.checkNotNullExpressionValue(data, "it.data");
                    goldResultCallback.onResult(data);
                    EarnGoldBean bean = earnGoldBean;
                    if (bean == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    GetGoldBean data1 = result.data;
                    if (data1 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    bean.money = data1.money;
                    EarnGoldBean bean2 = earnGoldBean;
                    if (bean2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    bean2.point = result.data.point;
                    UserBean user = UserManager.INSTANCE.getUser();
                    if (user == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    user.point = result.data.point;
                    UserBean user2 = UserManager.INSTANCE.getUser();
                    if (user2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    GetGoldBean data2 = result.data;
                    if (data2 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    user2.money = data2.money;
                    TextView totalGold = tvTotalGold;
                    if (totalGold == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvTotalGold");
                        throw null;
                    }
                    UserBean user3 = UserManager.INSTANCE.getUser();
                    if (user3 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    totalGold.setText(String.valueOf(user3.point));
                    TextView money = tvMoney;
                    if (money == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tvMoney");
                        throw null;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append('≈');
                    UserBean user4 = UserManager.INSTANCE.getUser();
                    if (user4 == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    sb.append(user4.money);
                    sb.append('元');
                    money.setText(sb.toString());
                    GetGoldBean data3 = result.data;
                    Intrinsics.checkNotNullExpressionValue(data3, "it.data");
                    showStormDialog(data3, new FinishCallback() {
                        @Override
                        public void onFinished() {
                            EarnGoldBean bean3 = earnGoldBean;
                            if (bean3 == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            UserBean user5 = UserManager.INSTANCE.getUser();
                            if (user5 == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            bean3.money = user5.money;
                            EarnGoldBean bean4 = earnGoldBean;
                            if (bean4 == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            UserBean user6 = UserManager.INSTANCE.getUser();
                            if (user6 == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            bean4.point = user6.point;
                            TextView totalGold2 = tvTotalGold;
                            if (totalGold2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvTotalGold");
                                throw null;
                            }
                            UserBean user7 = UserManager.INSTANCE.getUser();
                            if (user7 == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            totalGold2.setText(String.valueOf(user7.point));
                            TextView money2 = tvMoney;
                            if (money2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvMoney");
                                throw null;
                            }
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append('≈');
                            UserBean user8 = UserManager.INSTANCE.getUser();
                            if (user8 == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            sb2.append(user8.money);
                            sb2.append('元');
                            money2.setText(sb2.toString());
                        }
                    });
                } else {
                    ToastHelper.INSTANCE.showToast(result != null ? result.msg : null);
                }
            }
        }, SilentErrorHandler.INSTANCE);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Dropping the cached views makes the next lookup search the current hierarchy.
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Has no body; onCreateView calls it between bindViews and the first data request.
     */
    public final void setupViews() {
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
