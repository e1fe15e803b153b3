package app.api2;

import com.elvovel.walke.base.BaseDataBean;

import java.util.HashMap;

import app.network.api.DynamicUrlApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class UrlStringApi {
    public static final UrlStringApi instance = new UrlStringApi();

    /**
     * The url is passed to getUrlString ahead of the map. Both go through unchanged.
     */
    public final i.b_2<BaseDataBean<String>> fetchUrlString(String url, HashMap<String, String> params) {
        i.b_2<BaseDataBean<String>> observable = RetrofitClient.createService(DynamicUrlApi.class).getUrlString(url, params).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }
}
