/*
 * Claims the daily-step gold reward. The step data string goes to
 * DailyStepApi.receiveDailyStepPoint, and the GetGoldBean result arrives on the Android main
 * thread.
 */
package app.api2;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import java.util.HashMap;

import app.network.api.DailyStepApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 计步金币
 */
public final class StepGoldApi {
    public static final StepGoldApi instance = new StepGoldApi();

    public static Observable<BaseDataBean<GetGoldBean>> fetchStepGold(String stepData) {
        // The step data goes under the single key stepData exactly as given; this method does no
        // formatting or checks.
        HashMap<String, String> params = new HashMap<>();
        params.put("stepData", stepData);
        return RetrofitClient.createService(DailyStepApi.class).receiveDailyStepPoint(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
