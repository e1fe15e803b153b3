/*
 * Fetches the app configuration as BaseDataBean<AppConfig> through InitApi.getInitInfo, with no
 * request parameters.
 */
package app.api2;

import rx.Observable;
import rx.schedulers.Schedulers;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.AppConfig;

import java.util.HashMap;

import app.network.api.InitApi;
import app.network.client.RetrofitClient;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 获取应用配置
 */

public final class AppConfigApi {
    public static final AppConfigApi instance = new AppConfigApi();

    public static Observable<BaseDataBean<AppConfig>> fetchAppConfig() {
        // The empty map is the only argument. The subscription runs on the IO scheduler and the
        // result arrives on the Android main thread, so subscribers may update the UI.
        return RetrofitClient.createService(InitApi.class).getInitInfo(new HashMap<>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
