/*
 * Wraps the BarrierApi service so that barrier data and barrier progress come back with threading
 * already set. Each override asks RetrofitClient for a BarrierApi, calls the method of the same
 * name with the caller's map, then subscribes on the IO scheduler and delivers on the Android main
 * thread.
 */
package app.api2;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.BarrierBean;
import com.elvovel.walke.model.bean.StormBean;

import java.util.HashMap;

import app.network.api.BarrierApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class BarrierStormApi implements BarrierApi {
    /**
     * The methods here are instance methods required by BarrierApi, unlike the static helpers in
     * this package, so callers go through this shared instance.
     */
    public static final BarrierStormApi instance = new BarrierStormApi();

    @Override
    public Observable<BaseDataBean<BarrierBean>> getBarrier(HashMap<String, String> params) {
        return RetrofitClient.createService(BarrierApi.class).getBarrier(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<BaseDataBean<StormBean>> getBarrierProgress(HashMap<String, String> params) {
        return RetrofitClient.createService(BarrierApi.class).getBarrierProgress(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
