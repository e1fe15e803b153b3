/*
 * Logs the device in as a tourist by sending a per-install device id to UserApi.registerTourist.
 * The id is a random UUID kept in shared preferences under "visiter_deviceid". registerDevice
 * always makes and stores a fresh id, while login reuses the stored one. Login results reach a
 * LoginListener through LoginSuccessHandler and LoginErrorHandler. isLoggedIn reads the token of
 * the user that UserManager holds.
 */
package app.ad;

import android.content.Context;
import android.text.TextUtils;

import app.api2.UserApi;
import app.ads.SpUtils;

import com.elvovel.walke.MyApplication;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.UserBean;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

import java.util.HashMap;
import java.util.UUID;

public final class LoginManager {
    public static final LoginManager INSTANCE = new LoginManager();

    @NotNull
    public static Observable<BaseDataBean<UserBean>> registerDevice() {
        // Any stored id is overwritten, and the request is returned for the caller to subscribe
        // to, with no listener attached here.
        String deviceId = UUID.randomUUID().toString();
        Intrinsics.checkExpressionValueIsNotNull(deviceId, "UUID.randomUUID().toString()");

        Context context = MyApplication.appContext;
        if (context == null) {
            Intrinsics.throwNpe();
        }
        SpUtils.INSTANCE.putString(context, "visiter_deviceid", deviceId);

        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", deviceId);
        return UserApi.registerTourist(map);

    }

    public static void login(@NotNull LoginListener loginListener) {
        Intrinsics.checkParameterIsNotNull(loginListener, "loginListener");
        Context context = MyApplication.appContext;
        if (context == null) {
            Intrinsics.throwNpe();
        }
        String deviceId = SpUtils.INSTANCE.getString2(context, "visiter_deviceid");
        // A null id and an empty id both count as missing. The new UUID is saved before the
        // request is sent, so a later login after a failed one sends the same id.
        boolean deviceIdEmpty = deviceId == null || deviceId.length() == 0;
        if (deviceIdEmpty) {
            deviceId = UUID.randomUUID().toString();
            Context saveContext = MyApplication.appContext;
            if (saveContext == null) {
                Intrinsics.throwNpe();
            }
            SpUtils.INSTANCE.putString(saveContext, "visiter_deviceid", deviceId);
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", deviceId);
        // A failed request reaches loginListener through LoginErrorHandler, a refused one
        // through LoginSuccessHandler.
        UserApi.registerTourist(map).subscribe(new LoginSuccessHandler(loginListener), new LoginErrorHandler(loginListener));
    }

    public interface LoginListener {
        void onSuccess();

        /**
         * The default does nothing, so implementers that care only about success may ignore
         * failures.
         */
        default void onFailure() {
        }
    }

    /**
     * A null user, or a user with a null or empty token, counts as logged out.
     */
    public static boolean isLoggedIn() {
        UserBean user = UserManager.INSTANCE.getUser();
        return !TextUtils.isEmpty(user != null ? user.token : null);
    }
}
