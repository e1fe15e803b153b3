package app.api2;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.AccessBean;

import java.util.HashMap;

import app.network.api.AccessWithdrawApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Keeps no state, so one shared instance serves every caller. Each call builds a fresh
 * AccessWithdrawApi service.
 */
public final class AccessApi {
    public static final AccessApi instance = new AccessApi();

    public final i.b_2<BaseDataBean<AccessBean>> fetchAccess() {
        // The request takes no caller input, so an empty map is sent every time.
        i.b_2<BaseDataBean<AccessBean>> observable = RetrofitClient.createService(AccessWithdrawApi.class).getAccess(new HashMap<>()).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }
}
