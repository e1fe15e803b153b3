// Stand-in for Bugly crash reports (com.tencent.bugly), a service that is not rebuilt: reports go nowhere.
package com.tencent.bugly;

public class BuglyStrategy {
    private String appChannel;
    private String appPackageName;
    private String appVersion;

    public String getAppChannel() { return appChannel; }
    public void setAppChannel(String appChannel) { this.appChannel = appChannel; }
    public String getAppPackageName() { return appPackageName; }
    public void setAppPackageName(String appPackageName) { this.appPackageName = appPackageName; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
}
