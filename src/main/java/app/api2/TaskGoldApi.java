package app.api2;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import java.util.HashMap;

import app.network.api.RedPacketApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class TaskGoldApi {
    public static final TaskGoldApi instance = new TaskGoldApi();

    /**
     * Forwards the map unchanged to RedPacketApi.getGold. The reward comes back as GetGoldBean.
     */
    public final i.b_2<BaseDataBean<GetGoldBean>> fetchTaskGold(HashMap<String, String> params) {
        i.b_2<BaseDataBean<GetGoldBean>> observable = RetrofitClient.createService(RedPacketApi.class).getGold(params).b(i.p.a.b()).a(AndroidSchedulers.mainThread());
        return observable;
    }
}
