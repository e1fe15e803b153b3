/*
 * Shows a long toast through the application context, with null text shown as an empty toast.
 */
package app.ads;

import android.widget.Toast;

import com.elvovel.walke.MyApplication;

public final class ToastHelper {
    public static final ToastHelper INSTANCE = new ToastHelper();


    public static void showToast(String text) {
        Toast.makeText(MyApplication.appContext, text != null ? text : "", Toast.LENGTH_LONG).show();
    }

}
