package app.network.api;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import java.util.HashMap;

/**
 * The reply is decrypted, then money or point fields update the cached user.
 */
public interface SignApi {
    @h.p.d_2
    @h.p.l("/point/doSign")
    i.b_2<BaseDataBean<GetGoldBean>> doSign(@h.p.c_2 HashMap<String, String> map);
}
