/*
 * Keeps one process-wide AppConfig in a static field; getAppConfig returns null until setAppConfig
 * has been called.
 */
package app.ad;

import com.elvovel.walke.model.bean.AppConfig;

public final class AppConfigHolder {
    public static final AppConfigHolder INSTANCE = new AppConfigHolder();

    public static AppConfig appConfig;

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public static void setAppConfig(AppConfig appConfig) {
        AppConfigHolder.appConfig = appConfig;
    }
}
