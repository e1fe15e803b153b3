/*
 * Sets an activity window's status bar colour and icon shade through the decor view's system UI
 * flags, or makes the bar transparent with the content laid out beneath it. The colour setter
 * always reapplies the icon mode afterwards.
 */
package lib.common.app.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of an activity's window: its colour and whether its icons are dark.
 */
public final class StatusBarHelper {
    private StatusBarHelper() {
    }

    /** Dark icons (for a light bar) when darkIcons is true, light icons otherwise. */
    public static void setStatusBarMode(Activity activity, boolean darkIcons) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; every other system UI flag already set is kept.
        decor.setSystemUiVisibility(darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** The content is drawn under a transparent status bar. */
    public static void setStatusBarTransparent(Activity activity) {
        setStatusBarColor(activity, Color.TRANSPARENT, false);
        View decor = activity.getWindow().getDecorView();
        // OR keeps the icon bit that the colour call has just cleared while adding the two layout
        // flags.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setStatusBarColor(Activity activity, int color, boolean darkIcons) {
        Window window = activity.getWindow();
        // The window must draw system bar backgrounds for the status bar colour to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        setStatusBarMode(activity, darkIcons);
    }
}
