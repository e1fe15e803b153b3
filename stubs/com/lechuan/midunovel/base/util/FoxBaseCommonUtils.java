// Stand-in for the Tuia / Lechuan game-ad SDK (com.lechuan.midunovel), a service that is not rebuilt:
// the members the app calls.
package com.lechuan.midunovel.base.util;

public final class FoxBaseCommonUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
