/*
 * Requests one native express ad for the channel's position id, sized to the screen width minus a
 * margin chosen by ad type. The caller's listener gets every SDK result directly. Any exception
 * thrown while building or loading is only printed.
 */
package app.ads;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class NativeAdManager {
    public static final NativeAdManager instance = new NativeAdManager();
    public static String posId;
    public static HashMap<String,String> posIds;
    /**
     * Type 0 uses an 18 dp margin on each side, and every other value uses 27 dp. With a 360 dp
     * wide screen and consistent conversions, that gives 324 dp or 306 dp.
     */
    public static ADSize buildAdSize(int adType) {
        int width = 0;
        if (MyApplication.appContext == null) {
            Intrinsics.throwNpe();
        }
        if (adType == 0) {
            width = DisplayHelper.pxToDp(
                    MyApplication.appContext,
                    DisplayHelper.instance.getScreenWidth(MyApplication.appContext)
                            - 2 * DisplayHelper.dpToPx(
                            MyApplication.appContext,
                            (float)18.0));
        } else {
            width = DisplayHelper.pxToDp(
                    MyApplication.appContext,
                    DisplayHelper.instance.getScreenWidth(MyApplication.appContext)
                            - 2 * DisplayHelper.dpToPx(
                            MyApplication.appContext,
                            (float)27.0));
        }

        return new ADSize(width, -2);
    }

    public static void loadAd(int adType, NativeExpressAD.NativeExpressADListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");

        // An exception here is printed and swallowed, so the listener never hears of it.
        try {
            NativeExpressAD mAdManager = new NativeExpressAD (MyApplication.appContext,
                    buildAdSize(adType),
                    posId,
                    listener);
            mAdManager.loadAD(1);
        } catch (Exception  e) {
            e.printStackTrace();
        }
    }

    static {
        posIds = new HashMap<>();
        posId = "NATIVE_POS_ID_999";

        posIds.put("000", "NATIVE_POS_ID_000");
        posIds.put("001", "NATIVE_POS_ID_001");
        posIds.put("002", "NATIVE_POS_ID_002");
        posIds.put("003", "NATIVE_POS_ID_003");
        posIds.put("999", "NATIVE_POS_ID_999");

        // A channel without an entry yields null, and throwNpe then makes class initialization
        // fail.
        posId = posIds.get(AppInfo.channel);
        if (posId == null) {
            Intrinsics.throwNpe();
        }
    }
}
