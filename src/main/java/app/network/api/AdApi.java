/*
 * Declares one Retrofit form POST that sends the given fields to the ad request-parameter endpoint
 * and emits a wrapped string result.
 */
package app.network.api;

import retrofit2.http.POST;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import rx.Observable;
import com.elvovel.walke.base.BaseDataBean;

import java.util.HashMap;

public interface AdApi {
    @FormUrlEncoded
    @POST("/ad/applyAdRequestParam")
    Observable<BaseDataBean<String>> applyAdRequestParam(@FieldMap HashMap<String, String> map);
}
