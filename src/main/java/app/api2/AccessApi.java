/*
 * Fetches withdrawal access data as BaseDataBean<AccessBean> from
 * AccessWithdrawApi.accessOtherWithdraw, sending an empty map.
 */
package app.api2;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.AccessBean;

import java.util.HashMap;

import app.network.api.AccessWithdrawApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class AccessApi {
    public static final AccessApi instance = new AccessApi();

    public static Observable<BaseDataBean<AccessBean>> fetchAccess() {
        // subscribeOn puts the subscription on the IO scheduler, and observeOn hands results to
        // the Android main thread.
        return RetrofitClient.createService(AccessWithdrawApi.class).accessOtherWithdraw(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
