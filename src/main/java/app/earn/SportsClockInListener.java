/*
 * Handles taps on a sports clock-in task button, choosing between starting the task and claiming
 * its reward from the task's status and completion counts. Clicks are throttled through
 * lastGetGoldTime, which is shared with EarnGoldFragment. Depending on AdShowFlag, requests go
 * straight to the point endpoints or through a reward ad first. Result handling is delegated to
 * callback objects that receive this listener, which gives them the task and views held in its
 * fields.
 */
package app.earn;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvovel.walke.model.bean.EarnGoldBean;

import app.ad.AdShowFlag;
import app.ads.ToastHelper;
import app.api2.UrlStringApi;

import java.util.HashMap;
import java.util.UUID;

public final class SportsClockInListener implements View.OnClickListener {
    public final EarnGoldFragment earnGoldFragment;
    public final EarnGoldBean.SportsClockInList motionList;
    public final TextView motionButton;
    public final ProgressBar motionProgressBar;
    public final TextView motionProgressText;
    
    public SportsClockInListener(EarnGoldFragment earnGoldFragment, EarnGoldBean.SportsClockInList motionList, TextView motionButton, ProgressBar motionProgressBar, TextView motionProgressText) {
        this.earnGoldFragment = earnGoldFragment;
        this.motionList = motionList;
        this.motionButton = motionButton;
        this.motionProgressBar = motionProgressBar;
        this.motionProgressText = motionProgressText;
    }
    
    @Override
    public final void onClick(View view) {
        // A fully completed task, where completeNumber equals total, ignores taps entirely.
        if (motionList.completeNumber == motionList.total) {
            return;
        }
        // Check if click should be throttled
        long currentTime = System.currentTimeMillis();
        long lastClickTime = earnGoldFragment.lastGetGoldTime;
        // Taps less than 1000 ms apart are dropped, but the timestamp is still refreshed. For
        // example, after an accepted tap at 0 ms, taps at 600 and 1200 ms are both dropped because
        // each falls within 1000 ms of the one before.
        if (currentTime - lastClickTime < 1000) {
            earnGoldFragment.lastGetGoldTime = currentTime;
            return;
        }
        earnGoldFragment.lastGetGoldTime = currentTime;
        int status = motionList.status;
        // Status 0 starts the task and status 2 claims its reward; any other status does nothing
        // beyond updating the throttle time.
        if (status != 0) {
            if (status == 2) {
                if (!AdShowFlag.INSTANCE.isAdEnabled()) {
                    // Receive the points directly
                    HashMap<String, String> params = new HashMap<>();
                    params.put("type", String.valueOf(motionList.type));
                    earnGoldFragment.requestGoldData("/point/receiveSportPoint", params, new MotionProgressCallback(this));
                } else {
                    // Show a reward ad first
                    ToastHelper.INSTANCE.showToast("加载中，请稍后~");
                    // A fresh random request id is stored on the fragment first, so startRewardAd
                    // is passed that same id.
                    earnGoldFragment.setAdBarrierRewardRequestId(UUID.randomUUID().toString());
                    earnGoldFragment.startRewardAd(String.valueOf(earnGoldFragment.getBarrierRewardAdId()), earnGoldFragment.getAdBarrierRewardRequestId(), new ReceiveSportPointListener(this));
                }
            }
        } else {
            // Start sport task / clock in
            HashMap<String, String> params = new HashMap<>();
            params.put("type", String.valueOf(motionList.type));
            if (!AdShowFlag.INSTANCE.isAdEnabled()) {
                // Without ads, errors go to SilentClockInErrorHandler. With ads, they go to
                // ClockInNetErrorToast, and success runs InsertAdRequestAction instead.
                UrlStringApi.fetchUrlString("/point/startSportPoint", params).subscribe(new ClockInResultAction(this), SilentClockInErrorHandler.INSTANCE);
            } else {
                // Show a loading hint before the request
                ToastHelper.INSTANCE.showToast("加载中，请稍后~");
                UrlStringApi.fetchUrlString("/point/startSportPoint", params).subscribe(new InsertAdRequestAction(this), ClockInNetErrorToast.INSTANCE);
            }
        }
    }
}
