package app.network.api;

import com.elvovel.walke.base.BaseDataBean;
import com.elvovel.walke.model.bean.AppConfig;

import java.util.HashMap;

/**
 * Any money or point keys in the returned data object also update the cached user.
 */
public interface InitApi {
    @h.p.d_2
    @h.p.l("/common/initialize/info")
    i.b_2<BaseDataBean<AppConfig>> getInitInfo(@h.p.c_2 HashMap<String, String> map);
}
