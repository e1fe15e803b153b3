/*
 * Declares the Retrofit form POST that fetches the initialization info and emits the server's
 * AppConfig, wrapped in BaseDataBean, as an Observable.
 */
package app.network.api;

import retrofit2.http.POST;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import rx.Observable;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.AppConfig;

import java.util.HashMap;

public interface InitApi {
    @FormUrlEncoded
    @POST("/common/initialize/info")
    Observable<BaseDataBean<AppConfig>> getInitInfo(@FieldMap HashMap<String, String> map);
}
