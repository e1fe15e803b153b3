// Stand-in for Bugly crash reports (com.tencent.bugly), a service that is not rebuilt: reports go nowhere.
package com.tencent.bugly.beta;

import java.util.ArrayList;
import java.util.List;

public final class Beta {
    public static boolean autoInit;
    public static boolean autoCheckUpgrade;
    public static List<Class<?>> canShowUpgradeActs = new ArrayList<>();
}
