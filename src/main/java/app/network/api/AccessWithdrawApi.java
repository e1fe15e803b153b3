/*
 * Declares the Retrofit form POST for the other-withdraw access endpoint. It emits the server's
 * AccessBean reply, wrapped in BaseDataBean, as an Observable.
 */
package app.network.api;

import retrofit2.http.POST;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import rx.Observable;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.AccessBean;

import java.util.HashMap;

public interface AccessWithdrawApi {
    @FormUrlEncoded
    @POST("/point/accessOtherWithdraw")
    Observable<BaseDataBean<AccessBean>> accessOtherWithdraw(@FieldMap HashMap<String, String> map);
}
