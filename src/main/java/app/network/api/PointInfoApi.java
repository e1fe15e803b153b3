package app.network.api;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.PointInfo;

import java.util.HashMap;

/**
 * The map takes Integer values, unlike most string-keyed calls here.
 */
public interface PointInfoApi {
    @h.p.d_2
    @h.p.l("/center/pointInfo")
    i.b_2<BaseDataBean<PointInfo>> getPointInfo(@h.p.c_2 HashMap<String, Integer> map);
}
