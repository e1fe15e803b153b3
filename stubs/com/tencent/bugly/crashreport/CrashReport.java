// Stand-in for Bugly crash reports (com.tencent.bugly), a service that is not rebuilt: reports go nowhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

import com.tencent.bugly.BuglyStrategy;

public final class CrashReport {
    public static class UserStrategy extends BuglyStrategy {
        public UserStrategy(Context context) {
        }
    }
}
