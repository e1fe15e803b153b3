/*
 * Wraps the double-reward endpoints of app.network.api.DoublePointApi: reading the double state,
 * switching it, and claiming the reward with a secret. Each call runs on the IO scheduler and
 * delivers on the Android main thread.
 */
package app.api2;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walke.model.bean.StartDoubleBean;

import java.util.HashMap;

import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 双倍奖励
 */
public final class DoublePointApi {
    public static final DoublePointApi instance = new DoublePointApi();

    /**
     * Sends an empty map. Only the DoublePointApi method called differs from changeDoublePoint.
     */
    public static Observable<BaseDataBean<StartDoubleBean>> fetchStartDouble() {
        // The service interface is written with its full package name because this class has the
        // same simple name, DoublePointApi.
        return RetrofitClient.createService(app.network.api.DoublePointApi.class).getDoubleInfo(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same shape as fetchStartDouble and the same result type, but a different DoublePointApi method.
     */
    public static Observable<BaseDataBean<StartDoubleBean>> changeDoublePoint() {
        return RetrofitClient.createService(app.network.api.DoublePointApi.class).newChangeDoublePoint(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseDataBean<GetGoldBean>> receiveDoublePoint(String doublePointSecret) {
        // Builds a one-entry map under the key doublePointSecret. A null secret still goes into
        // the map, since HashMap accepts null values.
        HashMap<String, String> params = new HashMap<>();
        params.put("doublePointSecret", doublePointSecret);
        return RetrofitClient.createService(app.network.api.DoublePointApi.class).receiveDoublePoint(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
