/*
 * Builds and drives the "mine" profile tab: it inflates one root view, binds its widgets into
 * fields, and fills them from the user held by UserManager. The profile area switches between the
 * signed-out and signed-in layouts, shows points and money, and routes taps to login, settings,
 * feedback, profile, withdraw and share screens. A double-points switch works with a confirm
 * dialog, the DoublePointApi call and a reward ad, using the flags touchEnabled and
 * suppressCheckChange to tell user toggles from toggles made in code. A LoginEvent from EventBus,
 * onResume and onCreateView each refresh the view, and onCreateView must bind views before
 * anything reads them.
 */
package app.earn;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.base.BaseFragment;
import com.elvovel.walke.base.ConfigBean;
import com.elvovel.walke.model.bean.LoginEvent;
import com.elvovel.walke.model.bean.PointInfo;
import com.elvovel.walke.model.bean.ShareData;
import com.elvovel.walke.model.bean.StartDoubleBean;
import com.elvovel.walke.model.bean.UserBean;
import com.elvovel.walke.view.activity.ChooseLoginActivity;
import com.elvovel.walke.view.activity.FeedBackActivity;
import com.elvovel.walke.view.activity.PersonalActivity;
import com.elvovel.walke.view.activity.SettingActivity;
import com.elvovel.walke.view.activity.WithDrawActivity;
import com.elvovel.walke.view.weight.CircleImageView;
import com.elvovel.walker.R;

import app.ad.AdShowFlag;
import app.ad.RewardAdLoader;
import app.ad.UserManager;
import app.ads.ToastHelper;
import app.api2.DoublePointApi;
import app.api2.PointInfoApi;
import app.support.NetworkUtils;
import app.wechat.share.WeChatShare;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.UUID;

/**
 * Fragment for the profile tab; it is its own click listener for the static buttons, and each view
 * field must be set by bindViews before use or the access throws
 * UninitializedPropertyAccessException.
 */
public final class MineFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Lazily created map from view id to found view, used by _$_findCachedViewById and emptied in
   * onDestroyView.
   */
  public HashMap _$_findViewCache;
  /**
   * Inflated once and kept across view recreation, so the same widgets and their state come back
   * when the fragment's view is rebuilt.
   */
  public View rootView;
  public TextView tvLogin;
  public TextView tvCopy;
  public ImageView rlSetting;
  public LinearLayout llNotLogin;
  public LinearLayout llLogin;
  public RelativeLayout llWithDraw;
  public CircleImageView ivHead;
  public TextView tvUserName;
  public TextView tvInviteCode;
  public TextView tvBeforeTotalIncome;
  public TextView tvBeforeJoinNum;
  public ImageView ivBanner;
  public RelativeLayout rlDoubleGold;
  public LinearLayout llDoubleGoldExtra;
  public RelativeLayout rlFanKui;
  public Switch switchButton;
  /**
   * Set by any touch on the switch and cleared after refreshUserInfo syncs the switch; a check
   * change is acted on only while this is true.
   */
  public boolean touchEnabled;
  /**
   * Set just before the dialog puts the switch back to checked, so the change event that follows
   * is skipped once; only that change event clears it.
   */
  public boolean suppressCheckChange;
  /**
   * Becomes true after the first successful point fetch, so later onCreateView calls redraw the
   * figures from the cached user instead of fetching again.
   */
  public boolean pointInfoLoaded;

  /**
   * Returned by getFeedAdId and replaceable through setFeedAdId.
   */
  public int feedAdId = 2;

  @Override public void setFeedAdId(int feedAdId) {
    this.feedAdId = feedAdId;
  }

  @Override public int getFeedAdId() {
    return this.feedAdId;
  }

  /**
   * Wires the static buttons to onClick and sets up the double-points switch. It must run after
   * bindViews, since every unbound view throws. The touch listener returns false, so the switch
   * still handles the touch and toggles, and its change event then sees touchEnabled set. Turning
   * on when the user is not yet in double mode calls requestDoubleMode; turning off while in
   * double mode opens the confirm dialog. Both paths read UserManager's user and throw if it is
   * null.
   */
  @SuppressLint("ClickableViewAccessibility")
  public final void bindClickListeners() {
    TextView tvLogin = this.tvLogin;
    if (tvLogin != null) {
      tvLogin.setOnClickListener(this);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("tvLogin");
      throw null;
    }
    ImageView rlSetting = this.rlSetting;
    if (rlSetting != null) {
      rlSetting.setOnClickListener(this);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("rlSetting");
      throw null;
    }
    TextView tvCopy = this.tvCopy;
    if (tvCopy != null) {
      tvCopy.setOnClickListener(this);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("tvCopy");
      throw null;
    }
    LinearLayout llNotLogin = this.llNotLogin;
    if (llNotLogin != null) {
      llNotLogin.setOnClickListener(this);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("llNotLogin");
      throw null;
    }
    LinearLayout llLogin = this.llLogin;
    if (llLogin != null) {
      llLogin.setOnClickListener(this);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("llLogin");
      throw null;
    }
    RelativeLayout rlFanKui = this.rlFanKui;
    if (rlFanKui != null) {
      rlFanKui.setOnClickListener(this);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("rlFanKui");
      throw null;
    }
    ImageView ivBanner = this.ivBanner;
    if (ivBanner != null) {
      ivBanner.setOnClickListener(this);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("ivBanner");
      throw null;
    }
    Switch switchButton = this.switchButton;
    if (switchButton != null) {
      switchButton.setOnTouchListener(new View.OnTouchListener() {
         @Override
         public final boolean onTouch(View view, MotionEvent event) {
            MineFragment.this.touchEnabled = true;
            return false;
         }
      });
      Switch switchButton1 = this.switchButton;
      if (switchButton1 != null) {
         switchButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
               // A change made from code is skipped once; only changes after a touch are handled
               if (MineFragment.this.suppressCheckChange) {
                 MineFragment.this.suppressCheckChange = false;
               } else if (MineFragment.this.touchEnabled) {
                  UserBean user;
                  if (isChecked) {
                     user = UserManager.INSTANCE.getUser();
                     if (user == null) {
                        Intrinsics.throwNpe();
                     }

                     if (!(user.startDoublePoint == 1)) {
                        MineFragment.this.requestDoubleMode();
                     }

                  }

                  if (!isChecked) {
                     user = UserManager.INSTANCE.getUser();
                     if (user == null) {
                        Intrinsics.throwNpe();
                     }

                     if (user.startDoublePoint == 1) {
                        MineFragment.this.showDoubleDialog();
                     }
                  }

               }
            }
         });
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("switchButton");
         throw null;
      }
    } else {
       Intrinsics.throwUninitializedPropertyAccessException("switchButton");
       throw null;
    }
  }

  /**
   * Fetches point info and, on success, marks pointInfoLoaded and writes the income and money
   * labels. The response body is not read: both figures come from UserManager's current user, so
   * the call acts as a trigger for redrawing. Errors are swallowed, leaving pointInfoLoaded false
   * so the next onCreateView fetches again.
   */
  public final void loadPointInfo() {
    final PointInfoApi instance = PointInfoApi.instance;
    HashMap param = new HashMap();
    instance.fetchPointInfo(param).subscribe(new Action1<BaseDataBean<PointInfo>>() {
      @Override
      public final void call(BaseDataBean<PointInfo> baseDataBean) {
        pointInfoLoaded = true;
        TextView textView = tvBeforeTotalIncome;
        if (textView != null) {
          // The "#,###" pattern groups thousands with no decimals, so 12345 points show as 12,345.
          DecimalFormat format = new DecimalFormat("#,###");
          UserBean user = UserManager.INSTANCE.getUser();
          if (user == null) {
            Intrinsics.throwNpe();
          }

          textView.setText(format.format(user.point));
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("tvBeforeTotalIncome");
          throw null;
        }

        textView = tvBeforeJoinNum;
        if (textView != null) {
          StringBuilder builder = new StringBuilder();
          UserBean moneyUser = UserManager.INSTANCE.getUser();
          if (moneyUser == null) {
            Intrinsics.throwNpe();
          }

          // Appending an empty string turns the money value into its text form, whatever its
          // numeric type.
          builder.append(moneyUser.money).append("");
          textView.setText(builder.toString());
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("tvBeforeJoinNum");
          throw null;
        }
      }
    }, new Action1<Throwable>() {
      @Override
      public final void call(Throwable throwable) {
      }
    });
  }

  /**
   * Redraws the profile header from UserManager's user and reapplies the switch. The double-gold
   * rows follow the ad flag. A user whose valid is 0 gets the signed-out layout with the default
   * head image; any other case, including no user at all, gets the signed-in layout. With no user,
   * the head URL is null, so the default image shows and name and invite code become empty, which
   * hides the invite code line.
   */
  @SuppressLint("SetTextI18n")
  public final void refreshUserInfo() {
    if (AdShowFlag.INSTANCE.isAdEnabled()) {
      RelativeLayout doubleGold = this.rlDoubleGold;
      if (doubleGold == null) {
        Intrinsics.throwUninitializedPropertyAccessException("rlDoubleGold");
        throw null;
      }

      doubleGold.setVisibility(View.VISIBLE);
      LinearLayout doubleGoldExtra = this.llDoubleGoldExtra;
      if (doubleGoldExtra == null) {
        Intrinsics.throwUninitializedPropertyAccessException("ll");
        throw null;
      }

      doubleGoldExtra.setVisibility(View.VISIBLE);
    } else {
      RelativeLayout doubleGold = this.rlDoubleGold;
      if (doubleGold == null) {
        Intrinsics.throwUninitializedPropertyAccessException("rlDoubleGold");
        throw null;
      }

      doubleGold.setVisibility(View.GONE);
      LinearLayout doubleGoldExtra = this.llDoubleGoldExtra;
      if (doubleGoldExtra == null) {
        Intrinsics.throwUninitializedPropertyAccessException("ll");
        throw null;
      }

      doubleGoldExtra.setVisibility(View.GONE);
    }

    RelativeLayout withDraw = this.llWithDraw;
    if (withDraw != null) {
      // Replaced on every refresh; opening withdraw does not depend on login state.
      withDraw.setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public final void onClick(View it) {
           Intent intent = new Intent(getContext(), WithDrawActivity.class);
            startActivity(intent);
         }
      });
      UserBean user = UserManager.INSTANCE.getUser();
      CircleImageView head;
      // valid == 0 is what marks a signed-out user here; a null user falls through to the
      // signed-in branch below.
      if (user != null && user.valid == 0) {
         head = this.ivHead;
         if (head == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivHead");
            throw null;
         }
         head.setImageResource(R.drawable.icon_my_default_head);
         LinearLayout layout = this.llLogin;
         if (layout != null) {
            layout.setVisibility(View.GONE);
            layout = this.llNotLogin;
            if (layout != null) {
               layout.setVisibility(View.VISIBLE);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("llNotLogin");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("llLogin");
            throw null;
         }
      } else {
         UserBean headUser = UserManager.INSTANCE.getUser();
         RequestBuilder<Drawable> requestBuilder = null;
         // Only a non-empty head URL is loaded with Glide; null or "" uses the bundled default
         // image.
         if (TextUtils.isEmpty(headUser != null ? headUser.headimgurl : null)) {
            head = this.ivHead;
            if (head == null) {
               Intrinsics.throwUninitializedPropertyAccessException("ivHead");
               throw null;
            }
            head.setImageResource(R.drawable.icon_my_default_head);
         } else {
            Context context = this.getContext();
            if (context == null) {
               Intrinsics.throwNpe();
            }

            RequestManager requestManager = Glide.with(context);
            UserBean urlUser = UserManager.INSTANCE.getUser();
            String headUrl;
            if (urlUser != null) {
               headUrl = urlUser.headimgurl;
            } else {
               headUrl = null;
            }

            requestBuilder = requestManager.load(headUrl);
            head = this.ivHead;
            if (head == null) {
               Intrinsics.throwUninitializedPropertyAccessException("ivHead");
               throw null;
            }
            requestBuilder.into(head);
         }

         LinearLayout layout = this.llLogin;
         if (layout != null) {
            layout.setVisibility(View.VISIBLE);
            layout = this.llNotLogin;
            if (layout != null) {
               layout.setVisibility(View.GONE);
               TextView textView = this.tvUserName;
               if (textView != null) {
                  String nickname;
                  UserBean nameUser = UserManager.INSTANCE.getUser();
                  if (nameUser != null) {
                     nickname = nameUser.nickname;
                     if (nickname == null) {
                        nickname = "";
                     }
                  } else {
                     nickname = "";
                  }

                  textView.setText(nickname);
                  String inviteCode;
                  UserBean codeUser = UserManager.INSTANCE.getUser();
                  if (codeUser != null) {
                     inviteCode = codeUser.inviteCode;
                     if (inviteCode == null) {
                        inviteCode = "";
                     }
                  } else {
                     inviteCode = "";
                  }

                  // An empty or missing invite code hides the label instead of showing the prefix
                  // alone.
                  if (TextUtils.isEmpty(inviteCode)) {
                     textView = this.tvInviteCode;
                     if (textView != null) {
                        textView.setVisibility(View.GONE);
                     } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvInviteCode");
                        throw null;
                     }
                  } else {
                     textView = this.tvInviteCode;
                     if (textView != null) {
                        StringBuilder builder = new StringBuilder();
                        textView.setText(builder.append("邀请码：").append(inviteCode).toString());
                     } else {
                        Intrinsics.throwUninitializedPropertyAccessException("tvInviteCode");
                        throw null;
                     }
                  }
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("tvUserName");
                  throw null;
               }
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("llNotLogin");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("llLogin");
            throw null;
         }
      }

      ImageView headView = this.ivHead;
      if (headView != null) {
         // Chosen at tap time, not at refresh, so a login between refresh and tap still sends the
         // user to the right screen.
         headView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               Intent intent = null;
               UserBean clickUser = UserManager.INSTANCE.getUser();
               if (clickUser != null && clickUser.valid == 0) {
                  intent = new Intent(getContext(), ChooseLoginActivity.class);
               } else {
                  intent = new Intent(getContext(), PersonalActivity.class);
               }

               startActivity(intent);
            }
         });
         Switch doubleSwitch = this.switchButton;
         if (doubleSwitch != null) {
            UserBean checkUser = UserManager.INSTANCE.getUser();
            // Syncs the switch to the stored mode, where 1 means on. touchEnabled is cleared after
            // this so later changes made in code are ignored until the user touches the switch
            // again.
            doubleSwitch.setChecked(checkUser != null && checkUser.startDoublePoint == 1);
            this.touchEnabled = false;
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("switchButton");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("ivHead");
         throw null;
      }
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("llWithDraw");
      throw null;
    }
  }

   /**
    * Shows a full-screen, non-cancelable dialog asking whether to leave double mode. Closing the
    * task calls changeDoublePoint; when the reply has data and code "200" the dialog is dismissed,
    * and if the returned mode is 0 the user and HomeFragment's shared bean are updated. Any other
    * reply, or an error, leaves the dialog open. The close icon and the continue button both
    * restore the switch to checked under suppressCheckChange, so that change does not reopen the
    * dialog or start a request.
    */
   public final void showDoubleDialog() {
      final Dialog dialog = new Dialog(this.getContext(), R.style.NewADDialogStyle);
      Context context = this.getContext();
      if (context != null) {
      View root = LayoutInflater.from(context).inflate(R.layout.dialog_double_gold, null);
      TextView tvNowOpen = (TextView)root.findViewById(R.id.tv_now_open);
      LinearLayout llTwoButton = (LinearLayout)root.findViewById(R.id.ll_twoButton);
      TextView tvCloseTask = (TextView)root.findViewById(R.id.tv_close_task);
      TextView tvContinueOpen = (TextView)root.findViewById(R.id.tv_continue_open);
      ImageView ivClose = (ImageView)root.findViewById(R.id.iv_close);
      // Shows the two-button row and hides the single open button, since this layout is reused for
      // the leave-double-mode prompt.
      llTwoButton.setVisibility(View.VISIBLE);
      tvNowOpen.setVisibility(View.GONE);
      tvCloseTask.setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            DoublePointApi.instance.changeDoublePoint().subscribe(new Action1<BaseDataBean<StartDoubleBean>>() {
               @Override
               public final void call(BaseDataBean<StartDoubleBean> bean) {
                  StartDoubleBean data = null;
                  if (bean != null) {
                     data = bean.data;
                  }

                  // Both the data and the "200" code are required; a 200 with no data still leaves
                  // the dialog open.
                  if (data != null && Intrinsics.areEqual(bean.code, "200")) {
                     if (bean.data.startDoublePoint == 0) {
                        ToastHelper.INSTANCE.showToast("关闭双倍模式");
                        UserBean user = UserManager.INSTANCE.getUser();
                        if (user == null) {
                           Intrinsics.throwNpe();
                        }
                        user.startDoublePoint = 0;
                        HomeFragment.Companion.setStartDoubleBean(bean.data);
                     }

                     dialog.dismiss();
                  }
               }
            }, new Action1<Throwable>() {
               @Override
               public final void call(Throwable throwable) {
               }
            });
         }
      });
      ivClose.setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            suppressCheckChange = true;
            getSwitchButton().setChecked(true);
            dialog.dismiss();
         }
      });
      tvContinueOpen.setOnClickListener(new android.view.View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            suppressCheckChange = true;
            getSwitchButton().setChecked(true);
            dialog.dismiss();
         }
      });
      dialog.setContentView(root);
      // The window is stretched to fill the screen once it is showing, so the dialog layout covers
      // the whole window.
      dialog.setOnShowListener(new DialogInterface.OnShowListener() {
         @Override
         public final void onShow(DialogInterface dialogInterface) {
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         }
      });
      // Neither a back press nor a tap outside closes it, so the user must pick one of the three
      // actions and the switch ends in a known state.
      dialog.setCanceledOnTouchOutside(false);
      dialog.setCancelable(false);
      dialog.show();
      } else {
      Intrinsics.throwNpe();
      throw null;
      }
   }

   /**
    * Handles a user turning the switch on. Offline, it shows a toast and unchecks the switch; that
    * change arrives with isChecked false and, since the user is not in double mode, does nothing.
    * Online, it starts changeDoublePoint and a reward ad at the same time, under a fresh random
    * request id. The server reply sets the flag, and the ad's onClose reads that flag to pick the
    * success or failure toast.
    */
   public final void requestDoubleMode() {
      boolean checked;
      Switch doubleSwitch;
      if (!NetworkUtils.isNetworkAvailable(this.getContext())) {
      ToastHelper.INSTANCE.showToast("网络异常,请稍后重试");
      doubleSwitch = this.switchButton;
      if (doubleSwitch != null) {
         checked = doubleSwitch.isChecked();
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("switchButton");
        throw null;
      }

      if (checked) {
         doubleSwitch = this.switchButton;
         if (doubleSwitch != null) {
            doubleSwitch.setChecked(false);
         } else {
           Intrinsics.throwUninitializedPropertyAccessException("switchButton");
           throw null;
         }
      }

   } else {
      ToastHelper.INSTANCE.showToast("加载中，请稍后~");
      String requestId = UUID.randomUUID().toString();
      this.setAdVideoRewardRequestId(requestId);
      // Holds the outcome of the server call so the ad's close callback, which runs later, can
      // report it; it starts false, so a reply that has not arrived yet reads as failure.
      final Ref.BooleanRef flag = new Ref.BooleanRef();
      flag.element = false;
      DoublePointApi.instance.changeDoublePoint().subscribe(new Action1<BaseDataBean<StartDoubleBean>>() {
         @Override
         public final void call(BaseDataBean<StartDoubleBean> bean) {
            StartDoubleBean data = null;
            if (bean != null) {
               data = bean.data;
            }
            if (data != null && Intrinsics.areEqual(bean.code, "200")) {
               // Only a returned mode of 1 counts as success; a 200 reply with another mode leaves
               // the flag false and the switch as it is.
               if (bean.data.startDoublePoint == 1) {
                  flag.element = true;
                  UserManager.INSTANCE.getUser().startDoublePoint = 1;
                  getSwitchButton().setChecked(true);
                  HomeFragment.Companion.setStartDoubleBean(bean.data);
               }
            } else {
              flag.element = false;
               // Unchecking here fires the change listener with isChecked false; because the user
               // is not in double mode, no dialog opens.
               if (getSwitchButton().isChecked()) {
                  getSwitchButton().setChecked(false);
               }
            }

         }
      }, new Action1<Throwable>() {
         @Override
         public final void call(Throwable throwable) {
         }
      });
      // The ad id comes from the base class, and the request id set just above pairs this ad with
      // its reward. Only the close callback acts.
      this.startRewardAd(String.valueOf(this.getVideoRewardAdId()), this.getAdVideoRewardRequestId(), new RewardAdLoader.RewardListener() {
         @Override
         public void onDownloadFinished() {
         }

         @Override
         public void onReward() {
         }

         @Override
         public void onVideoComplete() {
         }

         @Override
         public void onClose() {
            if (flag.element) {
               ToastHelper.INSTANCE.showToast("双倍模式已开启");
            } else {
               ToastHelper.INSTANCE.showToast("双倍模式开启失败，请稍后重试");
            }

         }
      });
      }
   }

   /**
    * Clearing the id cache here stops lookups from returning views of the old view hierarchy.
    */
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this._$_clearFindViewByIdCache();
   }

   /**
    * Delivered on the main thread because both calls touch views; requires the EventBus
    * registration made in onCreate.
    */
   @Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public final void onEventMainThread(LoginEvent event) {
      this.refreshUserInfo();
      this.loadPointInfo();
   }

   /**
    * Routes taps by view id. A null view maps to a null id and matches no branch. The nested
    * negated checks send ll_not_login to the login chooser and ll_login to the personal page.
    * Copying the invite code throws if there is no user. The banner builds share data whose image
    * is a cache-file path, because the bundled picture lives in assets and has no path of its own.
    */
   @Override
   public void onClick(View v) {
      Integer viewId;
      if (v != null) {
         viewId = v.getId();
      } else {
        viewId = null;
      }

      if (viewId != null && viewId.intValue() == R.id.tv_login) {
         Context context = this.getContext();
         if (context == null) {
            Intrinsics.throwNpe();
         }

         // Started through the context rather than the fragment; getContext is null once the
         // fragment is detached, which would throw here.
         context.startActivity(new Intent(this.getContext(), ChooseLoginActivity.class));
      } else if (viewId != null && viewId.intValue() == R.id.rl_setting) {
         this.startActivity(new Intent(this.getContext(), SettingActivity.class));
      } else if (viewId != null && viewId.intValue() == R.id.tv_copy) {
         UserBean user = UserManager.INSTANCE.getUser();
         if (user == null) {
            Intrinsics.throwNpe();
         }

         String inviteCode = user.inviteCode;
         this.copyToClipboard(inviteCode);
         ToastHelper.INSTANCE.showToast("复制成功");
      } else if (viewId == null || viewId.intValue() != R.id.ll_not_login) {
         if (viewId == null || viewId.intValue() != R.id.ll_login) {
            if (viewId != null && viewId.intValue() == R.id.rl_fankui) {
               this.startActivity(new Intent(this.getContext(), FeedBackActivity.class));
            } else if (viewId != null && viewId.intValue() == R.id.iv_banner) {
               WeChatShare shareHelper = new WeChatShare(this.getActivity());
               ShareData bean = new ShareData();
               BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_app_logo);
               Context context = this.getContext();
               if (context == null) {
                  Intrinsics.throwNpe();
               }

               // The asset is copied out on each banner tap, so the share always points at a fresh
               // file in the cache directory.
               bean.setImg_url(this.copyAssetToCache(context, "share_img.png"));
               bean.setDescription("每天走几步就能挣钱，健康收益两不误");
               bean.setTitle("我在健步走路赚钱多App每天挣几十，你也一起来赚零花钱吧!");
               bean.setUrl(ConfigBean.shareUrl);
               shareHelper.shareWebpage(false, bean);
            }
         } else {
            this.startActivity(new Intent(this.getContext(), PersonalActivity.class));
         }
      } else {
         this.startActivity(new Intent(this.getContext(), ChooseLoginActivity.class));
      }
   }

   /**
    * Acts only once bindViews has set the ad container; the ad flag then decides whether an ad is
    * started and the container shown or the container hidden.
    */
   @Override
   public void loadAd() {
      if (this.getLl_ad_content() != null) {
         LinearLayout adContent;
         if (AdShowFlag.INSTANCE.isAdEnabled()) {
            this.startAd(true);
            adContent = this.getLl_ad_content();
            if (adContent == null) {
               Intrinsics.throwNpe();
            }

            adContent.setVisibility(View.VISIBLE);
         } else {
            adContent = this.getLl_ad_content();
            if (adContent == null) {
               Intrinsics.throwNpe();
            }

            adContent.setVisibility(View.GONE);
         }
      }

   }

   /**
    * Runs its redraw only after the first onCreateView has set the first flag, showing the cached
    * user's points and money and syncing the switch without a network call. A missing user throws.
    */
   @Override
   public void loadData() {
      if (this.isFirst()) {
         TextView textView = this.tvBeforeTotalIncome;
         if (textView != null) {
            DecimalFormat format = new DecimalFormat("#,###");
            UserBean user = UserManager.INSTANCE.getUser();
            if (user == null) {
               Intrinsics.throwNpe();
            }

            textView.setText(format.format(user.point));
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvBeforeTotalIncome");
            throw null;
         }

         textView = this.tvBeforeJoinNum;
         if (textView != null) {
            StringBuilder builder = new StringBuilder();
            UserBean moneyUser = UserManager.INSTANCE.getUser();
            if (moneyUser == null) {
               Intrinsics.throwNpe();
            }

            textView.setText(builder.append(moneyUser.money).append("").toString());
            Switch doubleSwitch = this.switchButton;
            if (doubleSwitch != null) {
               UserBean checkUser = UserManager.INSTANCE.getUser();
               doubleSwitch.setChecked(checkUser != null && checkUser.startDoublePoint == 1);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("switchButton");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvBeforeJoinNum");
            throw null;
         }
      }
   }

   /**
    * Registration is paired with the unregister in onDestroy, so the fragment gets LoginEvent for
    * its whole life and not just while its view exists.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      EventBus.getDefault().register(this);
   }

   /**
    * Any exception from the base resume or from refreshing, such as one thrown for an unbound
    * view, is caught and dropped here.
    */
   @Override
   public void onResume() {
      try {
         super.onResume();
         this.refreshUserInfo();
      } catch (Exception e) {
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The root is inflated only the first time; later calls reuse it.
      if (this.rootView == null) {
         this.rootView = inflater.inflate(R.layout.fragment_my, null);
      }

      View root = this.rootView;
      if (root == null) {
         Intrinsics.throwNpe();
      }

      // A retained root may still be attached to the container of the previous view, and a view
      // can have only one parent, so it is detached before being returned.
      ViewParent parent = root.getParent();
      if (parent != null) {
         ((ViewGroup)parent).removeView(this.rootView);
      }

      // Views must be bound first, because refreshUserInfo and bindClickListeners throw on any
      // unbound field.
      this.bindViews();
      this.refreshUserInfo();
      this.bindClickListeners();
      // The first creation fetches point info; later ones show the cached user's figures directly,
      // using the same thousands format.
      if (!this.pointInfoLoaded) {
         this.loadPointInfo();
      } else {
         TextView textView = this.tvBeforeTotalIncome;
         if (textView != null) {
            DecimalFormat format = new DecimalFormat("#,###");
            UserBean user = UserManager.INSTANCE.getUser();
            if (user == null) {
               Intrinsics.throwNpe();
            }

            textView.setText(format.format(user.point));
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvBeforeTotalIncome");
            throw null;
         }

         textView = this.tvBeforeJoinNum;
         if (textView != null) {
            StringBuilder builder = new StringBuilder();
            UserBean moneyUser = UserManager.INSTANCE.getUser();
            if (moneyUser == null) {
               Intrinsics.throwNpe();
            }

            textView.setText(builder.append(moneyUser.money).append("").toString());
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("tvBeforeJoinNum");
            throw null;
         }
      }

      // Marks that the view has been built once, which lets loadData redraw.
      this.setFirst(true);
      return this.rootView;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }

   /**
    * Looks up every widget in the retained root and stores it in its field, along with the base
    * class's ad container. It must run before any other method that reads these fields, and a
    * missing root throws at once.
    */
   public final void bindViews() {
      View root = this.rootView;
      if (root == null) {
         Intrinsics.throwNpe();
         throw null;
      }

      this.tvLogin = (TextView)root.findViewById(R.id.tv_login);
      this.rlSetting = (ImageView)root.findViewById(R.id.rl_setting);
      this.ivHead = (CircleImageView)root.findViewById(R.id.iv_head);
      this.llNotLogin = (LinearLayout)root.findViewById(R.id.ll_not_login);
      this.llLogin = (LinearLayout)root.findViewById(R.id.ll_login);
      this.tvUserName = (TextView)root.findViewById(R.id.tv_user_name);
      this.tvInviteCode = (TextView)root.findViewById(R.id.tv_invite_code);
      this.tvCopy = (TextView)root.findViewById(R.id.tv_copy);
      this.tvBeforeTotalIncome = (TextView)root.findViewById(R.id.tv_before_total_income);
      this.tvBeforeJoinNum = (TextView)root.findViewById(R.id.tv_before_join_num);
      this.ivBanner = (ImageView)root.findViewById(R.id.iv_banner);
      this.rlFanKui = (RelativeLayout)root.findViewById(R.id.rl_fankui);
      this.switchButton = (Switch)root.findViewById(R.id.switch_button);
      this.setLl_ad_content((LinearLayout)root.findViewById(R.id.ll_ad_content));
      this.llWithDraw = (RelativeLayout)root.findViewById(R.id.ll_withdraw);
      this.llDoubleGoldExtra = (LinearLayout)root.findViewById(R.id.ll);
      this.rlDoubleGold = (RelativeLayout)root.findViewById(R.id.rl_double_gold);
   }

   /**
    * Looks up a view by id through the fragment's current view and caches it. It returns null
    * before the view exists or after it is gone, without caching. A lookup that finds nothing
    * stores null, which reads as absent, so that id is looked up again next time.
    */
   @Override
   public View _$_findCachedViewById(int id) {
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(id);
      if (view == null) {
         View fragmentView = this.getView();
         if (fragmentView == null) {
            return null;
         }

         view = fragmentView.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      if (this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   // Copies an asset into the cache directory and returns the copy's path
   public final String copyAssetToCache(Context context, String fileName) {
      File file = new File(context.getCacheDir(), fileName);

      try {
         InputStream input = context.getAssets().open(fileName);
         try {
            FileOutputStream output = new FileOutputStream(file);
            try {
               int read;
               byte[] buffer = new byte[1024];
               while ((read = input.read(buffer)) > 0) {
                  output.write(buffer, 0, read);
               }
            } finally {
               output.close();
            }
         } finally {
            input.close();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      return file.getAbsolutePath();
   }

   /**
    * Puts the text on the system clipboard as plain text through the application context. It
    * returns true only when the clip was set; any exception, including a missing context or
    * clipboard service, is caught and gives false.
    */
   public final boolean copyToClipboard(String text) {
      boolean copied = false;

      try {
         Context context = MyApplication.appContext;
         if (context == null) {
            Intrinsics.throwNpe();
         }

         ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
         ClipData clip = ClipData.newPlainText("Label", text);
         if (clipboard == null) {
            Intrinsics.throwNpe();
         }

         clipboard.setPrimaryClip(clip);
         copied = true;
      } catch (Exception e) {
      }

      return copied;
   }

   /**
    * Gives the bound switch for use inside callbacks and throws if bindViews has not run.
    */
   private final Switch getSwitchButton() {
      Switch doubleSwitch = this.switchButton;
      if (doubleSwitch != null) {
         return doubleSwitch;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("switchButton");
         throw null;
      }
   }

   public MineFragment() {
   }

}
