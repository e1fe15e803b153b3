package app.network.api;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import java.util.HashMap;

/**
 * A money or point field in the reply refreshes the cached user.
 */
public interface RedPacketApi {
    @h.p.d_2
    @h.p.l("/point/receiveRedPacketPoint")
    i.b_2<BaseDataBean<GetGoldBean>> receiveRedPacketPoint(@h.p.c_2 HashMap<String, String> map);
}
