/*
 * Supplies the identity values stamped on each API request. Most getters return a static field in
 * AppState. When that field is empty, they first load it from PrefsHelper under the key constants
 * below. The Android id and device id skip AppState: they are read from preferences, and only when
 * the stored value is empty are they taken from DeviceInfo and written back.
 */
package app.api;

import android.text.TextUtils;

import app.support.AppState;
import app.support.DeviceInfo;
import app.support.PrefsHelper;
import app.support.StringUtils;

public class AppIdentity {
    /**
     * Preference keys for the lazily loaded values. They are public and non-final, so the key each
     * getter reads can be changed at runtime.
     */
    public static String appIdKey = "APP_ID";
    public static String appUidKey = "APP_UID";
    public static String rewardNameKey = "REWARD_NAME";
    public static String titleKey = "TITLE";
    
    /**
     * 此处在Api包内做了一层封装
     */
    public static String getRewardRatio() {
    	return AppState.rewardRatio;
    }
    
    /**
     * Cached in AppState.rewardName; while that stays empty, preferences are read again on every
     * call.
     */
    public static String getRewardName() {
    	if(TextUtils.isEmpty(AppState.rewardName)) {
    		AppState.rewardName = PrefsHelper.getInstance().getString(rewardNameKey);
    	}
    	return AppState.rewardName;
    }
    
    public static String getTitle() {
        if(TextUtils.isEmpty(AppState.title)) {
        	AppState.title = PrefsHelper.getInstance().getString(titleKey);
        }
        return AppState.title;
    }
    
    /**
     * Returns AppState.fontSize directly, with no preference fallback.
     */
    public static int getIntSetting() {
        return AppState.fontSize;
    }
    
    public static String getAppId() {
        if(TextUtils.isEmpty(AppState.appId)) {
            AppState.appId = PrefsHelper.getInstance().getString(appIdKey);
        }
        return AppState.appId;
     }

    public static String getAppUid() {
        if(TextUtils.isEmpty(AppState.appUid)) {
            AppState.appUid = PrefsHelper.getInstance().getString(appUidKey);
        }
        return AppState.appUid;
    }

    public static String getAndroidId() {
        String androidId = PrefsHelper.getInstance().getString("ANDROID_ID");
        if (StringUtils.isEmpty(androidId)) {
            androidId = DeviceInfo.getInstance().getAndroidId();
            // The value is persisted only when it is non-empty, so an empty result makes the next
            // call ask DeviceInfo again.
            if (!StringUtils.isEmpty(androidId)) {
                PrefsHelper.getInstance().putString("ANDROID_ID", androidId);
            }
        }
        return androidId;
    }

    public static String getDeviceId() {
        String deviceId = PrefsHelper.getInstance().getString("DEVICE_ID");
        if(StringUtils.isEmpty(deviceId)) {
            deviceId = DeviceInfo.getInstance().getDeviceId();
            // Unlike the Android id, whatever DeviceInfo returns is saved without an emptiness
            // check.
            saveDeviceId(deviceId);
        }
        return deviceId;
    }

    public static void saveDeviceId(String deviceId) {
        PrefsHelper.getInstance().putString("DEVICE_ID", deviceId);
    }
}
