package app.api2;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.EarnGoldBean;
import com.elvovel.walke.model.bean.TuiaGameCountBean;

import java.util.HashMap;

import app.network.api.PointApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Unlike its sibling classes, this one has no shared instance, so callers must construct it.
 */
public final class EarnGoldApi {
    public final i.b_2<BaseDataBean<TuiaGameCountBean>> fetchTuiaGameCount() {
        i.b_2<BaseDataBean<TuiaGameCountBean>> observable = RetrofitClient.createService(PointApi.class).getTuiaGameCount(new HashMap<String, String>()).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * The caller's map is handed on as is. This method adds no keys.
     */
    public final i.b_2<BaseDataBean<EarnGoldBean>> fetchEarnGold(HashMap<String, String> params) {
        i.b_2<BaseDataBean<EarnGoldBean>> observable = RetrofitClient.createService(PointApi.class).getEarnGold(params).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }
}
