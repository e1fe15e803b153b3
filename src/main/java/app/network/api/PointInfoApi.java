/*
 * Declares the Retrofit form POST that fetches PointInfo from the center endpoint. Its Integer
 * field values are turned into strings by Retrofit when it encodes the form.
 */
package app.network.api;

import retrofit2.http.POST;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import rx.Observable;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.PointInfo;

import java.util.HashMap;

public interface PointInfoApi {
    @FormUrlEncoded
    @POST("/center/pointInfo")
    Observable<BaseDataBean<PointInfo>> getPointInfo(@FieldMap HashMap<String, Integer> map);
}
