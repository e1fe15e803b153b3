package app.network.api;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.UserBean;

import java.util.HashMap;

/**
 * Every call here is sent with the current AppInfo token, channel and version, including before
 * login.
 */
public interface LoginApi {
    @h.p.d_2
    @h.p.l("/login/sendMobileCode")
    i.b_2<BaseDataBean<String>> sendMobileCode(@h.p.c_2 HashMap<String, String> map);

    @h.p.d_2
    @h.p.l("/login/doBindWechat")
    i.b_2<BaseDataBean<UserBean>> doBindWechat(@h.p.c_2 HashMap<String, String> map);

    @h.p.d_2
    @h.p.l("/login/doRegisterTourist")
    i.b_2<BaseDataBean<UserBean>> doRegisterTourist(@h.p.c_2 HashMap<String, String> map);

    /**
     * A returned money or point field is written into the cached user only if one already exists.
     */
    @h.p.d_2
    @h.p.l("/login/doMobileLogin")
    i.b_2<BaseDataBean<UserBean>> doMobileLogin(@h.p.c_2 HashMap<String, String> map);
}
