/*
 * Declares Retrofit form POSTs that join a competition and fetch the entry record. Both take
 * Integer-valued field maps. Retrofit turns those values into strings with toString when it
 * encodes the form, because no string converter is registered.
 */
package app.network.api;

import retrofit2.http.POST;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import rx.Observable;
import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walke.model.bean.RaceBean;

import java.util.HashMap;

public interface CompetitionApi {
    @FormUrlEncoded
    @POST("/competition/join")
    Observable<BaseDataBean<GetGoldBean>> joinCompetition(@FieldMap HashMap<String, Integer> map);

    @FormUrlEncoded
    @POST("/competition/getEntryRecord")
    Observable<BaseDataBean<RaceBean>> getEntryRecord(@FieldMap HashMap<String, Integer> map);

}
