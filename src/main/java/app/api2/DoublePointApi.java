package app.api2;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walke.model.bean.StartDoubleBean;

import java.util.HashMap;

import app.network.api.DoubleApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 双倍奖励
 */
public final class DoublePointApi {
    public static final DoublePointApi instance = new DoublePointApi();

    /**
     * Sends an empty map. Only the DoubleApi method called differs from fetchStartDoubleAlt.
     */
    public final i.b_2<BaseDataBean<StartDoubleBean>> fetchStartDouble() {
        i.b_2<BaseDataBean<StartDoubleBean>> observable = RetrofitClient.createService(DoubleApi.class).getStartDouble(new HashMap<>()).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Same shape as fetchStartDouble and the same result type, but a different DoubleApi method.
     */
    public final i.b_2<BaseDataBean<StartDoubleBean>> fetchStartDoubleAlt() {
        i.b_2<BaseDataBean<StartDoubleBean>> observable = RetrofitClient.createService(DoubleApi.class).getStartDoubleAlt(new HashMap<>()).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * The secret goes under the key doublePointSecret. The map is new on each call, so no earlier
     * value carries over.
     */
    public final i.b_2<BaseDataBean<GetGoldBean>> fetchGetGold(String doublePointSecret) {
        HashMap<String, String> params = new HashMap<>();
        params.put("doublePointSecret", doublePointSecret);
        i.b_2<BaseDataBean<GetGoldBean>> observable = RetrofitClient.createService(DoubleApi.class).getDoubleGold(params).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }
}
