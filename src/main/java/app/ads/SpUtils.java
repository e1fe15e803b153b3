/*
 * Thin static helpers over SharedPreferences. Each key gets its own private preferences file named
 * after the key, and the value is stored under that same key inside it, so only the key chooses
 * the file. Writes use apply, which updates memory at once and saves to disk in the background.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class SpUtils {

    public static final SpUtils INSTANCE = new SpUtils();

    public static void putString(Context context, String key, String value) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences.Editor mEditor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        mEditor.putString(key, value);
        mEditor.apply();
    }

    public static void putInt(Context context, String key, int value) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences.Editor mEditor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        mEditor.putInt(key, value);
        mEditor.apply();
    }

    public static long getLong(Context context, String key) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Reading a key with a type other than the one it was written with throws
        // ClassCastException, for example getLong on a key stored by putString.
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // A key that was never written reads as 0.
        return sharedPreferences.getLong(key, 0);
    }

    public static String getString2(Context context, String key) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // A never-written key reads as "", not null. Writing null through putString removes the
        // key, so it also reads back as "".
        return sharedPreferences.getString(key, "");
    }

    public static int getInt2(Context context, String key) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * The caller chooses the value returned for a never-written key, whereas getInt2 always falls
     * back to 0.
     */
    public static int getIntWithDefault(Context context, String key,int defaultVa) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences sharedPreferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defaultVa);
    }

    /**
     * getInt, getString and put simply forward to getInt2, getString2 and putString.
     */
    public static int getInt(Context context, String key) {
        return getInt2(context, key);
    }

    public static String getString(Context context, String key) {
        return getString2(context, key);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        SharedPreferences.Editor mEditor = context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
        mEditor.putLong(key, value);
        mEditor.apply();
    }
}
