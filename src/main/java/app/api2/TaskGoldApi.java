/*
 * Claims a red-packet task reward from RedPacketApi, running the request on the IO scheduler and
 * returning the result on the Android main thread.
 */
package app.api2;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import java.util.HashMap;

import app.network.api.RedPacketApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

public final class TaskGoldApi {
    /**
     * The method is static, so callers do not need this instance to call it.
     */
    public static final TaskGoldApi instance = new TaskGoldApi();

    /**
     * Forwards the map unchanged to RedPacketApi.receiveRedPacketPoint. The reward comes back as
     * GetGoldBean.
     */
    public static Observable<BaseDataBean<GetGoldBean>> fetchRedPacketGold(HashMap<String, String> params) {
        return RetrofitClient.createService(RedPacketApi.class).receiveRedPacketPoint(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
