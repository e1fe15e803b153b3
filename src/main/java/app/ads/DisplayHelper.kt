/*
 * Converts between dp and pixels using the display density, and reports screen size either from
 * resource display metrics or from the default Display found through a WindowManager.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.view.Display
import android.view.WindowManager

object DisplayHelper {
    @JvmField
    val instance = this

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28 px.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun pxToDp(context: Context, px: Int): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()

    fun getScreenHeight(context: Context): Int {
        val dm = context.resources.displayMetrics
        val result = dm.heightPixels

        return result
    }

    fun getDisplayHeight(context: Context) = getDefaultDisplay(context)!!.height


    fun getDisplayWidth(context: Context) = getDefaultDisplay(context)!!.width

    fun getScreenWidth(context: Context): Int {
        val dm = context.resources.displayMetrics
        val result = dm.widthPixels
        return result
    }


    fun getDefaultDisplay(context: Context): Display? {
        // An Activity supplies its own window manager, and any other context asks the system
        // service for one.
        val wm = if (context is Activity) {
            context.windowManager
        } else context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return wm?.defaultDisplay
    }
}
