/*
 * Interstitial ad listener for the clock-in screen, whose show and close callbacks both do
 * nothing.
 */
package app.earn;

import app.ad.InsertAd;

/**
 * 运动打卡插屏广告的回调
 *
 */
public final class ClockInInsertAdListener implements InsertAd.InsertAdListener {
    /**
     * Ad show and close are ignored; the clock-in refresh is scheduled separately.
     */
    @Override
    public void onAdShow() {
        // 不做
    }

    @Override
    public void onInsertClose() {
        // 不做
    }
}
