package com.elvovel.walke

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.ads.AppInitializer
import app.ads.UsageTimer

/**
 * The app's process: holds its context for the rest of the code and keeps the top activity
 * current.
 */
class MyApplication : Application() {

  override fun onCreate() {
    super.onCreate()
    appContext = this
    context = this
    app.config.ConfigManager.appContext = this
    AppInitializer.instance.init(this)
    registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
      override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
      override fun onActivityStarted(activity: Activity) {}
      override fun onActivityResumed(activity: Activity) {
        topActivity = activity
        UsageTimer.instance.startSession()
      }
      override fun onActivityPaused(activity: Activity) {
        UsageTimer.instance.endSession()
      }
      override fun onActivityStopped(activity: Activity) {}
      override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
      override fun onActivityDestroyed(activity: Activity) {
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
    var activeCount = 0
    var topActivity: Activity? = null
    /** True until the main screen opens. */
    private var foreground = true

    fun isForeground(): Boolean = foreground

    fun setForeground(foreground: Boolean) {
      this.foreground = foreground
    }
  }
}
