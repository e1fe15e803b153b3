/*
 * Declares point-related Retrofit form POSTs: a dynamic-URL call, a game-number query and a fetch
 * of earn-point info. Each emits its typed reply wrapped in BaseDataBean.
 */
package app.network.api;

import retrofit2.http.POST;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import rx.Observable;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.EarnGoldBean;
import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walke.model.bean.TuiaGameCountBean;

import retrofit2.http.Url;

import java.util.HashMap;

public interface PointApi {
    /**
     * Has the same shape as DynamicUrlApi.requestUrl, but the reply is parsed into GetGoldBean,
     * because JsonResponseBodyConverter uses the declared return type.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseDataBean<GetGoldBean>> requestUrl(@Url String url, @FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("/point/queryTuiaGameNumber")
    Observable<BaseDataBean<TuiaGameCountBean>> queryTuiaGameNumber(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("/point/getEarnPointInfo")
    Observable<BaseDataBean<EarnGoldBean>> getEarnPointInfo(@FieldMap HashMap<String, String> map);
}
