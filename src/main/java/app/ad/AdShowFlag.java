/*
 * Stores an ad-display status as an int preference and reads it back to decide whether ads are
 * enabled. The key is "isshowad" plus AppInfo.version, so each app version keeps its own status.
 */
package app.ad;

import android.content.Context;

import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;

import app.ads.SpUtils;

import kotlin.jvm.internal.Intrinsics;

public final class AdShowFlag {
    public static final String PREF_KEY;

    public static final AdShowFlag INSTANCE;

    public static void saveStatus(int status) {
        SpUtils spUtils = SpUtils.INSTANCE;
        Context context = MyApplication.appContext;

        // Throws a NullPointerException if the application context has not been set yet.
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        spUtils.putInt(context, PREF_KEY, status);
    }

    public static boolean isAdEnabled() {
        SpUtils spUtils = SpUtils.INSTANCE;
        Context context = MyApplication.appContext;
        if (context == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // A stored value other than 2 enables ads. Because 2 is also the default passed for an
        // unset key, ads stay off for a version until saveStatus writes another value.
        return spUtils.getIntWithDefault(context, PREF_KEY, 2) != 2;
    }

    static {
        INSTANCE = new AdShowFlag();
        PREF_KEY = "isshowad" + AppInfo.version;
    }
}
