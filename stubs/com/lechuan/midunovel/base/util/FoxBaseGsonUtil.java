// Stand-in for the Tuia / Lechuan game-ad SDK (com.lechuan.midunovel), a service that is not rebuilt:
// the members the app calls.
package com.lechuan.midunovel.base.util;

import com.google.gson.Gson;

public final class FoxBaseGsonUtil {
    public static <T> T GsonToBean(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
