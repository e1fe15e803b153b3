/*
 * Uses CompetitionApi for the race feature. fetchRace reads the entry record as RaceBean, and
 * fetchRaceGold joins the competition and returns GetGoldBean. Both run the request on the IO
 * scheduler and deliver on the Android main thread.
 */
package app.api2;

import retrofit2.http.FieldMap;
import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walke.model.bean.RaceBean;

import java.util.HashMap;

import app.network.api.CompetitionApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class RaceApi {
    /**
     * Both methods are static, so this instance carries no state they rely on.
     */
    public static final RaceApi instance = new RaceApi();

    /**
     * The parameter carries FieldMap. Both methods take Integer-valued maps and forward them
     * unchanged.
     */
    public static Observable<BaseDataBean<RaceBean>> fetchRace(@FieldMap HashMap<String, Integer> params) {
        // Each call asks RetrofitClient for a CompetitionApi service before invoking it.
        return RetrofitClient.createService(CompetitionApi.class).getEntryRecord(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Race gold comes from CompetitionApi.joinCompetition as GetGoldBean.
     */
    public static Observable<BaseDataBean<GetGoldBean>> fetchRaceGold(@FieldMap HashMap<String, Integer> params) {
        return RetrofitClient.createService(CompetitionApi.class).joinCompetition(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
