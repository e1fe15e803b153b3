package app.api2;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.UserBean;

import java.util.HashMap;

import app.network.api.LoginApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

/**
 * All four methods call LoginApi and forward the caller's map without adding keys.
 */
public final class UserApi {
    public static final UserApi instance = new UserApi();

    public final i.b_2<BaseDataBean<UserBean>> fetchUser(HashMap<String, String> params) {
        i.b_2<BaseDataBean<UserBean>> observable = RetrofitClient.createService(LoginApi.class).getUser(params).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Takes the same kind of map as fetchUser, but the body is typed as a plain String, not a
     * UserBean.
     */
    public final i.b_2<BaseDataBean<String>> fetchUserString(HashMap<String, String> params) {
        i.b_2<BaseDataBean<String>> observable = RetrofitClient.createService(LoginApi.class).getUserString(params).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }

    public final i.b_2<BaseDataBean<UserBean>> fetchUserUpdate(HashMap<String, String> params) {
        i.b_2<BaseDataBean<UserBean>> observable = RetrofitClient.createService(LoginApi.class).getUserUpdate(params).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Same shape as fetchUser. Only the LoginApi method differs.
     */
    public final i.b_2<BaseDataBean<UserBean>> fetchUserByParam(HashMap<String, String> par) {
        i.b_2<BaseDataBean<UserBean>> observable = RetrofitClient.createService(LoginApi.class).getUserByParam(par).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }
}
