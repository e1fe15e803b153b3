package app.network.api;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walke.model.bean.RaceBean;

import java.util.HashMap;

/**
 * joinCompetition reuses GetGoldBean as its result, so a money or point field refreshes the cached
 * user.
 */
public interface CompetitionApi {
    @h.p.d_2
    @h.p.l("/competition/join")
    i.b_2<BaseDataBean<GetGoldBean>> joinCompetition(@h.p.c_2 HashMap<String, Integer> map);

    @h.p.d_2
    @h.p.l("/competition/getEntryRecord")
    i.b_2<BaseDataBean<RaceBean>> getEntryRecord(@h.p.c_2 HashMap<String, Integer> map);

}
