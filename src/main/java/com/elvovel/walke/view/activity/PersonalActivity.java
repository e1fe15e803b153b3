/*
 * Shows the signed-in user's profile: avatar, nickname, invite code and whether phone and WeChat
 * are bound, all read from UserManager by refreshUserInfo in onCreate and again in onResume. Taps
 * open the terms or privacy page in WebViewActivity, start phone binding, or send a WeChat auth
 * request tagged "person". The WeChat answer arrives as an EventBus WeiXin event, which binds the
 * account through UserApi, while the tv_login_out row asks LoginManager to register the device
 * again. Both server replies save the returned user and reset the stored step offset and the gold
 * and exchange markers in SpUtils, and their errors are dropped by the two ignorer callbacks.
 */
package com.elvovel.walke.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.base.BaseActivity;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.base.ConfigBean;
import com.elvovel.walke.model.bean.LoginEvent;
import com.elvovel.walke.model.bean.UserBean;
import com.elvovel.walke.model.bean.WeiXin;
import com.elvovel.walke.step.service.StepService;
import com.elvovel.walke.view.weight.CircleImageView;
import com.elvovel.walker.R;

import app.ad.LoginManager;
import app.ad.UserManager;
import app.api2.UserApi;
import app.sensor.DateHelper;
import app.ads.ActivityStack;
import app.ads.SpUtils;
import app.wechat.share.WeChatShare;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public final class PersonalActivity extends BaseActivity implements View.OnClickListener {
   public ImageView ivBack;

   public CircleImageView civHead;

   public TextView tvName;

   public TextView tvCode;

   public RelativeLayout rlPhone;

   public TextView tvPhoneStatus;

   public RelativeLayout rlWechat;

   public TextView tvWechatStatus;

   public RelativeLayout rlYinsi;

   public RelativeLayout rlFuwu;

   public TextView tvLoginOut;

   /**
    * Lazily created map from view id to looked-up View, filled by _$_findCachedViewById and
    * emptied by _$_clearFindViewByIdCache.
    */
   public HashMap viewCache;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_personal);

      // Registration comes last, so an exception from view binding or the first refresh, such as a
      // null user, is swallowed and leaves this activity off the bus, receiving no WeiXin events.
      try {
         this.initViews();
         this.refreshUserInfo();
         EventBus.getDefault().register(this);
      } catch (Exception e) {
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Unregistering pairs with the register in onCreate, so the bus stops holding and calling
      // this finished activity.
      EventBus.getDefault().unregister(this);
   }

   /**
    * Binds every view field with findViewById and sets this activity as click listener for the
    * back, phone, WeChat, privacy, terms and tv_login_out views; each field is null-checked before
    * use and throws Kotlin's uninitialized-property exception if unset.
    */
   public final void initViews() {
      View view = this.findViewById(R.id.iv_back);
      // checkExpressionValueIsNotNull throws when the id is absent from activity_personal, so a
      // layout change fails here instead of as a later NullPointerException.
      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.iv_back)");
      this.ivBack = (ImageView)view;
      view = this.findViewById(R.id.civ_head);
      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.civ_head)");
      this.civHead = (CircleImageView)view;
      view = this.findViewById(R.id.tv_name);
      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tv_name)");
      this.tvName = (TextView)view;
      view = this.findViewById(R.id.tv_code);
      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tv_code)");
      this.tvCode = (TextView)view;
      view = this.findViewById(R.id.rl_phone);
      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.rl_phone)");
      this.rlPhone = (RelativeLayout)view;
      view = this.findViewById(R.id.tv_phone_status);
      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tv_phone_status)");
      this.tvPhoneStatus = (TextView)view;
      view = this.findViewById(R.id.rl_wechat);
      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.rl_wechat)");
      this.rlWechat = (RelativeLayout)view;
      view = this.findViewById(R.id.tv_wechat_status);
      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tv_wechat_status)");
      this.tvWechatStatus = (TextView)view;
      view = this.findViewById(R.id.rl_yinsi);
      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.rl_yinsi)");
      this.rlYinsi = (RelativeLayout)view;
      view = this.findViewById(R.id.rl_fuwu);
      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.rl_fuwu)");
      this.rlFuwu = (RelativeLayout)view;
      view = this.findViewById(R.id.tv_login_out);
      Intrinsics.checkExpressionValueIsNotNull(view, "findViewById(R.id.tv_login_out)");
      this.tvLoginOut = (TextView)view;
      // With no configured WeChat id, the row is set to GONE. It still gets a click listener
      // below, but a hidden row cannot be tapped.
      if (TextUtils.isEmpty(ConfigBean.weiXinID)) {
         RelativeLayout wechatLayout = this.rlWechat;
         if (wechatLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rlWechat");
         }

         wechatLayout.setVisibility(View.GONE);
      }

      TextView loginOut = this.tvLoginOut;
      if (loginOut == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvLoginOut");
      }

      loginOut.setOnClickListener(this);
      ImageView back = this.ivBack;
      if (back == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ivBack");
      }

      back.setOnClickListener(this);
      RelativeLayout layout = this.rlPhone;
      if (layout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rlPhone");
      }

      layout.setOnClickListener(this);
      layout = this.rlWechat;
      if (layout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rlWechat");
      }

      layout.setOnClickListener(this);
      layout = this.rlYinsi;
      if (layout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rlYinsi");
      }

      layout.setOnClickListener(this);
      layout = this.rlFuwu;
      if (layout == null) {
         Intrinsics.throwUninitializedPropertyAccessException("rlFuwu");
      }

      layout.setOnClickListener(this);
   }

   public final void startWechatLogin() {
      // The state string "person" is the tag onEventMainThread(WeiXin) checks, so only replies to
      // this request trigger binding; renaming it on one side alone stops binding from ever
      // running.
      new WeChatShare(this).sendAuthRequest("person");
   }

   @Override
   public void onClick(View v) {
      Integer viewId;
      if (v != null) {
         viewId = v.getId();
      } else {
         viewId = null;
      }

      if (viewId != null && viewId == R.id.iv_back) {
         this.finish();
      } else if (viewId != null && viewId == R.id.rl_fuwu) {
         Intent intent = new Intent(this, WebViewActivity.class);
         intent.putExtra("url", ConfigBean.serviceTermUrl);
         this.startActivity(intent);
      } else if (viewId != null && viewId == R.id.rl_yinsi) {
         Intent intent = new Intent(this, WebViewActivity.class);
         intent.putExtra("url", ConfigBean.privacyAgreeUrl);
         this.startActivity(intent);
      } else if (viewId != null && viewId == R.id.rl_wechat) {
         // A null user throws NullPointerException here; an account already bound (bindWechat ==
         // 1) makes the tap do nothing.
         UserBean user = UserManager.INSTANCE.getUser();
         if (user == null) {
            Intrinsics.throwNpe();
         }

         if (user.bindWechat != 1) {
            this.startWechatLogin();
         }
      } else if (viewId != null && viewId == R.id.rl_phone) {
         UserBean user = UserManager.INSTANCE.getUser();
         if (user == null) {
            Intrinsics.throwNpe();
         }

         // Only a bindMobile value other than 1 opens PhoneLoginActivity; the row label changes
         // later through refreshUserInfo on resume or the no-argument event method.
         if (user.bindMobile != 1) {
            this.startActivity(new Intent(this, PhoneLoginActivity.class));
         }
      } else if (viewId != null && viewId == R.id.tv_login_out) {
         // Requests a fresh device registration; on success the returned user replaces the saved
         // one, every activity is finished and MainActivity starts, while any error goes to
         // LoginErrorIgnorer and this screen stays open unchanged.
         LoginManager.INSTANCE.registerDevice().subscribe(new Action1<BaseDataBean<UserBean>>() {
            @Override
            public final void call(BaseDataBean<UserBean> it) {
               UserManager userManager = UserManager.INSTANCE;
               UserBean user = it.data;
               Intrinsics.checkExpressionValueIsNotNull(user, "it.data");
               userManager.saveUser(user);
               Context context;
               // Stores the amount by which the server step total exceeds the local step counter
               // as the user's step offset; for example server 5000 and local 1200 store 3800,
               // while server 1000 and local 1200 store 0, so the offset never goes negative.
               if (it.data.stepNumber > StepService.Companion.getSteps()) {
                  context = MyApplication.appContext;
                  if (context == null) {
                     Intrinsics.throwNpe();
                  }

                  SpUtils.INSTANCE.putInt(context, UserManager.INSTANCE.getStepUserKey(), it.data.stepNumber - StepService.Companion.getSteps());
               } else {
                  context = MyApplication.appContext;
                  if (context == null) {
                     Intrinsics.throwNpe();
                  }

                  SpUtils.INSTANCE.putInt(context, UserManager.INSTANCE.getStepUserKey(), 0);
               }

               context = MyApplication.appContext;
               if (context == null) {
                  Intrinsics.throwNpe();
               }

               // Writes today's date and the server step total under last_get_gold_time,
               // last_get_gold_steps and last_exchange_step, replacing whatever values were stored
               // earlier.
               SpUtils.INSTANCE.put(context, "last_get_gold_time", DateHelper.getToday());
               context = MyApplication.appContext;
               if (context == null) {
                  Intrinsics.throwNpe();
               }

               SpUtils.INSTANCE.putInt(context, "last_get_gold_steps", it.data.stepNumber);
               context = MyApplication.appContext;
               if (context == null) {
                  Intrinsics.throwNpe();
               }

               SpUtils.INSTANCE.putInt(context, "last_exchange_step", it.data.stepNumber);
               // Every open activity is closed and MainActivity is started from the application
               // context. That context is not an Activity, so FLAG_ACTIVITY_NEW_TASK
               // is needed.
               ActivityStack.INSTANCE.finishAll();
               Intent intent = new Intent(PersonalActivity.this, MainActivity.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context = MyApplication.appContext;
               if (context == null) {
                  Intrinsics.throwNpe();
               }

               context.startActivity(intent);
            }
         }, LoginErrorIgnorer.INSTANCE);
      }
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onEventMainThread(WeiXin weiXin) {
      Intrinsics.checkParameterIsNotNull(weiXin, "weiXin");
      // Only replies whose state is "person", as sent by startWechatLogin, and that carry a
      // non-empty code are handled; replies to requests with other state tags fall through
      // untouched.
      if (Intrinsics.areEqual(weiXin.getState(), "person")) {
         String code = weiXin.getCode();
         Intrinsics.checkExpressionValueIsNotNull(code, "weiXin.code");
         if (code.length() > 0) {
            HashMap<String, String> params = new HashMap<>();
            String authCode = weiXin.getCode();
            Intrinsics.checkExpressionValueIsNotNull(authCode, "weiXin.code");
            params.put("code", authCode);
            // Sends the auth code to the bind endpoint; a reply that is null or has no data is
            // ignored, and errors go to WechatErrorIgnorer, leaving the status label as it was.
            UserApi.instance.bindWechat(params).subscribe(new Action1<BaseDataBean<UserBean>>() {
               @Override
               public final void call(BaseDataBean<UserBean> it) {
                  if ((it != null ? it.data : null) != null) {
                     // Same bookkeeping as the device-registration reply in onClick: save the
                     // user, store the step offset clamped at 0, and reset the three date and step
                     // keys, so the two blocks must be changed together.
                     UserManager userManager = UserManager.INSTANCE;
                     UserBean user = it.data;
                     Intrinsics.checkExpressionValueIsNotNull(user, "it.data");
                     userManager.saveUser(user);
                     Context context;
                     if (it.data.stepNumber > StepService.Companion.getSteps()) {
                        context = MyApplication.appContext;
                        if (context == null) {
                           Intrinsics.throwNpe();
                        }

                        SpUtils.INSTANCE.putInt(context, UserManager.INSTANCE.getStepUserKey(), it.data.stepNumber - StepService.Companion.getSteps());
                     } else {
                        context = MyApplication.appContext;
                        if (context == null) {
                           Intrinsics.throwNpe();
                        }

                        SpUtils.INSTANCE.putInt(context, UserManager.INSTANCE.getStepUserKey(), 0);
                     }

                     context = MyApplication.appContext;
                     if (context == null) {
                        Intrinsics.throwNpe();
                     }

                     SpUtils.INSTANCE.put(context, "last_get_gold_time", DateHelper.getToday());
                     context = MyApplication.appContext;
                     if (context == null) {
                        Intrinsics.throwNpe();
                     }

                     SpUtils.INSTANCE.putInt(context, "last_get_gold_steps", it.data.stepNumber);
                     context = MyApplication.appContext;
                     if (context == null) {
                        Intrinsics.throwNpe();
                     }

                     SpUtils.INSTANCE.putInt(context, "last_exchange_step", it.data.stepNumber);
                     // The label is set directly rather than through refreshUserInfo;
                     // tvWechatStatus is read without the null check, which holds because this
                     // subscriber is only registered after initViews has run.
                     PersonalActivity.this.tvWechatStatus.setText("已绑定");
                     // Clearing the compound drawables gives the same bound look refreshUserInfo
                     // gives for bindWechat == 1.
                     PersonalActivity.this.tvWechatStatus.setCompoundDrawables(null, null, null, null);
                     // Posts a LoginEvent on the default bus for any subscriber of that type.
                     EventBus.getDefault().post(new LoginEvent());
                  }
               }
            }, WechatErrorIgnorer.INSTANCE);
         }
      }
   }

   @Override
   public void onResume() {
      super.onResume();

      try {
         // Refreshing on each resume picks up a user saved while another screen was in front; any
         // exception, such as a null user, is swallowed and leaves the previous values on screen.
         this.refreshUserInfo();
      } catch (Exception e) {
      }
   }

   /**
    * Fills the header and both binding rows from UserManager.getUser(), fetched again for each
    * field; a missing or empty head image URL falls back to icon_my_default_head, and a null user
    * gets that fallback and then throws NullPointerException at the nickname step.
    */
   public final void refreshUserInfo() {
      UserBean user = UserManager.INSTANCE.getUser();
      if (TextUtils.isEmpty(user != null ? user.headimgurl : null)) {
         AppCompatImageView head = this.civHead;
         if (head == null) {
            Intrinsics.throwUninitializedPropertyAccessException("civHead");
         }

         head.setImageResource(R.drawable.icon_my_default_head);
      } else {
         RequestManager requestManager = Glide.with(this);
         user = UserManager.INSTANCE.getUser();
         if (user == null) {
            Intrinsics.throwNpe();
         }

         RequestBuilder<Drawable> requestBuilder = requestManager.load(user.headimgurl);
         CircleImageView head = this.civHead;
         if (head == null) {
            Intrinsics.throwUninitializedPropertyAccessException("civHead");
         }

         // Glide loads the URL asynchronously into civHead and is tied to this activity's
         // lifecycle through Glide.with(this).
         Intrinsics.checkExpressionValueIsNotNull(requestBuilder.into(head), "Glide.with(this).load(Us\u2026headimgurl).into(civHead)");
      }

      TextView textView = this.tvName;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvName");
      }

      user = UserManager.INSTANCE.getUser();
      if (user == null) {
         Intrinsics.throwNpe();
      }

      textView.setText(user.nickname);
      textView = this.tvCode;
      if (textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvCode");
      }

      user = UserManager.INSTANCE.getUser();
      if (user == null) {
         Intrinsics.throwNpe();
      }

      textView.setText(user.inviteCode);
      user = UserManager.INSTANCE.getUser();
      if (user == null) {
         Intrinsics.throwNpe();
      }

      // Exactly 1 means bound: the label reads "已绑定" and its compound drawables are cleared; any
      // other value shows "去绑定" and leaves whatever drawables the view currently has.
      if (user.bindMobile == 1) {
         textView = this.tvPhoneStatus;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPhoneStatus");
         }

         textView.setText("已绑定");
         textView = this.tvPhoneStatus;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPhoneStatus");
         }

         textView.setCompoundDrawables(null, null, null, null);
      } else {
         textView = this.tvPhoneStatus;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvPhoneStatus");
         }

         textView.setText("去绑定");
      }

      user = UserManager.INSTANCE.getUser();
      if (user == null) {
         Intrinsics.throwNpe();
      }

      // The WeChat row follows the same rule as the phone row, using bindWechat instead of
      // bindMobile.
      if (user.bindWechat == 1) {
         textView = this.tvWechatStatus;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvWechatStatus");
         }

         textView.setText("已绑定");
         textView = this.tvWechatStatus;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvWechatStatus");
         }

         textView.setCompoundDrawables(null, null, null, null);
      } else {
         textView = this.tvWechatStatus;
         if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvWechatStatus");
         }

         textView.setText("去绑定");
      }
   }

   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onEventMainThread() {
      TextView phoneStatus = this.tvPhoneStatus;
      if (phoneStatus == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvPhoneStatus");
      }

      phoneStatus.setText("已绑定");
      phoneStatus = this.tvPhoneStatus;
      if (phoneStatus == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvPhoneStatus");
      }

      phoneStatus.setCompoundDrawables(null, null, null, null);
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      // Clears entries but keeps the map, so later lookups refill it; a cache never created is
      // left null.
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public View _$_findCachedViewById(int viewId) {
      // Creates the map on first use; on a miss findViewById runs and its result is stored, and a
      // stored null still counts as a miss, so that id is looked up again next time.
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(viewId);
      if (view == null) {
         view = this.findViewById(viewId);
         this.viewCache.put(viewId, view);
      }

      return view;
   }
}
