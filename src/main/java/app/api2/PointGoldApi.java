/*
 * Claims a random point reward through RandomPointApi.receiveRandomPoint. The request runs on the
 * IO scheduler and the GetGoldBean result arrives on the Android main thread.
 */
package app.api2;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import java.util.HashMap;

import app.network.client.RetrofitClient;
import app.network.api.RandomPointApi;
import rx.android.schedulers.AndroidSchedulers;

public final class PointGoldApi {
    public static final PointGoldApi instance = new PointGoldApi();

    public static Observable<BaseDataBean<GetGoldBean>> fetchPointGold(String point) {
        // The caller's value goes in under the single key point; this method sends no other
        // parameters.
        HashMap<String, String> params = new HashMap<>();
        params.put("point", point);
        return RetrofitClient.createService(RandomPointApi.class).receiveRandomPoint(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
