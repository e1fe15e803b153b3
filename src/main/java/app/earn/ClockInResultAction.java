/*
 * Handles the clock-in server reply by setting the motion item's status to 1, resetting its time
 * slot to the interval and restarting the countdown on the motion button.
 */
package app.earn;

import com.elvovel.walke.base.BaseDataBean;

import rx.functions.Action1;

public final class ClockInResultAction<T> implements Action1<BaseDataBean<String>> {

    public final SportsClockInListener listener;

    /**
     * 运动打卡倒计时
     *
     * @param data 服务器返回的数据
     */
    @Override
    public final void call(BaseDataBean<String> data) {
        // The code must be exactly the string "200"; any other value, including null, leaves the
        // item unchanged.
        if ("200".equals(data.code)) {
            listener.motionList.status = 1;
            listener.motionList.timeSlot = listener.motionList.intervalSeconds;
            listener.motionButton.clearAnimation();
            listener.earnGoldFragment.runMotionCountdown(listener.motionList, listener.motionButton);
        }
    }

    public ClockInResultAction(SportsClockInListener listener) {
        this.listener = listener;
    }

}
