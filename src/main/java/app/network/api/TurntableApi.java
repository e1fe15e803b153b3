package app.network.api;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetLuckBean;
import com.elvovel.walke.model.bean.LuckBean;

import java.util.HashMap;

/**
 * Unlike most interfaces here, these maps take Integer values, not strings.
 */
public interface TurntableApi {
    @h.p.d_2
    @h.p.l("/turntable/info")
    i.b_2<BaseDataBean<LuckBean>> getTurntableInfo(@h.p.c_2 HashMap<String, Integer> map);

    @h.p.d_2
    @h.p.l("/turntable/draw")
    i.b_2<BaseDataBean<GetLuckBean>> drawTurntable(@h.p.c_2 HashMap<String, Integer> map);


}
