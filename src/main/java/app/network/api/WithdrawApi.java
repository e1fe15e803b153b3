package app.network.api;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import java.util.HashMap;

/**
 * A money or point field in the reply updates the cached user's balance.
 */
public interface WithdrawApi {
    @h.p.d_2
    @h.p.l("/center/applyWithdraw")
    i.b_2<BaseDataBean<GetGoldBean>> applyWithdraw(@h.p.c_2 HashMap<String, String> map);
}
