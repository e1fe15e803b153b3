package app.network.api;

import com.elvovel.walke.base.BaseDataBean;

import h.p.t;

import java.util.HashMap;

/**
 * This has the same shape as PointApi.requestUrl, but it yields the data as a raw string.
 */
public interface DynamicUrlApi {
    @h.p.d_2
    @h.p.l
    i.b_2<BaseDataBean<String>> requestUrl(@t String url, @h.p.c_2 HashMap<String, String> params);
}
