package app.api2;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walke.model.bean.RaceBean;

import java.util.HashMap;

import app.network.api.CompetitionApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class RaceApi {
    public static final RaceApi instance = new RaceApi();

    /**
     * The parameter carries h.p.c_2. Both methods take Integer-valued maps and forward them
     * unchanged.
     */
    public final i.b_2<BaseDataBean<RaceBean>> fetchRace(@h.p.c_2 HashMap<String, Integer> params) {
        i.b_2<BaseDataBean<RaceBean>> observable = RetrofitClient.createService(CompetitionApi.class).getRace(params).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Race gold comes from CompetitionApi.getRaceGold as GetGoldBean.
     */
    public final i.b_2<BaseDataBean<GetGoldBean>> fetchRaceGold(@h.p.c_2 HashMap<String, Integer> params) {
        i.b_2<BaseDataBean<GetGoldBean>> observable = RetrofitClient.createService(CompetitionApi.class).getRaceGold(params).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }
}
