/*
 * Declares the Retrofit form POST that applies for a withdrawal and emits the server's GetGoldBean
 * reply wrapped in BaseDataBean.
 */
package app.network.api;

import retrofit2.http.POST;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import rx.Observable;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import java.util.HashMap;

public interface WithdrawApi {
    @FormUrlEncoded
    @POST("/center/applyWithdraw")
    Observable<BaseDataBean<GetGoldBean>> applyWithdraw(@FieldMap HashMap<String, String> map);
}
