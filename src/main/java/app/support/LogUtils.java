/*
 * Writes error and info logs only while debugEnabled is true; prefixing "" turns a null message
 * into the text "null".
 */
package app.support;

import android.util.Log;

public class LogUtils {

    public static boolean debugEnabled = true;

    public static final void logError(String tag, String msg) {
        if (debugEnabled) {
            Log.e(tag, "" + msg);
        }
    }

    public static final void logInfo(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, "" + msg);
        }
    }
}
