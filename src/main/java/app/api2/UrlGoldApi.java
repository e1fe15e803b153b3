/*
 * Sends a request with a caller-given url through PointApi.requestUrl and reads the reply as
 * GetGoldBean, delivered on the Android main thread.
 */
package app.api2;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import java.util.HashMap;

import app.network.api.PointApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class UrlGoldApi {
    public static final UrlGoldApi instance = new UrlGoldApi();

    public static Observable<BaseDataBean<GetGoldBean>> fetchUrlGold(String url, HashMap<String, String> params) {
        // The url and the map both pass through untouched, with the url as the first argument.
        return RetrofitClient.createService(PointApi.class).requestUrl(url, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
