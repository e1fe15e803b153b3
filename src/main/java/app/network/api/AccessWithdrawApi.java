package app.network.api;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.AccessBean;

import java.util.HashMap;

/**
 * Responses pass through JsonResponseBodyConverter, which decrypts them before parsing.
 */
public interface AccessWithdrawApi {
    @h.p.d_2
    @h.p.l("/point/accessOtherWithdraw")
    i.b_2<BaseDataBean<AccessBean>> accessOtherWithdraw(@h.p.c_2 HashMap<String, String> map);
}
