/*
 * Settings screen for the step app. onCreate inflates the layout, and initViews then binds the
 * views, shows the version and channel, sends every click to onClick, and shows the account
 * controls according to the stored user's valid flag. onClick dispatches on the view id. Back
 * finishes the screen. Two rows show fixed toasts. Others open the personal page or a web page.
 * Logout, and cancel-account after a confirm dialog, both register the device again. On success
 * they store the returned user, reset the step and reward markers, close every activity and start
 * MainActivity. Errors go to the no-op ignorer classes.
 */
package com.elvovel.walke.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvovel.walke.MyApplication;
import com.elvovel.walke.base.BaseActivity;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.base.ConfigBean;
import com.elvovel.walke.model.bean.AppInfo;
import com.elvovel.walke.model.bean.UserBean;
import com.elvovel.walke.step.service.StepService;
import com.elvovel.walker.R;

import app.ad.LoginManager;
import app.ad.UserManager;
import app.ads.ActivityStack;
import app.ads.ConfirmDialogHelper;
import app.ads.SpUtils;
import app.ads.ToastHelper;
import app.common.dialog.CommonDialog;
import app.sensor.DateHelper;

import rx.functions.Action1;

import java.util.HashMap;

public final class SettingActivity extends BaseActivity implements View.OnClickListener {
   /**
    * View references that initViews fills; they stay null until onCreate has run it.
    */
   public ImageView ivBack;
   public RelativeLayout rlClearCache;
   public RelativeLayout rlCheckUpdate;
   public TextView tvLoginOut;
   public ImageView ivRed;
   public RelativeLayout rlPersonal;
   public TextView tvZhuXiao;
   public TextView tvChannel;
   public RelativeLayout rlYinsi;
   public RelativeLayout rlFuwu;
   /**
    * Map from view id to view, created lazily by _$_findCachedViewById; it can hold null entries
    * for ids the layout lacks.
    */
   public HashMap _$_findViewCache;

   /**
    * Must run after setContentView, because findViewById searches only the inflated layout; before
    * that, tvChannel would be null and setText would throw.
    */
   @SuppressLint({"SetTextI18n"})
   public final void initViews() {
      this.tvChannel = this.findViewById(R.id.tv_channel);
      // With version "1.2" and channel "store" the label reads "V1.2 store".
      this.tvChannel.setText("V" + AppInfo.version + " " + AppInfo.channel);
      this.ivBack = this.findViewById(R.id.iv_back);
      this.rlPersonal = this.findViewById(R.id.rl_personal);
      this.rlClearCache = this.findViewById(R.id.rl_clear_cache);
      this.rlCheckUpdate = this.findViewById(R.id.rl_check_update);
      this.ivRed = this.findViewById(R.id.iv_red);
      this.tvLoginOut = this.findViewById(R.id.tv_login_out);
      this.tvZhuXiao = this.findViewById(R.id.tv_zhuxiao);
      this.rlYinsi = this.findViewById(R.id.rl_yinsi);
      this.rlFuwu = this.findViewById(R.id.rl_fuwu);
      // All eight views share this activity as their listener, so onClick tells them apart only by
      // view id.
      this.rlYinsi.setOnClickListener(this);
      this.rlFuwu.setOnClickListener(this);
      this.rlPersonal.setOnClickListener(this);
      this.ivBack.setOnClickListener(this);
      this.rlClearCache.setOnClickListener(this);
      this.rlCheckUpdate.setOnClickListener(this);
      this.tvLoginOut.setOnClickListener(this);
      this.tvZhuXiao.setOnClickListener(this);
      UserBean user = UserManager.INSTANCE.getUser();
      // A user with valid == 0 gets no personal, logout or cancel-account controls. getUser() is
      // dereferenced here without a null check.
      if (user.valid == 0) {
         this.tvZhuXiao.setVisibility(View.GONE);
         this.tvLoginOut.setVisibility(View.GONE);
         this.rlPersonal.setVisibility(View.GONE);
      } else {
         this.rlPersonal.setVisibility(View.VISIBLE);
         this.tvZhuXiao.setVisibility(View.VISIBLE);
         this.tvLoginOut.setVisibility(View.VISIBLE);
      }
   }

   @Override
   public void onClick(View v) {
      // The id is boxed so that a null view can yield null. Each branch checks for null before
      // comparing, since the comparison unboxes id, and a null id matches no branch and the click
      // is ignored.
      Integer id;
      if (v != null) {
         id = v.getId();
      } else {
         id = null;
      }

      Intent intent;
      if (id != null && id == R.id.iv_back) {
         this.finish();
      } else if (id != null && id == R.id.rl_clear_cache) {
         // The branch shows a toast meaning "cleared successfully" and does nothing else.
         ToastHelper.INSTANCE.showToast("清除成功");
      } else if (id != null && id == R.id.rl_check_update) {
         // Shows a toast meaning "already the latest version"; no check is made here.
         ToastHelper.INSTANCE.showToast("当前已是最新版本");
      } else if (id != null && id == R.id.rl_personal) {
         this.startActivity(new Intent(this, PersonalActivity.class));
      } else if (id != null && id == R.id.rl_yinsi) {
         intent = new Intent(this, WebViewActivity.class);
         // The page address travels to WebViewActivity under the "url" extra; the next branch does
         // the same with the service-terms address.
         intent.putExtra("url", ConfigBean.privacyAgreeUrl);
         this.startActivity(intent);
      } else if (id != null && id == R.id.rl_fuwu) {
         intent = new Intent(this, WebViewActivity.class);
         intent.putExtra("url", ConfigBean.serviceTermUrl);
         this.startActivity(intent);
      } else if (id != null && id == R.id.tv_zhuxiao) {
         // The dialog warns that cancelling deletes the account information. Only the anonymous
         // listener does work; DialogCancelListener.INSTANCE, passed with it, performs no action.
         ConfirmDialogHelper.showConfirmDialog(this, "温馨提示", "账号注销后，您的账户信息将被删除，请谨慎操作！！！确认注销？", "注销", "取消", new CommonDialog.DialogClickListener() {
            @Override
            public final void onClick() {
               // Cancel-account runs the same sequence as logout. The device is registered again,
               // and the stored user is replaced with the returned one. On error,
               // CancelAccountErrorIgnorer drops the failure and the screen stays as it is.
               LoginManager.INSTANCE.registerDevice().subscribe(new Action1<BaseDataBean<UserBean>>() {
                  @Override
                  public final void call(BaseDataBean<UserBean> bean) {
                     UserManager.INSTANCE.saveUser(bean.data);
                     // The stored step offset is the returned step count minus the service's
                     // current steps, floored at 0. With 5000 returned and 3000 counted it stores
                     // 2000; with 2000 returned and 3000 counted, or with both equal, it stores 0.
                     if (bean.data.stepNumber > StepService.Companion.getSteps()) {
                        SpUtils.INSTANCE.putInt(MyApplication.context, UserManager.INSTANCE.getStepUserKey(), bean.data.stepNumber - StepService.Companion.getSteps());
                     } else {
                        SpUtils.INSTANCE.putInt(MyApplication.context, UserManager.INSTANCE.getStepUserKey(), 0);
                     }
                     // The last-gold date becomes today, and both the gold and exchange step
                     // markers become the returned step count.
                     SpUtils.INSTANCE.put(MyApplication.context, "last_get_gold_time", DateHelper.getToday());
                     SpUtils.INSTANCE.putInt(MyApplication.context, "last_get_gold_steps", bean.data.stepNumber);
                     SpUtils.INSTANCE.putInt(MyApplication.context, "last_exchange_step", bean.data.stepNumber);
                     // All open screens are closed before MainActivity starts fresh.
                     // FLAG_ACTIVITY_NEW_TASK is required when starting from an application
                     // context rather than an activity.
                     ActivityStack.INSTANCE.finishAll();
                     Intent intent = new Intent(SettingActivity.this, MainActivity.class);
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     MyApplication.context.startActivity(intent);
                  }
               }, CancelAccountErrorIgnorer.INSTANCE);
            }
         }, DialogCancelListener.INSTANCE);
      } else if (id != null && id == R.id.tv_login_out) {
         // Logout has no confirmation step. Its failures go to LoginOutErrorIgnorer, so a failed
         // request leaves the user and all screens unchanged.
         LoginManager.INSTANCE.registerDevice().subscribe(new Action1<BaseDataBean<UserBean>>() {
            @Override
            public final void call(BaseDataBean<UserBean> bean) {
               UserManager.INSTANCE.saveUser(bean.data);
               // Same floored offset as in the cancel-account branch: returned steps minus service
               // steps, or 0 when the service count is equal or larger.
               if (bean.data.stepNumber > StepService.Companion.getSteps()) {
                  SpUtils.INSTANCE.putInt(MyApplication.context, UserManager.INSTANCE.getStepUserKey(), bean.data.stepNumber - StepService.Companion.getSteps());
               } else {
                  SpUtils.INSTANCE.putInt(MyApplication.context, UserManager.INSTANCE.getStepUserKey(), 0);
               }
               SpUtils.INSTANCE.put(MyApplication.context, "last_get_gold_time", DateHelper.getToday());
               SpUtils.INSTANCE.putInt(MyApplication.context, "last_get_gold_steps", bean.data.stepNumber);
               SpUtils.INSTANCE.putInt(MyApplication.context, "last_exchange_step", bean.data.stepNumber);
               // All state is written before finishAll, so it is stored before any screen closes.
               ActivityStack.INSTANCE.finishAll();
               Intent intent = new Intent(SettingActivity.this, MainActivity.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               MyApplication.context.startActivity(intent);
            }
         }, LoginOutErrorIgnorer.INSTANCE);
      }

   }

   /**
    * setContentView must precede initViews so that the view lookups find the layout's views.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_setting);
      this.initViews();
   }

   /**
    * Only the entries are removed; the map itself is kept, and the next lookup fills it again.
    */
   @Override
   public void _$_clearFindViewByIdCache() {
      if (this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   /**
    * The first call for an id runs findViewById and stores the result, and later calls return the
    * stored view. A stored null reads back as a miss, so that id is looked up again on each call.
    */
   @Override
   public View _$_findCachedViewById(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }
}
