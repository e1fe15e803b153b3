/*
 * Runs the coin-earning screen. On start it reads the stored day and double-reward secret, shows a
 * loading dialog and asks EarnPresenter for the earn data, which comes back through
 * onEarnGoldLoaded or onEarnGoldFailed. If the data says today is not signed yet, the screen signs
 * in, copies the result into earnGoldBean and the shared UserBean, and queues a success dialog
 * through DialogFlagManager. refreshSignView then redraws the seven sign-in items and rebuilds the
 * newbie and daily task rows, and the claims handled here write the new point and money into
 * earnGoldBean, the user and the top labels. doubleUsed, earnGoldBean and the "earn_double"
 * preference together decide whether today's double reward is offered, and a timer reloads the
 * data whenever the calendar day changes while the screen is alive.
 */
package com.elvovel.walke.view.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import app.sensor.DateHelper
import app.ad.AdShowFlag
import app.ad.AppConfigHolder
import app.ad.DialogFlagManager
import app.ad.RewardAdLoader
import app.ad.UserManager
import app.api2.AccessApi
import app.api2.DoublePointApi
import app.api2.SignGoldApi
import app.api2.UrlGoldApi
import app.presenter.EarnPresenter
import app.sport.callback.EarnGoldCallback
import app.earn.EarnGoldFragment
import app.ads.AnimationHelper
import app.ads.LoadingDialog
import app.ads.PointReducer
import app.ads.SpUtils
import app.ads.ToastHelper
import app.wechat.share.WeChatShare
import com.elvovel.walke.base.BaseActivity
import com.elvovel.walke.base.BaseDataBean
import com.elvovel.walke.base.ConfigBean
import com.elvovel.walke.model.bean.AccessBean
import com.elvovel.walke.model.bean.EarnGoldBean
import com.elvovel.walke.model.bean.GetGoldBean
import com.elvovel.walke.model.bean.TuiaGameCountBean
import com.elvovel.walke.model.bean.UserBean
import com.elvovel.walke.view.weight.RunHalfViewGroup
import com.elvovel.walker.R
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import kotlin.jvm.internal.Ref

/**
 * 赚金币页面
 */
@SuppressLint("SetTextI18n")
class EarnActivity : BaseActivity(),
    EarnGoldCallback {

    // UI控件
    lateinit var tvTotalGold: TextView
    /**
     * Shows the user's money next to tvTotalGold as "≈<money>元" and is rewritten whenever the
     * balance changes here.
     */
    lateinit var tvMoney: TextView
    /**
     * Hidden when ConfigBean.weiXinID is empty; a tap opens WithDrawActivity.
     */
    lateinit var tvGoCash: TextView



    // 签到相关
    lateinit var llSign: LinearLayout
    /**
     * refreshSignView fills it with the continuous sign-in count through Html.fromHtml, so the
     * number appears in color.
     */
    lateinit var tvTotalSignDay: TextView
    /**
     * The seven item views are also kept in signViews in day order, so index 0 is day 1 and index
     * 6 is day 7.
     */
    lateinit var signItem1: View
    lateinit var signItem2: View
    lateinit var signItem3: View
    lateinit var signItem4: View
    lateinit var signItem5: View
    lateinit var signItem6: View
    lateinit var signItem7: View
    /**
     * Refilled in initViews. refreshSignView and bindSignClicks index it by day, so it must hold
     * the seven views in order before either one runs.
     */
    val signViews = ArrayList<View>()

    // 任务相关
    lateinit var llTask: LinearLayout
    /**
     * Wraps the newbie task section; refreshTaskLists hides it when every newbie task is already
     * claimed.
     */
    lateinit var llNewTaskFrame: LinearLayout
    /**
     * Holds one row for each unclaimed newbie task and is rebuilt from scratch by
     * refreshTaskLists.
     */
    lateinit var llTaskNew: LinearLayout

    // 布局
    lateinit var rlTop: RelativeLayout
    /**
     * The daily task container, visible only while ads are enabled when the views are bound.
     */
    lateinit var llDayTask: LinearLayout

    // 数据
    var earnGoldBean: EarnGoldBean? = null
    /**
     * True when today's double sign-in reward is not offered, so refreshSignView shows today's
     * item as claimed and bindSignClicks ignores taps on it. initData sets it from preferences,
     * onEarnGoldLoaded overrides it from the server, and a successful double claim in
     * showRewardVideo sets it to true.
     */
    var doubleUsed: Boolean = false
    /**
     * The number of newbie rows put on screen in the last rebuild, meaning tasks whose isComplete
     * is not -1. A claim hides the whole section once the shared claim count equals this number.
     */
    var completedNewbieCount = 0
    /** Claims of those rows, shared by all their listeners. */
    val newbieClaims = arrayOf(0)
    /**
     * The reward from today's sign-in request. showSignSuccessDialog reads its receivePoint and
     * accessDoublePoint. It stays null when the sign-in fails or the day was already signed.
     */
    var getGoldBean: GetGoldBean? = null

    // 游戏次数
    var gameCounts: Int = 0

    /**
     * 签到奖励金币数列表
     */
    val signPoints = arrayOf(340, 380, 430, 490, 560, 640, 1000)

    /**
     * One presenter serves the first load, the retry in onEarnGoldFailed, the day-change reload
     * and the lottery count query.
     */
    val presenter = EarnPresenter()

    /**
     * 绑定签到点击事件
     */
    fun bindSignClicks() {
        // 当前签到天数对应的签到项可点击看视频领取双倍
        signViews[if (earnGoldBean!!.continuityDays - 1 >= 7) 6 else earnGoldBean!!.continuityDays - 1]
            .setOnClickListener {
                // Tapping today's item plays a reward video only while the double reward is
                // unclaimed and ads are on, and an exception thrown while starting it is
                // swallowed. The index above is clamped: continuityDays 3 selects index 2, while 9
                // gives 8, which becomes 6, the last item.
                if (!doubleUsed && AdShowFlag.isAdEnabled())
                    try {
                        showRewardVideo(object : EarnGoldFragment.FinishCallback {
                            // Left empty because showRewardVideo's onClose already claims the
                            // reward, sets doubleUsed and redraws before calling this.
                            override fun onFinished() {
                                // 视频播放完成后的逻辑已在showRewardVideo中处理
                            }
                        })
                    } catch (e: Exception) {
                    }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views must be bound before initData, because initData starts the load whose
        // callbacks write to these views.
        setContentView(R.layout.activity_earn)

        // 初始化视图
        initViews()

        // 初始化数据
        initData()

        // Registers this activity with the default EventBus.
        EventBus.getDefault().register(this)

        // 使用配置中的签到金币数
        if (AppConfigHolder.getAppConfig()?.signParams != null) {
            // Copies the configured sign rewards over the defaults by position. A config with
            // fewer than seven entries keeps the rest of the defaults; for example, three entries
            // replace days 1 to 3 and keep 490 through 1000.
            val size = AppConfigHolder.getAppConfig()?.signParams!!.size
            for (i in 0 until size) {
                signPoints[i] = AppConfigHolder.getAppConfig()?.signParams!![i].point
            }
        }

        // Shows or hides the bottom ad area according to the current ad flag.
        refreshAdContent()
    }

    /**
     * 初始化视图
     */
    fun initViews() {
        // 顶部金币信息
        tvTotalGold = findViewById(R.id.tv_total_gold)
        tvMoney = findViewById(R.id.tv_money)
        tvGoCash = findViewById(R.id.tvGoCash)

        // An empty WeChat id hides the withdraw entry. The WeChat-binding and invite tasks check
        // the same field.
        tvGoCash.visibility = if (TextUtils.isEmpty(ConfigBean.weiXinID)) View.GONE else View.VISIBLE

        // 每日任务容器
        llDayTask = findViewById(R.id.ll_day_task)
        // The ad flag is read only once here, so a later change does not show or hide the daily
        // task area until onCreate runs again.
        llDayTask.visibility = if (AdShowFlag.isAdEnabled()) View.VISIBLE else View.GONE

        // 签到
        llSign = findViewById(R.id.ll_sign)
        tvTotalSignDay = findViewById(R.id.tv_total_sign_day)
        signItem1 = findViewById(R.id.sign_item1)
        signItem2 = findViewById(R.id.sign_item2)
        signItem3 = findViewById(R.id.sign_item3)
        signItem4 = findViewById(R.id.sign_item4)
        signItem5 = findViewById(R.id.sign_item5)
        signItem6 = findViewById(R.id.sign_item6)
        signItem7 = findViewById(R.id.sign_item7)

        // 布局
        rlTop = findViewById(R.id.rl_top)

        // 签到视图列表
        signViews.clear()
        // Order matters: a view's position in this list is the day index used for its reward, its
        // state and the click binding.
        signViews.add(signItem1)
        signViews.add(signItem2)
        signViews.add(signItem3)
        signViews.add(signItem4)
        signViews.add(signItem5)
        signViews.add(signItem6)
        signViews.add(signItem7)

        // 任务
        llTask = findViewById(R.id.ll_task)
        llNewTaskFrame = findViewById(R.id.ll_new_task_frame)
        llTaskNew = findViewById(R.id.ll_task_new)

        // 提现按钮
        tvGoCash.setOnClickListener {
            val intent = Intent(this, WithDrawActivity::class.java)
            startActivity(intent)
        }

         // Hands the bottom ad container to the base activity; refreshAdContent later reads it
         // back through getLlAdContent.
         setLlAdContent(findViewById<LinearLayout>(R.id.ll_ad_content))
    }

    /**
     * 获取赚金币数据成功
     */
    override fun onEarnGoldLoaded(bean: EarnGoldBean?) {
        // Every successful load closes the loading dialog opened in initData, including reloads
        // from the retry and from the day-change timer.
        LoadingDialog.dismiss()

        // Stored before the sign request, so refreshSignView has the fresh data whether it is
        // called from either branch or from the sign error handler.
        earnGoldBean = bean

        // signed 0 means today is not signed yet, so the sign request is sent here; otherwise the
        // server values are used as they are.
        if (bean != null && bean.signed == 0) {
            // 执行签到请求
            SignGoldApi.fetchSignGold()
                .subscribe({ response: BaseDataBean<GetGoldBean> ->

                    val user: UserBean = UserManager.getUser()!!
                    // The balance comes from the response when one is present and is kept
                    // otherwise, even when the response code is not "200".
                    user.point = response.data?.point ?: user.point
                    user.money = response.data?.money ?: user.money

                    // Only a "200" response that carries data counts as a successful sign-in. Any
                    // other response keeps the old day count and marks the double reward as used.
                    if (response.data != null && response.code == "200") {
                        getGoldBean = response.data
                        // Mirrors the sign-in locally so refreshSignView moves the highlight to
                        // today. For example, 2 becomes 3 and today's item becomes index 2. The
                        // success dialog reads it too, so it is raised before the dialog is queued.
                        bean.continuityDays++
                        DialogFlagManager.registerListener(DialogFlagManager.getFlagHome(), object :
                            DialogFlagManager.DialogListener {
                            // DialogFlagManager calls this when the home-flag dialog may show, so
                            // the success dialog waits its turn instead of opening at once.
                            override fun onShow() {
                                showSignSuccessDialog()
                            }
                        })

                        // 更新签到信息
                        bean.point = response.data!!.point.toLong()
                        // The local bean now reads as signed, so later refreshes treat today as
                        // claimed.
                        bean.signed = 1
                        bean.money = response.data!!.money

                        // 双倍点信息
                        // accessDoublePoint == 1 means the double reward is open. Its secret is
                        // stored under "earn_double" so a reopen on the same day finds it
                        // non-empty and keeps doubleUsed false.
                        if (response.data != null && response.data.accessDoublePoint == 1) {
                            doubleUsed = false
                            SpUtils.putString(
                                this@EarnActivity,
                                "earn_double",
                                response.data!!.doublePointSecret
                            )
                        } else {
                            doubleUsed = true
                            SpUtils.putString(this@EarnActivity, "earn_double", "")
                        }

                        // Redraws the seven items with the raised day count and rebuilds the task
                        // lists, then updates the balance labels.
                        refreshSignView()
                        tvTotalGold.text = UserManager.getUser()!!.point.toString()
                        tvMoney.text =
                            "≈" + UserManager.getUser()!!.money + "元"
                    } else {
                        // On a failed sign-in no double reward is offered and the stored secret is
                        // cleared.
                        doubleUsed = true
                        SpUtils.putString(this@EarnActivity, "earn_double", "")
                        refreshSignView()
                        tvTotalGold.text = UserManager.getUser()!!.point.toString()
                        tvMoney.text =
                            "≈" + UserManager.getUser()!!.money + "元"
                    }
                }, { refreshSignView() })
        } else {
            // 已签到过
            doubleUsed = bean!!.doubleSigned == 1
            // Already signed: the server's doubleSigned decides doubleUsed, and the stored secret
            // is emptied in either case.
            SpUtils.putString(this, "earn_double", "")

            val user: UserBean = UserManager.getUser()!!
            // The server balance replaces the local one. The bean holds point as a Long, so it is
            // narrowed to Int for the user.
            user.point = bean.point.toInt()
            user.money = bean.money

            refreshSignView()
            tvTotalGold.text = UserManager.getUser()!!.point.toString()
            tvMoney.text = "≈" + UserManager.getUser()!!.money + "元"
        }
    }

    /**
     * 获取赚金币数据失败
     */
    override fun onEarnGoldFailed() {
        // Retries the load one second after a failure on the main looper. Because this activity is
        // passed back as the callback, another failure runs this again, and the loading dialog
        // stays open until a load succeeds.
        Handler(Looper.getMainLooper())
            .postDelayed({
                presenter.loadEarnGold(HashMap(), this)
            }, 1000L)
    }

    /**
     * 刷新广告内容
     */
    fun refreshAdContent() {
        // Does nothing when no container was registered; otherwise startAd(true) runs only while
        // ads are enabled.
        getLlAdContent()?.let { llAdContent ->
            if (AdShowFlag.isAdEnabled()) {
                startAd(true)
                llAdContent.visibility = View.VISIBLE
            } else {
                llAdContent.visibility = View.GONE
            }
        }
    }

    /**
     * 启动日期定时器
     * 监听日期变化，自动刷新数据
     */
    @SuppressLint("SimpleDateFormat")
    fun startDateTimer() {
        // Days are compared as yyyy-MM-dd strings, so any change of the calendar day triggers a
        // reload, including one caused by changing the device clock.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        var lastDate: String = simpleDateFormat.format(Date())
        // The first check runs after one second and then every ten seconds, on the Timer's own
        // thread rather than the main thread.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The timer ends with the screen.
                if (isDestroyed) {
                    // Cancelling from inside run stops all later runs; this run returns without
                    // loading.
                    timer.cancel()
                    return
                }
                val currentDate: String = simpleDateFormat.format(Date())
                // lastDate is updated before the reload, so one change of day causes one reload
                // rather than one per tick.
                if (currentDate != lastDate) {
                    lastDate = currentDate
                    // 日期变化时重新加载数据
                    presenter.loadEarnGold(HashMap(), this@EarnActivity)
                }
            }
        }, 1000L, 10000L)
    }

    /**
     * 发起微信授权
     */
    fun startWechatLogin() {
        // Requests WeChat authorization tagged "earn". The WeChat-binding task calls this while
        // the user has no WeChat account bound.
        WeChatShare(this).sendAuthRequest("earn")
    }

    /**
     * 显示签到成功弹框
     */
    @SuppressLint("SetTextI18n")
    fun showSignSuccessDialog() {
        // A new dialog is built on every call; it, its timer and its countdown task live only in
        // this call's closures.
        val dialog = Dialog(this, R.style.ADDialogStyle)
        val inflate: View = LayoutInflater.from(this).inflate(R.layout.dialog_sign_success, null)
        val tvSignDes = inflate.findViewById<TextView>(R.id.tv_sign_des)
        val tvButton = inflate.findViewById<TextView>(R.id.tv_button)
        val tvDialogMoney = inflate.findViewById<TextView>(R.id.tv_money)
        val tvCountdownNum = inflate.findViewById<TextView>(R.id.tv_countdown_num)
        val ivClose = inflate.findViewById<ImageView>(R.id.iv_close)
        val flAdContent = inflate.findViewById<RunHalfViewGroup>(R.id.fl_ad_content)

        // The dialog's ad container is handed to the base activity before startPopAd runs below.
        setFlAdContent(flAdContent)

        // 旋转动画
        AnimationHelper.rotate(inflate.findViewById(R.id.iv_light))
        val countdown = Ref.IntRef()
        // The counter starts at 4 while the label shows "3". The first tick runs at once because
        // the delay is 0, and the rest follow once per second.
        countdown.element = 4
        val timer = Timer()
        // 倒计时结束后显示关闭按钮并启用按钮
        val countdownTask = CountdownTask(this, countdown, tvCountdownNum, tvButton, ivClose, timer)
        timer.schedule(countdownTask, 0L, 1000L)

        // Closing stops the countdown before dismissing, so the task no longer updates the
        // dismissed dialog's views.
        ivClose.setOnClickListener {
            countdownTask.cancel()
            timer.cancel()
            dialog.dismiss()

            // With ads off, closing ends here and no interstitial is shown.
            if (!AdShowFlag.isAdEnabled()) {
                return@setOnClickListener
            }

            // The interstitial waits three seconds after closing and is skipped if the activity is
            // finishing by then; each attempt gets a new request id.
            llTask.postDelayed({
                if (isFinishing) return@postDelayed

                adNormalInsertRequestId = UUID.randomUUID().toString()
                startInsertAd(normalInsertAdId.toString(), adNormalInsertRequestId, InsertAdCloseListener())
            }, 3000L)
        }

        // 文本部分变色
        tvSignDes.text = Html.fromHtml(
            "已签到" + earnGoldBean?.continuityDays +
                "天，获得<font color='#FFED54'>" + getGoldBean?.receivePoint + "</font>金币"
        )

        // 显示总金币和模拟的钱数
        val user: UserBean = UserManager.getUser()!!
        // tvDialogMoney is the dialog's own label, not the screen's tvMoney. It shows
        // "<points>≈<money>元".
        tvDialogMoney.text = user.point.toString() + "≈" + user.money + "元"

        // 设置双倍按钮点击事件
        tvButton.setOnClickListener {
            try {
                // The double branch needs both the server's accessDoublePoint 1 and ads enabled,
                // and it dismisses this dialog before the video plays.
                if (getGoldBean?.accessDoublePoint == 1 && AdShowFlag.isAdEnabled()) {
                    countdownTask.cancel()
                    timer.cancel()
                    dialog.dismiss()

                    showRewardVideo(object : EarnGoldFragment.FinishCallback {
                        override fun onFinished() {
                            // 清空双倍点秘钥
                            SpUtils.putString(this@EarnActivity, "earn_double", "")

                            // 视频播放完成后关闭对话框
                            countdownTask.cancel()
                            timer.cancel()
                            dialog.dismiss()

                            // 清空双倍点状态
                            getGoldBean?.accessDoublePoint = -1
                            // Setting accessDoublePoint to -1 and copying in the new balance makes
                            // showStormDialog skip its loading toast and show its button as a
                            // disabled "开心收下".
                            getGoldBean?.point = UserManager.getUser()!!.point
                            getGoldBean?.money = UserManager.getUser()!!.money
                            showStormDialog(getGoldBean!!, object : EarnGoldFragment.FinishCallback {
                                override fun onFinished() {
                                    // On this double path the home dialog flag is released only
                                    // here, after the storm dialog's finish callback.
                                    DialogFlagManager.onDialogClosed(DialogFlagManager.getFlagHome())
                                    earnGoldBean!!.money = UserManager.getUser()!!.money
                                    earnGoldBean!!.point = UserManager.getUser()!!.point.toLong()
                                    tvTotalGold.text =
                                        UserManager.getUser()!!.point.toString()
                                    tvDialogMoney.text =
                                        "≈" + UserManager.getUser()!!.money + "元"
                                }
                            })
                        }
                    })
                } else {
                    // Without the double reward the button only closes the dialog and calls
                    // closePopShowInsertAd. Any exception thrown by the button's work is
                    // swallowed.
                    countdownTask.cancel()
                    timer.cancel()
                    dialog.dismiss()

                    closePopShowInsertAd()
                }
            } catch (_: Exception) {

            }
        }

        // The button's look matches its click branch: orange "奖励翻倍" when doubling is possible,
        // otherwise gray "开心收下". isClickable is cleared after the listener is attached, because
        // attaching a click listener makes a view clickable.
        if (getGoldBean?.accessDoublePoint == 1 && AdShowFlag.isAdEnabled()) {
            AnimationHelper.scaleIn(tvButton)
            tvButton.text = "奖励翻倍"
            tvButton.setBackgroundResource(R.drawable.bg_luck_rule_button)
        } else {
            tvButton.setBackgroundResource(R.drawable.bg_round_gray_20)
            tvButton.isClickable = false
            tvButton.text = "开心收下"
        }

        // 先隐藏关闭
        ivClose.visibility = View.GONE
        tvCountdownNum.text = "3"

        if (AdShowFlag.isAdEnabled()) {
            // 开始信息流广告
            adPopFeedRequestId = UUID.randomUUID().toString()
            // Each feed ad request gets a new id before startPopAd.
            startPopAd()
        } else {
            // 为空则隐藏
            getFlAdContent().visibility = View.GONE
        }

        dialog.setContentView(inflate)
        // SignDialogFullSizeOnShowListener receives the dialog and runs when the dialog is shown.
        dialog.setOnShowListener(SignDialogFullSizeOnShowListener(dialog))
        dialog.setCanceledOnTouchOutside(false)
        // Back presses and outside taps cannot cancel the dialog, so only the close icon and the
        // button leave it.
        dialog.setCancelable(false)

        // 显示对话框（延迟避免卡顿）
        Handler(Looper.getMainLooper()).postDelayed({
            // The activity may finish during the 700 ms delay; the check then drops the dialog
            // instead of showing it.
            if (!isFinishing) {
                dialog.show()
            }
        }, 700L)
    }

    /**
     * 刷新签到视图
     * 设置签到相关UI
     */
    @SuppressLint(
        "SetTextI18n"
    )
    /**
     * Requires a non-null earnGoldBean. Each call redraws the sign items and rebuilds both task
     * lists.
     */
    fun refreshSignView() {
        // 刷新任务列表
        refreshTaskLists()

        llSign.visibility = View.VISIBLE
        tvTotalSignDay.text = Html.fromHtml(
            "已连续签到<font color='#FF1E00'>" +
                earnGoldBean?.continuityDays + "</font>天"
        )

        // 当前签到天数的索引
        val clickDayIndex = earnGoldBean!!.continuityDays - 1
        // Worked case: continuityDays 3 gives clickDayIndex 2, so items 0 and 1 read "已领", item 2
        // is today and items 3 to 6 are future days, with item 6 labelled "礼包". With
        // continuityDays 8 or more, every item falls below the index and all of them read "已领".
        var i = 0
        val size = signViews.size
        while (i < size) {
            val signIndex = i
            val inflate: View = signViews[i]
            val tvSuspension = inflate.findViewById<TextView>(R.id.tv_suspension)
            val ivSeizeGoldIcon = inflate.findViewById<ImageView>(R.id.iv_seize_gold_icon)
            val tvSeizeGoldNum = inflate.findViewById<TextView>(R.id.tv_seize_gold_num)
            val tvSeizeGoldDes = inflate.findViewById<TextView>(R.id.tv_seize_gold_des)
            val line = inflate.findViewById<View>(R.id.line)

            // 悬浮标签动画
            AnimationHelper.gentleBounce(tvSuspension)

            // 设置数字显示
            val user: UserBean = UserManager.getUser()!!
            // PointReducer.calculatePoints takes the user's current points, startDoublePoint and
            // the base reward from signPoints. The result goes into both the number and the
            // bubble, and every branch below hides the bubble.
            tvSeizeGoldNum.text = PointReducer.calculatePoints(
                user.point.toLong(),
                user.startDoublePoint,
                signPoints[signIndex].toLong()
            ).toString()
            // Gray is the default color; only today's item, when the double reward is available,
            // turns the number orange below.
            tvSeizeGoldNum.setTextColor(this.resources.getColor(R.color.c9b9b9b))

            val user2: UserBean = UserManager.getUser()!!
            tvSuspension.text = "+" + PointReducer.calculatePoints(
                user2.point.toLong(),
                user2.startDoublePoint,
                signPoints[signIndex].toLong()
            ) + "金币"

            // The last item has no connector line after it.
            if (signIndex == 6) {
                line.visibility = View.GONE
            }

            // 状态：已领 / 未领 / 双倍 / 礼包
            if (signIndex < clickDayIndex) {
                // 已领取
                tvSeizeGoldNum.visibility = View.VISIBLE
                tvSeizeGoldNum.text = "已领"
                ivSeizeGoldIcon.setImageResource(R.drawable.icon_storm_gold_gray)
                tvSuspension.visibility = View.GONE

                tvSeizeGoldDes.text = (signIndex + 1).toString() + "天"
                tvSeizeGoldDes.setTextColor(this.resources.getColor(R.color.c9b9b9b))
                // The connectors of past days use the highlight color.
                line.setBackgroundColor(this.resources.getColor(R.color.cFF6739))
                // Every branch advances i, which ends the loop after seven items.
                i++
            } else if (signIndex != clickDayIndex) {
                // 未来天数
                if (signIndex == signPoints.size - 1) {
                    // Future day 7 shows "礼包" with a video icon instead of its amount.
                    tvSeizeGoldNum.visibility = View.VISIBLE
                    tvSeizeGoldNum.text = "礼包"
                    ivSeizeGoldIcon.setImageResource(R.drawable.icon_sign_video)
                } else {
                    tvSeizeGoldNum.visibility = View.VISIBLE
                    ivSeizeGoldIcon.setImageResource(R.drawable.icon_storm_gold_light)
                }

                tvSuspension.visibility = View.GONE
                tvSuspension.text = signPoints[signIndex].toString()
                tvSeizeGoldDes.text = (signIndex + 1).toString() + "天"
                tvSeizeGoldDes.setTextColor(this.resources.getColor(R.color.c9b9b9b))
                i++
            } else {
                // Today's item reads as claimed when the double reward is used or ads are off.
                // Otherwise it keeps its amount in orange with the double star icon, and
                // bindSignClicks makes it tappable.
                if (doubleUsed || !AdShowFlag.isAdEnabled()) {
                    // 已领取
                    tvSeizeGoldNum.visibility = View.VISIBLE
                    tvSeizeGoldNum.text = "已领"
                    ivSeizeGoldIcon.setImageResource(R.drawable.icon_storm_gold_gray)
                    tvSuspension.visibility = View.GONE

                    tvSeizeGoldDes.text = (signIndex + 1).toString() + "天"
                    tvSeizeGoldDes.setTextColor(this.resources.getColor(R.color.c9b9b9b))
                } else {
                    // 双倍可领取
                    tvSeizeGoldNum.visibility = View.VISIBLE
                    tvSeizeGoldNum.setTextColor(this.resources.getColor(R.color.cF5A623))

                    if (signIndex == signPoints.size - 1) {
                        ivSeizeGoldIcon.setImageResource(R.drawable.icon_double_star)
                    } else {
                        ivSeizeGoldIcon.setImageResource(R.drawable.icon_double_star)
                    }

                    tvSuspension.visibility = View.GONE
                    tvSeizeGoldDes.text = (signIndex + 1).toString() + "天"
                    tvSeizeGoldDes.setTextColor(this.resources.getColor(R.color.cF5A623))
                }
                i++
            }
        }

        // 绑定签到项点击事件
        bindSignClicks()
    }

    /**
     * 刷新任务列表
     */
    fun refreshTaskLists() {
        // An exception stops the rebuild where it happens and is swallowed, leaving the rows added
        // up to that point.
        try {
            llTaskNew.removeAllViews()
            // Both counters restart with each rebuild, so the hide check in the claim listeners
            // compares claims and rows from the same rebuild.
            completedNewbieCount = 0
            newbieClaims[0] = 0

            // 新手任务栏
            var i = earnGoldBean!!.newbieTaskList.size
            var claimedCount = 0
            var index = 0
            while (index < i) {
                var newTask = earnGoldBean!!.newbieTaskList[index]

                // Types 1 to 4 move from 0 to 1 (ready to claim) when the user's withdraw, mobile,
                // WeChat or invite flag is already 1. Tasks at 1 or -1 are left unchanged.
                if (newTask.type == 1 && UserManager.getUser()!!.hasWithdraw == 1 &&
                    newTask.isComplete == 0
                ) {
                    newTask.isComplete = 1
                }

                if (newTask.type == 2 && UserManager.getUser()!!.bindMobile == 1 &&
                    newTask.isComplete == 0
                ) {
                    newTask.isComplete = 1
                }

                if (newTask.type == 3 && UserManager.getUser()!!.bindWechat == 1 &&
                    newTask.isComplete == 0
                ) {
                    newTask.isComplete = 1
                }

                if (newTask.type == 4 && UserManager.getUser()!!.bindInviteCode == 1 &&
                    newTask.isComplete == 0
                ) {
                    newTask.isComplete = 1
                }

                // A missing id is replaced by the current time in milliseconds, so tasks handled
                // in the same millisecond get the same id.
                if (TextUtils.isEmpty(newTask.id)) {
                    newTask.id = System.currentTimeMillis().toString()
                }

                // -1 marks a task whose reward was already taken; such a task gets no row and
                // counts as claimed.
                if (newTask.isComplete == -1) {
                    claimedCount++
                } else {
                    addNewbieTaskView(newTask)
                    completedNewbieCount++
                }
                index++
            }

            // 如果都做完则隐藏新手任务栏
            if (claimedCount == earnGoldBean!!.newbieTaskList.size) {
                // The section hides only when all tasks are claimed. An empty list also gives 0 ==
                // 0 and hides it.
                llNewTaskFrame.visibility = View.GONE
            } else {
                llNewTaskFrame.visibility = View.VISIBLE
            }

            // Daily rows are rebuilt from scratch in the same way as the newbie rows.
            llTask.removeAllViews()

            i = earnGoldBean!!.pointDailyTaskList.size
            var dayTaskIndex = 0
            while (true) {
                if (dayTaskIndex >= i) {
                    break
                }
                if (TextUtils.isEmpty(earnGoldBean!!.pointDailyTaskList[dayTaskIndex].id)) {
                    earnGoldBean!!.pointDailyTaskList[dayTaskIndex].id = System.currentTimeMillis()
                        .toString()
                }
                // showLine is false only for the last task; for example, three tasks get true,
                // true, false.
                addDayTaskView(earnGoldBean!!.pointDailyTaskList[dayTaskIndex], dayTaskIndex != i - 1)
                dayTaskIndex++
            }
        } catch (e: Exception) {
        }
    }


    /**
     * 初始化数据
     */
    fun initData() {
        // A missing stored day, or one different from today, starts a new day: the double secret
        // is cleared, today is stored and doubleUsed becomes true.
        val dateTime: String? = SpUtils.getString2(this, "last_date_earn")
        if (dateTime.isNullOrEmpty()) {
            SpUtils.putString(this, "earn_double", "")
            SpUtils.putString(this, "last_date_earn",
                DateHelper.getToday())
            doubleUsed = true
        } else if (dateTime != DateHelper.getToday()) {
            // 新的一天
            SpUtils.putString(this, "earn_double", "")
            SpUtils.putString(this, "last_date_earn",
                DateHelper.getToday())
            doubleUsed = true
        } else {
            // On the same day, an empty or missing secret means the double reward was taken or
            // never offered. onEarnGoldLoaded may overwrite this value when the data arrives.
            val earnDouble: String? = SpUtils.getString2(this, "earn_double")
            doubleUsed = earnDouble.isNullOrEmpty()
        }

        // Closed in onEarnGoldLoaded; after a failed load it stays open while onEarnGoldFailed
        // retries.
        LoadingDialog.show(this, "加载中。。。")

        // 使用Presenter加载数据
        presenter.loadEarnGold(HashMap(), this)

        // 启动日期定时器
        startDateTimer()
    }

    /**
     * 添加每日任务视图
     */
    @SuppressLint("SetTextI18n")
    fun addDayTaskView(
        task: EarnGoldBean.PointDailyTaskList,
        showLine: Boolean
    ) {
        // Each call inflates a new row and appends it to llTask. Whether the row is visible
        // depends on the task type and the ad flag.
        val inflate: View = LayoutInflater.from(this).inflate(R.layout.view_task, null)
        val tvTaskTitle = inflate.findViewById<TextView>(R.id.tv_task_title)
        val tvTaskGoldNum = inflate.findViewById<TextView>(R.id.tv_task_gold_num)
        val tvTaskDes = inflate.findViewById<TextView>(R.id.tv_task_des)
        val tvTaskButton = inflate.findViewById<TextView>(R.id.tv_task_button)
        val pbMotionProcess = inflate.findViewById<ProgressBar>(R.id.pb_motion_process)
        val tvMotionProcess = inflate.findViewById<TextView>(R.id.tv_motion_process)
        val llPb = inflate.findViewById<LinearLayout>(R.id.ll_pb)
        // Only type 2 shows the progress bar; for example, completeNumber 2 and total 5 give "2/5"
        // and a bar at 40%.
        if (task.type == 2) {
            llPb.visibility = View.VISIBLE
        } else {
            llPb.visibility = View.GONE
        }
        pbMotionProcess.max = task.total
        pbMotionProcess.progress = task.completeNumber
        tvMotionProcess.text = task.completeNumber.toString() + "/" + task.total
        val line = inflate.findViewById<View>(R.id.line)

        val user: UserBean = UserManager.getUser()!!
        tvTaskGoldNum.text = "+" + PointReducer.calculatePoints(
            user.point.toLong(),
            user.startDoublePoint,
            task.point
        )

        // Types 1, 2 and 3 set the line again below, so showLine decides only for other types.
        if (showLine) {
            line.visibility = View.VISIBLE
        } else {
            line.visibility = View.INVISIBLE
        }

        when (task.type) {
            1 -> {
                // 抽奖赚金币
                if (AdShowFlag.isAdEnabled()) {
                    inflate.visibility = View.GONE
                } else {
                    inflate.visibility = View.GONE
                }

                tvTaskDes.text = "抽奖3次可领取，每日一次"

                // completeNumber 1 marks the lottery task as done. Otherwise the current game
                // count is fetched, and a count of 3 or more lets the reward be claimed.
                if (task.completeNumber == 1) {
                    tvTaskButton.text = "已完成"
                    tvTaskTitle.text = "抽奖赚金币3/3"
                } else {
                    // 可请求的游戏次数
                    presenter.loadGameCount(object : EarnPresenter.GameCountCallback {
                        override fun onGameCountLoaded(bean: TuiaGameCountBean) {
                            gameCounts = bean.gameCounts
                            // The count is kept in gameCounts; for example, 2 gives "抽奖赚金币2/3" and
                            // "抽一抽".
                            if (gameCounts >= 3) {
                                tvTaskTitle.text = "抽奖赚金币3/3"
                                tvTaskButton.text = "立即领取"
                            } else {
                                tvTaskTitle.text = "抽奖赚金币$gameCounts/3"
                                tvTaskButton.text = "抽一抽"
                            }
                        }
                    }, this)
                }
                line.visibility = View.VISIBLE
            }

            2 -> {
                // 看视频赚金币
                if (AdShowFlag.isAdEnabled()) {
                    inflate.visibility = View.VISIBLE
                } else {
                    inflate.visibility = View.GONE
                }
                tvTaskTitle.text = "看视频赚金币"
                tvTaskDes.text = "安全保障，赚得更安心"
                // The task is done once completeNumber reaches total. Before that, a positive
                // timeSlot shows a countdown instead of the watch label.
                if (task.completeNumber >= task.total) {
                    tvTaskButton.clearAnimation()
                    tvTaskButton.text = "已完成"
                } else {
                    if (task.timeSlot > 0) {
                        // 启动倒计时
                        startTaskCountdown(task, tvTaskButton)
                    } else {
                        tvTaskButton.text = "看一看"
                    }
                }
                line.visibility = View.VISIBLE
            }

            3 -> {
                // The invite row is hidden when ads are off or no WeChat id is configured, and its
                // button text waits for the access query.
                if (!AdShowFlag.isAdEnabled()) {
                    inflate.visibility = View.GONE
                }
                if (TextUtils.isEmpty(ConfigBean.weiXinID)) {
                    inflate.visibility = View.GONE
                }
                tvTaskTitle.text = "邀请赚金币"
                tvTaskDes.text = "邀请好友填写您的邀请码并提现"

                AccessApi.fetchAccess()
                    .subscribe({ response: BaseDataBean<AccessBean>? ->
                        llTask.postDelayed({ }, 60000L)
                        val accessBean = response?.data
                        // access 1 turns the button into a claim and sets task.access on the same
                        // task object that the row's TaskClickListener receives.
                        if (accessBean != null && accessBean.access == 1) {
                            AnimationHelper.scaleIn(tvTaskButton)
                            task.access = 1
                            tvTaskButton.text = "立即领取"
                        } else {
                            tvTaskButton.clearAnimation()
                            tvTaskButton.text = "去邀请"
                        }
                    }, { })

                line.visibility = View.INVISIBLE
            }
        }

        // One listener class serves every type; it gets the task and the views it may update.
        tvTaskButton.setOnClickListener(
            TaskClickListener(
                this, task, tvTaskTitle,
                tvTaskButton, pbMotionProcess, tvMotionProcess
            )
        )

        llTask.addView(inflate)
    }

    /**
     * 启动任务倒计时
     */
    fun startTaskCountdown(
        task: EarnGoldBean.PointDailyTaskList,
        textView: TextView
    ) {
        // Shows the remaining seconds as mm:ss; for example, 75 gives "01:15". It then lowers
        // task.timeSlot and calls itself again one second later through the button's handler.
        val timeSlot = task.timeSlot
        val minutes: String = (timeSlot / 60).toString()
        val seconds: String = (timeSlot % 60).toString()

        val tvInfo: String = (if (minutes.length == 1) "0$minutes" else minutes) + ":" +
            (if (seconds.length == 1) "0$seconds" else seconds)
        textView.text = tvInfo

        // The countdown runs past zero: at 0 it shows "00:00" and schedules one more call, which
        // finds -1 and ends with "看一看".
        if (timeSlot >= 0) {
            // The countdown is written back into the task, so a row rebuilt from the same task
            // starts from the remaining time.
            task.timeSlot -= 1
            textView.postDelayed({
                startTaskCountdown(task, textView)
            }, 1000L)
        } else {
            textView.text = "看一看"
        }
    }

    /**
     * 添加新手任务视图
     */
    @SuppressLint("SetTextI18n")
    fun addNewbieTaskView(task: EarnGoldBean.NewbieTaskList) {
        // A one-element array lets the listeners of every row increment one shared counter.
        val completeCount = newbieClaims
        val itemView: View = LayoutInflater.from(this).inflate(R.layout.view_task, null)
        val tvTaskTitle = itemView.findViewById<TextView>(R.id.tv_task_title)
        val tvTaskGoldNum = itemView.findViewById<TextView>(R.id.tv_task_gold_num)
        val tvTaskDes = itemView.findViewById<TextView>(R.id.tv_task_des)
        val tvTaskButton = itemView.findViewById<TextView>(R.id.tv_task_button)
        val llPb = itemView.findViewById<LinearLayout>(R.id.ll_pb)
        llPb.visibility = View.GONE
        itemView.findViewById<View>(R.id.line)

        // isComplete 0 shows an action label chosen by type. Any other value shows the animated
        // claim label; refreshTaskLists never creates rows for -1.
        if (task.isComplete == 0) {
            when (task.type) {
                1 -> tvTaskButton.text = "去提现"
                2 -> tvTaskButton.text = "去绑定"
                3 -> tvTaskButton.text = "去绑定"
                4 -> tvTaskButton.text = "去填写"
            }
            tvTaskButton.clearAnimation()
        } else {
            tvTaskButton.text = "立即领取"
            AnimationHelper.scaleIn(tvTaskButton)
        }

        val user: UserBean = UserManager.getUser()!!
        tvTaskGoldNum.text = "+" + PointReducer.calculatePoints(
            user.point.toLong(),
            user.startDoublePoint,
            task.point
        )

        when (task.type) {
            1 -> {
                // 完成首次提现
                tvTaskTitle.text = "完成首次提现"
                tvTaskDes.text = "用户首次完成提现至微信，获得金币奖励"
                // WithdrawTaskClickListener, BindMobileTaskClickListener and
                // NewbieTaskClickListener each get the row view and the shared counter, just like
                // the inline WeChat listener below.
                tvTaskButton.setOnClickListener(
                    WithdrawTaskClickListener(this, task, itemView, completeCount)
                )
            }

            2 -> {
                // 完成手机号码绑定
                tvTaskTitle.text = "完成手机号码绑定"
                tvTaskDes.text = "成功绑定手机号，获得金币奖励"
                tvTaskButton.setOnClickListener(
                    BindMobileTaskClickListener(this, task, itemView, completeCount)
                )
            }

            3 -> {
                // 完成微信绑定
                tvTaskTitle.text = "完成微信绑定"
                tvTaskDes.text = "成功绑定微信号，获得金币奖励"
                tvTaskButton.setOnClickListener {
                    // A click within 500 ms of the previous one is ignored but still resets the
                    // time, so taps every 300 ms keep being ignored.
                    val currentTime = System.currentTimeMillis()
                    if (currentTime - lastClickTime < 500) {
                        lastClickTime = currentTime
                        return@setOnClickListener
                    }
                    lastClickTime = currentTime
                    // Without WeChat bound, a tap starts authorization; otherwise it claims the
                    // binding reward.
                    if (UserManager.getUser()!!.bindWechat == 0) {
                        startWechatLogin()
                    } else {
                        requestGoldData(
                            "/point/receiveBindWechatPoint",
                            HashMap<String, String>(),
                            object : GoldCallback {
                                override fun onGoldReceived(bean: GetGoldBean) {
                                    itemView.visibility = View.GONE
                                    // Example: with two rows on screen, the second claim raises
                                    // the counter to 2, which equals completedNewbieCount, and the
                                    // section hides.
                                    completeCount[0] += 1
                                    if (completedNewbieCount == completeCount[0]) {
                                        llNewTaskFrame.visibility = View.GONE
                                    }
                                    // -1 keeps this task out of the rows on the next rebuild.
                                    task.isComplete = -1
                                }
                            })
                    }
                }
                // 隐藏微信绑定任务
                if (TextUtils.isEmpty(ConfigBean.weiXinID)) {
                    itemView.visibility = View.GONE
                }
            }

            4 -> {
                // 邀请好友并提现成功
                tvTaskTitle.text = "邀请好友并提现成功"
                tvTaskDes.text = "填写邀请人的邀请码，获得金币奖励"
                tvTaskButton.setOnClickListener(
                    NewbieTaskClickListener(this, task, itemView, completeCount)
                )
            }
        }

        llTaskNew.addView(itemView)
    }

    /**
     * 通用方法：请求金币数据并显示对话框
     */
    fun requestGoldData(url: String, params: HashMap<String, String>, callback: GoldCallback) {
        // 发送请求获取数据
        UrlGoldApi.fetchUrlGold(url, params).subscribe({ baseDataBean ->
            if (baseDataBean?.data != null && baseDataBean.code == "200") {
                // 调用回调处理特定逻辑
                callback.onGoldReceived(baseDataBean.data!!)

                // 更新界面数据
                earnGoldBean!!.money = baseDataBean.data!!.money
                // These updates run after the caller's callback, so the callback still sees the
                // previous balance in earnGoldBean and the user.
                earnGoldBean!!.point = baseDataBean.data!!.point.toLong()

                // The same balance goes to the shared user, so later PointReducer calls on rebuilt
                // rows use it.
                UserManager.getUser()!!.point = baseDataBean.data!!.point
                UserManager.getUser()!!.money = baseDataBean.data!!.money

                tvTotalGold.text = UserManager.getUser()!!.point.toString()
                tvMoney.text = "≈" + UserManager.getUser()!!.money + "元"

                showStormDialog(baseDataBean.data!!, object : EarnGoldFragment.FinishCallback {
                    // When the dialog finishes, the bean and labels are synced again from the
                    // user, picking up any balance change made while the dialog was open.
                    override fun onFinished() {
                        earnGoldBean!!.money = UserManager.getUser()!!.money
                        earnGoldBean!!.point = UserManager.getUser()!!.point.toLong()

                        tvTotalGold.text = UserManager.getUser()!!.point.toString()
                        tvMoney.text = "≈" + UserManager.getUser()!!.money + "元"
                    }
                })
            } else {
                // A non-success response only shows the server message; a request error is
                // ignored.
                ToastHelper.showToast(baseDataBean?.msg)
            }
        }, { })
    }

    /**
     * 领取金币回调
     */
    interface GoldCallback {
        /**
         * Receives the claimed reward before the screen's balance is updated.
         */
        fun onGoldReceived(bean: GetGoldBean)
    }

    /**
     * 显示风暴点开出金币对话框
     */
    fun showStormDialog(bean: GetGoldBean, finishCallback: EarnGoldFragment.FinishCallback) {
        // Follows the same pattern as the sign dialog, but its countdown uses CountDownTimerTask,
        // which also receives the bean.
        val dialog = Dialog(this, R.style.ADDialogStyle)
        val inflate: View = LayoutInflater.from(this).inflate(R.layout.dialog_storm_success, null)
        val ivGift = inflate.findViewById<ImageView>(R.id.iv_gift)
        val tvGiftDes = inflate.findViewById<TextView>(R.id.tv_gift_des)
        val tvButton = inflate.findViewById<TextView>(R.id.tv_button)
        val tvMyGold = inflate.findViewById<TextView>(R.id.tv_my_gold)
        val tvCountdownNum = inflate.findViewById<TextView>(R.id.tv_countdownNum)
        val ivClose = inflate.findViewById<ImageView>(R.id.iv_close)
        val flAdContent = inflate.findViewById<RunHalfViewGroup>(R.id.fl_ad_content)

        setFlAdContent(flAdContent)

        // 旋转光线
        AnimationHelper.rotate(inflate.findViewById(R.id.iv_light))

        val countdown = Ref.IntRef()
        // The counter starts at 4 while the label shows "3", ticking once per second from an
        // immediate first run.
        countdown.element = 4
        val timer = Timer()
        // 倒计时结束后显示关闭按钮并启用按钮
        val countdownTask = CountDownTimerTask(this, countdown, tvCountdownNum, bean, tvButton, ivClose, timer)
        timer.schedule(countdownTask, 0L, 1000L)

        // Unlike the sign dialog, closing calls closePopShowInsertAd right away, with no
        // three-second delay.
        ivClose.setOnClickListener {
            countdownTask.cancel()
            timer.cancel()
            dialog.dismiss()

            // 弹出插屏
            closePopShowInsertAd()
        }

        ivGift.setImageResource(R.drawable.icon_big_gold)

        // 设置"恭喜获得"文本
        tvGiftDes.text = Html.fromHtml(
            "恭喜获得<font color='#FFED54'>" + bean.receivePoint + "</font>金币"
        )

        // 设置奖励按钮点击事件
        tvButton.setOnClickListener(
            DoublePointClickListener(
                this, bean, countdownTask, timer, dialog, finishCallback
            )
        )

        // The button listener is attached above, so in the gray case clearing isClickable
        // afterwards is what keeps the button inactive.
        if (bean.accessDoublePoint == 1 && AdShowFlag.isAdEnabled()) {
            tvButton.text = "奖励翻倍"
            AnimationHelper.scaleIn(tvButton)
            tvButton.setBackgroundResource(R.drawable.bg_luck_rule_button)
        } else {
            tvButton.isClickable = false
            tvButton.setBackgroundResource(R.drawable.bg_round_gray_20)
            tvButton.text = "开心收下"
        }

        // Shows the balance carried by the bean, not the user's balance.
        tvMyGold.text = bean.point.toString() + "≈" + bean.money + "元"
        ivClose.visibility = View.GONE
        tvCountdownNum.text = "3"

        if (AdShowFlag.isAdEnabled()) {
            // 开始信息流广告
            adPopFeedRequestId = UUID.randomUUID().toString()
            startPopAd()
        } else {
            // 为空则隐藏
            getFlAdContent().visibility = View.GONE
        }

        dialog.setContentView(inflate)
        dialog.setOnShowListener(WindowFullSizeOnShowListener(dialog))
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // -1 marks a bean whose double claim is already finished, such as the one from the sign
        // dialog's double path, so no loading toast appears.
        if (bean.accessDoublePoint != -1) {
            ToastHelper.showToast("加载中，请稍后~")
        }

        // 显示对话框（延迟避免卡顿）
        Handler(Looper.getMainLooper()).postDelayed({
            // The dialog appears after 700 ms, and only if the activity is not finishing.
            if (!isFinishing) {
                dialog.show()
            }
        }, 700L)
    }

    /**
     * 点击事件防重点击
     */
    var lastClickTime: Long = 0

    /**
     * 显示奖励视频
     */
    fun showRewardVideo(finishCallback: EarnGoldFragment.FinishCallback) {
        // Every reward ad request starts with this toast and a new request id.
        ToastHelper.showToast("加载中，请稍后~")

        adVideoRewardRequestId = UUID.randomUUID().toString()
        // Only onClose acts, while onReward and onVideoComplete do nothing, so the claim is sent
        // whenever the video closes.
        startRewardAd(videoRewardAdId.toString(), adVideoRewardRequestId, object : RewardAdLoader.RewardListener {
            override fun onReward() {
                // 奖励生效回调
            }

            override fun onVideoComplete() {
                // 视频播放完回调
            }

            // The claim sends earnGoldBean.doubleSignedSecret, not the secret stored under
            // "earn_double", and requires a non-null earnGoldBean.
            override fun onClose() {
                // 领取双倍金币
                DoublePointApi
                    .receiveDoublePoint(earnGoldBean!!.doubleSignedSecret)
                    .subscribe({ bean: BaseDataBean<GetGoldBean> ->

                        SpUtils.putString(this@EarnActivity, "earn_double", "")

                        // The bean takes the new balance first, and the user's point is then
                        // copied from it, narrowed from Long to Int.
                        earnGoldBean!!.money = bean.data!!.money
                        earnGoldBean!!.point = bean.data!!.point.toLong()

                        UserManager.getUser()!!.point = earnGoldBean!!.point.toInt()
                        UserManager.getUser()!!.money = bean.data!!.money

                        tvTotalGold.text = UserManager.getUser()!!.point.toString()
                        tvMoney.text = "≈" + UserManager.getUser()!!.money + "元"

                        // Marking the double as used before refreshSignView turns today's item
                        // into "已领" and makes bindSignClicks ignore its taps.
                        doubleUsed = true
                        refreshSignView()

                        // The caller's callback runs last, when the screen already shows the new
                        // balance.
                        finishCallback.onFinished()
                    }, { ToastHelper.showToast("网络环境差，请稍后再试") })
            }

            override fun onDownloadFinished() {
                // 视频缓存完成回调
            }
        })
    }
}
