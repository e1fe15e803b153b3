/*
 * Fills the static context fields, runs the initializer, then registers lifecycle callbacks. These
 * count started activities to detect a return from the background, open a usage session on each
 * resume and close it on each pause, and keep topActivity on the last resumed activity.
 */
package com.elvovel.walke

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.ads.AppInitializer
import app.ads.UsageTimer
import com.elvovel.walke.view.activity.FrondActivity

/**
 * The app's process: holds its context for the rest of the code and keeps the top activity
 * current.
 */
class MyApplication : Application() {
  /** Activities started and not yet stopped: 0 while the app is in the background. */
  private var startedCount = 0

  override fun onCreate() {
    super.onCreate()
    // These are filled before init runs, so anything init reads through these fields is already
    // set.
    appContext = this
    context = this
    app.config.ConfigManager.appContext = this
    AppInitializer.instance.init(this)
    registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
      override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
      override fun onActivityStarted(activity: Activity) {
        // Back from the background to the main screen, the hot-start splash ad shows; not on the
        // way back from WeChat, which sets splashShown before leaving.
        if (startedCount++ == 0 && !mainScreenClosed) {
          // startedCount++ raises the count on every start, even when the second test is skipped.
          // In-app navigation never sees 0 here, because the next activity starts before the
          // previous one stops. A set splashShown spares this one splash and is cleared for the
          // next return.
          if (!splashShown) activity.startActivity(Intent(activity, FrondActivity::class.java))
          splashShown = false
        }
      }
      override fun onActivityResumed(activity: Activity) {
        topActivity = activity
        UsageTimer.instance.startSession()
      }
      override fun onActivityPaused(activity: Activity) {
        UsageTimer.instance.endSession()
      }
      override fun onActivityStopped(activity: Activity) {
        // Reaches 0 again once no activity is started.
        startedCount--
      }
      override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
      override fun onActivityDestroyed(activity: Activity) {
        // Cleared only if no other activity has resumed since, so a newer top activity is kept.
        if (topActivity === activity) topActivity = null
      }
    })
  }

  companion object {
    @JvmField
    var appContext: Context? = null
    @JvmField
    var context: Context? = null
    @JvmField
    var splashShown = false
    /** Dialogs closed so far, which paces the interstitial ads (BaseActivity, BaseFragment). */
    var closedPopupCount = 0
    var topActivity: Activity? = null
    /** True while the main screen is not open: until it first opens and after it is destroyed. */
    private var mainScreenClosed = true

    fun isMainScreenClosed(): Boolean = mainScreenClosed

    fun setMainScreenClosed(mainScreenClosed: Boolean) {
      this.mainScreenClosed = mainScreenClosed
    }
  }
}
