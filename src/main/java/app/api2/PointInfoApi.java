package app.api2;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.PointInfo;

import java.util.HashMap;

import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class PointInfoApi {
    public static final PointInfoApi instance = new PointInfoApi();

    /**
     * Passes the Integer-valued map through unchanged and creates a new network PointInfoApi on
     * each call.
     */
    public static Observable<BaseDataBean<PointInfo>> fetchPointInfo(HashMap<String, Integer> params) {
        return RetrofitClient.createService(app.network.api.PointInfoApi.class).getPointInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
