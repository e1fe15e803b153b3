/*
 * Requests a reward video ad from the ad SDK with a fixed slot setup and hands the results to the
 * caller through RewardVideoForwarder. The static initializer first picks the code id for the
 * build's channel, then creates adNative from MyApplication.appContext, so that context is read
 * the first time the class is touched.
 */
package app.ads;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * 穿山甲 SDK接入 开发简要说明
 * - 激励视频广告
 */
public final class RewardVideoLoader {
   public static final RewardVideoLoader INSTANCE = new RewardVideoLoader();
   public static String codeId = "REWARD_AD_CODE_ID_999";
   public static HashMap<String, String> codeIds=new HashMap<>();
   public static final TTAdNative adNative;

   public final void loadRewardVideo(TTAdNative.RewardVideoAdListener listener) {
      Intrinsics.checkParameterIsNotNull(listener, "listener");
      // Every request uses the same reward name, a reward amount of 500 and the same user id.
      // Nothing in the slot varies between calls except the channel's code id.
      AdSlot adSlot = (new AdSlot.Builder()).setCodeId(codeId).setSupportDeepLink(true).setExpressViewAcceptedSize(500.0F, 500.0F).setImageAcceptedSize(1080, 1920).setRewardName("金币").setRewardAmount(500).setUserID("user123").setOrientation(1).build();
      adNative.loadRewardVideoAd(adSlot, new RewardVideoForwarder(listener));
   }

   static {
      codeIds.put("000","REWARD_AD_CODE_ID_000");
      codeIds.put("001","REWARD_AD_CODE_ID_001");
      codeIds.put("002","REWARD_AD_CODE_ID_002");
      codeIds.put("003","REWARD_AD_CODE_ID_003");
      codeIds.put("999","REWARD_AD_CODE_ID_999");
      // A channel missing from the map makes the lookup return null and class initialisation
      // throw, leaving adNative unset and the class unusable.
      String tempCode = codeIds.get(AppInfo.channel);
      if (tempCode == null){
         Intrinsics.throwNpe();
         throw null;
      }else{
         codeId=tempCode;
      }
      adNative = TTAdSdkHelper.getAdManager().createAdNative(MyApplication.appContext);
   }
}
