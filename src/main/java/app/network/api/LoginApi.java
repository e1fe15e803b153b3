/*
 * Declares four Retrofit form POSTs under /login. Sending a mobile code returns a plain string,
 * while WeChat binding, tourist registration and mobile login each return a UserBean. When these
 * calls are built through RetrofitClient, their String field maps pass through EncryptInterceptor
 * before sending.
 */
package app.network.api;

import retrofit2.http.POST;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import rx.Observable;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.UserBean;

import java.util.HashMap;

public interface LoginApi {
    @FormUrlEncoded
    @POST("/login/sendMobileCode")
    Observable<BaseDataBean<String>> sendMobileCode(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("/login/doBindWechat")
    Observable<BaseDataBean<UserBean>> doBindWechat(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("/login/doRegisterTourist")
    Observable<BaseDataBean<UserBean>> doRegisterTourist(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("/login/doMobileLogin")
    Observable<BaseDataBean<UserBean>> doMobileLogin(@FieldMap HashMap<String, String> map);
}
