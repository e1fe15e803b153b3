package app.network.api;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import java.util.HashMap;

/**
 * A money or point field in the reply refreshes the cached user.
 */
public interface RandomPointApi {
    @h.p.d_2
    @h.p.l("/point/receiveRandomPoint")
    i.b_2<BaseDataBean<GetGoldBean>> receiveRandomPoint(@h.p.c_2 HashMap<String, String> map);
}
