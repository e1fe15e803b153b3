/*
 * Reads the install channel string from the app's own manifest meta-data. A missing meta-data
 * bundle and a failed package lookup both end in null, so callers must accept null rather than an
 * exception.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ChannelUtils {
    /** The install channel from the manifest's UMENG_CHANNEL meta-data; null when there is none. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
