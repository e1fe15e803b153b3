/*
 * Requests one feed ad at a time, with a width that fills the screen minus 18 dp on each side. The
 * static initializer picks the SDK code id for the build's channel before any load can run.
 * adNative is created once per process from the application context. Results reach the caller's
 * listener through FeedAdLoadCallback.
 */
package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;

import app.ad.FeedAdManager;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * 信息流 SDK接入 客户端公共组件
 */
public final class FeedAdLoader {
   public static final FeedAdLoader INSTANCE = new FeedAdLoader();
   public static String codeId = "FEED_AD_CODE_ID_999";
   public static final TTAdNative adNative = TTAdSdkHelper.getAdManager().createAdNative(MyApplication.appContext);

   public static HashMap<String, String> codeIds=new HashMap<>();

   public static void loadFeedAd(final FeedAdManager.FeedAdListener listener) {
      Intrinsics.checkParameterIsNotNull(listener, "listener");
      Context appContext = MyApplication.appContext;
      DisplayHelper displayHelper = DisplayHelper.instance;
      Context context = MyApplication.appContext;
      if (context == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         int screenWidth = displayHelper.getScreenWidth(context);
         Context densityContext = MyApplication.appContext;
         if (densityContext == null) {
            Intrinsics.throwNpe();
            throw null;
         } else {
            // The width in dp is the screen width in px minus twice dpToPx(18), converted back
            // with pxToDp. For example, if 18 dp is 54 px on a 1080 px screen, 972 px are left to
            // convert. Only the width is fixed here; the height is passed as 0.
            int widthDp = DisplayHelper.pxToDp(appContext, screenWidth - 2 * DisplayHelper.dpToPx(densityContext, 18.0F));
            AdSlot adSlot = (new AdSlot.Builder()).setCodeId(codeId).setSupportDeepLink(true).setAdCount(1).setExpressViewAcceptedSize(widthDp, 0.0F).build();
            adNative.loadNativeExpressAd(adSlot, new FeedAdLoadCallback(listener));
         }
      }
   }

   public static final void handleAdLoaded(FeedAdLoader loader, TTNativeExpressAd ad) {
   }

   static {
      codeIds.put("000","FEED_AD_CODE_ID_000");
      codeIds.put("001","FEED_AD_CODE_ID_001");
      codeIds.put("002","FEED_AD_CODE_ID_002");
      codeIds.put("003","FEED_AD_CODE_ID_003");
      codeIds.put("999","FEED_AD_CODE_ID_999");
      // A channel with no entry in the map makes the lookup return null, and the initializer then
      // throws, so the class cannot load. Every channel in use needs an entry.
      String tempCode = codeIds.get(AppInfo.channel);
      if (tempCode == null){
         Intrinsics.throwNpe();
         throw null;
      }else{
         codeId=tempCode;
      }
   }
}
