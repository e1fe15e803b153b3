/*
 * Reads earn-gold data from PointApi in two ways: the Tuia game count with an empty map, and the
 * earn-point info with the caller's map passed unchanged. Both calls run on the IO scheduler and
 * deliver on the Android main thread.
 */
package app.api2;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.EarnGoldBean;
import com.elvovel.walke.model.bean.TuiaGameCountBean;

import java.util.HashMap;

import app.network.api.PointApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Unlike most classes here, this one declares no shared instance; both methods are static.
 */
public final class EarnGoldApi {
    public static Observable<BaseDataBean<TuiaGameCountBean>> fetchTuiaGameCount() {
        return RetrofitClient.createService(PointApi.class).queryTuiaGameNumber(new HashMap<String, String>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseDataBean<EarnGoldBean>> fetchEarnGold(HashMap<String, String> params) {
        return RetrofitClient.createService(PointApi.class).getEarnPointInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
