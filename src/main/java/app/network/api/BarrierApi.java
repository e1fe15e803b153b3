/*
 * Declares two Retrofit form POSTs for barrier data. One returns a BarrierBean and the other
 * returns the barrier progress as a StormBean. Each emits its BaseDataBean-wrapped reply as an
 * Observable.
 */
package app.network.api;

import retrofit2.http.POST;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import rx.Observable;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.BarrierBean;
import com.elvovel.walke.model.bean.StormBean;

import java.util.HashMap;

public interface BarrierApi {
    @FormUrlEncoded
    @POST("/point/barrier")
    Observable<BaseDataBean<BarrierBean>> getBarrier(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("/point/barrierProgress")
    Observable<BaseDataBean<StormBean>> getBarrierProgress(@FieldMap HashMap<String, String> map);
}
