/*
 * Wraps one private SharedPreferences file opened with ConfigManager's context and reuses a single
 * editor, shared through a double-checked lazy singleton.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.ConfigManager;

public class PrefsHelper {
    public static PrefsHelper instance;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public PrefsHelper() {
        prefs = ConfigManager.getContext().getSharedPreferences("XiaoZi_Walk", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static PrefsHelper getInstance() {
        if(instance == null) {
            synchronized(PrefsHelper.class) {
                if(instance == null) {
                    instance = new PrefsHelper();
                }
            }
        }

        return instance;
    }

    public String getString(String key) {
        // An absent key yields an empty string, never null.
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, so each putString performs its own
        // disk write.
        editor.commit();
    }
}
