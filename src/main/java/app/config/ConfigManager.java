/*
 * Holds process-wide configuration: the app context, a loaded ConfigBean and a server time offset.
 * Times are in seconds, and the offset is added only once a config exists. Without a config, the
 * token is an empty string.
 */
package app.config;

import android.content.Context;
import android.util.Log;

import com.garvetix.read.bean.ConfigBean;

public class ConfigManager {

    public static Context appContext;
    public static long timeOffset;


    public static ConfigBean config;

    public static long getCurrentTime() {
        if (config == null) {
            Log.i("ConfigMgr", "返回本地时间");
            return System.currentTimeMillis() / 1000L;
        }
        return System.currentTimeMillis() / 1000L + timeOffset;
    }



    public static String getToken() {
        ConfigBean bean = config;
        if (bean == null) {
            return "";
        }
        return bean.token;
    }

    public static Context getContext() {
        return appContext;
    }

}
