/*
 * Bundles an ad request's outcome with the listener that waits on it, so whoever receives the
 * event can report the result and call back into the ad flow.
 */
package com.elvovel.walke.model.bean;

import app.ad.InsertAd;
import app.ad.RewardAdLoader;

/** Event reporting an ad's outcome: where and which ad, success, error and the listener to resume. */
public class AdRequestBean {
    public String adPosition;
    public String requestId;
    public String adId;
    /**
     * Boxed, so it is null when never set, apart from any number.
     */
    public Integer success;
    public String errorCode;
    public String errorMsg;
    public InsertAd.InsertAdListener insertListener;
    public RewardAdLoader.RewardListener rewardListener;

    public AdRequestBean() {
    }

    /**
     * Arguments follow the field order, and six of them are Strings, so swapped arguments still
     * compile.
     */
    public AdRequestBean(String adPosition, String requestId, String adId, Integer success, String errorCode,
            String errorMsg, InsertAd.InsertAdListener insertListener, RewardAdLoader.RewardListener rewardListener) {
        this.adPosition = adPosition;
        this.requestId = requestId;
        this.adId = adId;
        this.success = success;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.insertListener = insertListener;
        this.rewardListener = rewardListener;
    }
}
