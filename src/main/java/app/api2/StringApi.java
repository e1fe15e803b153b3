package app.api2;

import com.elvovel.walke.base.BaseDataBean;

import java.util.HashMap;

import app.network.api.AdApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements AdApi itself but forwards to the service RetrofitClient creates, so the call never
 * recurses into this object.
 */
public final class StringApi implements AdApi {
    public static final StringApi instance = new StringApi();

    @Override
    public i.b_2<BaseDataBean<String>> applyAdRequestParam(HashMap<String, String> params) {
        i.b_2<BaseDataBean<String>> observable = RetrofitClient.createService(AdApi.class).applyAdRequestParam(params).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }
}
