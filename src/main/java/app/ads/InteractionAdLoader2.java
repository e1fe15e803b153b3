/*
 * Requests a full-screen interstitial express ad from the TT SDK and passes the result to
 * InteractionAdListener, which renders and shows it. The code id is chosen from AppInfo.channel
 * once, when the class is first initialised. loadInteractionAd sizes the slot to the screen
 * converted to dp.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;

import org.jetbrains.annotations.NotNull;

import app.ad.InsertAd;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class InteractionAdLoader2 {

    public final static InteractionAdLoader2 instance = new InteractionAdLoader2();

    /**
     * The static block below replaces this value with the entry for the current channel.
     */
    public static String codeId = "YOUR_TT_CODE_ID_999";
    public static final TTAdNative adNative;
    public static HashMap<String, String> channelCodeMap = new HashMap<String, String>();

    static {
        // A single TTAdNative is created on the class's first use and is shared by every load.
        adNative = TTAdSdkHelper.getAdManager().createAdNative(MyApplication.appContext);

        channelCodeMap.put("000", "YOUR_TT_CODE_ID_000");
        channelCodeMap.put("001", "YOUR_TT_CODE_ID_001");
        channelCodeMap.put("002", "YOUR_TT_CODE_ID_002");
        channelCodeMap.put("003", "YOUR_TT_CODE_ID_003");
        channelCodeMap.put("999", "YOUR_TT_CODE_ID_999");
        // The class must first be used only after AppInitializer.init has set the channel. The
        // mapped channels are "000" to "003" and "999". An unmapped channel, such as "005", makes
        // the lookup null, and the throw here aborts class initialisation.
        String tmp = channelCodeMap.get(AppInfo.channel);
        if (tmp == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        codeId = tmp;
    }


    public final void loadInteractionAd(
            @NotNull Activity activity,
            @NotNull final InsertAd.InsertAdCallback listener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        Context widthContext = MyApplication.appContext;
        // Width and height are the screen size passed through pxToDp, and the same pair goes to
        // both accepted sizes. An ad count of 1 matches the listener, which uses only the first
        // ad.
        int listWidth = DisplayHelper.pxToDp(widthContext, DisplayHelper.instance.getDisplayWidth(MyApplication.appContext));
        Context heightContext = MyApplication.appContext;
        int listHeight = DisplayHelper.pxToDp(heightContext, DisplayHelper.instance.getDisplayHeight(MyApplication.appContext));

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(listWidth, listHeight)
                .setImageAcceptedSize(listWidth, listHeight)
                .build();
        adNative.loadInteractionExpressAd(adSlot, new InteractionAdListener(listener, activity));
    }
}
