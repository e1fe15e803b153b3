/*
 * Groups the account calls on LoginApi: WeChat binding, sending a mobile code, mobile login and
 * tourist registration. Each method passes the caller's map unchanged to the matching LoginApi
 * method, subscribes on the IO scheduler and delivers on the Android main thread. None of them
 * adds keys or validates input.
 */
package app.api2;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.UserBean;

import java.util.HashMap;

import app.network.api.LoginApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class UserApi {
    public static final UserApi instance = new UserApi();

    public static Observable<BaseDataBean<UserBean>> bindWechat(HashMap<String, String> params) {
        // The user record comes back as UserBean, and the caller sets every key in the map.
        return RetrofitClient.createService(LoginApi.class).doBindWechat(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes the same kind of map as bindWechat, but the body is typed as a plain String, not a
     * UserBean.
     */
    public static Observable<BaseDataBean<String>> sendMobileCode(HashMap<String, String> params) {
        return RetrofitClient.createService(LoginApi.class).sendMobileCode(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseDataBean<UserBean>> loginByMobile(HashMap<String, String> params) {
        // Mobile login also yields a UserBean, and the map passes through unchanged.
        return RetrofitClient.createService(LoginApi.class).doMobileLogin(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same shape as bindWechat. Only the LoginApi method differs.
     */
    public static Observable<BaseDataBean<UserBean>> registerTourist(HashMap<String, String> params) {
        return RetrofitClient.createService(LoginApi.class).doRegisterTourist(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
