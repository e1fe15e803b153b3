package app.api2;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import java.util.HashMap;

import app.network.api.WithdrawApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class RewardApi {
    public static final RewardApi instance = new RewardApi();

    /**
     * Forwards the caller's map unchanged to WithdrawApi.getRewardGold. No keys are added here.
     */
    public final i.b_2<BaseDataBean<GetGoldBean>> fetchRewardGold(HashMap<String, String> params) {
        i.b_2<BaseDataBean<GetGoldBean>> observable = RetrofitClient.createService(WithdrawApi.class).getRewardGold(params).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }
}
