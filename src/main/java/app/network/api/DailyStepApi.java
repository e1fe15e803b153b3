package app.network.api;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;

import java.util.HashMap;

/**
 * A stepData field in this map is sent unencrypted by EncryptInterceptor.
 */
public interface DailyStepApi {
    @h.p.d_2
    @h.p.l("/point/receiveDailyStepPoint")
    i.b_2<BaseDataBean<GetGoldBean>> receiveDailyStepPoint(@h.p.c_2 HashMap<String, String> map);
}
