package app.api2;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetLuckBean;
import com.elvovel.walke.model.bean.LuckBean;

import java.util.HashMap;

import app.network.api.TurntableApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class LuckApi {
    public static final LuckApi instance = new LuckApi();

    /**
     * These maps hold Integer values, unlike the String maps most sibling calls take.
     */
    public final i.b_2<BaseDataBean<LuckBean>> fetchLuck(HashMap<String, Integer> params) {
        i.b_2<BaseDataBean<LuckBean>> observable = RetrofitClient.createService(TurntableApi.class).getLuck(params).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Calls getLuckResult on TurntableApi and returns GetLuckBean rather than LuckBean.
     */
    public final i.b_2<BaseDataBean<GetLuckBean>> fetchGetLuck(HashMap<String, Integer> params) {
        i.b_2<BaseDataBean<GetLuckBean>> observable = RetrofitClient.createService(TurntableApi.class).getLuckResult(params).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }
}
