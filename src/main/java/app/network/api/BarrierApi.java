package app.network.api;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.BarrierBean;
import com.elvovel.walke.model.bean.StormBean;

import java.util.HashMap;

/**
 * getBarrierProgress decodes into StormBean, not BarrierBean, so field changes belong there.
 */
public interface BarrierApi {
    @h.p.d_2
    @h.p.l("/point/barrier")
    i.b_2<BaseDataBean<BarrierBean>> getBarrier(@h.p.c_2 HashMap<String, String> map);

    @h.p.d_2
    @h.p.l("/point/barrierProgress")
    i.b_2<BaseDataBean<StormBean>> getBarrierProgress(@h.p.c_2 HashMap<String, String> map);
}
