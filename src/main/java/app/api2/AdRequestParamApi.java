/*
 * Sends ad request parameters to the server through the Retrofit AdApi service. The call runs on
 * the IO scheduler and its result is delivered on the Android main thread. Callers use the shared
 * instance and subscribe to the Observable it returns.
 */
package app.api2;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;

import java.util.HashMap;

import app.network.api.AdApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements AdApi itself but forwards to the service RetrofitClient creates, so the call never
 * recurses into this object.
 */
public final class AdRequestParamApi implements AdApi {
    public static final AdRequestParamApi instance = new AdRequestParamApi();

    @Override
    public Observable<BaseDataBean<String>> applyAdRequestParam(HashMap<String, String> params) {
        return RetrofitClient.createService(AdApi.class).applyAdRequestParam(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
