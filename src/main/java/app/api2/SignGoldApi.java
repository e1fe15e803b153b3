/*
 * Performs the sign-in through SignApi.doSign with an empty map and returns the granted gold as
 * GetGoldBean on the Android main thread.
 */
package app.api2;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import java.util.HashMap;

import app.network.api.SignApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class SignGoldApi {
    /**
     * This field is named INSTANCE, while the other classes in this package use the lowercase name
     * instance.
     */
    public static final SignGoldApi INSTANCE = new SignGoldApi();

    public static Observable<BaseDataBean<GetGoldBean>> fetchSignGold() {
        return RetrofitClient.createService(SignApi.class).doSign(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
