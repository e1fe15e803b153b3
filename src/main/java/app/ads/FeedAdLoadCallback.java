/*
 * Takes the result of one feed (native express) ad request from the ad SDK and relays it to a
 * FeedAdManager.FeedAdListener. On error it tells the listener and logs a MobclickAgent event
 * tagged with the channel. On success it first wires the first ad's interaction events to the
 * listener and only then calls render, so render callbacks reach a listener that is already
 * attached. Half a second after the ad shows, it attaches a dislike callback bound to the current
 * top activity.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.umeng.analytics.MobclickAgent;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;

import app.ad.FeedAdManager;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FeedAdLoadCallback implements TTAdNative.NativeExpressAdListener {
   public final FeedAdManager.FeedAdListener listener;

   public FeedAdLoadCallback(FeedAdManager.FeedAdListener listener) {
      this.listener = listener;
   }

   @Override
   public void onError (int code, String message){
      FeedAdLoader.handleAdLoaded(FeedAdLoader.INSTANCE, null);
      FeedAdManager.FeedAdListener feedAdListener = this.listener;
      String errorMessage = message;
      // A null message is passed on as "", so the listener never receives null here.
      if (message == null) {
         errorMessage = "";
      }

      feedAdListener.onError(code, errorMessage);
      MobclickAgent.onEvent(MyApplication.appContext, "feed_error_tt", AppInfo.channel);
   }

   @Override
   public void onNativeExpressAdLoad (final List < ? extends TTNativeExpressAd > ads){
      Intrinsics.checkParameterIsNotNull(ads, "ads");
      // An empty list is reported as error code 0 with message "noad". Unlike onError, no
      // analytics event is sent for it.
      if (ads.isEmpty()) {
         listener.onError(0, "noad");
      } else {
         // Only the first ad is used, which matches the single ad that FeedAdLoader requests.
         ads.get(0).setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
               listener.onAdClicked(view, type);
            }

            @Override
            public void onAdShow(View view, int type) {
               listener.onAdShow(view, type);
               if (view != null) {
                  // After 500 ms the dislike callback is attached only if a top activity exists
                  // and is not finishing. If neither condition holds, the ad gets no dislike
                  // callback at all.
                  view.postDelayed(new Runnable() {
                     @Override
                     public final void run() {
                        if (MyApplication.Companion.getTopActivity() != null) {
                           Activity topActivity = MyApplication.Companion.getTopActivity();
                           if (topActivity == null) {
                              Intrinsics.throwNpe();
                              throw null;
                           }

                           if (!topActivity.isFinishing()){
                              ads.get(0).setDislikeCallback(MyApplication.Companion.getTopActivity(), new TTAdDislike.DislikeInteractionCallback() {
                                 @Override
                                 public void onSelected(int position, String value, boolean enforce) {
                                    // Only the enforce flag reaches the listener. The position and
                                    // value of the chosen reason are dropped.
                                    listener.onDislike(enforce);
                                 }

                                 @Override
                                 public void onShow() {
                                 }

                                 @Override
                                 public void onCancel() {
                                 }
                              });
                           }
                        }

                     }
                  }, 500L);
               }

            }

            @Override
            public void onAdDismiss() {
               listener.onAdDismiss();
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
               listener.onRenderFail(view, message, code);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
               listener.onRenderSuccess(view, width, height);
            }
         });
         //调用render开始渲染广告
         ads.get(0).render();
      }
   }
}
