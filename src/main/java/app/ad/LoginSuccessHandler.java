/*
 * Handles a tourist-login response. On success, it saves the user and rewrites step and gold
 * bookkeeping in shared preferences, then calls the listener's onSuccess; any other response calls
 * onFailure. The entry under UserManager's step-user key holds how far the server's step total is
 * ahead of StepService's count. The last-gold entries get today's date and the server's step
 * total, and the last-exchange entry gets that same total.
 */
package app.ad;

import android.content.Context;

import app.ads.SpUtils;
import app.sensor.DateHelper;

import com.elvovel.walke.MyApplication;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.UserBean;
import com.elvovel.walke.step.service.StepService;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

public final class LoginSuccessHandler<T> implements Action1<BaseDataBean<UserBean>> {
    public final LoginManager.LoginListener listener;

    @Override
    public final void call(BaseDataBean<UserBean> it) {
        // Nothing is saved, and the listener hears a failure, unless data is present and code is
        // exactly "200".
        if (it != null && it.data != null) {
            if (Intrinsics.areEqual(it.code, "200")) {
                UserManager userManager = UserManager.INSTANCE;
                UserBean userBean = it.data;
                Intrinsics.checkExpressionValueIsNotNull(userBean, "it.data");
                // The user is saved before the step math, so UserManager.getUser already returns
                // the new user by the time onSuccess runs.
                userManager.saveUser(userBean);
                // Store the part of the server's step count that the local step service has not counted yet
                if (it.data.stepNumber > StepService.Companion.getSteps()) {
                    SpUtils spUtils = SpUtils.INSTANCE;
                    Context context = MyApplication.appContext;
                    if (context == null) {
                        Intrinsics.throwNpe();
                    }
                    UserManager stepUserManager = UserManager.INSTANCE;
                    // For example, a server total of 5000 against 3200 counted locally stores
                    // 1800. If the service already counts as many or more, the else branch stores
                    // 0, so the value is never negative.
                    spUtils.putInt(context, stepUserManager.getStepUserKey(), it.data.stepNumber - StepService.Companion.getSteps());
                } else {
                    SpUtils spUtils = SpUtils.INSTANCE;
                    Context context = MyApplication.appContext;
                    if (context == null) {
                        Intrinsics.throwNpe();
                    }
                    UserManager stepUserManager = UserManager.INSTANCE;
                    spUtils.putInt(context, stepUserManager.getStepUserKey(), 0);
                }

                SpUtils goldTimeSp = SpUtils.INSTANCE;
                Context goldTimeContext = MyApplication.appContext;
                if (goldTimeContext == null) {
                    Intrinsics.throwNpe();
                }
                goldTimeSp.putString(goldTimeContext, "last_get_gold_time", DateHelper.getToday());
                SpUtils goldStepsSp = SpUtils.INSTANCE;
                Context goldStepsContext = MyApplication.appContext;
                if (goldStepsContext == null) {
                    Intrinsics.throwNpe();
                }
                // This entry and the exchange entry below take the server's full step total, not
                // the difference stored above.
                goldStepsSp.putInt(goldStepsContext, "last_get_gold_steps", it.data.stepNumber);
                SpUtils exchangeStepSp = SpUtils.INSTANCE;
                Context exchangeStepContext = MyApplication.appContext;
                if (exchangeStepContext == null) {
                    Intrinsics.throwNpe();
                }
                exchangeStepSp.putInt(exchangeStepContext, "last_exchange_step", it.data.stepNumber);
                this.listener.onSuccess();
                return;
            }
        }
        // Reached for a null response, null data, or any code other than "200"; for example, code
        // "401" with data present still gives onFailure.
        this.listener.onFailure();
    }

    public LoginSuccessHandler(LoginManager.LoginListener listener) {
        this.listener = listener;
    }
}
