/*
 * Runs startup in a fixed order. It first records the version name and channel into AppInfo, then
 * initialises the ad SDKs and the midnight reset scheduler, and finally sets up Bugly crash
 * reporting and upgrades. The channel must be stored before initBugly runs, and before
 * InteractionAdLoader2 is first used, because both read AppInfo.channel.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.managers.GDTADManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;
import com.elvovel.walke.view.activity.MainActivity;

import org.jetbrains.annotations.NotNull;

import app.ad.WnAdHelper;
import app.support.NetworkUtils;
import app.util.ChannelUtils;
import kotlin.jvm.internal.Intrinsics;

import mobi.oneway.export.Ad.OnewaySdk;

public final class AppInitializer {

    public final static AppInitializer instance = new AppInitializer();

    @NotNull
    public final String getChannel(@NotNull Context context) {
        // A null channel falls back to "999". An empty string is returned unchanged and is handled
        // in init.
        String channel = ChannelUtils.getChannel(context);
        if (channel == null) {
            channel = "999";
        }
        return channel;
    }

    public final void init(
            @NotNull Context context) {

        Intrinsics.checkParameterIsNotNull(context, "context");
        AppInfo.version = NetworkUtils.getVersionName(context);
        // After this branch the channel is never null or empty: an empty result becomes "001", and
        // getChannel has already turned null into "999".
        if (getChannel(context).length() == 0) {
            AppInfo.channel = "001";
        }else{
            AppInfo.channel = getChannel(context);
        }


        GDTADManager.getInstance().initWith(MyApplication.appContext, "YOUR_GDT_APP_ID");
        MidnightResetScheduler.INSTANCE.start();

        TTAdSdkHelper.ensureInit(MyApplication.appContext); // 穿山甲
        WnAdHelper.init(context);

        OnewaySdk.configure(context, "1");
        OnewaySdk.setDebugMode(true);

        KsAdInitializer.init(context);

        initBugly();
    }

    public final void initBugly() {
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = true;
        // Bugly's upgrade dialog is allowed to appear only on MainActivity.
        Beta.canShowUpgradeActs.add(MainActivity.class);

        // The strategy takes the channel and version from AppInfo, so the assignments at the top
        // of init must come first. The log then echoes the values read back from the strategy.
        BuglyStrategy strategy = new CrashReport.UserStrategy(MyApplication.appContext);
        strategy.setAppChannel(AppInfo.channel);
        strategy.setAppPackageName("com.example.walker");
        strategy.setAppVersion(AppInfo.version);
        Log.e("Bugly", "channel -> "
                       + strategy.getAppChannel()
                       + ", pkgName -> "
                       + strategy.getAppPackageName()
                       + ", version -> "
                       + strategy.getAppVersion());
        // The third argument is Bugly.init's debug flag, which is turned on here.
        Bugly.init(MyApplication.appContext, "YOUR_BUGLY_APP_ID", true, strategy);
    }

}
