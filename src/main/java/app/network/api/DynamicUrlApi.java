/*
 * Declares a form POST whose target is the @Url argument given at call time. Retrofit resolves it
 * against the base URL, and the call emits a wrapped string.
 */
package app.network.api;

import retrofit2.http.POST;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import rx.Observable;
import com.elvovel.walke.base.BaseDataBean;

import retrofit2.http.Url;

import java.util.HashMap;

public interface DynamicUrlApi {
    @FormUrlEncoded
    @POST
    Observable<BaseDataBean<String>> requestUrl(@Url String url, @FieldMap HashMap<String, String> params);
}
