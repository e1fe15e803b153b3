/*
 * Runs a daily step-challenge screen. The user picks one of two step targets, can enroll in the
 * next round for free, and can claim yesterday's reward. onCreate binds the views, sets the
 * default target from the configured round list, then calls refreshRaceData. That call either
 * reuses a cached RaceBean for the chosen target or fetches one through RaceApi, and showRaceInfo
 * fills every view from it. targetStep, the round list and the two cached beans are state shared
 * across methods: tab clicks change the target, successful enroll and claim responses patch the
 * cached beans in place, and a TimeBean event clears both caches to force a reload. Enroll and
 * reward results open dialogs that start reward or popup ads when AdShowFlag enables ads.
 */
package com.elvovel.walke.view.activity;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ad.AdShowFlag;
import app.ad.AppConfigHolder;
import app.ad.RewardAdLoader;
import app.ad.UserManager;
import app.api2.RaceApi;
import app.api2.UrlGoldApi;
import app.step.core.data.model.StepRecord;
import app.step.core.data.store.StepDataStore;
import app.walk.main.step.StepCache;
import app.sensor.DateHelper;
import app.ads.Aes;
import app.ads.AnimationHelper;
import app.ads.PointReducer;
import app.ads.ToastHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.elvovel.walke.base.BaseActivity;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.AppConfig;
import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walke.model.bean.RaceBean;
import com.elvovel.walke.model.bean.TimeBean;
import com.elvovel.walke.model.bean.UserBean;
import com.elvovel.walke.view.weight.RunHalfViewGroup;
import com.elvovel.walker.R;

import rx.functions.Action1;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every button it binds, so onClick dispatches on the view id
 * rather than using one listener per button.
 */
public final class RaceActivity extends BaseActivity implements View.OnClickListener {
   /**
    * Lazily created id-to-view cache, used only by _$_findCachedViewById and emptied by
    * _$_clearFindViewByIdCache.
    */
   public HashMap<Integer, View> _$_findViewCache;
   public TextView tv3000;
   public TextView tv8000;
   public ImageView ivBack;
   public TextView tvRaceStep;
   public TextView tvRaceAfterDay;
   public TextView tvRaceAfterDayDes;
   public TextView tvHour;
   public TextView tvMin;
   public TextView tvMill;
   public TextView tvFreeEnrollGold;
   public RelativeLayout rlFreeEnroll;
   public TextView tvRaceCurrentDay;
   public TextView tvCurrentNotJoin;
   public TextView tvRaceGoingCompleteNum;
   public TextView tvOnGoingIncome;
   public TextView tvRaceGoingJoinNum;
   public TextView tvOnGoingTotalRedWall;
   public TextView tvRaceBeforeDay;
   public TextView tvBeforeNotJoin;
   public TextView tvBeforeTotalIncome;
   public TextView tvBeforeJoinNum;
   public TextView tvGetReward;
   public LottieAnimationView lavRun;
   public LinearLayout llGold;
   public RelativeLayout llToday;
   public RelativeLayout rlYesterday;
   public TextView tvRule;
   /**
    * Step goal of the selected tab. Most display and calculation methods compare it with the
    * configured rounds to choose index 1 or 2, their defaults and the matching cached bean. It
    * starts at 3000 and is reset from the config in initRaceViews.
    */
   public int targetStep;
   /**
    * Shared by every debounced button, so a tap on one button inside the window also blocks a tap
    * on another. A blocked tap still stores its own time, so rapid repeated tapping keeps the
    * block going.
    */
   public long lastClickTime;
   /**
    * Cached responses for the round at index 1 (bean3000) and index 2 (bean8000). Null means not
    * loaded yet. Their status fields are edited locally after enroll or claim succeeds, so a
    * redisplay from the cache reflects the change without a new fetch.
    */
   public RaceBean bean3000;
   public RaceBean bean8000;
   /**
    * Countdown timer and task, created together at most once by showRaceInfo and cancelled in
    * onDestroy.
    */
   public Timer refreshTimer;
   public TimerTask refreshTask;
   public int feedAdId;
   /**
    * Read once at construction and null when no config is held. When present it is indexed at 0, 1
    * and 2, so it must hold at least three rounds.
    */
   public ArrayList<AppConfig.ChallengeRoundParams> challengeRoundParams;

   @Override
   public int getFeedAdId() {
      return this.feedAdId;
   }

   @Override
   public void setFeedAdId(int feedAdId) {
      this.feedAdId = feedAdId;
   }

   /**
    * Reads the config at construction time only, so a config change after the activity is created
    * is not seen by this instance.
    */
   public RaceActivity() {
      super();
      this.targetStep = 3000;
      AppConfig config = AppConfigHolder.INSTANCE.getAppConfig();
      ArrayList<AppConfig.ChallengeRoundParams> params;
      if (config != null) {
         params = config.challengeRoundParams;
      } else {
         params = null;
      }

      this.challengeRoundParams = params;
      this.feedAdId = 5;
   }

   @Override
   public void onClick(View view) {
      // Boxed so that a null view leaves viewId null, and every branch below then does nothing.
      Integer viewId;
      if (view != null) {
         viewId = view.getId();
      } else {
         viewId = null;
      }

      if (viewId != null && viewId == R.id.iv_back) {
         this.finish();
      } else if (viewId != null && viewId == R.id.tvRule) {
         this.startActivity(new Intent(this, RaceRuleActivity.class));
      } else if (viewId != null && viewId == R.id.tv_8000) {
         // 500 ms debounce for tab switching.
         long now = System.currentTimeMillis();
         if (now - this.lastClickTime < 500L) {
            this.lastClickTime = now;
            return;
         }

         this.lastClickTime = now;
         ArrayList<AppConfig.ChallengeRoundParams> list = this.challengeRoundParams;
         AppConfig.ChallengeRoundParams round = list != null ? list.get(2) : null;
         int stepNumber = round != null ? round.stepNumber : 8000;
         // Tapping the tab that is already selected does nothing. Otherwise the selection
         // highlight moves and the data for the new target is shown from cache or fetched.
         if (this.targetStep != stepNumber) {
            this.targetStep = stepNumber;
            this.tv3000.setSelected(false);
            this.tv8000.setSelected(true);
            this.refreshRaceData();
         }
      } else if (viewId != null && viewId == R.id.tv_3000) {
         long now = System.currentTimeMillis();
         if (now - this.lastClickTime < 500L) {
            this.lastClickTime = now;
            return;
         }

         this.lastClickTime = now;
         ArrayList<AppConfig.ChallengeRoundParams> list = this.challengeRoundParams;
         AppConfig.ChallengeRoundParams round = list != null ? list.get(1) : null;
         int stepNumber = round != null ? round.stepNumber : 3000;
         if (this.targetStep != stepNumber) {
            this.targetStep = stepNumber;
            this.tv3000.setSelected(true);
            this.tv8000.setSelected(false);
            this.refreshRaceData();
         }
      } else if (viewId != null && viewId == R.id.tv_get_reward) {
         // The reward claim uses a longer 2000 ms window than the other buttons.
         long now = System.currentTimeMillis();
         if (now - this.lastClickTime < 2000L) {
            this.lastClickTime = now;
            return;
         }

         this.lastClickTime = now;
         // Looks up the stored step record for DateHelper's record date. With no record, stepData
         // stays null and is still passed to the encryption call.
         StepRecord record = new StepDataStore(this).findByDate(DateHelper.INSTANCE.getRecordDate());
         HashMap<String, String> params = new HashMap<>();
         String stepData;
         if (record != null) {
            stepData = record.getSteps();
         } else {
            stepData = null;
         }

         UserBean user = UserManager.INSTANCE.getUser();
         // The step count is sent encrypted with the user's stepSalt, together with the selected
         // target.
         params.put("stepData", Aes.encrypt(stepData, user.stepSalt));
         params.put("targetStepNumber", String.valueOf(this.targetStep));
         UrlGoldApi.instance.fetchUrlGold("/competition/receivePoint", params).subscribe(new Action1<BaseDataBean<GetGoldBean>>() {
            @Override
            public final void call(BaseDataBean<GetGoldBean> bean) {
               // On success the claim button is hidden and the matching cached bean gets
               // yesterdayStatus 2. showRaceInfo only shows the claim button when yesterdayStatus
               // is 1, so a later redisplay keeps it hidden.
               if ((bean != null ? bean.data : null) != null) {
                  tvGetReward.setVisibility(View.GONE);
                  ArrayList<AppConfig.ChallengeRoundParams> list = challengeRoundParams;
                  AppConfig.ChallengeRoundParams round = list != null ? list.get(1) : null;
                  if (targetStep == (round != null ? round.stepNumber : 3000)) {
                     bean3000.yesterdayStatus = 2;
                  }

                  list = challengeRoundParams;
                  round = list != null ? list.get(2) : null;
                  if (targetStep == (round != null ? round.stepNumber : 8000)) {
                     bean8000.yesterdayStatus = 2;
                  }

                  // Any exception thrown while building or showing the reward dialog is discarded
                  // here, and the empty callback means nothing follows the dialog.
                  try {
                     showStormSuccessDialog(bean.data, new FinishCallback() {
                        @Override
                        public void onFinish() {
                        }
                     });
                  } catch (Exception ignored) {
                  }
               }
            }
         }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
               // Failure only shows a toast. The user can try again once the 2 s window has
               // passed.
               ToastHelper.INSTANCE.showToast("网络不给力，请刷新重试");
            }
         });
      } else if (viewId != null && viewId == R.id.rl_free_enroll) {
         long now = System.currentTimeMillis();
         if (now - this.lastClickTime < 500L) {
            this.lastClickTime = now;
            return;
         }

         this.lastClickTime = now;
         HashMap<String, Integer> params = new HashMap<>();
         params.put("stepNumber", this.targetStep);
         // Requests free enrollment for the round whose step number equals the current target.
         RaceApi.instance.fetchRaceGold(params).subscribe(new Action1<BaseDataBean<GetGoldBean>>() {
            @Override
            public final void call(final BaseDataBean<GetGoldBean> bean) {
               // A response without data is treated as a refusal, and its msg is shown as the
               // toast.
               if ((bean != null ? bean.data : null) == null) {
                  ToastHelper.INSTANCE.showToast(bean != null ? bean.msg : null);
               } else {
                  ToastHelper.INSTANCE.showToast("加载中，请稍后~");
                  // The reward ad is started only when ads are enabled. Its listener callbacks are
                  // empty, so the enrollment result does not depend on how the ad ends.
                  if (AdShowFlag.INSTANCE.isAdEnabled()) {
                     BaseActivity activity = RaceActivity.this;
                     String requestId = UUID.randomUUID().toString();
                     activity.setAdVideoRewardRequestId(requestId);
                     activity.startRewardAd(String.valueOf(activity.getVideoRewardAdId()), RaceActivity.this.getAdVideoRewardRequestId(), new RewardAdLoader.RewardListener() {
                        @Override
                        public void onReward() {
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onDownloadFinished() {
                        }

                        @Override
                        public void onClose() {
                        }
                     });
                  }

                  // After 500 ms the cached bean is marked tomorrowStatus 1, which showRaceInfo
                  // reads as already enrolled and uses to hide the free-enroll button. The round
                  // is chosen from targetStep at the moment this runs, not at the moment of the
                  // tap.
                  new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                     @Override
                     public final void run() {
                        int step = targetStep;
                        ArrayList<AppConfig.ChallengeRoundParams> list = challengeRoundParams;
                        AppConfig.ChallengeRoundParams round = list != null ? list.get(1) : null;
                        if (step == (round != null ? round.stepNumber : 3000)) {
                           bean3000.tomorrowStatus = 1;
                        } else {
                           list = challengeRoundParams;
                           round = list != null ? list.get(2) : null;
                           if (step == (round != null ? round.stepNumber : 8000)) {
                              bean8000.tomorrowStatus = 1;
                           }
                        }

                        ToastHelper.INSTANCE.showToast("报名成功");
                        showGetGoldDialog(bean.data);
                        rlFreeEnroll.setVisibility(View.GONE);
                     }
                  }, 500L);
               }
            }
         }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable throwable) {
               ToastHelper.INSTANCE.showToast("网络不给力，请刷新重试");
            }
         });
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Order matters: bindViews must fill the view fields that initRaceViews uses, and
      // refreshRaceData needs the targetStep that initRaceViews sets.
      this.setContentView(R.layout.activity_race);
      this.bindViews();
      this.initRaceViews();
      this.refreshRaceData();
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Balances the registration made in initRaceViews.
      EventBus.getDefault().unregister(this);
      // The timer is null if showRaceInfo never ran, for example when every fetch failed.
      if (this.refreshTimer != null) {
         this.refreshTimer.cancel();
      }
   }

   /**
    * Delivered on the main thread. Clearing both caches makes refreshRaceData miss the cache and
    * fetch fresh data for the current target.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public final void onEventMainThread(TimeBean event) {
      this.bean3000 = null;
      this.bean8000 = null;
      this.refreshRaceData();
   }

   public final void bindViews() {
      this.ivBack = this.findViewById(R.id.iv_back);
      this.tvRaceStep = this.findViewById(R.id.tv_race_step);
      this.llGold = this.findViewById(R.id.ll_gold);
      this.llToday = this.findViewById(R.id.rl_today);
      this.rlYesterday = this.findViewById(R.id.rl_yesterday);
      this.tvRule = this.findViewById(R.id.tvRule);
      this.tv3000 = this.findViewById(R.id.tv_3000);
      this.tv8000 = this.findViewById(R.id.tv_8000);
      this.tvRaceAfterDay = this.findViewById(R.id.tv_race_after_day);
      this.tvRaceAfterDayDes = this.findViewById(R.id.tv_race_after_day_des);
      this.tvHour = this.findViewById(R.id.tv_hour);
      this.tvMin = this.findViewById(R.id.tv_min);
      this.tvMill = this.findViewById(R.id.tv_mill);
      this.tvFreeEnrollGold = this.findViewById(R.id.tv_free_enroll_gold);
      this.rlFreeEnroll = this.findViewById(R.id.rl_free_enroll);
      this.tvRaceCurrentDay = this.findViewById(R.id.tv_race_current_day);
      this.tvCurrentNotJoin = this.findViewById(R.id.tv_current_not_join);
      this.tvRaceGoingCompleteNum = this.findViewById(R.id.tv_race_going_complete_num);
      this.tvOnGoingIncome = this.findViewById(R.id.tv_ongoing_income);
      this.tvRaceGoingJoinNum = this.findViewById(R.id.tv_race_going_join_num);
      this.tvOnGoingTotalRedWall = this.findViewById(R.id.tv_ongoing_total_red_wall);
      this.tvRaceBeforeDay = this.findViewById(R.id.tv_race_before_day);
      this.tvBeforeNotJoin = this.findViewById(R.id.tv_before_not_join);
      this.tvBeforeTotalIncome = this.findViewById(R.id.tv_before_total_income);
      this.tvBeforeJoinNum = this.findViewById(R.id.tv_before_join_num);
      this.tvGetReward = this.findViewById(R.id.tv_get_reward);
      this.lavRun = this.findViewById(R.id.lav_run);
      this.lavRun.setAnimation("racejson.json");
      // The running animation loops until the activity is gone.
      this.lavRun.setRepeatCount(ValueAnimator.INFINITE);
      this.lavRun.playAnimation();
      // Must run before initRaceViews, which reads the ad container back through getLlAdContent.
      this.setLlAdContent(this.findViewById(R.id.ll_ad_content));
      this.ivBack.setOnClickListener(this);
      this.tv3000.setOnClickListener(this);
      this.tv8000.setOnClickListener(this);
      this.rlFreeEnroll.setOnClickListener(this);
      this.tvGetReward.setOnClickListener(this);
      this.tvRule.setOnClickListener(this);
   }

   /**
    * Sets the default target from round index 1, registers for EventBus events, labels both tabs
    * from the config (or 3000 and 8000), and shows or hides the gold-related sections and the ad
    * container according to AdShowFlag.
    */
   public final void initRaceViews() {
      ArrayList<AppConfig.ChallengeRoundParams> list = this.challengeRoundParams;
      AppConfig.ChallengeRoundParams round = list != null ? list.get(1) : null;
      this.targetStep = round != null ? round.stepNumber : 3000;
      EventBus.getDefault().register(this);
      list = this.challengeRoundParams;
      round = list != null ? list.get(1) : null;
      this.tv3000.setText(String.valueOf(round != null ? round.stepNumber : 3000));
      list = this.challengeRoundParams;
      round = list != null ? list.get(2) : null;
      this.tv8000.setText(String.valueOf(round != null ? round.stepNumber : 8000));
      // With ads disabled, the gold sections, the today and yesterday blocks and the pool
      // description are all hidden.
      if (AdShowFlag.INSTANCE.isAdEnabled()) {
         this.llGold.setVisibility(View.VISIBLE);
         this.llToday.setVisibility(View.VISIBLE);
         this.rlYesterday.setVisibility(View.VISIBLE);
         this.tvRaceAfterDayDes.setVisibility(View.VISIBLE);
      } else {
         this.llGold.setVisibility(View.GONE);
         this.llToday.setVisibility(View.GONE);
         this.rlYesterday.setVisibility(View.GONE);
         this.tvRaceAfterDayDes.setVisibility(View.GONE);
      }

      if (AdShowFlag.INSTANCE.isAdEnabled()) {
         LinearLayout llAdContent = this.getLlAdContent();
         llAdContent.setVisibility(View.VISIBLE);
         this.startAd(true);
      } else {
         LinearLayout llAdContent = this.getLlAdContent();
         llAdContent.setVisibility(View.GONE);
      }
   }

   /**
    * The cache lookup compares targetStep with the literal values 3000 and 8000, so a cached bean
    * is reused only when the selected round's step number equals one of them. In every other case
    * a fetch is made.
    */
   public final void refreshRaceData() {
      if (this.targetStep == 3000) {
         RaceBean bean = this.bean3000;
         if (bean != null) {
            this.showRaceInfo(bean);
            return;
         }
      }

      if (this.targetStep == 8000) {
         RaceBean bean = this.bean8000;
         if (bean != null) {
            this.showRaceInfo(bean);
            return;
         }
      }

      // The single request parameter is the step number of the selected target.
      HashMap<String, Integer> params = new HashMap<>();
      params.put("stepNumber", this.targetStep);
      this.loadRaceInfo(params);
   }

   /**
    * Fetches round data for the given params. The same map is captured for retries, so a retry
    * always asks for the round originally requested, even if the user has switched tabs since.
    */
   public final void loadRaceInfo(final HashMap<String, Integer> params) {
      RaceApi.instance.fetchRace(params).subscribe(new Action1<BaseDataBean<RaceBean>>() {
         @Override
         public final void call(BaseDataBean<RaceBean> bean) {
            // A response without data shows the server message and is not retried.
            if ((bean != null ? bean.data : null) == null) {
               ToastHelper.INSTANCE.showToast(bean != null ? bean.msg : null);
            } else {
               // The bean is filed under the round it was asked for, and shown only while that
               // round's tab is still the current one.
               int asked = params.get("stepNumber");
               ArrayList<AppConfig.ChallengeRoundParams> list = challengeRoundParams;
               AppConfig.ChallengeRoundParams round = list != null ? list.get(1) : null;
               if (asked == (round != null ? round.stepNumber : 3000)) {
                  bean3000 = bean.data;
               }

               list = challengeRoundParams;
               round = list != null ? list.get(2) : null;
               if (asked == (round != null ? round.stepNumber : 8000)) {
                  bean8000 = bean.data;
               }

               if (asked == targetStep) {
                  showRaceInfo(bean.data);
               }
            }
         }
      }, new Action1<Throwable>() {
         @Override
         public final void call(Throwable throwable) {
            ToastHelper.INSTANCE.showToast("网络不给力，请刷新重试");
            // A network failure retries every 2 s with no limit on attempts, and stops only when a
            // call succeeds or the activity is finishing.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
               @Override
               public final void run() {
                  if (!isFinishing()) {
                     loadRaceInfo(params);
                  }
               }
            }, 2000L);
         }
      });
   }

   /**
    * Fills every section of the screen from the bean and from values computed from the selected
    * round, and starts the midnight countdown on its first call.
    */
   @SuppressLint({"SetTextI18n"})
   public final void showRaceInfo(RaceBean bean) {
      // Re-syncs the tab highlight with targetStep, because this can run after a cache hit or a
      // late network response.
      int step = this.targetStep;
      ArrayList<AppConfig.ChallengeRoundParams> list = this.challengeRoundParams;
      AppConfig.ChallengeRoundParams round = list != null ? list.get(1) : null;
      if (step == (round != null ? round.stepNumber : 3000)) {
         this.tv3000.setSelected(true);
         this.tv8000.setSelected(false);
      } else {
         list = this.challengeRoundParams;
         round = list != null ? list.get(2) : null;
         if (step == (round != null ? round.stepNumber : 8000)) {
            this.tv3000.setSelected(false);
            this.tv8000.setSelected(true);
         }
      }

      // Assumes a logged-in user, since the user's fields are read without a null check.
      UserBean user = UserManager.INSTANCE.getUser();
      long point = user.point;
      user = UserManager.INSTANCE.getUser();
      // Both gold amounts come from PointReducer.calculatePoints, which takes the user's point
      // balance, startDoublePoint and the round's points, and the result is truncated to int.
      int completeGold = (int) PointReducer.calculatePoints(point, user.startDoublePoint, this.getCompletePoint()).longValue();
      user = UserManager.INSTANCE.getUser();
      point = user.point;
      user = UserManager.INSTANCE.getUser();
      int enterGold = (int) PointReducer.calculatePoints(point, user.startDoublePoint, this.getEnterPoint()).longValue();
      // tomorrowStatus 1 means already enrolled for the next round, so the free-enroll button is
      // hidden.
      if (bean.tomorrowStatus == 1) {
         this.rlFreeEnroll.setVisibility(View.GONE);
      } else {
         this.rlFreeEnroll.setVisibility(View.VISIBLE);
      }

      // StepCache.todaySteps is read once per call and is not refreshed by the timer.
      this.tvRaceStep.setText(String.valueOf(StepCache.todaySteps));
      this.tvRaceAfterDay.setText(DateHelper.INSTANCE.getAfterDayText());
      if (AdShowFlag.INSTANCE.isAdEnabled()) {
         // Gold is shown as yuan at 10000 per yuan. For example, a completeGold of 6000 displays
         // as 0.6.
         double poolGold = (double) completeGold / 10000;
         this.tvRaceAfterDayDes.setText(Html.fromHtml("达到<font color='#FF2F49'>" + this.targetStep
               + "</font>步即可瓜分红包<br>红包池=报名人数<font color='#FF2F49'>（"
               + this.getParticipantCount() + "）*" + poolGold + "元</font><br>免费报名<font color='#FF2F49'>+"
               + (double) enterGold / 10000 + "</font>元，预估收入<font color='#FF2F49'>+" + poolGold + "</font>元"));
      }

      // Both fields are set together, so later calls skip this block and only one ticking task
      // exists per activity.
      if (this.refreshTimer == null && this.refreshTask == null) {
         this.refreshTimer = new Timer();
         // Counts down the time left until midnight once a second
         TimerTask task = this.refreshTask = new TimerTask() {
            @Override
            public void run() {
               RaceActivity.this.runOnUiThread(new Runnable() {
                  @Override
                  public final void run() {
                     // Seconds left until midnight. For example, 3725 elapsed seconds leaves
                     // 82675, which gives 22 hours, 57 minutes and 55 seconds. Single digits are
                     // zero-padded, so 5 becomes "05".
                     int left = 86400 - DateHelper.INSTANCE.getElapsedSeconds();
                     String hour = String.valueOf(left / 3600);
                     String minute = String.valueOf(left % 3600 / 60);
                     String second = String.valueOf(left % 60);
                     tvHour.setText(hour.length() == 1 ? "0" + hour : hour);
                     tvMin.setText(minute.length() == 1 ? "0" + minute : minute);
                     tvMill.setText(second.length() == 1 ? "0" + second : second);
                  }
               });
            }
         };
         Timer timer = this.refreshTimer;
         if (timer != null) {
            timer.schedule(task, 0L, 1000L);
         }
      }

      this.tvFreeEnrollGold.setText("+" + enterGold);
      this.tvRaceCurrentDay.setText(DateHelper.INSTANCE.getCurrentDayText());
      // todayStatus 0 shows the not-joined label for today. Any other value hides it.
      if (bean.todayStatus == 0) {
         Drawable currentDrawable = this.getResources().getDrawable(R.drawable.icon_race_not_join);
         currentDrawable.setBounds(0, 0, currentDrawable.getMinimumWidth(), currentDrawable.getMinimumHeight());
         this.tvCurrentNotJoin.setVisibility(View.VISIBLE);
      } else {
         this.tvCurrentNotJoin.setVisibility(View.GONE);
      }

      // The count is displayed with thousands grouping.
      this.tvRaceGoingCompleteNum.setText(new DecimalFormat("#,###").format(Integer.valueOf(this.getEnrollCount())));
      DecimalFormat format = new DecimalFormat("#,###.##");
      // The product and quotient are computed in int before widening, so the division truncates.
      // For example, 1000 * 6000 / 3333 gives 1800. The divisor is never 0 because calcPayout
      // returns at least 1.
      double income = this.getJoinCount() * this.getCompletePoint() / this.getEnrollCount();
      // Gold units per yuan. It is also used for the two pool totals further down.
      double goldPerYuan = 10000;
      this.tvOnGoingIncome.setText(format.format(income / goldPerYuan).toString() + "元");
      this.tvRaceGoingJoinNum.setText(String.valueOf(this.getJoinCount()));
      DecimalFormat format1 = new DecimalFormat("#,###.##");
      double totalPool = this.getJoinCount() * this.getCompletePoint();
      this.tvOnGoingTotalRedWall.setText(format1.format(totalPool / goldPerYuan) + "元");
      // Same rule as for today: yesterdayStatus 0 shows the not-joined label.
      if (bean.yesterdayStatus == 0) {
         Drawable beforeDrawable = this.getResources().getDrawable(R.drawable.icon_race_not_join);
         beforeDrawable.setBounds(0, 0, beforeDrawable.getMinimumWidth(), beforeDrawable.getMinimumHeight());
         this.tvBeforeNotJoin.setVisibility(View.VISIBLE);
      } else {
         this.tvBeforeNotJoin.setVisibility(View.GONE);
      }

      // The claim button depends on the stored step record for the record date, read fresh on each
      // call.
      StepRecord record = new StepDataStore(this).findByDate(DateHelper.INSTANCE.getRecordDate());
      step = this.targetStep;
      list = this.challengeRoundParams;
      round = list != null ? list.get(0) : null;
      // One branch per configured round (0, 1, 2). The claim button appears only when the recorded
      // steps reach that round's threshold and yesterdayStatus is 1. A missing record counts as 1
      // step. A non-numeric steps string makes parseInt throw NumberFormatException. If targetStep
      // matches no round, the button's visibility is left as it was.
      if (step == (round != null ? round.stepNumber : 1000)) {
         String steps = record != null ? record.getSteps() : null;
         int stepCount = steps != null ? Integer.parseInt(steps) : 1;
         list = this.challengeRoundParams;
         round = list != null ? list.get(0) : null;
         int threshold = round != null ? round.stepNumber : 1000;
         if (stepCount >= threshold && bean.yesterdayStatus == 1) {
            this.tvGetReward.setVisibility(View.VISIBLE);
         } else {
            this.tvGetReward.setVisibility(View.GONE);
         }
      } else {
         list = this.challengeRoundParams;
         round = list != null ? list.get(1) : null;
         if (step == (round != null ? round.stepNumber : 3000)) {
            String steps = record != null ? record.getSteps() : null;
            int stepCount = steps != null ? Integer.parseInt(steps) : 1;
            list = this.challengeRoundParams;
            round = list != null ? list.get(1) : null;
            int threshold = round != null ? round.stepNumber : 3000;
            if (stepCount >= threshold && bean.yesterdayStatus == 1) {
               this.tvGetReward.setVisibility(View.VISIBLE);
            } else {
               this.tvGetReward.setVisibility(View.GONE);
            }
         } else {
            list = this.challengeRoundParams;
            round = list != null ? list.get(2) : null;
            if (step == (round != null ? round.stepNumber : 8000)) {
               String steps = record != null ? record.getSteps() : null;
               int stepCount = steps != null ? Integer.parseInt(steps) : 1;
               list = this.challengeRoundParams;
               round = list != null ? list.get(2) : null;
               int threshold = round != null ? round.stepNumber : 8000;
               if (stepCount >= threshold && bean.yesterdayStatus == 1) {
                  this.tvGetReward.setVisibility(View.VISIBLE);
               } else {
                  this.tvGetReward.setVisibility(View.GONE);
               }
            }
         }
      }

      // The yesterday block uses the whole-day estimate for the previous day index, multiplied by
      // the completion points.
      this.tvRaceBeforeDay.setText(DateHelper.INSTANCE.getBeforeDayText());
      DecimalFormat format2 = new DecimalFormat("#,###.##");
      double beforePool = this.getBeforeJoinCount() * this.getCompletePoint();
      this.tvBeforeTotalIncome.setText(format2.format(beforePool / goldPerYuan) + "元");
      this.tvBeforeJoinNum.setText(String.valueOf(this.getBeforeJoinCount()));
   }

   /**
    * Enrollment points for the selected round: from the config, or 380 and 460 by default. Any
    * target that matches neither round gives 0.
    */
   public final int getEnterPoint() {
      int step = this.targetStep;
      ArrayList<AppConfig.ChallengeRoundParams> list = this.challengeRoundParams;
      AppConfig.ChallengeRoundParams round = list != null ? list.get(1) : null;
      if (step == (round != null ? round.stepNumber : 3000)) {
         list = this.challengeRoundParams;
         round = list != null ? list.get(1) : null;
         return round != null ? round.enterPoint : 380;
      } else {
         list = this.challengeRoundParams;
         round = list != null ? list.get(2) : null;
         if (step == (round != null ? round.stepNumber : 8000)) {
            list = this.challengeRoundParams;
            round = list != null ? list.get(2) : null;
            return round != null ? round.enterPoint : 460;
         } else {
            return 0;
         }
      }
   }

   /**
    * Completion points for the selected round: from the config, or 6000 and 7000 by default. Any
    * target that matches neither round gives 0.
    */
   public final int getCompletePoint() {
      int step = this.targetStep;
      ArrayList<AppConfig.ChallengeRoundParams> list = this.challengeRoundParams;
      AppConfig.ChallengeRoundParams round = list != null ? list.get(1) : null;
      if (step == (round != null ? round.stepNumber : 3000)) {
         list = this.challengeRoundParams;
         round = list != null ? list.get(1) : null;
         return round != null ? round.completePoint : 6000;
      } else {
         list = this.challengeRoundParams;
         round = list != null ? list.get(2) : null;
         if (step == (round != null ? round.stepNumber : 8000)) {
            list = this.challengeRoundParams;
            round = list != null ? list.get(2) : null;
            return round != null ? round.completePoint : 7000;
         } else {
            return 0;
         }
      }
   }

   /**
    * Full-day value (86400 seconds) of calcRewardPool for the current day index.
    */
   public final int getJoinCount() {
      return this.calcRewardPool(86400, DateHelper.INSTANCE.getCurrentDayIndex());
   }

   /**
    * Value for the seconds elapsed so far today, scaled by calcPayout, so it is always at least 1.
    */
   public final int getEnrollCount() {
      return this.calcPayout(this.calcRewardPool(DateHelper.INSTANCE.getElapsedSeconds(), DateHelper.INSTANCE.getCurrentDayIndex()));
   }

   /**
    * Full-day value for the previous day index.
    */
   public final int getBeforeJoinCount() {
      return this.calcRewardPool(86400, DateHelper.INSTANCE.getBeforeDayIndex());
   }

   /**
    * Value for the seconds elapsed so far, using the next day's index.
    */
   public final int getParticipantCount() {
      return this.calcRewardPool(DateHelper.INSTANCE.getElapsedSeconds(), DateHelper.INSTANCE.getAfterDayIndex());
   }

   // Estimate that grows with the seconds value (faster above 25000) and by 2% per day index
   public final int calcRewardPool(int seconds, int dayIndex) {
      // Worked example: 30000 seconds at day index 0 gives 30000*0.1 + 5000*0.2 = 4000. The
      // selected round then scales it to 3320 (rate 0.83) or 2680 (rate 0.67). Any other target
      // returns 0 before the rate is applied.
      int pool;
      if (seconds <= 25000) {
         pool = (int) (seconds * 0.1 * Math.pow(1.02, dayIndex));
      } else {
         pool = (int) ((seconds * 0.1 + (seconds - 25000) * 0.2) * Math.pow(1.02, dayIndex));
      }

      int step = this.targetStep;
      ArrayList<AppConfig.ChallengeRoundParams> list = this.challengeRoundParams;
      AppConfig.ChallengeRoundParams round = list != null ? list.get(1) : null;
      double rate;
      if (step == (round != null ? round.stepNumber : 3000)) {
         rate = 0.83;
      } else {
         list = this.challengeRoundParams;
         round = list != null ? list.get(2) : null;
         if (step != (round != null ? round.stepNumber : 8000)) {
            return 0;
         }

         rate = 0.67;
      }

      return (int) (pool * rate);
   }

   /**
    * The first round multiplies by 0.81*0.87 (about 0.7047), so 3320 becomes 2339. The second
    * round multiplies by 0.61*0.81. Any other target gives 0.
    */
   public final int calcPayout(int pool) {
      int step = this.targetStep;
      ArrayList<AppConfig.ChallengeRoundParams> list = this.challengeRoundParams;
      AppConfig.ChallengeRoundParams round = list != null ? list.get(1) : null;
      int payout;
      if (step == (round != null ? round.stepNumber : 3000)) {
         payout = (int) (pool * 0.81 * 0.87);
      } else {
         list = this.challengeRoundParams;
         round = list != null ? list.get(2) : null;
         if (step != (round != null ? round.stepNumber : 8000)) {
            payout = 0;
         } else {
            payout = (int) (pool * 0.61 * 0.81);
         }
      }

      // A result of 0 is replaced by 1. This keeps the divisor in showRaceInfo's income
      // calculation nonzero.
      return payout != 0 ? payout : 1;
   }

   @SuppressLint({"SetTextI18n", "SimpleDateFormat"})
   public final void showGetGoldDialog(final GetGoldBean bean) {
      final Dialog dialog = new Dialog(this, R.style.ADDialogStyle);
      View view = LayoutInflater.from(this).inflate(R.layout.dialog_race_success, null);
      TextView tvRaceIssue = view.findViewById(R.id.tv_race_issue);
      TextView tvStep1Date = view.findViewById(R.id.tv_step1_date);
      TextView tvStep2Date = view.findViewById(R.id.tv_step2_date);
      TextView tvStep3Date = view.findViewById(R.id.tv_step3_date);
      TextView tvStep4Date = view.findViewById(R.id.tv_step4_date);
      TextView tvButton = view.findViewById(R.id.tv_button);
      // The round label uses tomorrow's month and day, because preCalendar is moved forward one
      // day just like day1.
      SimpleDateFormat format = new SimpleDateFormat("MMdd");
      Calendar day1 = Calendar.getInstance();
      // day1 is tomorrow and day2 is the day after.
      day1.add(Calendar.DATE, 1);
      Calendar day2 = Calendar.getInstance();
      day2.add(Calendar.DATE, 2);
      Calendar preCalendar = Calendar.getInstance();
      preCalendar.add(Calendar.DATE, 1);
      tvRaceIssue.setText("成功报名" + format.format(preCalendar.getTime()) + "期达标赛");
      tvStep1Date.setText(new SimpleDateFormat("MM月dd日").format(new Date()) + "(今天)");
      SimpleDateFormat format1 = new SimpleDateFormat("MM月dd日");
      tvStep2Date.setText(format1.format(day1.getTime()) + "(00:00)");
      tvStep3Date.setText(new SimpleDateFormat("MM月dd日").format(day1.getTime()) + "(23:59)");
      SimpleDateFormat format2 = new SimpleDateFormat("MM月dd日");
      tvStep4Date.setText(format2.format(day2.getTime()) + "(00:00)");
      // The button text shows the receivePoint value from the enroll response.
      tvButton.setText("领取奖励" + bean.receivePoint + "金币");
      tvButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            // With ads enabled, the reward dialog is opened first and its errors are discarded.
            // The enrollment dialog is dismissed in both cases.
            if (AdShowFlag.INSTANCE.isAdEnabled()) {
               try {
                  showStormSuccessDialog(bean, new FinishCallback() {
                     @Override
                     public void onFinish() {
                     }
                  });
               } catch (Exception ignored) {
               }
            }

            dialog.dismiss();
         }
      });
      dialog.setContentView(view);
      // The light view is looked up through the dialog once it is shown, and rotated if found.
      dialog.setOnShowListener(new DialogInterface.OnShowListener() {
         @Override
         public final void onShow(DialogInterface dialogInterface) {
            View light = dialog.findViewById(R.id.iv_light);
            if (light != null) {
               AnimationHelper.rotate(light);
            }
         }
      });
      // Only outside touches are blocked here. The dialog stays cancelable, so the back key still
      // closes it.
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
   }

   @SuppressLint({"SetTextI18n"})
   public final void showStormSuccessDialog(final GetGoldBean bean, final FinishCallback callback) {
      final Dialog dialog = new Dialog(this, R.style.ADDialogStyle);
      View view = LayoutInflater.from(this).inflate(R.layout.dialog_storm_success, null);
      ImageView ivGift = view.findViewById(R.id.iv_gift);
      TextView tvGiftDes = view.findViewById(R.id.tv_gift_des);
      final TextView tvButton = view.findViewById(R.id.tv_button);
      TextView tvMyGold = view.findViewById(R.id.tv_my_gold);
      final TextView tvCountdownNum = view.findViewById(R.id.tv_countdownNum);
      final ImageView ivClose = view.findViewById(R.id.iv_close);
      View flAdContent = view.findViewById(R.id.fl_ad_content);
      // The ad container in this layout must be a RunHalfViewGroup, or the cast throws
      // ClassCastException.
      this.setFlAdContent((RunHalfViewGroup) flAdContent);
      AnimationHelper.rotate(view.findViewById(R.id.iv_light));
      final Timer countdownTimer = new Timer();
      // Counts down before the close button is shown
      final TimerTask countdownTask = new TimerTask() {
         // Starts at 4 because the first tick runs with no delay and takes it to 3, matching the
         // initial "3" text. Ticks at about 0 s, 1 s and 2 s show 3, 2 and 1, and the tick at
         // about 3 s reveals the close icon.
         private int count = 4;

         @Override
         public void run() {
            runOnUiThread(new Runnable() {
               @Override
               public void run() {
                  // The decrement runs inside the posted runnable, so every change to count
                  // happens on the UI thread.
                  count--;
                  if (count > 0) {
                     tvCountdownNum.setText(String.valueOf(count));
                  } else {
                     tvCountdownNum.setVisibility(View.GONE);
                     ivClose.setVisibility(View.VISIBLE);
                     // Cancelling both the task and its timer stops the timer thread, so no
                     // further ticks arrive after the close icon appears.
                     cancel();
                     countdownTimer.cancel();
                  }
               }
            });
         }
      };
      countdownTimer.schedule(countdownTask, 0L, 1000L);
      ivClose.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            // The close icon stops the countdown, dismisses the dialog and shows an insert ad. It
            // does not call callback.onFinish.
            countdownTask.cancel();
            countdownTimer.cancel();
            dialog.dismiss();
            RaceActivity.this.closePopShowInsertAd();
         }
      });
      ivGift.setImageResource(R.drawable.icon_big_gold);
      tvGiftDes.setText(Html.fromHtml("恭喜获得<font color='#FFED54'>" + bean.receivePoint + "</font>金币"));
      tvButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View clicked) {
            countdownTask.cancel();
            countdownTimer.cancel();
            // The double-reward path dismisses the dialog and calls the callback only when the ad
            // closes. Otherwise both happen immediately.
            if (bean.accessDoublePoint == 1 && AdShowFlag.INSTANCE.isAdEnabled()) {
               BaseActivity activity = RaceActivity.this;
               activity.setAdVideoRewardRequestId(UUID.randomUUID().toString());
               activity.startRewardAd(String.valueOf(activity.getVideoRewardAdId()), RaceActivity.this.getAdVideoRewardRequestId(), new RewardAdLoader.RewardListener() {
                  @Override
                  public void onReward() {
                  }

                  @Override
                  public void onVideoComplete() {
                  }

                  @Override
                  public void onDownloadFinished() {
                  }

                  @Override
                  public void onClose() {
                     dialog.dismiss();
                     callback.onFinish();
                  }
               });
            } else {
               dialog.dismiss();
               callback.onFinish();
            }
         }
      });
      // When doubling is not offered, setClickable(false) has to come after setOnClickListener,
      // because setting a listener makes the view clickable again.
      if (bean.accessDoublePoint == 1 && AdShowFlag.INSTANCE.isAdEnabled()) {
         tvButton.setText("奖励翻倍");
         AnimationHelper.scaleIn(tvButton);
         tvButton.setBackgroundResource(R.drawable.bg_luck_rule_button);
      } else {
         tvButton.setClickable(false);
         tvButton.setBackgroundResource(R.drawable.bg_round_gray_20);
         tvButton.setText("开心收下");
      }

      // Shows the user's point balance next to the money value from the response.
      tvMyGold.setText(String.valueOf(bean.point) + "≈" + bean.money + "元");
      ivClose.setVisibility(View.GONE);
      tvCountdownNum.setText("3");
      // Each popup ad request gets a fresh UUID as its request id.
      if (AdShowFlag.INSTANCE.isAdEnabled()) {
         String requestId = UUID.randomUUID().toString();
         this.setAdPopFeedRequestId(requestId);
         this.startPopAd();
      } else {
         this.getFlAdContent().setVisibility(View.GONE);
      }

      dialog.setContentView(view);
      dialog.setOnShowListener(new DialogInterface.OnShowListener() {
         @Override
         public final void onShow(DialogInterface dialogInterface) {
            View light = dialog.findViewById(R.id.iv_light);
            if (light != null) {
               AnimationHelper.rotate(light);
            }
         }
      });
      dialog.setCanceledOnTouchOutside(false);
      // With both cancel paths turned off, only the close icon or the main button can dismiss this
      // dialog.
      dialog.setCancelable(false);
      // The loading toast appears for every accessDoublePoint value except -1.
      if (bean.accessDoublePoint != -1) {
         ToastHelper.INSTANCE.showToast("加载中，请稍后~");
      }

      // The countdown scheduled above is already running during this 600 ms delay, so part of it
      // passes before the dialog appears. The show is skipped if the activity is finishing.
      new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
         @Override
         public final void run() {
            if (!isFinishing()) {
               dialog.show();
            }
         }
      }, 600L);
   }

   @Override
   public View _$_findCachedViewById(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap<>();
      }

      View view = this._$_findViewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      HashMap<Integer, View> cache = this._$_findViewCache;
      if (cache != null) {
         cache.clear();
      }
   }

   /**
    * Called when the reward dialog finishes through its main button, either directly or after the
    * double-reward ad closes.
    */
   public interface FinishCallback {
      void onFinish();
   }
}
