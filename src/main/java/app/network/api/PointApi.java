package app.network.api;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.EarnGoldBean;
import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walke.model.bean.TuiaGameCountBean;

import h.p.t;

import java.util.HashMap;

public interface PointApi {
    /**
     * url is supplied at call time. The result is always decoded as GetGoldBean, whichever
     * endpoint it names.
     */
    @h.p.d_2
    @h.p.l
    i.b_2<BaseDataBean<GetGoldBean>> requestUrl(@t String url, @h.p.c_2 HashMap<String, String> params);

    /**
     * Both fixed-path calls below still get the common client fields added on POST.
     */
    @h.p.d_2
    @h.p.l("/point/queryTuiaGameNumber")
    i.b_2<BaseDataBean<TuiaGameCountBean>> queryTuiaGameNumber(@h.p.c_2 HashMap<String, String> map);

    @h.p.d_2
    @h.p.l("/point/getEarnPointInfo")
    i.b_2<BaseDataBean<EarnGoldBean>> getEarnPointInfo(@h.p.c_2 HashMap<String, String> map);
}
