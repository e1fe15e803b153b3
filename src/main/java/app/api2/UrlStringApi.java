/*
 * Works like the gold URL request but goes through DynamicUrlApi, and the reply body is typed as a
 * String inside BaseDataBean.
 */
package app.api2;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;

import java.util.HashMap;

import app.network.api.DynamicUrlApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class UrlStringApi {
    public static final UrlStringApi instance = new UrlStringApi();

    public static Observable<BaseDataBean<String>> fetchUrlString(String url, HashMap<String, String> params) {
        // Runs on the IO scheduler and delivers on the Android main thread.
        return RetrofitClient.createService(DynamicUrlApi.class).requestUrl(url, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
