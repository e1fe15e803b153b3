/*
 * Handles a clock-in reply. When the code is "200", it stores a fresh random request id on the
 * fragment and starts an insert ad with it. One second later it posts a ClockInDelayedRefreshTask
 * to restart the countdown. Other codes do nothing.
 */
package app.earn;

import android.os.Handler;
import android.os.Looper;

import com.elvovel.walke.base.BaseDataBean;

import rx.functions.Action1;

import java.util.UUID;

public final class InsertAdRequestAction<T> implements Action1<BaseDataBean<String>> {

    public final SportsClockInListener listener;

    @Override
    public final void call(BaseDataBean<String> data) {
        if ("200".equals(data.code)) {
            listener.earnGoldFragment.setAdNormalInsertRequestId(UUID.randomUUID().toString());
            listener.earnGoldFragment.startInsertAd(
                    String.valueOf(listener.earnGoldFragment.getNormalInsertAdId()),
                    listener.earnGoldFragment.getAdNormalInsertRequestId(),
                    new ClockInInsertAdListener()
            );
            // The 1000 ms delay is posted on the main looper, so the refresh touches views on the
            // UI thread.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new ClockInDelayedRefreshTask(InsertAdRequestAction.this),
                    1000L
            );
        }
    }

    public InsertAdRequestAction(SportsClockInListener listener) {
        this.listener = listener;
    }

}
