/*
 * Put the clock-in item back into countdown after a delay. It sets the shared motion item's status
 * to 1, resets its time slot to the interval, and restarts the fragment's countdown on the motion
 * button.
 */
package app.earn;

public final class ClockInDelayedRefreshTask implements Runnable {

    public final InsertAdRequestAction requestAction;

    @Override
    public final void run() {
        requestAction.listener.motionList.status = 1;
        requestAction.listener.motionList.timeSlot = requestAction.listener.motionList.intervalSeconds;
        // Any running button animation is cleared before the countdown restarts on that button.
        requestAction.listener.motionButton.clearAnimation();
        requestAction.listener.earnGoldFragment.runMotionCountdown(
                requestAction.listener.motionList, requestAction.listener.motionButton);
    }

    public ClockInDelayedRefreshTask(InsertAdRequestAction requestAction) {
        super();
        this.requestAction = requestAction;
    }
}
