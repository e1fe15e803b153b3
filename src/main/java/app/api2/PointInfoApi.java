package app.api2;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.PointInfo;

import java.util.HashMap;

import app.network.api.PointInfoService;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class PointInfoApi {
    public static final PointInfoApi instance = new PointInfoApi();

    /**
     * Passes the Integer-valued map through unchanged and creates a new PointInfoService on each
     * call.
     */
    public final i.b_2<BaseDataBean<PointInfo>> fetchPointInfo(HashMap<String, Integer> params) {
        i.b_2<BaseDataBean<PointInfo>> observable = RetrofitClient.createService(PointInfoService.class).getPointInfo(params).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }
}
