/*
 * Caches the current user in a static field, loaded lazily from shared preferences as JSON and
 * written back there by saveUser. Loading a stored user and saving one both copy the user's token
 * into AppInfo.token.
 */
package app.ad;

import android.content.Context;

import app.ads.SpUtils;

import com.alibaba.fastjson.JSON;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;
import com.elvovel.walke.model.bean.UserBean;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class UserManager {
    public static final UserManager INSTANCE = new UserManager();

    public static String USER_INFO_KEY = "user_info_bean_json";
    public static String TOKEN_KEY = "token";
    public static String STEP_USER_KEY = "step_user";
    public static UserBean user;

    public static String getStepUserKey() {
        return STEP_USER_KEY;
    }

    public static UserBean getUser() {
        // Preferences are read only while the cache is null. An empty stored string yields a blank
        // UserBean and leaves AppInfo.token unchanged. Stored JSON that parses to null leaves the
        // cache null, so the next call reads again.
        if (user == null) {
            SpUtils spUtils = SpUtils.INSTANCE;
            Context context = MyApplication.appContext;
            if (context == null) {
                Intrinsics.throwNpe();
            }

            String userJson = spUtils.getString2(context, USER_INFO_KEY);
            if (userJson == null) {
                Intrinsics.throwNpe();
            }

            if (userJson.length() > 0) {
                UserBean parsedUser = JSON.parseObject(userJson, UserBean.class);
                user = parsedUser;
                AppInfo.token = parsedUser != null ? parsedUser.token : null;
            } else {
                user = new UserBean();
            }
        }
        return user;
    }

    public static void saveUser(@NotNull UserBean userInfo) {
        Intrinsics.checkParameterIsNotNull(userInfo, "userInfo");
        // The cache is replaced first, so getUser serves this user without rereading preferences.
        user = userInfo;
        Context context = MyApplication.appContext;
        if (context == null) {
            Intrinsics.throwNpe();
        }
        SpUtils.INSTANCE.putString(context, USER_INFO_KEY, JSON.toJSONString(userInfo));
        AppInfo.token = userInfo.token;
    }
}
