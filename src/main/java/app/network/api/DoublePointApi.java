/*
 * Declares three Retrofit form POSTs about double points. Receiving them returns a GetGoldBean.
 * Changing the double state or querying its info both return a StartDoubleBean, so callers can
 * read the same shape from either call.
 */
package app.network.api;

import retrofit2.http.POST;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import rx.Observable;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walke.model.bean.StartDoubleBean;

import java.util.HashMap;

public interface DoublePointApi {
    @FormUrlEncoded
    @POST("/point/receiveDoublePoint")
    Observable<BaseDataBean<GetGoldBean>> receiveDoublePoint(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("/center/newChangeDoublePoint")
    Observable<BaseDataBean<StartDoubleBean>> newChangeDoublePoint(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("/center/doubleInfo")
    Observable<BaseDataBean<StartDoubleBean>> getDoubleInfo(@FieldMap HashMap<String, String> map);



}
