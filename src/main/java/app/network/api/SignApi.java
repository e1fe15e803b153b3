/*
 * Declares the Retrofit form POST that performs a sign-in and emits the resulting GetGoldBean
 * wrapped in BaseDataBean.
 */
package app.network.api;

import retrofit2.http.POST;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import rx.Observable;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import java.util.HashMap;

public interface SignApi {
    @FormUrlEncoded
    @POST("/point/doSign")
    Observable<BaseDataBean<GetGoldBean>> doSign(@FieldMap HashMap<String, String> map);
}
