/*
 * Reports connectivity as booleans or a short label, using either a passed Context or the one from
 * ConfigManager.getContext. getNetworkType checks availability first and then Wi-Fi, yielding
 * "no_net", "wifi" or "4g".
 */
package app.support;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.config.ConfigManager;

public class NetworkUtils {
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // A failed lookup is reported as Wi-Fi connected.
            return true;
        }
    }

    public static NetworkInfo getActiveNetworkInfo() {

        try {

            ConnectivityManager cm =
                    (ConnectivityManager) ConfigManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo;

        } catch (Exception e) {

            // Null covers both no active network and a failed lookup, including a null context
            // from ConfigManager.
            return null;

        }

    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives an empty version string.
            return "";
        }
    }

    /**
     * This overload catches nothing, unlike the no-argument form, which goes through
     * getActiveNetworkInfo.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkAvailable() {

        NetworkInfo info = getActiveNetworkInfo();

        return info != null && info.isAvailable();

    }

    public static String getNetworkType() {

        if (!isNetworkAvailable()) {

            return "no_net";

        } else {

            if (isWifiConnected(ConfigManager.getContext())) {

                return "wifi";

            } else {

                // Any available connection that is not Wi-Fi, such as mobile data of any
                // generation or Ethernet, is labelled "4g".
                return "4g";

            }

        }

    }
}
