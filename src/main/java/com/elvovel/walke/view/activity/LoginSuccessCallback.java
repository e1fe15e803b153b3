/*
 * Runs on a bindWechat response. It saves the returned user, then writes step and gold values
 * through SpUtils against MyApplication.appContext. Finally it posts a LoginEvent so subscribers
 * such as ChooseLoginActivity can close. The writes happen in a fixed order after saveUser, and
 * LoginEvent is posted only once all of them have run.
 */
package com.elvovel.walke.view.activity;

import android.content.Context;

import app.sensor.DateHelper;
import app.ad.UserManager;
import app.ads.SpUtils;

import com.elvovel.walke.MyApplication;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.LoginEvent;
import com.elvovel.walke.model.bean.UserBean;
import com.elvovel.walke.step.service.StepService;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/**
 * Success handler for bindWechat. It does nothing unless data is non-null and code equals "200".
 */
public final class LoginSuccessCallback<T> implements Action1<BaseDataBean<UserBean>> {

    /**
     * One shared instance, passed directly to subscribe calls; it holds no state.
     */
    public static final LoginSuccessCallback instance = new LoginSuccessCallback();

    @Override
    public final void call(BaseDataBean<UserBean> response) {
        if ((response != null ? response.data : null) != null) {
            if (Intrinsics.areEqual(response.code, "200")) {
                UserManager.INSTANCE.saveUser(response.data);
                // Store how far the server step count is ahead of the local one
                if (response.data.stepNumber > StepService.Companion.getSteps()) {
                    Context context = MyApplication.appContext;
                    // A null application context throws here. Everything after it is then skipped,
                    // including LoginEvent, although saveUser has already run.
                    if (context == null) {
                        throw new NullPointerException();
                    }

                    // If the server reports 5000 steps and StepService has 3200, the stored offset
                    // is 1800.
                    SpUtils.INSTANCE.putInt(context, UserManager.INSTANCE.getStepUserKey(), response.data.stepNumber - StepService.Companion.getSteps());
                } else {
                    Context context2 = MyApplication.appContext;
                    if (context2 == null) {
                        throw new NullPointerException();
                    }

                    // If the server count is not ahead, e.g. 3000 against a local 3200, the offset
                    // is 0, so it is never negative.
                    SpUtils.INSTANCE.putInt(context2, UserManager.INSTANCE.getStepUserKey(), 0);
                }

                Context context3 = MyApplication.appContext;
                if (context3 == null) {
                    throw new NullPointerException();
                }

                // Records today's date from DateHelper under "last_get_gold_time".
                SpUtils.INSTANCE.putString(context3, "last_get_gold_time", DateHelper.getToday());

                Context context4 = MyApplication.appContext;
                if (context4 == null) {
                    throw new NullPointerException();
                }

                // Both this key and "last_exchange_step" below are set to the server's step count.
                SpUtils.INSTANCE.putInt(context4, "last_get_gold_steps", response.data.stepNumber);

                Context context5 = MyApplication.appContext;
                if (context5 == null) {
                    throw new NullPointerException();
                }

                SpUtils.INSTANCE.putInt(context5, "last_exchange_step", response.data.stepNumber);

                // Posted only after every write above has succeeded.
                EventBus.getDefault().post(new LoginEvent());
            }
        }
    }
}
