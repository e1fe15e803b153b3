/*
 * Spins on a background thread until the static mInteractionListener field of
 * KSRewardVideoActivityProxy becomes null, then stores the given listener there.
 * RewardVideoAdManager starts one of these after every show except the first.
 */
package app.ads;

import com.kwad.sdk.reward.KSRewardVideoActivityProxy;

public final class InteractionListenerBinder implements Runnable {
    @Override
    public final void run() {
        // 等待代理的监听器被清空后再设置为当前监听器
        boolean waiting = true;
        while (waiting) {
            if (KSRewardVideoActivityProxy.mInteractionListener == null) {
                KSRewardVideoActivityProxy.mInteractionListener = listener;
                waiting = false;
            }
        }
    }

    final RewardInteractionListener listener;

    public InteractionListenerBinder(RewardInteractionListener listener) {
        this.listener = listener;
    }
}
