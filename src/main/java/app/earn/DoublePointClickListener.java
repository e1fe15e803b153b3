/*
 * Handles the double-points button in a gold dialog. After a 500 ms debounce kept in the
 * fragment's lastGetGoldTime, it starts a rewarded video if the bean allows double points and ads
 * are enabled. Otherwise it just closes the dialog and shows the fragment's insert ad. Both
 * branches first cancel the countdown task and timer and dismiss the dialog. On the reward path
 * this listener is handed to RewardAdListener, which later reads its bean, finish callback, task,
 * timer and dialog.
 */
package app.earn;

import android.app.Dialog;
import android.view.View;

import com.elvovel.walke.model.bean.GetGoldBean;

import app.ad.AdShowFlag;
import app.ads.ToastHelper;

import java.util.Timer;
import java.util.UUID;

/**
 * 双倍积分按钮的点击监听
 *
 */
public final class DoublePointClickListener implements View.OnClickListener {

    public final EarnGoldFragment earnGoldFragment;
    public final GoldCountdownTimerTask countdownTask;

    public final Timer timer;

    public DoublePointClickListener(EarnGoldFragment earnGoldFragment,
                                    GetGoldBean goldBean,
                                    GoldCountdownTimerTask countdownTask,
                                    Timer timer,
                                    Dialog dialog,
                                    EarnGoldFragment.FinishCallback finishCallback) {
        this.earnGoldFragment = earnGoldFragment;
        this.goldBean = goldBean;
        this.countdownTask = countdownTask;
        this.timer = timer;
        this.dialog = dialog;
        this.finishCallback = finishCallback;
    }

    public final GetGoldBean goldBean;

    public final Dialog dialog;

    public final EarnGoldFragment.FinishCallback finishCallback;

    @Override
    public final void onClick(View v) {
        long nowTime = System.currentTimeMillis();
        long goldTime = earnGoldFragment.lastGetGoldTime;
        // The time is updated even for ignored clicks, so steady tapping stays ignored. For
        // example, taps at 0, 400 and 800 ms each land within 500 ms of the previous one.
        if (nowTime - goldTime < 500L) {
            earnGoldFragment.lastGetGoldTime = nowTime;
            // 避免连续点击
            return;
        } else {
            earnGoldFragment.lastGetGoldTime = nowTime;
        }
        // A value of 1 means double points are on offer. RewardResultAction sets it to -1 after a
        // reward, so a later click takes the else branch.
        if (goldBean.accessDoublePoint == 1 && AdShowFlag.INSTANCE.isAdEnabled()) {
            countdownTask.cancel();
            timer.cancel();
            dialog.dismiss();
            ToastHelper.INSTANCE.showToast("加载中，请稍后~");
            // A fresh random request id is stored on the fragment and then read back as the ad's
            // request id.
            earnGoldFragment.setAdVideoRewardRequestId(UUID.randomUUID().toString());
            earnGoldFragment.startRewardAd(
                    String.valueOf(earnGoldFragment.getVideoRewardAdId()),
                    earnGoldFragment.getAdVideoRewardRequestId(),
                    new RewardAdListener(DoublePointClickListener.this)
            );
        } else {
            countdownTask.cancel();
            timer.cancel();
            dialog.dismiss();
            earnGoldFragment.closePopShowInsertAd();
        }
    }

}
