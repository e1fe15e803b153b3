/*
 * Gathers device identity and display details into public string fields of one shared instance
 * obtained from getInstance. init must run first: it stores the Context that the later lookups
 * read, copies the build constants, then calls collectDeviceInfo, which reads the Android ID,
 * telephony identifiers, user agent and screen metrics. IMEI and MEID values come from
 * readDeviceIds, which picks a TelephonyManager API by SDK level and falls back to
 * loadImeiProperties on releases below 6.0. Most getters return an empty string in place of a null
 * field.
 */
package app.support;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class DeviceInfo {
    /**
     * Created lazily by getInstance; the implicit constructor does no work, so the fields stay
     * null until init runs.
     */
    public static DeviceInfo instance;

    public Context context;

    public String brand;
    public String model;
    public String manufacturer;
    public String osName;
    public String osVersion;
    public String deviceId;
    public String androidId;
    public String screenInfo;
    public String userAgent;
    public String subscriberId;
    public String line1Number;

    public String simSerialNumber;
    /**
     * These three start as empty strings, unlike the other identifier fields, which stay null
     * until collected.
     */
    public String imei = "";
    public String imei2 = "";
    public String meid = "";

    /**
     * Reads the radio properties by reflection on the hidden SystemProperties class, passing an
     * empty default so a missing property gives an empty string rather than null. A reflection
     * failure is printed; any field not yet assigned at that point keeps its earlier value.
     */
    @SuppressLint("MissingPermission")
    public void loadImeiProperties(Context context) {
        HashMap<String, String> map = new HashMap<>();
        TelephonyManager telephonyManager =
                (TelephonyManager) this.context.getSystemService(
                        Context.TELEPHONY_SERVICE);
        try {
            @SuppressLint("PrivateApi") Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            String gsm = (String) (method.invoke(null, "ril.gsm.imei", ""));
            meid = (String) (method.invoke(null, "ril.cdma.meid", ""));

            // A comma-separated value is split per SIM, so "a,b" gives imei "a" and imei2 "b",
            // while a single value "a" fills both slots with "a".
            if (!TextUtils.isEmpty(gsm)) {
                //the value of gsm like:xxxxxx,xxxxxx
                String[] imeiArray = gsm.split(",");
                if (imeiArray != null && imeiArray.length > 0) {
                    imei = imeiArray[0];
                    if (imeiArray.length > 1) {
                        imei2 = imeiArray[1];
                    } else {
                        imei2 = imeiArray[0];
                    }
                }
            }

            imei = telephonyManager.getDeviceId();
            imei2 = telephonyManager.getDeviceId();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public String getBrand() {
        if (brand == null) {
            return "";
        }
        return brand;
    }

    /**
     * Without READ_PHONE_STATE it returns at once and leaves imei, imei2 and meid as they were.
     */
    public void readDeviceIds() {
        int hasPermission = ContextCompat.checkSelfPermission(
                this.context, Manifest.permission.READ_PHONE_STATE);
        // return if permission is not granted
        if (hasPermission != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        TelephonyManager tm = (TelephonyManager)
                this.context.getSystemService(Context.TELEPHONY_SERVICE);
        // On 8.0 and up, index 0 and 1 select the first two SIM slots and the MEID is taken from
        // slot 0 only.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //android8.0以上获取imei
            meid = tm.getMeid(0);
            imei = tm.getImei(0);
            imei2 = tm.getImei(1);
        } else if (android.os.Build.VERSION.SDK_INT >=
                android.os.Build.VERSION_CODES.M) {
            //android6.0以上获取imei
            meid = tm.getDeviceId(2);
            imei = tm.getDeviceId();
            imei2 = tm.getDeviceId(1);
        } else {
            //android6.0以下通过反射获取imei
            loadImeiProperties(context);
        }
    }

    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /**
     * Resets deviceId and subscriberId first, then catches SecurityException around each telephony
     * lookup separately, so a denied permission blanks only that one field and the rest are still
     * read. It needs the context set by init, and it ends with the IMEI pass and the screen
     * string.
     */
    @SuppressLint("MissingPermission")
    public final void collectDeviceInfo() {
        deviceId = subscriberId = "";

        Context applicationContext = context.getApplicationContext();
        // May come back null; getAndroidId maps that to an empty string.
        androidId = Settings.Secure.getString(applicationContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        TelephonyManager TelephonyMgr = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            deviceId = TelephonyMgr.getDeviceId();
        } catch (SecurityException ignored) {
            deviceId = "";
        }
        try {
            subscriberId = TelephonyMgr.getSubscriberId();
        } catch (SecurityException ignored) {
            subscriberId = "";
        }

        // WebSettings.getDefaultUserAgent exists from API 17; below that, or when the call throws,
        // the system http.agent property is used.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent");
            }
        } else {
            userAgent = System.getProperty("http.agent");
        }

        if (userAgent.toLowerCase().contains("android") && "unknown".equals(deviceId)) {
        }

        try {
            line1Number = TelephonyMgr.getLine1Number();
        } catch (SecurityException ignored) {
            line1Number = "";
        }
        try {
            simSerialNumber = TelephonyMgr.getSimSerialNumber();
        } catch (SecurityException ignored) {
            simSerialNumber = "";
        }
        // Exceptions from the IMEI pass are swallowed so the screen info below is still recorded.
        try {
            this.readDeviceIds();
        } catch (Exception e) {
        }
        screenInfo = buildScreenInfo(context);
    }

    /**
     * Formats width x height, then densityDpi, density and scaledDensity; for example a 1080 by
     * 2340 screen at 440 dpi with density 2.75 and scaled density 2.75 gives
     * "1080x2340-440,2.75,2.75". Returns "no" when the window service is unavailable.
     */
    public String buildScreenInfo(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics dm = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels + "x" + dm.heightPixels +
                    "-" + dm.densityDpi + "," + dm.density + "," + dm.scaledDensity;
        }

        return "no";
    }

    /**
     * The context must be stored before collectDeviceInfo runs, since it and readDeviceIds
     * dereference it. The OS name is fixed to "Android" instead of being read from the device.
     */
    public void init(Context context) {
        this.context = context;
        brand = android.os.Build.BRAND;
        model = android.os.Build.MODEL;
        manufacturer = android.os.Build.MANUFACTURER;
        osName = "Android";
        osVersion = android.os.Build.VERSION.RELEASE;
        collectDeviceInfo();
    }


    public String getModel() {
        if (model == null) {
            return "";
        }
        return model;
    }

    public String getDeviceId() {
        if (deviceId == null) {
            return "";
        }
        return deviceId;
    }

    public String getAndroidId() {
        if (androidId == null) {
            return "";
        }
        return androidId;
    }

    /**
     * Unlike the other getters, returns the field as is, which is null before init.
     */
    public String getOsVersion() {
        return osVersion;
    }

    public String getScreenInfo() {
        if (screenInfo == null) {
            return "";
        }

        return screenInfo;
    }
}
