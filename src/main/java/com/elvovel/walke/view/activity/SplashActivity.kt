/*
 * Runs the launch screen. It fetches the remote app configuration, waits for a login attempt to
 * finish, asks for agreement to the service and privacy terms until that is stored, and then shows
 * a full-screen splash ad before opening the guide or main screen. reportAdEvent drives which ad
 * is shown: it posts each request, show, click or failure, and on a request or failure the
 * server's reply picks TT (loadTtSplashAd), GDT (loadGdtSplashAd) or navigateToMain. Most paths
 * end in navigateToMain, which also finishes the activity. The lifecycle callbacks, the agreement
 * links and the ad listeners share the flags wasStopped, skipNextResume and adAllowed, which
 * decide whether a return to the foreground ends the splash.
 */
package com.elvovel.walke.view.activity

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.MainThread
import androidx.core.content.ContextCompat

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.umeng.analytics.MobclickAgent
import com.elvovel.walke.base.BaseActivity
import com.elvovel.walke.base.BaseDataBean
import com.elvovel.walke.base.ConfigBean
import com.elvovel.walke.model.bean.AppConfig
import com.elvovel.walke.model.bean.AppInfo
import com.elvovel.walker.R

import app.ad.AdShowFlag
import app.ad.AppConfigHolder
import app.ad.LoginManager
import app.ad.UserManager
import app.ads.SpUtils
import app.ads.TTAdSdkHelper
import app.api2.AdRequestParamApi
import app.api2.AppConfigApi

import rx.functions.Action1

import java.util.UUID

class SplashActivity: BaseActivity () {

    /**
     * Created once in onCreate from the shared ad manager; loadTtSplashAd dereferences it with !!,
     * so no TT load may start before onCreate.
     */
    private var adNative: TTAdNative? = null
    /**
     * Holds whichever ad view is showing; the no-ad delay posts its timer on it and navigateToMain
     * empties it before finishing.
     */
    private var adContainer: FrameLayout? = null

    /** 页面是否已进入过后台（onStop） */
    private var wasStopped = false

    /**
     * Kept so onADLoaded can call showAd on the same instance that fetchAdOnly started loading.
     */
    private var gdtSplashAd: SplashAD? = null

    /**
     * True only when the launching intent carries a boolean "from" extra set to true. Such
     * launches skip the config fetch, the login and the agreement check, and navigateToMain then
     * only finishes instead of opening another screen.
     */
    private var fromIntent = false

    // 穿山甲开屏代码位，按渠道取值
    private var ttSlotId = "TT_CODE_ID_999"
    private var ttSlotIdMap = HashMap<String, String>()
    // 广点通开屏广告位，按渠道取值
    private var gdtPosId = "GDT_POS_ID_999"
    private var gdtPosIdMap = HashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_splash)

        // A launcher MAIN intent while this activity is not the task root means the task already
        // has an activity below it, so this extra splash closes at once; launches that carry a
        // "from" extra always pass through.
        if (!isTaskRoot
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
            if (intent.action != null
                && intent.action == Intent.ACTION_MAIN
                && !intent.hasExtra("from")) {
                finish()
                return
            }
        }

        ttSlotIdMap["000"] = "TT_CODE_ID_000"
        ttSlotIdMap["001"] = "TT_CODE_ID_001"
        ttSlotIdMap["002"] = "TT_CODE_ID_002"
        ttSlotIdMap["003"] = "TT_CODE_ID_003"
        ttSlotIdMap["999"] = "TT_CODE_ID_999"

        // The !! requires AppInfo.channel to be one of the five keys above; any other channel
        // throws here before anything is shown. The same rule holds for gdtPosIdMap below.
        ttSlotId = ttSlotIdMap[AppInfo.channel]!!

        gdtPosIdMap["000"] = "GDT_POS_ID_000"
        gdtPosIdMap["001"] = "GDT_POS_ID_001"
        gdtPosIdMap["002"] = "GDT_POS_ID_002"
        gdtPosIdMap["003"] = "GDT_POS_ID_003"
        gdtPosIdMap["999"] = "GDT_POS_ID_999"

        gdtPosId = gdtPosIdMap[AppInfo.channel]!!

        // Set on every create so the agreement links in showPrivacyDialog can read them.
        ConfigBean.privacyAgreeUrl = "http://www.app-site.example/policy.html"
        ConfigBean.serviceTermUrl = "http://www.app-site.example/service.html"
        ConfigBean.shareUrl = "http://www.app-site.example"

        // Created before either branch below, since both the "from" path and the config path can
        // end in loadTtSplashAd.
        adNative = TTAdSdkHelper.getAdManager().createAdNative(this)
        adContainer = findViewById<View>(R.id.fl_ad_content) as FrameLayout

        if (intent.hasExtra("from")) {
            fromIntent = intent.getBooleanExtra("from", false)
        }

        // A fresh request id with success "0" asks the server which network to use; its reply is
        // handled in reportAdEvent.
        if (fromIntent) {
            val requestId = UUID.randomUUID().toString()
            reportAdEvent(requestId, "0",0, "")
        } else {
           // Both callbacks lead to ensureInitThenCheck; the success callback first stores the ad
           // switch and config values that checkPermissionsAndStart and the privacy dialog read.
           AppConfigApi.fetchAppConfig()
                .subscribe(object : Action1<BaseDataBean<AppConfig>> {
                    override fun call(response: BaseDataBean<AppConfig>) {
                        AdShowFlag.saveStatus(response.data.advertising)
                        // An empty amount leaves the earlier ConfigBean value in place.
                        if (!TextUtils.isEmpty(response.data.redPacketAmt)) {
                            ConfigBean.redPacketAmt = response.data.redPacketAmt
                        }
                        ConfigBean.weiXinID = response.data.appid
                        AppConfigHolder.setAppConfig(response.data)

                        ensureInitThenCheck()
                    }
                }, object : Action1<Throwable> {
                    override fun call(throwable: Throwable) {
                        // 配置接口失败也不影响开屏流程
                        ensureInitThenCheck()
                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            // Any stop followed by a resume ends the splash, for example after an ad click opened
            // another screen and the user came back.
            if (wasStopped && !skipNextResume) {
                // 从后台回到前台时结束开屏
                navigateToMain()
            }
            // Cleared on every resume, so the skip covers only the single resume that comes right
            // after an agreement link.
            skipNextResume = false
        } catch (e: Exception) {
        }
    }

    /**
     * Never reset, so every later resume not marked by skipNextResume goes to navigateToMain.
     */
    override fun onStop() {
        super.onStop()
        wasStopped = true
    }

    // 从协议页返回时不结束开屏
    private var skipNextResume = false

    /**
     * Chooses between an ad, a three-second wait and the agreement dialog. A stored value of 1
     * under "is_agree_agreement" (written by the dialog's Allow button) means the terms were
     * accepted earlier.
     */
    private fun checkPermissionsAndStart() {
        val hasPermission = ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED

        if (hasPermission && AdShowFlag.isAdEnabled()) {
            startAd(false)
        }

        if (1 == SpUtils.getInt2(this, "is_agree_agreement")) {
                val isAdEnable = AdShowFlag.isAdEnabled()
                // With ads turned off, the adContainer timer opens the next screen after 3000 ms.
                if (isAdEnable) {
                    // Without a user token the TT ad is loaded directly. With a token the server
                    // decides: for example, a reply of "3" leads to GDT and "0" leads straight to
                    // navigateToMain.
                    if (TextUtils.isEmpty(UserManager.getUser()?.token)) {
                        val requestId = UUID.randomUUID().toString()
                        loadTtSplashAd(requestId)
                    } else {
                        val requestId = UUID.randomUUID().toString()
                        reportAdEvent(requestId, "0",0, "")
                    }
                } else {
                    // 不展示广告时延时进入主页
                    adContainer!!.postDelayed({
                        navigateToMain()
                    }, 3000)
                }
        } else {
            showPrivacyDialog()
        }
    }

    // 确保登录完成后再继续开屏流程
    private fun ensureInitThenCheck() {
        if (!LoginManager.isLoggedIn()) {
            // The splash flow continues after the login, without a token when it failed.
            LoginManager.login(object : LoginManager.LoginListener {
                override fun onSuccess() {
                    checkPermissionsAndStart()
                }

                override fun onFailure() {
                    checkPermissionsAndStart()
                }
            })
        } else {
            checkPermissionsAndStart()
        }
    }

    /**
     * Builds the full-screen agreement dialog, which can't be dismissed by touch or back, so only
     * Allow or Not allow leaves it.
     */
    private fun showPrivacyDialog() {
        val dialog = Dialog(this, R.style.NewADDialogStyle)
        val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_yinsi, null)
        val tvXieyi = view.findViewById<TextView>(R.id.tv_xieyi)
        val tvNotAllow = view.findViewById<TextView>(R.id.tv_not_allow)
        val tvAllow = view.findViewById<TextView>(R.id.tv_allow)

        val ivAuthPosition = view.findViewById<ImageView>(R.id.iv_auth_position)
        val ivAuthSave = view.findViewById<ImageView>(R.id.iv_auth_save)
        val ivAuthInfo = view.findViewById<ImageView>(R.id.iv_auth_info)

        val llAuthPosition = view.findViewById<LinearLayout>(R.id.ll_auth_position)
        val llAuthSave = view.findViewById<LinearLayout>(R.id.ll_auth_save)
        val llAuthInfo = view.findViewById<LinearLayout>(R.id.ll_auth_info)

        // The three permission rows start selected, and a tap on a row flips its icon's selected
        // state.
        ivAuthPosition.isSelected = true
        ivAuthSave.isSelected = true
        ivAuthInfo.isSelected = true

        llAuthPosition.setOnClickListener { ivAuthPosition.isSelected = !ivAuthPosition.isSelected }
        llAuthSave.setOnClickListener { ivAuthSave.isSelected = !ivAuthSave.isSelected }
        llAuthInfo.setOnClickListener { ivAuthInfo.isSelected = !ivAuthInfo.isSelected }

        tvAllow.setOnClickListener {
            // Stored first, so later launches go through the agreed branch of
            // checkPermissionsAndStart and skip this dialog.
            SpUtils.putInt(this@SplashActivity, "is_agree_agreement", 1)

            // Same branching as checkPermissionsAndStart, except that with ads off the main screen
            // opens at once, without the 3000 ms wait.
            if (AdShowFlag.isAdEnabled()) {
                val requestId = UUID.randomUUID().toString()
                if (TextUtils.isEmpty(UserManager.getUser()?.token)) {
                    loadTtSplashAd(requestId)
                } else {
                    reportAdEvent(requestId, "0",0, "")
                }
            } else {
                navigateToMain()
            }

            dialog.dismiss()
        }

        val spannableXieYi = SpannableString("查看完整版《服务协议》及《隐私条款》")
        val serviceTermSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@SplashActivity, WebViewActivity::class.java).apply {
                    putExtra("url", ConfigBean.serviceTermUrl)
                }
                startActivity(intent)
                // Set after starting the web page so the resume that follows its closing does not
                // count as leaving the splash.
                skipNextResume = true
            }

            // Draws the link in the given color with no underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = resources.getColor(R.color.c2990D8)
            }
        }
        val privacyTermSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@SplashActivity, WebViewActivity::class.java).apply {
                    putExtra("url", ConfigBean.privacyAgreeUrl)
                }
                startActivity(intent)
                skipNextResume = true
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = resources.getColor(R.color.c2990D8)
            }
        }
        // Offsets count characters: 5 is the first opening bracket and the exclusive end 11 stops
        // after the closing one, so the span covers the whole first bracketed title, six
        // characters.
        spannableXieYi.setSpan(serviceTermSpan, 5, 11, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // 12 to 18 covers the second bracketed title and ends at the string's length, 18.
        spannableXieYi.setSpan(privacyTermSpan, 12, 18, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod, taps on the text never reach the spans' onClick.
        tvXieyi.movementMethod = LinkMovementMethod.getInstance()
        tvXieyi.text = spannableXieYi

        // Declining does not close the screen yet; it hands over to the exit dialog.
        tvNotAllow.setOnClickListener {
            showExitDialog()
            dialog.dismiss()
        }

        dialog.setContentView(view)
        // The size is set once the dialog shows, so the window fills the screen instead of keeping
        // the style's size.
        dialog.setOnShowListener { dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT) }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Second chance after declining: Allow reopens the full agreement dialog, and Not allow
     * finishes the splash without opening any other screen.
     */
    private fun showExitDialog() {
        val dialog = Dialog(this, R.style.NewADDialogStyle)
        val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_yinsi_small, null)
        val tvNotAllow = view.findViewById<TextView>(R.id.tv_not_allow)
        val tvAllow = view.findViewById<TextView>(R.id.tv_allow)

        tvAllow.setOnClickListener {
            showPrivacyDialog()
            dialog.dismiss()
        }
        tvNotAllow.setOnClickListener {
            dialog.dismiss()
            finish()
        }

        dialog.setContentView(view)
        dialog.setOnShowListener { dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT) }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Errors and timeouts are reported as "-1", so the server's reply can name GDT, TT again or
     * the main screen. Show and click are reported as "1" and "2", and reportAdEvent ignores the
     * replies to those. Skip and countdown end both leave through navigateToMain.
     */
    private fun loadTtSplashAd(requestId: String) {
        val adSlot = AdSlot.Builder()
            .setCodeId(ttSlotId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .build()

        // The trailing 3000 is the load time limit given to the SDK; when it runs out, onTimeout
        // reports "timeout".
        adNative!!.loadSplashAd(adSlot, object : TTAdNative.SplashAdListener {
            @MainThread
            override fun onError(code: Int, message: String?) {
                reportAdEvent(requestId, "-1",code, message ?: "")
                MobclickAgent.onEvent(this@SplashActivity, "splash_error_tt", AppInfo.channel)
            }

            @MainThread
            override fun onTimeout() {
                reportAdEvent(requestId, "-1",0, "timeout")
            }

            @MainThread
            override fun onSplashAdLoad(ad: TTSplashAd) {
                val view = ad.splashView

                // The ad view is attached only while the activity is alive and the container
                // exists, but the interaction listener is set either way.
                if (adContainer != null && !isFinishing) {
                    adContainer!!.removeAllViews()
                    adContainer!!.addView(view)
                }

                ad.setSplashInteractionListener(object : TTSplashAd.AdInteractionListener {
                    override fun onAdClicked(view: View?, type: Int) {
                        reportAdEvent(requestId, "2",0, "click")
                        MobclickAgent.onEvent(this@SplashActivity, "splash_click_tt", AppInfo.channel)
                    }

                    override fun onAdShow(view: View, type: Int) {
                        reportAdEvent(requestId, "1",0, "")
                        MobclickAgent.onEvent(this@SplashActivity, "splash_show_tt", AppInfo.channel)
                    }

                    override fun onAdSkip() {
                        navigateToMain()
                    }

                    override fun onAdTimeOver() {
                        navigateToMain()
                    }
                })
            }
        }, 3000)
    }

    /**
     * Cleared by a GDT click so that the dismissal after a click does not navigate; if the click
     * then takes the user away, the onResume path ends the splash on return.
     */
    private var adAllowed = true

    fun setAdAllowed(allow: Boolean) {
        adAllowed = allow
    }

    fun getAdAllowed(): Boolean {
        return adAllowed
    }

    /**
     * Fetches a GDT splash ad without showing it, then shows it into adContainer from onADLoaded.
     */
    private fun loadGdtSplashAd(requestId: String) {
        gdtSplashAd = SplashAD(this, gdtPosId, object : SplashADListener {
            override fun onADDismissed() {
                if (getAdAllowed()) {
                    navigateToMain()
                }
            }

            // A null error is reported as code 0 with "noad"; the "-1" result lets the server's
            // reply pick a fallback.
            override fun onNoAD(adError: AdError?) {
                var errCode = 0
                var errMsg = "noad"
                if (adError != null) {
                    errCode = adError.errorCode
                    errMsg = adError.errorMsg ?: "noad"
                }
                reportAdEvent(requestId, "-1",errCode, errMsg)
                MobclickAgent.onEvent(this@SplashActivity, "splash_error_gdt", AppInfo.channel)
            }

            override fun onADPresent() {
            }

            override fun onADClicked() {
                setAdAllowed(false)
                reportAdEvent(requestId, "2",0, "click")
                MobclickAgent.onEvent(this@SplashActivity, "splash_click_gdt", AppInfo.channel)
            }

            override fun onADTick(millisUntilFinished: Long) {
            }

            override fun onADExposure() {
                reportAdEvent(requestId, "1",0, "show")
                MobclickAgent.onEvent(this@SplashActivity, "splash_show_gdt", AppInfo.channel)
            }

            // Clears any earlier view so only the GDT ad is in the container.
            override fun onADLoaded(expireTimestamp: Long) {
                adContainer!!.removeAllViews()
                gdtSplashAd!!.showAd(adContainer)
            }
        }, 0)

        // Starts loading only; nothing appears until onADLoaded.
        gdtSplashAd!!.fetchAdOnly()
    }

    /**
     * Posts one ad event with adPosition and adId fixed to "1". This class uses "0" for a request,
     * "-1" for a failure, "1" for a show and "2" for a click. Trace: a TT timeout sends (id, "-1",
     * 0, "timeout"), and a reply of "3" then calls loadGdtSplashAd with the same id.
     */
    private fun reportAdEvent(requestId: String, success: String,errorCode: Int, errorMsg: String) {
        val map: HashMap<String, String> = hashMapOf(
            "adPosition" to "1",
            "adId" to "1",
            "requestId" to requestId,
            "success" to success,
            "errorMsg" to errorMsg,
            "errorCode" to errorCode.toString()
        )

         AdRequestParamApi.instance.applyAdRequestParam(map)
            .subscribe(object : Action1<BaseDataBean<String>> {
                override fun call(response: BaseDataBean<String>?) {
                    // Show and click results only report; their replies never change what is on
                    // screen.
                    if ("1" == success || "2" == success) {
                        return
                    }

                    // "3" means GDT and "1" means TT. Any other value, including "0" and a null
                    // body, leads to navigateToMain, and so does a failed request.
                    when (response?.data) {
                        "3" -> {
                            loadGdtSplashAd(requestId)
                        }
                        "1" -> {
                            loadTtSplashAd(requestId)
                        }
                        "0" -> {
                            navigateToMain()
                        }
                        else -> {
                            navigateToMain()
                        }
                    }
                }
            }, object : Action1<Throwable> {
                override fun call(t: Throwable?) {
                    navigateToMain()
                }
            })
    }

    private fun navigateToMain() {
        // When fromIntent is true no screen is started; finishing returns to whatever launched
        // this activity.
        if (!fromIntent) {
            // The guide comes first until it has been paged through (GuideActivity stores the flag).
            val next = if (1 == SpUtils.getInt2(this, "is_show_splash")) MainActivity::class.java else GuideActivity::class.java
            startActivity(Intent(this@SplashActivity, next))
        }

        // Removes the ad view from the container before the activity finishes.
        adContainer!!.removeAllViews()
        finish()
    }
}
