package app.network.api;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walke.model.bean.StartDoubleBean;

import java.util.HashMap;

/**
 * If a map holds doublePointSecret, EncryptInterceptor sends that value unencrypted.
 */
public interface DoublePointApi {
    @h.p.d_2
    @h.p.l("/point/receiveDoublePoint")
    i.b_2<BaseDataBean<GetGoldBean>> receiveDoublePoint(@h.p.c_2 HashMap<String, String> map);

    /**
     * newChangeDoublePoint and getDoubleInfo both decode into StartDoubleBean, so that bean must
     * fit both responses.
     */
    @h.p.d_2
    @h.p.l("/center/newChangeDoublePoint")
    i.b_2<BaseDataBean<StartDoubleBean>> newChangeDoublePoint(@h.p.c_2 HashMap<String, String> map);

    @h.p.d_2
    @h.p.l("/center/doubleInfo")
    i.b_2<BaseDataBean<StartDoubleBean>> getDoubleInfo(@h.p.c_2 HashMap<String, String> map);



}
