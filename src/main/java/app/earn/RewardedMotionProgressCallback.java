/*
 * After a motion reward is granted, adds one to the motion task's completed count and redraws its
 * button, progress bar and counter text. All of the state lives on objects reached through
 * receiveListener.listener: the motionList counts and status, the button, bar and text views, and
 * the fragment used to look up colors. Once completeNumber reaches total, the button shows a gray
 * finished state. Otherwise it returns to the blue action state and the status is reset.
 */
package app.earn;

import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walker.R;

/**
 * 刷新运动打卡的进度
 *
 */
public final class RewardedMotionProgressCallback implements EarnGoldFragment.GoldResultCallback {

    /**
     * Same progress update as MotionProgressCallback, reached through ReceiveSportPointListener.
     */
    public final ReceiveSportPointListener receiveListener;

    @Override
    public void onResult(GetGoldBean getGoldBean) {
        // The count is bumped locally; getGoldBean is not read.
        receiveListener.listener.motionList.completeNumber = receiveListener.listener.motionList.completeNumber + 1;
        // Only an exact match with total marks the item done, e.g. 2 of 3 becomes 3/3 and the
        // button greys out.
        if (receiveListener.listener.motionList.completeNumber == receiveListener.listener.motionList.total) {
            receiveListener.listener.motionButton.setText("已完成");
            // getContext() must be non-null here, so the fragment has to be attached when the
            // result arrives.
            receiveListener.listener.motionButton.setTextColor(receiveListener.listener.earnGoldFragment.getContext().getResources().getColor(R.color.c999999));
            receiveListener.listener.motionButton.clearAnimation();
            receiveListener.listener.motionButton.setBackgroundResource(R.drawable.bg_earn_gold_gray);
        } else {
            // clearAnimation runs in both branches, so the button stops animating whatever the
            // count.
            receiveListener.listener.motionButton.clearAnimation();
            receiveListener.listener.motionButton.setText("做运动");
            receiveListener.listener.motionButton.setBackgroundResource(R.drawable.btn_blue_round_shape);
            // Status 0 makes the item available for another round.
            receiveListener.listener.motionList.status = 0;
        }
        receiveListener.listener.motionProgressBar.setProgress(receiveListener.listener.motionList.completeNumber);
        // Text like 3/5, matching the bar's progress.
        receiveListener.listener.motionProgressText.setText(String.valueOf(receiveListener.listener.motionList.completeNumber) + "/" + receiveListener.listener.motionList.total);
    }

    public RewardedMotionProgressCallback(ReceiveSportPointListener receiveListener) {
        this.receiveListener = receiveListener;
    }

}
