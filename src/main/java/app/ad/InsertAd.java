/*
 * Loads interstitial ads from one of three ad sources picked by a channel code, and wraps the
 * caller's listener in a callback for that source. Each callback forwards show and close to the
 * caller's listener. Each also posts an AdRequestBean on the default EventBus with the request id,
 * the slot index and a status: 1 for shown or loaded, 2 for clicked, -1 for an error. Shared
 * static state records whether an ad is showing and when showing last started. Close callbacks
 * clear the flag, but nothing in this class sets it true.
 */
package app.ad;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AdRequestBean;
import com.elvovel.walke.model.bean.AppInfo;

import app.ads.InteractionAdLoader;
import app.ads.InteractionAdLoader2;
import app.ads.InterstitialAdManager;
import app.ads.OwInterstitialManager;

import org.greenrobot.eventbus.EventBus;
import kotlin.jvm.internal.Intrinsics;

public final class InsertAd {
    /**
     * Only the close callbacks in this class reset this to false; if a close never arrives, it
     * stays true.
     */
    public static boolean showing;
    /**
     * Type code sent in every AdRequestBean. It is set to "3" at class init and never changed
     * here, whatever source served the ad.
     */
    public static String adType;
    /**
     * Wall-clock milliseconds of the last setShowing(true) call.
     */
    public static long lastShowTime;
    /**
     * Exposed through getInterval and set to 10000 ms at class init; this class never reads it.
     */
    public static long interval;
    public static final InsertAd INSTANCE;

    /**
     * Callback for the TT loaders. It keeps the request id, slot index and caller listener, so
     * each event is reported against the same request.
     */
    public static final class TtInsertListener implements InsertAdCallback {
        @Override
        public void onError(int code, String message) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            // Status -1 carries the SDK's code and message. On error the caller's listener gets no
            // call; only the bus event and the analytics event are sent.
            EventBus.getDefault().post(new AdRequestBean(
                    InsertAd.INSTANCE.getAdType(),
                    this.requestId,
                    String.valueOf(this.index),
                    -1,
                    String.valueOf(code),
                    message,
                    this.listener,
                    null));
            MobclickAgent.onEvent(MyApplication.appContext, "insert_error_tt", AppInfo.channel);
        }

        @Override
        public void onAdClick() {
            MobclickAgent.onEvent(this.activity, "insert_click_tt", AppInfo.channel);
            // Status 2 marks a click. Code "0" with an empty message means no error.
            EventBus.getDefault().post(new AdRequestBean(
                    InsertAd.INSTANCE.getAdType(),
                    this.requestId,
                    String.valueOf(this.index),
                    2,
                    "0",
                    "",
                    this.listener,
                    null));
        }

        @Override
        public void onAdShow() {
            // The caller hears about the show before the bus event and the analytics event are
            // sent.
            this.listener.onAdShow();
            EventBus.getDefault().post(new AdRequestBean(
                    InsertAd.INSTANCE.getAdType(),
                    this.requestId,
                    String.valueOf(this.index),
                    1,
                    "0",
                    "",
                    this.listener,
                    null));
            MobclickAgent.onEvent(this.activity, "insert_show_tt", AppInfo.channel);
        }

        @Override
        public void onInsertClose() {
            this.listener.onInsertClose();
            // Clearing the flag here lets a later ad be treated as not showing.
            InsertAd.INSTANCE.setShowing(false);
        }

        final String requestId;
        final int index;
        final InsertAdListener listener;
        final Activity activity;

        TtInsertListener(String requestId, int index, InsertAdListener listener, Activity activity) {
            this.requestId = requestId;
            this.index = index;
            this.listener = listener;
            this.activity = activity;
        }
    }

    /**
     * Reports the same way as TtInsertListener, but for OwInterstitialManager, with "_ww" event
     * names. Analytics are logged before the caller is notified.
     */
    public static final class WwInsertListener implements InsertAdCallback {
        public void onAdClick() {
            MobclickAgent.onEvent(this.activity, "insert_click_ww", AppInfo.channel);
            EventBus.getDefault().post(new AdRequestBean(
                    InsertAd.INSTANCE.getAdType(),
                    this.requestId,
                    String.valueOf(this.index),
                    2,
                    "0",
                    "",
                    this.listener,
                    null));
        }

        public void onAdShow() {
            MobclickAgent.onEvent(this.activity, "insert_show_ww", AppInfo.channel);
            this.listener.onAdShow();
            EventBus.getDefault().post(new AdRequestBean(
                    InsertAd.INSTANCE.getAdType(),
                    this.requestId,
                    String.valueOf(this.index),
                    1,
                    "0",
                    "",
                    this.listener,
                    null));
        }

        public void onInsertClose() {
            this.listener.onInsertClose();
            InsertAd.INSTANCE.setShowing(false);
        }

        public void onError(int code, String message) {
            Intrinsics.checkParameterIsNotNull(message, "message");
            MobclickAgent.onEvent(MyApplication.appContext, "insert_error_ww", AppInfo.channel);
            EventBus.getDefault().post(new AdRequestBean(
                    InsertAd.INSTANCE.getAdType(),
                    this.requestId,
                    String.valueOf(this.index),
                    -1,
                    String.valueOf(code),
                    message,
                    this.listener,
                    null));
        }

        final String requestId;
        final int index;
        final InsertAdListener listener;
        final Activity activity;

        WwInsertListener(String requestId, int index, InsertAdListener listener, Activity activity) {
            this.requestId = requestId;
            this.index = index;
            this.listener = listener;
            this.activity = activity;
        }
    }

    /**
     * Adapts InterstitialAdManager callbacks. It posts nothing on click or show, sends no
     * analytics, and reports status 1 on load.
     */
    public static final class GdtInsertListener implements InterstitialAdManager.InterstitialCallback {
        final int index;
        final String requestId;
        final InsertAdListener listener;

        GdtInsertListener(String requestId, int index, InsertAdListener listener) {
            this.requestId = requestId;
            this.index = index;
            this.listener = listener;
        }

        @Override
        public void onAdError(int code, String message) {
            EventBus.getDefault().post(new AdRequestBean(InsertAd.INSTANCE.getAdType(), this.requestId,
                    String.valueOf(this.index), -1, String.valueOf(code), message, this.listener, null));
        }

        @Override
        public void onAdClose() {
            this.listener.onInsertClose();
            InsertAd.INSTANCE.setShowing(false);
        }

        @Override
        public void onAdShow() {
            this.listener.onAdShow();
        }

        @Override
        public void onAdLoaded() {
            // Status 1 is posted when the ad loads, so for this source the bus sees success before
            // the ad is displayed.
            EventBus.getDefault().post(new AdRequestBean(InsertAd.INSTANCE.getAdType(),
                    this.requestId, String.valueOf(this.index), 1, "0", "", this.listener, null));
        }
    }

    public final String getAdType() {
        return adType;
    }

    public final long getLastShowTime() {
        return lastShowTime;
    }

    public final long getInterval() {
        return interval;
    }

    public final boolean isShowing() {
        return showing;
    }

    /**
     * Only a change to true stamps lastShowTime. Setting false keeps the old time, so the time
     * since the last show can still be measured.
     */
    public final void setShowing(boolean show) {
        if (show) {
            lastShowTime = System.currentTimeMillis();
        }

        showing = show;
    }

    public final void loadTtInsert(final Activity activity, int index, String requestId, InsertAdListener listener) {

        MobclickAgent.onEvent(MyApplication.appContext, "insert_fetch_tt", AppInfo.channel);

        final InsertAd.TtInsertListener ttListener = new InsertAd.TtInsertListener(requestId, index, listener, activity);
        // Index 0 uses InteractionAdLoader2; any other index, including negative ones, uses
        // InteractionAdLoader.
        if (index == 0) {
            InteractionAdLoader2.instance.loadInteractionAd(activity, ttListener);
        } else {
            InteractionAdLoader.INSTANCE.loadInteractionAd(activity, ttListener);
        }

    }

    public final void loadWwInsert(final Activity activity, int index, String requestId, InsertAdListener listener) {

        MobclickAgent.onEvent(MyApplication.appContext, "insert_fetch_ww", AppInfo.channel);

        final WwInsertListener wwListener = new WwInsertListener(requestId, index, listener, activity);
        OwInterstitialManager.instance.loadInterstitial(activity, wwListener);

    }


    /**
     * The Kotlin parameter checks throw on any null argument before any ad is requested.
     */
    public final void loadInsert(final Activity activity, int index, final String requestId, String adChannel, InsertAdListener listener) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(requestId, "requestId");
        Intrinsics.checkParameterIsNotNull(adChannel, "adChannel");
        Intrinsics.checkParameterIsNotNull(listener, "listener");

        // Ad channel: "1" TT, "3" GDT, "4" WW
        switch(adChannel.hashCode()) {
            // 49, 51 and 52 are the hash codes of "1", "3" and "4"; the equals check rejects other
            // strings with the same hash. Any other channel loads nothing and never calls the
            // listener.
            case 49:
                if (adChannel.equals("1")) {
                    loadTtInsert(activity, index, requestId, listener);
                }
                break;
            case 51:
                if (adChannel.equals("3")) {
                    loadGdtInsert(activity, index, requestId, listener);
                }
                break;
            case 52:
                if (adChannel.equals("4")) {
                    loadWwInsert(activity, index, requestId, listener);
                }
        }

    }

    public final void loadGdtInsert(final Activity activity, int index, String requestId, InsertAdListener listener) {
        MobclickAgent.onEvent(MyApplication.appContext, "insert_fetch_gdt", AppInfo.channel);
        // Each load builds a fresh listener, so separate requests keep their own request ids and
        // indexes.
        InterstitialAdManager.instance.loadInterstitial(activity, new GdtInsertListener(requestId, index, listener));
    }

    static {
        // A static initializer sets adType, so every event reports type "3".
        INSTANCE = new InsertAd();
        adType = "3";
        interval = 10000L;
    }

    /**
     * Four-event contract implemented by TtInsertListener and WwInsertListener and handed to the
     * TT and WW loaders.
     */
    public interface InsertAdCallback {
        void onError(int code, String message);

        void onAdClick();

        void onAdShow();

        void onInsertClose();
    }

    /**
     * Caller-side listener. Only show and close reach it; clicks and errors go to the EventBus
     * instead.
     */
    public interface InsertAdListener {

        void onAdShow();

        void onInsertClose();
    }
}
