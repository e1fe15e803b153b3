// Stand-in for Bugly crash reports (com.tencent.bugly), a service that is not rebuilt: reports go nowhere.
package com.tencent.bugly;

import android.content.Context;

public final class Bugly {
    public static void init(Context context, String appId, boolean debug, BuglyStrategy strategy) {
    }
}
