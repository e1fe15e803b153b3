package app.network.api;

import com.elvovel.walke.base.BaseDataBean;

import java.util.HashMap;

/**
 * The data field is a bare string, but the response is still decrypted first.
 */
public interface AdApi {
    @h.p.d_2
    @h.p.l("/ad/applyAdRequestParam")
    i.b_2<BaseDataBean<String>> applyAdRequestParam(@h.p.c_2 HashMap<String, String> map);
}
