/*
 * Submits a withdrawal request through WithdrawApi.applyWithdraw and returns the result as
 * GetGoldBean.
 */
package app.api2;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import java.util.HashMap;

import app.network.api.WithdrawApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class RewardApi {
    public static final RewardApi instance = new RewardApi();

    /**
     * Forwards the caller's map unchanged to WithdrawApi.applyWithdraw. No keys are added here.
     */
    public static Observable<BaseDataBean<GetGoldBean>> applyWithdraw(HashMap<String, String> params) {
        // The subscription happens on the IO scheduler and the outcome arrives on the Android main
        // thread, so a subscriber may update views directly.
        return RetrofitClient.createService(WithdrawApi.class).applyWithdraw(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
