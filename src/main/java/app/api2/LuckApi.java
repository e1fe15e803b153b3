/*
 * Uses TurntableApi for the lucky turntable. fetchLuck reads the turntable info and drawLuck
 * performs a draw. Both forward the caller's Integer-valued map without adding keys, subscribe on
 * the IO scheduler and deliver on the Android main thread.
 */
package app.api2;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetLuckBean;
import com.elvovel.walke.model.bean.LuckBean;

import java.util.HashMap;

import app.network.api.TurntableApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class LuckApi {
    public static final LuckApi instance = new LuckApi();

    public static Observable<BaseDataBean<LuckBean>> fetchLuck(HashMap<String, Integer> params) {
        // The result type is LuckBean, and the caller chooses every key in the map.
        return RetrofitClient.createService(TurntableApi.class).getTurntableInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Calls drawTurntable on TurntableApi and returns GetLuckBean rather than LuckBean.
     */
    public static Observable<BaseDataBean<GetLuckBean>> drawLuck(HashMap<String, Integer> params) {
        return RetrofitClient.createService(TurntableApi.class).drawTurntable(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
