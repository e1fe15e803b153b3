/*
 * Advances the sports clock-in progress after a gold result, without reading the bean argument. It
 * adds one to the completed count. If that reaches the total, the button is marked done in gray;
 * otherwise it is reset to the blue action state with status 0. Both cases update the progress bar
 * and text.
 */
package app.earn;

import com.elvovel.walke.model.bean.GetGoldBean;
import com.elvovel.walker.R;

/**
 * 刷新运动打卡的进度
 *
 */
public final class MotionProgressCallback implements EarnGoldFragment.GoldResultCallback {

    @Override
    public void onResult(GetGoldBean getGoldBean) {
        listener.motionList.completeNumber = listener.motionList.completeNumber + 1;
        // Equality is checked: with total 3, completed 2 becomes 3 and shows done, while 1 becomes
        // 2 and resets.
        if (listener.motionList.completeNumber == listener.motionList.total) {
            listener.motionButton.setText("已完成");
            listener.motionButton.setTextColor(listener.earnGoldFragment.getContext().getResources().getColor(R.color.c999999));
            listener.motionButton.clearAnimation();
            listener.motionButton.setBackgroundResource(R.drawable.bg_earn_gold_gray);
        } else {
            listener.motionButton.clearAnimation();
            listener.motionButton.setText("做运动");
            listener.motionButton.setBackgroundResource(R.drawable.btn_blue_round_shape);
            listener.motionList.status = 0;
        }
        listener.motionProgressBar.setProgress(listener.motionList.completeNumber);
        // For example, completed 2 with total 5 shows "2/5".
        listener.motionProgressText.setText(String.valueOf(listener.motionList.completeNumber) + "/" + listener.motionList.total);
    }

    public MotionProgressCallback(SportsClockInListener listener) {
        this.listener = listener;
    }

    public final SportsClockInListener listener;
}
