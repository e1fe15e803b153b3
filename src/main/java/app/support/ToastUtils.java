/*
 * Shows a long toast centred on screen, built with ConfigManager's context.
 */
package app.support;

import android.view.Gravity;
import android.widget.Toast;

import app.config.ConfigManager;

public class ToastUtils {
    public static void showToast(String msg) {
        Toast toast = Toast.makeText(ConfigManager.getContext(), msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
