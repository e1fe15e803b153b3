/*
 * Declares the Retrofit form POST that requests red-packet points and emits the server's
 * GetGoldBean reply wrapped in BaseDataBean.
 */
package app.network.api;

import retrofit2.http.POST;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import rx.Observable;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import java.util.HashMap;

public interface RedPacketApi {
    @FormUrlEncoded
    @POST("/point/receiveRedPacketPoint")
    Observable<BaseDataBean<GetGoldBean>> receiveRedPacketPoint(@FieldMap HashMap<String, String> map);
}
