/*
 * Splash screen that takes a prepared splash ad from SplashAdManager and places its view in the
 * container. It finishes when no ad is ready, when the ad is skipped or times out, or when the
 * screen returns after being stopped. Clicks and impressions are reported to Umeng with the app
 * channel as label.
 */
package com.elvovel.walke.view.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.SplashAdManager
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.umeng.analytics.MobclickAgent
import com.elvovel.walke.MyApplication
import com.elvovel.walke.base.BaseActivity
import com.elvovel.walke.model.bean.AppInfo
import com.elvovel.walker.R

class FrondActivity : BaseActivity() { //开屏广告容器
    private var adContainer: FrameLayout? = null
    /**
     * Set in onStop and read in onResume, so the splash closes once the screen comes back to the
     * foreground.
     */
    private var wasStopped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_splash)

        adContainer = findViewById<View>(R.id.fl_ad_content) as FrameLayout
        showSplashAd()
    }

    override fun onResume() {
        // An Exception from super.onResume or closeAd is swallowed here.
        try {
            super.onResume()
            if (wasStopped) {
                closeAd()
            }
        } catch (ignored: Exception) {
        }

    }

    override fun onStop() {
        super.onStop()
        wasStopped = true
    }

    fun showSplashAd() {
        val ad = SplashAdManager.instance.fetchSplashAd(MyApplication.appContext)
        // With no ad ready, the activity finishes without showing anything.
        if (ad == null) {
            finish()
            return
        }
        // 展示广告，并且传入广告展示的容器
        val splashView = ad.splashView
        // 避免Splash view 存在parent时，add时引起的crash
        // 把 展示广告view 添加到传入的容器里（FrameLayout）
        if (splashView.parent != null) {
            (splashView.parent as ViewGroup).removeAllViews()
        }
        // If the container is missing or the activity is already finishing, the ad is closed
        // instead of attached, but the listener below is still set.
        if (adContainer != null && !isFinishing) {
            adContainer!!.removeAllViews()
            adContainer!!.addView(splashView)
        } else {
            closeAd()
        }

        // 设置SplashView的交互监听器（开屏广告被点击、展示、倒计时结束、开屏广告被跳过等接口回调）
        ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
            override fun onAdClicked(view: View, i: Int) {
                MobclickAgent.onEvent(this@FrondActivity, "splash_click", AppInfo.channel)
            }

            override fun onAdShow(view: View, i: Int) {
                MobclickAgent.onEvent(this@FrondActivity, "splash_show", AppInfo.channel)
            }

            override fun onAdSkip() {
                closeAd()
            }

            override fun onAdTimeOver() {
                closeAd()
            }
        })
    }

    /**
     * finish() runs first and the container is cleared afterwards, which requires adContainer to
     * be non-null.
     */
    fun closeAd() {
        finish()
        adContainer!!.removeAllViews()
    }
}
