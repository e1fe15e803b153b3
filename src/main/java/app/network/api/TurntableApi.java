/*
 * Declares two Retrofit form POSTs for the turntable. One fetches its state as a LuckBean and one
 * performs a draw that returns a GetLuckBean. Both take Integer field values, which are turned
 * into strings when the form is encoded.
 */
package app.network.api;

import retrofit2.http.POST;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import rx.Observable;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetLuckBean;
import com.elvovel.walke.model.bean.LuckBean;

import java.util.HashMap;

public interface TurntableApi {
    @FormUrlEncoded
    @POST("/turntable/info")
    Observable<BaseDataBean<LuckBean>> getTurntableInfo(@FieldMap HashMap<String, Integer> map);

    @FormUrlEncoded
    @POST("/turntable/draw")
    Observable<BaseDataBean<GetLuckBean>> drawTurntable(@FieldMap HashMap<String, Integer> map);


}
