/*
 * Manages one FoxCustomerTm ad view and the ad data it last received, both kept in static fields
 * shared across activities. loadAd creates a fresh view, attaches a TuiaAdListener and requests an
 * ad tagged with the current user's id. onReceiveAd parses the result into adData and marks the ad
 * as exposed. openAd reports a click, opens the stored ad page and then loads the next ad. When
 * the ad page closes, a per-user close count in SpUtils is incremented and a TuiaBean event is
 * posted.
 */
package app.ads;

import android.app.Activity;

import com.lechuan.midunovel.base.util.FoxBaseCommonUtils;
import com.lechuan.midunovel.base.util.FoxBaseGsonUtil;
import com.lechuan.midunovel.view.FoxCustomerTm;
import com.lechuan.midunovel.view.FoxNsTmListener;
import com.lechuan.midunovel.view.video.bean.FoxResponseBean;
import com.elvovel.walke.model.bean.TuiaBean;
import com.elvovel.walke.model.bean.UserBean;

import app.ad.UserManager;

public final class TuiaAdManager {
    public static final TuiaAdManager INSTANCE = new TuiaAdManager();
    /**
     * Keeps the last successfully parsed ad, so a result that fails to parse leaves the older ad
     * in place for openAd.
     */
    public static FoxResponseBean.DataBean adData;
    public static String adType = "tuia_ad";
    public static FoxCustomerTm tuiaView;

    /**
     * Without both a view and ad data the click and page opening are skipped, but a new load still
     * happens.
     */
    public static void openAd( Activity activity) {
        FoxCustomerTm localFoxCustomerTm = tuiaView;
        if ((localFoxCustomerTm != null) && adData != null) {
            localFoxCustomerTm.adClicked();
            localFoxCustomerTm = tuiaView;
            FoxResponseBean.DataBean adData = TuiaAdManager.adData;
            localFoxCustomerTm.openFoxActivity(adData.getActivityUrl());
        }
        loadAd(activity);
    }

    public static String getAdType() {
        return adType;
    }

    public static void loadAd( Activity activity) {

        FoxCustomerTm localFoxCustomerTm;

        // A finishing activity gets no new view, so tuiaView and adData keep their previous
        // values.
        if (activity.isFinishing()) {
            return;
        }
        try {
            localFoxCustomerTm = new FoxCustomerTm(activity);
            tuiaView = localFoxCustomerTm;
            localFoxCustomerTm.setAdListener(new TuiaAdListener(activity));
            if (tuiaView != null) {
                localFoxCustomerTm = tuiaView;
                Integer num = null;
                UserBean user = UserManager.INSTANCE.getUser();
                if (user != null) {
                    // With no user, num stays null and String.valueOf sends the text "null".
                    num = user.id;
                }
                localFoxCustomerTm.loadAd(1, String.valueOf(num));
            }
        } catch (Exception local) {
        }
    }

    public final void release() {
    }

    private static final class TuiaAdListener implements FoxNsTmListener {
        private final Activity hostActivity;

        public TuiaAdListener(Activity hostActivity) {
            super();
            this.hostActivity = hostActivity;
        }

        @Override
        public void onAdActivityClose(String s) {
            // 按用户的 stepSalt 记录推啊广告关闭次数
            UserBean user = UserManager.INSTANCE.getUser();
            String stepSalt;
            // The key is stepSalt plus adType; for example, salt "ab12" gives "ab12tuia_ad", and
            // with no user or salt the key is "tuiatuia_ad".
            if (user == null || (stepSalt = user.stepSalt) == null) {
                stepSalt = "tuia";
            }
            int count = SpUtils.INSTANCE.getInt(hostActivity, stepSalt + INSTANCE.getAdType()) + 1;
            UserBean user1 = UserManager.INSTANCE.getUser();
            String stepSalt1 = "tuia";
            if (user1 != null) {
                String salt = user1.stepSalt;
                if (salt != null) {
                    stepSalt1 = salt;
                }
            }
            // The key is rebuilt the same way for the write, so the read and the write use the
            // same entry unless the user changes between the two getUser calls.
            SpUtils.INSTANCE.putInt(hostActivity, stepSalt1 + INSTANCE.getAdType(), count);
            TuiaBean tuiaBean = new TuiaBean();
            // A TuiaBean is posted on the EventBus after the count is stored.
            org.greenrobot.eventbus.EventBus.getDefault().post(tuiaBean);
        }

        @Override
        public void onFailedToReceiveAd() {

        }

        @Override
        public void onReceiveAd(String result) {
            if (!FoxBaseCommonUtils.isEmpty(result)) {
                // When parsing returns null, the previous adData is kept, yet the view below is
                // still marked as exposed.
                FoxResponseBean.DataBean adData = FoxBaseGsonUtil.GsonToBean(result, FoxResponseBean.DataBean.class);
                if (adData != null) {
                    TuiaAdManager.adData = adData;
                }
                FoxCustomerTm view = TuiaAdManager.tuiaView;
                view.adExposed();

            }
        }

    }
}
