/*
 * Drives the home screen of a step-reward app. It shows today's steps with derived distance, time
 * and calories, a week chart, three floating coin bubbles, a seven-item ladder of barrier rewards
 * and a double-coin countdown. Step counts come from StepService over a pair of Messengers and are
 * added to a stored daily offset in updateStepDisplay, which also prices the exchange button. Coin
 * claims pass through interstitial or reward ads and then the Api objects, and the step exchange,
 * bubbles, ladder and doubling all end in showBarrierDialog. Per-day SpUtils counters are cleared
 * whenever their stored date differs from DateHelper.getToday(), and the screen's three repeating
 * Timers post UI work through runOnUiThread and are cancelled in onDestroy.
 */
package app.earn

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import com.airbnb.lottie.LottieAnimationView
import com.umeng.analytics.MobclickAgent
import com.alibaba.fastjson.JSON
import com.elvovel.walke.MyApplication
import com.elvovel.walke.base.BaseDataBean
import com.elvovel.walke.base.BaseFragment
import com.elvovel.walke.model.bean.BarrierBean
import com.elvovel.walke.model.bean.ChangeGoldBean
import com.elvovel.walke.model.bean.CloseAdBean
import com.elvovel.walke.model.bean.GetGoldBean
import com.elvovel.walke.model.bean.LoginEvent
import com.elvovel.walke.model.bean.StartDoubleBean
import com.elvovel.walke.model.bean.StormLuckBean
import com.elvovel.walke.model.bean.TimeBean
import com.elvovel.walke.step.service.StepService
import com.elvovel.walke.view.activity.EarnActivity
import com.elvovel.walke.view.activity.RaceActivity
import com.elvovel.walke.view.activity.WithDrawActivity
import com.elvovel.walke.view.weight.LineChartView
import com.elvovel.walke.view.weight.RunHalfViewGroup
import com.elvovel.walker.R
import com.garvetix.read.module.main.ReadListActivity

import app.ad.AdShowFlag
import app.ad.AppConfigHolder
import app.ad.DialogFlagManager
import app.ad.InsertAd
import app.ad.RewardAdLoader
import app.ad.UserManager
import app.api2.DoublePointApi
import app.api2.PointGoldApi
import app.api2.StepGoldApi
import app.walk.main.presenter.HomePresenter
import app.walk.main.step.StepCache
import app.step.core.data.store.StepDataStore
import app.step.core.data.model.StepRecord
import app.sensor.DateHelper
import app.sensor.SensorUtils
import app.sport.callback.BarrierCallback
import app.ads.Aes
import app.ads.AnimationHelper
import app.ads.PointReducer
import app.ads.SoundPlayer
import app.ads.SpUtils
import app.ads.ToastHelper
import app.ads.TuiaAdManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rx.functions.Action1

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

/**
 * Serves as the Handler.Callback for replies from StepService and as the BarrierCallback whose
 * onBarrierSelected, onBarrierLoaded and onBarrierFailed are overridden below; the presenter is
 * built with this fragment. It is also the click listener for the fixed views registered in
 * initViewsRoot.
 */
class HomeFragment : BaseFragment(), Handler.Callback, BarrierCallback, View.OnClickListener {

    companion object {
        /**
         * Held in the companion, so it is shared by every instance of the fragment.
         * subscribeAdCallbacks replaces it with the server's double-coin state, and the one-second
         * timer in startTimers decrements its leftSeconds in place.
         */
        var startDoubleBean: StartDoubleBean? = null
    }

    private lateinit var llDayTaskIntrace: LinearLayout
    private lateinit var llRaceIntrace: LinearLayout
    /**
     * In-memory copy of the stored daily records; loadStepRecords refills it and updateChart reads
     * it.
     */
    private val stepRecords: ArrayList<StepRecord> = ArrayList<StepRecord>()
    private var dataStore: StepDataStore? = null
    private var serviceBound = false
    /**
     * Replies from the service arrive on a Handler tied to the looper of the thread that builds
     * the fragment and are routed to handleMessage.
     */
    private val replyMessenger: Messenger = Messenger(Handler(this))
    /**
     * Rebuilt on every 500 ms tick around the binder received in onServiceConnected.
     */
    private var serviceMessenger: Messenger? = null
    private var rootView: View? = null
    private val topGoldList = ArrayList<TextView>()
    private var stormListView = ArrayList<View>()
    /**
     * Today's total as displayed: the service's count plus the offset stored under
     * UserManager.getStepUserKey(). updateStepDisplay sets it and exchangeSteps sends it.
     */
    private var stepCount = 0
    /**
     * One reward per ladder item, indexed like stormListView, with the last entry drawn as the
     * chest. onCreateView replaces it with the config's array when one exists, and updateStormView
     * needs no more than seven entries because only seven item views are bound.
     */
    var barrierRewardParams: Array<Int> = arrayOf(600, 1000, 2000, 3000, 5000, 7000, 10000)
    /**
     * Index of the single ladder item that may be claimed; items below it are drawn as already
     * claimed.
     */
    var stormLevel = 0
    /**
     * Set once refreshTopGoldRewards has run in the current multiple-of-three period; the step
     * timer clears it on other ticks so the next period can refill the bubbles.
     */
    private var topGoldShown = false
    /**
     * Amounts shown in the three bubbles after PointReducer adjusts topGoldOrigin for the user's
     * points and double flag; a 0 hides its bubble.
     */
    private val topGoldValues = IntArray(3)
    private lateinit var llStorm: LinearLayout
    /**
     * One debounce timestamp shared by the gold button, race entry, ladder items, bubbles and
     * dialog buttons, so a tap on any of them blocks taps on the others for one second.
     */
    var lastClickTime = 0L
    /**
     * True while a step exchange request is running; a second exchange is refused with a toast
     * instead of being sent.
     */
    var requestingExchange = false
    override fun getFeedAdId(): Int = 0
    private var stepTimerTask: TimerTask? = null
    private var stepTimer: Timer? = null
    private var presenter: HomePresenter? = null
    /**
     * Set by onBarrierSelected; loadInitialData asks the presenter for barrier progress only while
     * it is false.
     */
    private var stormLoaded = false
    /**
     * Makes initStepService a one-time call per fragment instance, though onCreateView can run
     * again.
     */
    private var initialized = false
    /**
     * Raw bubble amounts before PointReducer, persisted as JSON under
     * last_show_top_gold_data_origin; claims send these raw values to the server.
     */
    private val topGoldOrigin = IntArray(3)
    /**
     * True while the chart is showing and the summary panel is hidden.
     */
    private var showingDetail = false
    private lateinit var ll_step_data: LinearLayout
    /**
     * SpUtils key holding the date on which the step offset was last reset.
     */
    private val dateKey = "last_date_step_user"
    private var ivH5: ImageView? = null
    private var tvDownload: TextView? = null
    private var timerTask: TimerTask? = null
    private var timer: Timer? = null
    private var tvStartDouble: TextView? = null
    /**
     * Checked by onBarrierLoaded before it shows the dialog for the first ladder item.
     */
    private var barrierDialogShown = false

    private lateinit var tvTopGold1: TextView
    private lateinit var tvTopGold2: TextView
    private lateinit var tvTopGold3: TextView
    private lateinit var ivTopTurnTable: ImageView
    private var tvTodayStepNum: TextView? = null
    private lateinit var tvGetGold: TextView
    private lateinit var seizeGoldItem1: View
    private lateinit var seizeGoldItem2: View
    private lateinit var seizeGoldItem3: View
    private lateinit var seizeGoldItem4: View
    private lateinit var seizeGoldItem5: View
    private lateinit var seizeGoldItem6: View
    private lateinit var seizeGoldItem7: View
    private lateinit var tvTodayStepCourse: TextView
    private lateinit var tvTodayHour: TextView
    private lateinit var tvTodayMin: TextView
    private lateinit var tvTodayStepPower: TextView
    private lateinit var rlDataDetail: RelativeLayout
    private lateinit var rlEarnWay: RelativeLayout
    private lateinit var lavDoubleGold: LottieAnimationView
    private lateinit var lavPeopleRun: LottieAnimationView
    private lateinit var scrollChartView: LineChartView
    private lateinit var llStormCheck: LinearLayout
    private lateinit var tvWithDraw: TextView
    private lateinit var scrollViewMain: ScrollView

    /**
     * Once bound, the fragment polls instead of waiting for pushes: each 500 ms tick sends a
     * message with what 0 carrying replyMessenger, and the service's answer reaches handleMessage.
     */
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // 定时向计步服务注册，接收步数回调
            stepTimerTask = object : TimerTask() {
                override fun run() {
                    try {
                        serviceMessenger = Messenger(service)
                        val message = Message.obtain(null, 0)
                        message.replyTo = replyMessenger
                        serviceMessenger!!.send(message)
                        // Each tick also checks whether the reset count is a multiple of three. If
                        // it is, the bubbles are refreshed on the UI thread and the early return
                        // leaves topGoldShown set, so refreshTopGoldRewards does its work once in
                        // that period. On any other tick the flag is cleared for the next period.
                        if (DateHelper.DailyResetHelper.resetCount() % 3 == 0) {
                            activity?.runOnUiThread { refreshTopGoldRewards() }
                            return
                        }
                        topGoldShown = false
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }
                }
            }
            stepTimer = Timer()
            // The first tick runs at once, then one every 500 ms until onDestroy cancels
            // stepTimer.
            stepTimer!!.schedule(stepTimerTask, 0, 500)
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    /**
     * Only what 1 is handled, and the count is read from the bundle key steps. Any exception while
     * updating views is swallowed, and returning false lets the Handler's own handleMessage run as
     * well.
     */
    override fun handleMessage(msg: Message): Boolean {
        try {
            if (msg.what == 1) {
                updateStepDisplay(msg.data.getInt("steps"))
            }
        } catch (ignore: Exception) {
        }
        return false
    }

    /**
     * Shows and starts the feed ad only when ads are enabled, and does nothing before bindViews
     * has assigned ll_ad_content.
     */
    override fun loadAd() {
        if (ll_ad_content != null) {
            if (AdShowFlag.isAdEnabled()) {
                startAd(true)
                ll_ad_content!!.visibility = View.VISIBLE
            } else {
                ll_ad_content!!.visibility = View.GONE
            }
        }
    }

    /**
     * One dispatcher for every view registered with this listener, chosen by view id.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.ll_step_data) {
            //详情
            if (showingDetail) {
                rlDataDetail.visibility = View.VISIBLE
                scrollChartView.visibility = View.GONE
            } else {
                rlDataDetail.visibility = View.GONE
                scrollChartView.visibility = View.VISIBLE
            }
            // Toggles between summary and chart. From the summary (flag false) the chart is shown
            // and the flag becomes true; from the chart the summary returns and the flag becomes
            // false.
            showingDetail = !showingDetail
        } else if (v?.id == R.id.scroll_chart_main) {//收起详情
            showingDetail = false
            rlDataDetail.visibility = View.VISIBLE
            scrollChartView.visibility = View.GONE
        } else if (v?.id == R.id.rl_earn_way) {//赚钱方式
            showEarnWayDialog()
        } else if (v?.id == R.id.rl_data_detail) {
            showingDetail = true
            rlDataDetail.visibility = View.GONE
            scrollChartView.visibility = View.VISIBLE
        } else if (v?.id == R.id.tv_getgold) {
            // The whole exchange path is ignored while ads are off; bindViews also makes the
            // button invisible in that case.
            if (!AdShowFlag.isAdEnabled()) return
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClickTime < 1000) {
                return
            }
            lastClickTime = nowTime
            // Only steps not yet exchanged today count. For example, 5,000 steps with 3,000
            // exchanged earlier today gives 2,000, which passes the 100-step minimum.
            val currentStep = remainingSteps(stepCount)
            // Three outcomes, checked in order: under 100 remaining steps a toast asks for more
            // walking; a stored last_exchange_step above 30,000 means the daily cap was reached;
            // otherwise an interstitial runs first. last_exchange_step holds the total at the last
            // successful exchange and is zeroed by checkDailyResets on a new day.
            if (currentStep < 100) {
                //不足兑换金额
                Toast.makeText(context, "多多运动，赚取更多金币", Toast.LENGTH_LONG).show()
            } else if (SpUtils.getInt2(context!!, "last_exchange_step") > 30000) {
                //已达上限
                Toast.makeText(context, "今日已达上线", Toast.LENGTH_LONG).show()
            } else {
                ToastHelper.showToast("加载中，请稍后~")
                // Each interstitial load gets a fresh request id.
                adNormalInsertRequestId = UUID.randomUUID().toString()
                startInsertAd(normalInsertAdId.toString(), adNormalInsertRequestId, object : InsertAd.InsertAdListener {
                    override fun onAdShow() {
                    }

                    override fun onInsertClose() {
                        // After the interstitial closes, small amounts are exchanged at once and
                        // larger ones need a reward video. With the default limit of 2,000, a
                        // remaining 1,500 calls exchangeSteps and 2,500 opens
                        // showVideoExchangeDialog. currentStep is the value captured at tap time,
                        // not a fresh reading.
                        if (currentStep < AppConfigHolder.getAppConfig()?.stepNumberLimit ?: 2000) {
                            exchangeSteps()
                        } else {
                            showVideoExchangeDialog(currentStep)
                        }
                    }
                })
            }
        } else if (v?.id == R.id.llRaceIntrace) {
            // Same one-second debounce as the gold button, sharing lastClickTime.
            val nowTime = System.currentTimeMillis()
            if (nowTime - lastClickTime < 1000) {
                return
            }
            lastClickTime = nowTime
            startActivity(Intent(context!!, RaceActivity::class.java))
        } else if (v?.id == R.id.llDayTaskIntrace) {
            startActivity(Intent(context!!, EarnActivity::class.java))
        } else if (v?.id == R.id.lav_double_gold) {
            try {
                val user = UserManager.getUser()
                // While double mode is already on, the toast replaces the ad so it is not offered
                // again.
                if (user != null && user.startDoublePoint == 1) {
                    ToastHelper.showToast("双倍金币模式已开启，赶紧赚金币吧~")
                    return
                }
                // Any exception from the user lookup or ad start is swallowed.
                showRewardAd()
            } catch (ignore: Exception) {

            }
        } else if (v?.id == R.id.tv_withdraw) {
            startActivity(Intent(context, WithDrawActivity::class.java))
        } else if (v?.id == R.id.iv_top_turntable) {
            TuiaAdManager.openAd(activity!!)
        } else if (v?.id == R.id.tv_h5) {
            // Needs a logged-in user; the reading module is opened with the package name, the
            // user's id and token, and the module name from resources.
            val user = UserManager.getUser()!!
            ReadListActivity.start(context!!, context!!.packageName, user.id.toString(), user.token, "金币", context!!.getString(R.string.module_read_name))
        }
    }

    /**
     * The presenter exists before any view is built. EventBus registration here pairs with
     * unregister in onDestroy, so events arrive for the fragment's whole lifetime, including while
     * its view is detached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = HomePresenter(this)
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept and reused across onCreateView calls. If it is still attached
        // to an old parent it has to be detached first, or adding it to the new container would
        // throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main, null)
        }
        val parent = rootView!!.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(rootView)
        }
        // The config array, when present, replaces the default ladder rewards through an unchecked
        // cast.
        if (AppConfigHolder.getAppConfig()?.barrierRewardParams != null) {
            barrierRewardParams = AppConfigHolder.getAppConfig()?.barrierRewardParams as Array<Int>
        }
        // Order matters. checkDailyResets zeroes stale offsets before the first step display.
        // bindViews fills the lateinit fields and lists that the later calls use.
        // loadStepRecords creates dataStore, which loadInitialData dereferences.
        checkDailyResets()
        bindViews(rootView!!)
        try {
            // Exceptions from animation and view setup are swallowed so the rest of the setup
            // still runs.
            initViewsRoot()
        } catch (ignore: Exception) {
        }
        initClickListeners()
        loadStepRecords()
        loadInitialData()
        initStepService()
        llStormCheck.postDelayed({ }, 300)
        isFirst = true
        // Starts the double-coin countdown and the day-change check; both run until onDestroy.
        startTimers()
        subscribeAdCallbacks()
        refreshAdContainer()
        // Registered against the manager's current flag. When it fires, a returning user
        // (isNewCustomer 0) who has not yet seen the double-mode offer gets showDoubleDialog,
        // provided ads are enabled.
        DialogFlagManager.addListener(DialogFlagManager.getFlag(), object : DialogFlagManager.OnFlagListener {
            override fun onFlag() {
                if (UserManager.getUser()?.isNewCustomer == 0) {
                    if (UserManager.getUser()?.hasShowDoubleDialog == 0 && AdShowFlag.isAdEnabled()) {
                        showDoubleDialog()
                    }
                }
            }
        })
        return rootView
    }

    /**
     * Undoes what onCreate and onCreateView started: the service binding if bindService succeeded,
     * the day-change, countdown and step-poll timers, and the EventBus registration.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (serviceBound) {
            context?.unbindService(serviceConnection)
        }
        Log.e("zf====", "close main timer")
        refreshTimer!!.cancel()
        timer?.cancel()
        stepTimer?.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Day-change event: offsets are reset at once, and three seconds later the ladder, records,
     * step display, bubbles and chart are rebuilt. Passing 0 to updateStepDisplay shows only the
     * stored offset until the service replies on its next poll.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TimeBean) {
        checkDailyResets()
        lavDoubleGold.postDelayed({
            presenter!!.loadBarrierProgress()
            loadStepRecords()
            updateStepDisplay(0)
            refreshTopGoldRewards()
            updateChart()
        }, 3000)
    }

    /**
     * After login the double-coin state and ladder are fetched again and the bubble amounts are
     * repriced for the new user's points.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        subscribeAdCallbacks()
        presenter!!.loadBarrierProgress()
        refreshTopGoldValues()
    }

    /**
     * Coin values depend on the user's points and double flag, so this event redraws the ladder
     * and reprices the bubbles; initViewsRoot also restarts the animations and redraws the step
     * display from the offset alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChangeGoldBean) {
        try {
            initViewsRoot()
        } catch (ignore: Exception) {
        }
        updateStormView()
        refreshTopGoldValues()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CloseAdBean) {
        ll_ad_content?.removeAllViews()
        ll_ad_content?.visibility = View.GONE
    }

    /**
     * Refills the three floating bubbles at most once per topGoldShown cycle. In order, it clears
     * the daily bubble counter and the user's stepNumber when last_date is not today, stops once
     * more than 200 bubbles were claimed today, restores the saved raw amounts, chooses a fill
     * mode, then persists and draws. Any exception, including a missing user, silently ends the
     * refresh.
     */
    private fun refreshTopGoldRewards() {
        try {
            if (!AdShowFlag.isAdEnabled()) {
                return
            }
            if (topGoldShown) {
                return
            }
            topGoldShown = true
            // last_date and click_top_get_gold are shared with GetGoldClickListener, which does
            // the same reset; whichever runs first on a new day clears the counter.
            val date = SpUtils.getString2(context!!, "last_date")
            if (date == null || date.isEmpty()) {
                SpUtils.putInt(
                    MyApplication.context!!, "click_top_get_gold", 0
                )
                SpUtils.putString(
                    context!!, "last_date", DateHelper.getToday()
                )

            } else if (date != DateHelper.getToday()) {
                UserManager.getUser()!!.stepNumber = 0
                UserManager.saveUser(UserManager.getUser()!!)

                SpUtils.putInt(
                    context!!, "click_top_get_gold", 0
                )

                SpUtils.putString(
                    context!!, "last_date", DateHelper.getToday()
                )

            }
            // Past 200 claims today, the bubbles already on screen are kept and no new amounts are
            // drawn.
            if (SpUtils.getInt2(
                    context!!, "click_top_get_gold"
                ) > 200
            ) {
                return
            }
            val times = SpUtils.getInt2(
                context!!, "last_show_top_gold_time"
            )
            // Restores raw amounts saved by earlier refreshes and claims, then reprices each one
            // against the user's current points and double flag.
            val originList = SpUtils.getString2(
                context!!, "last_show_top_gold_data_origin"
            )
            if (!TextUtils.isEmpty(originList)) {
                val array = JSON.parseArray(originList)
                val size = array.size
                for (i in 0 until size) {
                    topGoldOrigin[i] = array.getIntValue(i)
                    topGoldValues[i] = PointReducer.calculatePoints(
                        UserManager.getUser()!!.point.toLong(),
                        UserManager.getUser()!!.startDoublePoint,
                        topGoldOrigin[i].toLong()
                    ).toInt()
                }
            }
            // filled picks the mode. With a reset count of 0 it is true. Otherwise it is true when
            // a multiple of three lies after the stored count and up to the current one: stored 2
            // and current 4 passes 3, so true; stored 3 and current 5 does not. When the current
            // count is not above the stored one the range is empty and filled stays false.
            val reset = DateHelper.DailyResetHelper.resetCount()
            var filled = false
            if (reset == 0) {
                filled = true
            } else {
                //当times到了3的倍数才会填充
                for (delta in times + 1..reset) {
                    if (delta % 3 == 0) {
                        filled = true
                    }
                    if (delta == reset) {
                        break
                    }
                }
            }
            // When filled, only empty slots (claimed or never set) get a new random amount and the
            // others keep theirs; otherwise all three slots are drawn anew.
            if (filled) {
                for (index in topGoldValues.indices) {
                    if (topGoldValues[index] == 0) {
                        // The amount is a multiple of ten between randomPointFrom and
                        // randomPointTo. With 100 and 150, the bound is (150 - 100) / 10 + 1 = 6,
                        // nextInt gives 0 to 5, and (n + 10) * 10 yields 100 to 150.
                        val nextInt = Random().nextInt(((AppConfigHolder.getAppConfig()?.randomPointTo ?: 150) - (AppConfigHolder.getAppConfig()?.randomPointFrom ?: 100)) / 10 + 1)
                        val point = ((nextInt + (AppConfigHolder.getAppConfig()?.randomPointFrom ?: 0) / 10) * 10).toLong()
                        topGoldOrigin[index] = point.toInt()
                        topGoldValues[index] = PointReducer.calculatePoints(
                            UserManager.getUser()!!.point.toLong(),
                            UserManager.getUser()!!.startDoublePoint, point
                        ).toInt()
                    }
                }
            } else {
                val random = Random()
                val bound = ((AppConfigHolder.getAppConfig()?.randomPointTo ?: 150) - (AppConfigHolder.getAppConfig()?.randomPointFrom ?: 100)) / 10 + 1
                var nextInt = random.nextInt(bound)
                val point = ((nextInt + (AppConfigHolder.getAppConfig()?.randomPointFrom ?: 0) / 10) * 10).toLong()
                topGoldOrigin[0] = point.toInt()
                topGoldValues[0] = PointReducer.calculatePoints(
                    UserManager.getUser()!!.point.toLong(),
                    UserManager.getUser()!!.startDoublePoint, point
                ).toInt()
                nextInt = random.nextInt(bound)
                val point2 = ((nextInt + (AppConfigHolder.getAppConfig()?.randomPointFrom ?: 0) / 10) * 10).toLong()
                topGoldOrigin[1] = point2.toInt()
                topGoldValues[1] = PointReducer.calculatePoints(
                    UserManager.getUser()!!.point.toLong(),
                    UserManager.getUser()!!.startDoublePoint, point2
                ).toInt()
                nextInt = random.nextInt(bound)
                val point3 = ((nextInt + (AppConfigHolder.getAppConfig()?.randomPointFrom ?: 0) / 10) * 10).toLong()
                topGoldOrigin[2] = point3.toInt()
                topGoldValues[2] = PointReducer.calculatePoints(
                    UserManager.getUser()!!.point.toLong(),
                    UserManager.getUser()!!.startDoublePoint, point3
                ).toInt()
            }

            // Storing the current reset count makes the next call's filled check start after it.
            SpUtils.putInt(
                context!!, "last_show_top_gold_time",
                DateHelper.DailyResetHelper.resetCount()
            )
            SpUtils.putString(
                context!!,
                "last_show_top_gold_data_origin",
                JSON.toJSONString(topGoldOrigin)
            )
            // Each slot is drawn from its repriced value, and a zero value hides its bubble.
            for (index in topGoldValues.indices) {
                if (topGoldValues[index] != 0) {
                    topGoldList[index].visibility = View.VISIBLE
                    topGoldList[index].text = "" + topGoldValues[index]
                } else {
                    topGoldList[index].visibility = View.GONE
                }
            }
        } catch (ignored: Exception) {

        }

    }

    /**
     * Exchanges today's full step total for coins, encrypting the count with the user's stepSalt
     * before StepGoldApi sends it. On a 200 reply the total is stored as last_exchange_step
     * (checked against the 30,000 cap) and as last_get_gold_steps dated today (subtracted by
     * remainingSteps), the user's points and money are saved, and the reward dialog opens. For
     * example, after an exchange at 5,000 steps, walking to 5,800 leaves 800 remaining.
     */
    fun exchangeSteps() {
        if (requestingExchange) {
            ToastHelper.showToast("网络加载超时，请稍后再试")
            return
        }
        requestingExchange = true
        val encrypt = Aes.encrypt(stepCount.toString(), UserManager.getUser()?.stepSalt)
        StepGoldApi.fetchStepGold(encrypt
        ).subscribe({
            if (it?.data != null && it.code == "200") {
                SpUtils.putInt(context!!, "last_exchange_step", stepCount)
                SpUtils.putString(context!!, "last_get_gold_time", DateHelper.getToday())
                SpUtils.putInt(context!!, "last_get_gold_steps", stepCount)
                val barrierBean = BarrierBean()
                barrierBean.money = it.data.money
                barrierBean.receivePoint = it.data.receivePoint
                barrierBean.accessDoublePoint = it.data.accessDoublePoint
                barrierBean.doublePointSecret = it.data.doublePointSecret
                barrierBean.status = 0
                barrierBean.point = it.data.point
                UserManager.getUser()!!.point = it.data.point
                UserManager.getUser()!!.money = it.data.money
                UserManager.saveUser(UserManager.getUser()!!)
                showBarrierDialog(barrierBean)
            }
            // Cleared after any reply, 200 or not, and in the error callback, so a failed request
            // never blocks later exchanges.
            requestingExchange = false
        }, {
            requestingExchange = false
        })

    }

    // 格式化距离（公里）
    fun formatDistance(mStep: Int): String {
        // Assumes 0.6 m per step and shows kilometres with two decimals: 10,000 steps is 6,000 m,
        // shown as "6.00".
        return String.format(
            "%.2f", mStep * 0.6 / 1000
        )
    }

    /**
     * Treats each step as 0.6 seconds: 10,000 steps is 6,000 s, so the whole hours are 1 and the
     * text is "01". Values of 10 or more are not padded.
     */
    fun formatHour(mStep: Int): String {
        val hour = (mStep * 0.6 / 60 / 60).toInt()
        return if (hour < 10) "0$hour" else hour.toString()
    }

    /**
     * After a failed barrier action, progress is loaded again one second later on the main thread.
     */
    override fun onBarrierFailed() {
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            presenter!!.loadBarrierProgress()
        }, 1000)
    }

    /**
     * Fetches the double-coin state into the shared startDoubleBean. A null payload or an error
     * leaves the previous value in place, and the one-second timer in startTimers acts on whatever
     * is stored.
     */
    fun subscribeAdCallbacks() {
        DoublePointApi.fetchStartDouble().subscribe({ bean ->
            if (bean?.data != null) {
                startDoubleBean = bean.data
            }
        }, { })
    }

    fun loadStepRecords() {
        // Creates the StepDataStore that loadInitialData dereferences, so this must run first.
        dataStore = StepDataStore(context!!)
        stepRecords.clear()
        stepRecords.addAll(dataStore!!.allRecords)
        // With more than six records, those outside the chart's week are deleted from the store
        // and the list is reloaded. Iteration runs over the in-memory copy, not the store.
        if (stepRecords.size > 6) {
            for (stepRecord in stepRecords) {
                if (DateHelper.DailyResetHelper.isOutsideWeek(stepRecord.date!!)) {
                    dataStore?.deleteRecord(stepRecord.date!!)
                }
            }
            stepRecords.clear()
            stepRecords.addAll(dataStore!!.allRecords)
        }
    }

    fun initClickListeners() {
        for (i in 0 until topGoldList.size) {
            // The index is captured, but the origin is read at click time, so the claim gets the
            // current raw value.
            topGoldList[i].setOnClickListener(GetGoldClickListener(i))
        }
        // Ladder taps are debounced, and only the item at stormLevel reacts by starting the
        // barrier reward ad; earlier and later items do nothing.
        for (index in 0 until stormListView.size) {
            val itemView = stormListView[index]
            itemView.setOnClickListener {
                val nowTime = System.currentTimeMillis()
                if (nowTime - lastClickTime < 1000) {
                    return@setOnClickListener
                }
                lastClickTime = nowTime
                // 只有当前关卡可以领取
                if (index == stormLevel) {
                    try {
                        watchBarrierAd(itemView, index)
                    } catch (ignore: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Runs at view creation and on each TimeBean. On first use or a new day it zeroes the step
     * offset under the user's step key and the last exchanged total, storing today's date with
     * each, so the day's display and the exchange cap start fresh. The offset is written through
     * the application context.
     */
    fun checkDailyResets() {
        val lastDate = SpUtils.getString2(context!!, dateKey)
        if (lastDate == null || lastDate.isEmpty()) {
            SpUtils.putString(context!!, dateKey, DateHelper.getToday())
            SpUtils.putInt(MyApplication.context!!, UserManager.getStepUserKey(), 0)
        } else if (lastDate != DateHelper.getToday()) {
            SpUtils.putInt(MyApplication.context!!, UserManager.getStepUserKey(), 0)
            SpUtils.putString(context!!, dateKey, DateHelper.getToday())
        }
        val lastExchangeDate = SpUtils.getString2(context!!, "last_exchange_step_time")
        if (lastExchangeDate == null || lastExchangeDate.isEmpty()) {
            SpUtils.putInt(context!!, "last_exchange_step", 0)
            SpUtils.putString(context!!, "last_exchange_step_time", DateHelper.getToday())
        } else if (lastExchangeDate != DateHelper.getToday()) {
            SpUtils.putInt(context!!, "last_exchange_step", 0)
            SpUtils.putString(context!!, "last_exchange_step_time", DateHelper.getToday())
        }
    }

    /**
     * Starts the service only on devices with a step sensor, and marks the fragment initialized
     * either way. Without a sensor no service replies arrive and the display shows the stored
     * offset alone.
     */
    fun initStepService() {
        if (initialized) {
            return
        }
        if (SensorUtils.hasSensor(context!!)) {
            startStepService()
        }
        initialized = true
    }

    /**
     * Starts the looping animations, shows or hides the double-coin animation by ad state, draws
     * the step display from the offset alone and registers this fragment as click listener for the
     * fixed views. Called from onCreateView and on every ChangeGoldBean; the third bubble and the
     * turntable start floating one second after the others.
     */
    private fun initViewsRoot() {
        AnimationHelper.floatUpDown(tvTopGold1)
        AnimationHelper.breathe(ivH5)
        AnimationHelper.floatUpDown(tvTopGold2)
        tvTopGold3.postDelayed({
            AnimationHelper.floatUpDown(tvTopGold3)
            AnimationHelper.floatUpDown(ivTopTurnTable)
        }, 1000)

        lavPeopleRun.setAnimation("walkjson.json")
        lavPeopleRun.repeatCount = ValueAnimator.INFINITE
        lavPeopleRun.playAnimation()
        lavDoubleGold.setAnimation("doublejson.json")
        lavDoubleGold.repeatCount = ValueAnimator.INFINITE
        lavDoubleGold.playAnimation()

        if (!AdShowFlag.isAdEnabled()) {
            lavDoubleGold.visibility = View.GONE
        } else {
            lavDoubleGold.visibility = View.VISIBLE
        }

        // Zero service steps: until the service replies only the stored offset is shown.
        updateStepDisplay(0)

        llDayTaskIntrace.setOnClickListener(this)
        llRaceIntrace.setOnClickListener(this)
        lavDoubleGold.setOnClickListener(this)
        tvWithDraw.setOnClickListener(this)
        ivTopTurnTable.setOnClickListener(this)
        rlEarnWay.setOnClickListener(this)
        tvGetGold.setOnClickListener(this)
        rlDataDetail.setOnClickListener(this)
        scrollChartView.setOnClickListener(this)
        ll_step_data.setOnClickListener(this)
        ivH5?.setOnClickListener(this)

    }

    /**
     * Unlike loadAd, posts startAd so it runs after the container is laid out, and needs
     * ll_ad_content to be bound already.
     */
    fun refreshAdContainer() {
        if (AdShowFlag.isAdEnabled()) {
            ll_ad_content!!.post { startAd(true) }
            ll_ad_content!!.visibility = View.VISIBLE
        } else {
            ll_ad_content!!.visibility = View.GONE
        }
    }

    /**
     * Starts two timers: a one-second tick that mirrors startDoubleBean into the countdown view
     * and keeps the user's startDoublePoint in line with it, and a ten-second check that reloads
     * barrier progress when the calendar date changes.
     */
    @SuppressLint("SimpleDateFormat")
    fun startTimers() {
        // 双倍金币倒计时
        timerTask = object : TimerTask() {
            @SuppressLint("SetTextI18n")
            override fun run() {
                activity?.runOnUiThread {
                    if (!AdShowFlag.isAdEnabled()) {
                        lavDoubleGold.visibility = View.GONE
                        return@runOnUiThread
                    }
                    lavDoubleGold.visibility = View.VISIBLE
                    // Active double mode means seconds left and startDoublePoint 1. Each tick
                    // takes one second off and shows mm:ss; for example 125 becomes 124 and shows
                    // "02:04". Only the tick that first makes tvDownload visible also marks the
                    // user as doubled, saves and posts ChangeGoldBean; later ticks return after
                    // updating the text.
                    if (startDoubleBean != null) {
                        if ((startDoubleBean?.leftSeconds ?: 0) > 0 && startDoubleBean?.startDoublePoint == 1) {
                            tvStartDouble?.visibility = View.GONE
                            if (startDoubleBean != null) {
                                startDoubleBean?.leftSeconds = (startDoubleBean?.leftSeconds ?: 0) - 1
                            }
                            val leftSeconds = startDoubleBean!!.leftSeconds
                            var minutes = "" + (leftSeconds / 60)
                            var second = "" + (leftSeconds % 60)
                            if (minutes.length == 1) {
                                minutes = "0$minutes"
                            }
                            if (second.length == 1) {
                                second = "0$second"
                            }
                            tvDownload?.text = "$minutes:$second"
                            if (tvDownload?.visibility == View.VISIBLE) return@runOnUiThread
                            tvDownload?.visibility = View.VISIBLE
                            UserManager.getUser()?.startDoublePoint = 1
                            UserManager.saveUser(UserManager.getUser()!!)
                            EventBus.getDefault().post(ChangeGoldBean())
                            return@runOnUiThread
                        }
                        // Otherwise the start button returns, and if the countdown view was still
                        // showing, double mode is switched off once: leftSeconds is zeroed, the
                        // user's flag cleared and saved, and ChangeGoldBean posted.
                        tvStartDouble?.visibility = View.VISIBLE
                        if (tvDownload?.visibility != View.GONE) {
                            tvDownload?.visibility = View.GONE
                            startDoubleBean?.leftSeconds = 0
                            UserManager.getUser()?.startDoublePoint = 0
                            UserManager.saveUser(UserManager.getUser()!!)
                            EventBus.getDefault().post(ChangeGoldBean())
                        }
                        // A leftSeconds of -1 with the flag on hides both the animation and the
                        // start button.
                        if ((startDoubleBean?.leftSeconds ?: 0) == -1 && startDoubleBean?.startDoublePoint == 1) {
                            lavDoubleGold.visibility = View.GONE
                            tvStartDouble?.visibility = View.GONE
                        }
                    }
                }
            }
        }
        timer = Timer()
        timer!!.schedule(timerTask, 0, 1000)
        // Compares yyyy-MM-dd strings in the device's time zone. The check first runs one second
        // after start and then every ten seconds on the timer's thread, not the main thread.
        val format = SimpleDateFormat("yyyy-MM-dd")
        lastStartDate = format.format(Date())
        refreshTimer = Timer()
        refreshTimerTask = object : TimerTask() {
            override fun run() {
                val nowDate = format.format(Date())
                if (nowDate != lastStartDate) {
                    lastStartDate = nowDate
                    presenter!!.loadBarrierProgress()
                }
            }
        }
        refreshTimer!!.schedule(refreshTimerTask, 1000, 10 * 1000)
    }

    /**
     * Reprices the three bubbles from their raw amounts without drawing new ones; it runs after
     * login and on ChangeGoldBean. The raw amounts are saved again and a zero value keeps its
     * bubble hidden.
     */
    fun refreshTopGoldValues() {
        topGoldValues[0] = PointReducer.calculatePoints(
            UserManager.getUser()!!.point.toLong(),
            UserManager.getUser()!!.startDoublePoint,
            topGoldOrigin[0].toLong()
        ).toInt()
        topGoldValues[1] = PointReducer.calculatePoints(
            UserManager.getUser()!!.point.toLong(),
            UserManager.getUser()!!.startDoublePoint,
            topGoldOrigin[1].toLong()
        ).toInt()
        topGoldValues[2] = PointReducer.calculatePoints(
            UserManager.getUser()!!.point.toLong(),
            UserManager.getUser()!!.startDoublePoint,
            topGoldOrigin[2].toLong()
        ).toInt()
        SpUtils.putString(
            context!!,
            "last_show_top_gold_data_origin",
            JSON.toJSONString(topGoldOrigin)
        )
        for (index in topGoldValues.indices) {
            if (topGoldValues[index] != 0) {
                topGoldList[index].visibility = View.VISIBLE
                topGoldList[index].text = "" + topGoldValues[index]
            } else {
                topGoldList[index].visibility = View.GONE
            }
        }
    }

    /**
     * Binds for the Messenger channel and also starts the service so it runs on its own; on SDK
     * levels above 26 it is started as a foreground service. serviceBound records whether binding
     * succeeded so onDestroy only unbinds a real binding.
     */
    private fun startStepService() {
        val intent = Intent(context, StepService::class.java)
        serviceBound = context?.bindService(
            intent,
            serviceConnection,
            Context.BIND_AUTO_CREATE
        ) ?: false
        if (Build.VERSION.SDK_INT > 26) {
            context?.startForegroundService(intent)
        } else {
            context?.startService(intent)
        }
    }

    /**
     * Shows today's stored step count plus the offset (or the offset alone when no record exists),
     * then the bubbles and the chart. Needs dataStore from loadStepRecords.
     */
    fun loadInitialData() {
        val dayStep = dataStore!!.findByDate(DateHelper.getToday())
        if (dayStep != null && !dayStep.steps.isNullOrEmpty()) {
            updateStepDisplay(dayStep.steps!!.toInt())
        } else {
            updateStepDisplay(0)
        }
        refreshTopGoldRewards()
        updateChart()

        // Barrier progress is requested only until onBarrierSelected has reported a level.
        if (!stormLoaded) {
            presenter!!.loadBarrierProgress()
        }
    }

    /**
     * Reward ad for turning on double mode. Nothing is granted in these callbacks; on close the
     * double state is fetched again, and the timer in startTimers picks up the new countdown.
     */
    private fun showRewardAd() {
        ToastHelper.showToast("加载中，请稍后~")
        adVideoRewardRequestId = UUID.randomUUID().toString()
        startRewardAd(
            videoRewardAdId.toString(), adVideoRewardRequestId,
            object : RewardAdLoader.RewardListener {
                override fun onReward() {
                }

                override fun onVideoComplete() {
                }

                override fun onClose() {
                    subscribeAdCallbacks()
                }

                override fun onDownloadFinished() {
                }
            })
    }

    /**
     * Marks the offer as shown and saves the user before the dialog appears, so the offer is made
     * once even if the app closes with it open. The dialog cannot be cancelled by back or outside
     * taps; only the close icon, the dismiss button or the open button, which starts showRewardAd,
     * leave it.
     */
    fun showDoubleDialog() {
        UserManager.getUser()!!.hasShowDoubleDialog = 1
        UserManager.saveUser(UserManager.getUser()!!)
        val dialog = Dialog(context!!, R.style.NewADDialogStyle)
        val view = LayoutInflater.from(context!!)
            .inflate(R.layout.dialog_double_first, null)
        val tv_now_open = view.findViewById<TextView>(R.id.tv_now_open)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        val ll_twoButton = view.findViewById<LinearLayout>(R.id.ll_twoButton)
        val tv_close_task = view.findViewById<TextView>(R.id.tv_close_task)
        val tv_continue_open = view.findViewById<TextView>(R.id.tv_continue_open)
        val tv_des = view.findViewById<TextView>(R.id.tv_des)
        tv_des.text = Html.fromHtml(
            "双倍模式——看视频开启，<font color='#e6454a'>可获得双倍奖励</font>"
        )
        tv_close_task.text = "纯净模式"
        tv_continue_open.text = "开启双倍"
        ll_twoButton.visibility = View.VISIBLE
        tv_now_open.visibility = View.GONE
        iv_close.setOnClickListener { dialog.dismiss() }
        tv_close_task.setOnClickListener { dialog.dismiss() }
        tv_continue_open.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showRewardAd()
                dialog.dismiss()
            }
        })
        dialog.setContentView(view)
        dialog.setOnShowListener {
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Builds one y value per date in DateHelper.DailyResetHelper.dates and uses 0 for a day
     * without a record.
     */
    fun updateChart() {
        val yData: MutableList<Int> = ArrayList()
        val dates = DateHelper.DailyResetHelper.dates
        // One y value per entry in dates, with 0 for a missing day. Each date must occur at most
        // once in stepRecords, or yData outgrows dates.
        for (date in dates) {
            var found = false
            for (stepRecord in stepRecords) {
                if (stepRecord.date == date) {
                    found = true
                    yData.add(stepRecord.steps!!.toInt())
                }
            }
            if (!found) {
                yData.add(0)
            }
        }
        // Both bounds start at 0, so minVal stays 0 unless a negative count appears, and maxVal is
        // the week's best day: steps of 0, 4,200 and 8,000 give labels from 8000 and 0.
        var maxVal = 0
        var minVal = 0
        for (y in yData) {
            if (maxVal < y) {
                maxVal = y
            }
            if (minVal > y) {
                minVal = y
            }
        }
        val yRange = scrollChartView.getYLabels(
            maxVal.toString(),
            minVal.toString()
        )
        scrollChartView.setData(dates.toTypedArray(), yRange, yData.toIntArray())
    }

    /**
     * Static text dialog with one close button; the back key can cancel it, but outside taps
     * cannot.
     */
    fun showEarnWayDialog() {
        val dialog = Dialog(context!!, R.style.NewADDialogStyle)
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_earn_way, null)
        val tv_button: TextView = view.findViewById(R.id.tv_button)
        val tv_earn_way1: TextView = view.findViewById(R.id.tv_earn_way1)
        val tv_earn_way2: TextView = view.findViewById(R.id.tv_earn_way2)
        val tv_earn_way3: TextView = view.findViewById(R.id.tv_earn_way3)
        val tv_earn_way4: TextView = view.findViewById(R.id.tv_earn_way4)
        val tv_earn_way5: TextView = view.findViewById(R.id.tv_earn_way5)

        tv_earn_way1.text = Html.fromHtml(
            "<font color='#333333'>【步数赚钱】</font>用户每天在APP内运动产生的步数可以兑换成金币，金币可以提现，10000金币=1元。当日步数每天24:00清零，当日不兑换失效。"
        )
        tv_earn_way2.text = Html.fromHtml(
            "<font color='#333333'>【打卡、运动赚钱】</font>用户在APP内完成各种打卡方式或参加各类运动项目，赚取金币奖励。"
        )
        tv_earn_way3.text = Html.fromHtml(
            "<font color='#333333'>【幸运大转盘】</font>用户参加APP内大转盘活动，获得额外奖励。"
        )
        tv_earn_way4.text = Html.fromHtml(
            "<font color='#333333'>【活跃奖励】</font>使用APP期间，首页会出现活跃金币奖励，需用户主动点击领取。"
        )
        tv_earn_way5.text = Html.fromHtml(
            "<font color='#333333'>【邀请好友】</font>邀请新用户成功提现，填写邀请人的邀请码，邀请人可获得大额金币奖励。"
        )
        tv_button.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.setOnShowListener {
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Redraws the ladder from stormLevel and barrierRewardParams: items before the level show as
     * claimed, the item at the level is highlighted, and later items show a gold or chest icon.
     * Amounts pass through PointReducer with the user's current points and double flag, and the
     * check row shows only while ads are enabled.
     */
    @SuppressLint("SetTextI18n")
    fun updateStormView() {
        if (AdShowFlag.isAdEnabled()) {
            llStormCheck.visibility = View.VISIBLE
        } else {
            llStormCheck.visibility = View.GONE
        }
        llStorm.visibility = View.VISIBLE
        for (i in barrierRewardParams.indices) {
            val view: View = stormListView.get(i)
            val tv_suspension = view.findViewById<TextView>(R.id.tv_suspension)
            val line: View = view.findViewById(R.id.line)
            val iv_seize_gold_icon = view.findViewById<ImageView>(R.id.iv_seize_gold_icon)
            val tv_seize_gold_num = view.findViewById<TextView>(R.id.tv_seize_gold_num)
            val tv_seize_gold_des = view.findViewById<TextView>(R.id.tv_seize_gold_des)
            AnimationHelper.gentleBounce(tv_suspension)
            // The first six items keep their connector line and later ones hide it; amount text
            // and colour are set the same way in both branches.
            if (i < 6) {
                tv_seize_gold_num.text =
                    PointReducer.calculatePoints(
                        UserManager.getUser()!!.point.toLong(),
                        UserManager.getUser()!!.startDoublePoint,
                        barrierRewardParams.get(i).toLong()
                    )
                        .toString()
                tv_seize_gold_num.setTextColor(
                    resources.getColor(R.color.c9b9b9b)
                )
            } else {
                tv_seize_gold_num.text =
                    PointReducer.calculatePoints(
                        UserManager.getUser()!!.point.toLong(),
                        UserManager.getUser()!!.startDoublePoint,
                        barrierRewardParams.get(i).toLong()
                    )
                        .toString()
                tv_seize_gold_num.setTextColor(
                    resources.getColor(R.color.c9b9b9b)
                )
                line.visibility = View.GONE
            }
            if (i < stormLevel) {
                // Claimed items get a gray icon, the day label, a coloured connector, and "已领" in
                // place of the amount.
                tv_seize_gold_num.visibility = View.VISIBLE
                iv_seize_gold_icon.setImageResource(R.drawable.icon_storm_gold_gray)
                tv_suspension.visibility = View.GONE
                tv_seize_gold_des.text = (i + 1).toString() + "天"
                tv_seize_gold_des.setTextColor(resources.getColor(R.color.c9b9b9b))
                tv_seize_gold_num.text = "已领"
                line.setBackgroundColor(resources.getColor(R.color.cFF6739))
            } else if (i == stormLevel) {
                // The current item shows the chest icon when it is the last one and a star
                // otherwise, with its amount highlighted.
                tv_seize_gold_num.visibility = View.VISIBLE
                if (i == barrierRewardParams.size - 1) {
                    iv_seize_gold_icon.setImageResource(R.drawable.icon_storm_chest)
                } else {
                    iv_seize_gold_icon.setImageResource(R.drawable.icon_double_star)
                }
                tv_seize_gold_num.setTextColor(resources.getColor(R.color.cF5A623))
                tv_suspension.visibility = View.GONE
                tv_seize_gold_des.text = (i + 1).toString() + "天"
                tv_seize_gold_des.setTextColor(resources.getColor(R.color.c333333))
            } else {
                // Future items keep their amount, except the last one, whose amount is replaced by
                // the chest label; the floating label gets the repriced amount but stays hidden.
                if (i == barrierRewardParams.size - 1) {
                    tv_seize_gold_num.visibility = View.VISIBLE
                    tv_seize_gold_num.text = "宝箱"
                    iv_seize_gold_icon.setImageResource(R.drawable.icon_storm_chest)
                } else {
                    tv_seize_gold_num.visibility = View.VISIBLE
                    iv_seize_gold_icon.setImageResource(R.drawable.icon_storm_gold_light)
                }
                tv_suspension.visibility = View.GONE
                tv_suspension.text = "" + PointReducer.calculatePoints(
                    UserManager.getUser()!!.point.toLong(),
                    UserManager.getUser()!!.startDoublePoint,
                    barrierRewardParams.get(i).toLong()
                )
                tv_seize_gold_des.text = (i + 1).toString() + "天"
                tv_seize_gold_des.setTextColor(resources.getColor(R.color.c9b9b9b))
            }
        }
    }

    // 扣除今日已兑换的步数
    fun remainingSteps(step: Int): Int {
        // Subtracts the total recorded at today's last exchange, but only when last_get_gold_time
        // is today; on another day the full count is returned. For example, 6,000 steps with
        // last_get_gold_steps 4,000 gives 2,000.
        var steps = step
        val lastDate = SpUtils.getString2(
            MyApplication.context!!,
            "last_get_gold_time"
        )
        if (!(lastDate == null || lastDate.isEmpty()) && lastDate == DateHelper.getToday()) {
            steps -= SpUtils.getInt2(context!!, "last_get_gold_steps")
        }
        return steps
    }

    fun formatMinute(mStep: Int): String {
        // Minutes part of the same 0.6-second-per-step estimate: 10,000 steps is 100 minutes, 100
        // % 60 = 40, shown as "40"; 500 steps is 5 minutes, shown as "05".
        val minutes = (mStep * 0.6 / 60 % 60).toInt()
        return if (minutes < 10) "0$minutes" else minutes.toString()
    }

    fun formatCalories(mStep: Int): String {
        // Walking minutes times 200 divided by 60: 10,000 steps is 100 minutes, and 100 × 200 / 60
        // = 333.3, shown as "333".
        return (mStep * 0.6 / 60 * 200 / 60).toInt().toString()
    }

    /**
     * Looks up every view the other methods use and builds topGoldList (three) and stormListView
     * (seven) in index order, which the bubble and ladder code index in step with topGoldValues
     * and barrierRewardParams. Both lists are cleared first so a repeated call does not grow them.
     */
    private fun bindViews(view: View) {
        tvStartDouble = view.findViewById(R.id.tv_start_double)
        ivH5 = view.findViewById(R.id.tv_h5)
        tvDownload = view.findViewById(R.id.tv_download)
        llDayTaskIntrace = view.findViewById(R.id.llDayTaskIntrace)
        llRaceIntrace = view.findViewById(R.id.llRaceIntrace)
        ll_step_data = view.findViewById(R.id.ll_step_data)
        rlEarnWay = view.findViewById(R.id.rl_earn_way)
        scrollViewMain = view.findViewById(R.id.scrollView)
        llStorm = view.findViewById(R.id.ll_storm)
        tvWithDraw = view.findViewById(R.id.tv_withdraw)
        if (AdShowFlag.isAdEnabled()) {
            rlEarnWay.visibility = View.VISIBLE
            tvWithDraw.visibility = View.VISIBLE
        } else {
            rlEarnWay.visibility = View.GONE
            tvWithDraw.visibility = View.GONE
        }
        tvTopGold1 = view.findViewById(R.id.tv_top_gold1)
        tvTopGold2 = view.findViewById(R.id.tv_top_gold2)
        tvTopGold3 = view.findViewById(R.id.tv_top_gold3)
        llStormCheck = view.findViewById(R.id.ll_storm_check)
        topGoldList.clear()
        topGoldList.add(tvTopGold1)
        topGoldList.add(tvTopGold2)
        topGoldList.add(tvTopGold3)
        ivTopTurnTable = view.findViewById(R.id.iv_top_turntable)
        tvTodayStepNum = view.findViewById(R.id.tv_today_step_num)
        tvGetGold = view.findViewById(R.id.tv_getgold)
        // With ads off, the gold button becomes INVISIBLE rather than GONE, so the layout keeps
        // its space.
        if (!AdShowFlag.isAdEnabled()) {
            tvGetGold.visibility = View.INVISIBLE
        } else {
            tvGetGold.visibility = View.VISIBLE
        }
        seizeGoldItem1 = view.findViewById(R.id.seize_gold_item1)
        seizeGoldItem2 = view.findViewById(R.id.seize_gold_item2)
        seizeGoldItem3 = view.findViewById(R.id.seize_gold_item3)
        seizeGoldItem4 = view.findViewById(R.id.seize_gold_item4)
        seizeGoldItem5 = view.findViewById(R.id.seize_gold_item5)
        seizeGoldItem6 = view.findViewById(R.id.seize_gold_item6)
        seizeGoldItem7 = view.findViewById(R.id.seize_gold_item7)
        stormListView.clear()
        stormListView.add(seizeGoldItem1)
        stormListView.add(seizeGoldItem2)
        stormListView.add(seizeGoldItem3)
        stormListView.add(seizeGoldItem4)
        stormListView.add(seizeGoldItem5)
        stormListView.add(seizeGoldItem6)
        stormListView.add(seizeGoldItem7)
        tvTodayStepCourse = view.findViewById(R.id.tv_today_step_course)
        tvTodayHour = view.findViewById(R.id.tv_today_hour)
        tvTodayMin = view.findViewById(R.id.tv_today_min)
        tvTodayStepPower = view.findViewById(R.id.tv_today_step_power)
        rlDataDetail = view.findViewById(R.id.rl_data_detail)
        lavDoubleGold = view.findViewById(R.id.lav_double_gold)
        lavPeopleRun = view.findViewById(R.id.lav_people_run)
        scrollChartView = view.findViewById(R.id.scroll_chart_main)
        ll_ad_content = view.findViewById<LinearLayout>(R.id.ll_ad_content)
        ll_ad_content!!.postDelayed({ }, 500)
    }

    @SuppressLint("SetTextI18n")
    fun updateStepDisplay(step: Int) {
        val spStep = SpUtils.getInt2(
            MyApplication.context!!,
            UserManager.getStepUserKey()
        )
        stepCount = step + spStep
        StepCache.todaySteps = stepCount
        val stepText = "${stepCount}步"
        // Sets only the final unit character to 16 dp: "4500步" has length 5, so the span covers
        // index 4 to 5.
        setSpanSize(
            tvTodayStepNum, stepText, 16,
            stepText.length - 1, stepText.length
        )
        val courseText = "${formatDistance(stepCount)}公里"
        // The unit is two characters here: "6.00公里" has length 6, so indices 4 to 6 are set to 11
        // dp.
        setSpanSize(
            tvTodayStepCourse, courseText, 11,
            courseText.length - 2, courseText.length
        )
        tvTodayHour.text = formatHour(stepCount)
        tvTodayMin.text = formatMinute(stepCount)
        val powerText = "${formatCalories(stepCount)}千卡"
        setSpanSize(
            tvTodayStepPower, powerText, 11,
            powerText.length - 2, powerText.length
        )


        // Under 100 remaining steps the button's animation stops and it shows an encouragement
        // label. Otherwise it pulses (started once, and only with ads on) and offers
        // calculatePoints of remaining steps times stepNumberTimes: 2,000 remaining at the default
        // 0.5 prices 1,000 raw points. A missing user throws from this method.
        val remainingSteps = remainingSteps(stepCount)
        if (remainingSteps < 100) {
            tvGetGold.clearAnimation()
            tvGetGold.text = "继续努力"
        } else {
            if (tvGetGold.animation == null && AdShowFlag.isAdEnabled()) {
                AnimationHelper.scaleOut(tvGetGold)
            }
            tvGetGold.text = "领取${
                PointReducer.calculatePoints(
                    UserManager.getUser()?.point?.toLong()
                        ?: throw NullPointerException(),
                    UserManager.getUser()?.startDoublePoint ?: 0,
                    (remainingSteps * (AppConfigHolder.getAppConfig()?.stepNumberTimes ?: 0.5)).toLong()
                )
            }金币"
        }
    }

    /**
     * 设置文字并放大指定区间的字号
     */
    fun setSpanSize(
        text: TextView?, resultStr: String?, size: Int, startIndex: Int,
        endIndex: Int
    ) {
        // The true flag makes the size dp, and INCLUSIVE_EXCLUSIVE covers startIndex up to but not
        // including endIndex. A null string makes SpannableString throw, and indices outside the
        // text make setSpan throw.
        val builder = SpannableString(resultStr)
        val sizeSpan = AbsoluteSizeSpan(size, true)
        builder.setSpan(
            sizeSpan, startIndex, endIndex,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        text?.setText(builder)
    }

    override fun onBarrierSelected(barrier: Int) {
        // Takes the level the presenter reports, stops loadInitialData from asking again and
        // redraws the ladder.
        stormLoaded = true
        stormLevel = barrier
        updateStormView()
    }

    fun watchBarrierAd(view: View, index: Int) {
        // Reward ad for the ladder item at index; the claim goes to presenter.claimBarrier in
        // onClose, whether or not onReward fired.
        ToastHelper.showToast("加载中，请稍后~")
        adBarrierRewardRequestId = UUID.randomUUID().toString()
        startRewardAd(barrierRewardAdId.toString(), adBarrierRewardRequestId, object : RewardAdLoader.RewardListener {
            override fun onClose() {
                presenter!!.claimBarrier(index)
            }

            override fun onReward() {
            }

            override fun onDownloadFinished() {
            }

            override fun onVideoComplete() {
            }
        })
    }

    override fun onBarrierLoaded(barrier: Int, reward: BarrierBean) {
        // After a claimed barrier the next item becomes current, and the user's new money and
        // points are saved before the redraw. Setting accessDoublePoint to -1 makes the dialog
        // offer no doubling and skip the loading toast.
        stormLevel = barrier + 1
        UserManager.getUser()!!.money = reward.money
        UserManager.getUser()!!.point = reward.point
        UserManager.saveUser(UserManager.getUser()!!)
        updateStormView()
        reward.accessDoublePoint = -1
        if (barrier == 0) {
            if (!barrierDialogShown) {
                showBarrierDialog(reward)
            }
        } else {
            showBarrierDialog(reward)
        }
    }

    /**
     * Reward dialog shared by the exchange, bubbles, ladder and doubling. Its countdown starts at
     * 4 while the label shows "3"; the first tick runs at once and drops the count to 3, so the
     * button and close icon appear after three more seconds. The dialog is built only for a
     * non-null bean and shown 700 ms later; exceptions are swallowed.
     */
    fun showBarrierDialog(bean: BarrierBean?) {
        try {
            val dialog = Dialog(context!!, R.style.ADDialogStyle)
            val view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_storm_success, null)
            val iv_gift = view.findViewById<ImageView>(R.id.iv_gift)
            val tv_gift_des = view.findViewById<TextView>(R.id.tv_gift_des)
            val tv_button = view.findViewById<TextView>(R.id.tv_button)
            val tv_my_gold = view.findViewById<TextView>(R.id.tv_my_gold)
            val tv_countdownNum = view.findViewById<TextView>(R.id.tv_countdownNum)
            val iv_close = view.findViewById<ImageView>(R.id.iv_close)
            fl_ad_content = view.findViewById<RunHalfViewGroup>(R.id.fl_ad_content)
            AnimationHelper.rotate(view.findViewById(R.id.iv_light))
            // Each dialog gets its own Timer, cancelled by the countdown reaching 0 or by either
            // dialog button.
            val timer = Timer()
            // 倒计时结束后显示关闭按钮
            val countdownTimerTask = CountdownTimerHolder(4, tv_countdownNum, bean, tv_button, iv_close, timer)
            timer.schedule(countdownTimerTask, 0, 1000)
            iv_close.setOnClickListener(CancelTimerClickListener(countdownTimerTask, timer, dialog))
            if (bean != null) {
                // Status 1 is a fragment prize: the config's barrierFragment count (default 10) is
                // shown and posted as StormLuckBean. Any other status shows the points received.
                if (bean.status == 1) {
                    iv_gift.setImageResource(R.drawable.icon_big_huawei)
                    tv_gift_des.text = Html.fromHtml(
                        "恭喜获得<font color='#FFED54'>" +
                                (AppConfigHolder.getAppConfig()?.barrierFragment ?: 10) + "</font>手机碎片"
                    )
                    EventBus.getDefault().post(StormLuckBean(AppConfigHolder.getAppConfig()?.barrierFragment ?: 10))
                } else {
                    iv_gift.setImageResource(R.drawable.icon_big_gold)
                    tv_gift_des.text = Html.fromHtml(
                        "恭喜获得<font color='#FFED54'>" + bean.receivePoint + "</font>金币"
                    )
                }
                tv_button.setOnClickListener(DoubleGoldClickListener(bean, countdownTimerTask, timer, dialog))
                // Doubling is offered only when the server allows it (1) and ads are on. Otherwise
                // the button is gray, reads "开心收下" and stays unclickable until the countdown
                // re-enables it, and then it only closes the dialog.
                if (bean.accessDoublePoint != 1 || !AdShowFlag.isAdEnabled()) {
                    tv_button.isClickable = false
                    tv_button.setBackgroundResource(R.drawable.bg_round_gray_20)
                    tv_button.text = "开心收下"
                } else {
                    tv_button.text = "奖励翻倍"
                    tv_button.setBackgroundResource(R.drawable.bg_luck_rule_button)
                    AnimationHelper.scaleIn(tv_button)
                }
                if (AdShowFlag.isAdEnabled()) {
                    adPopFeedRequestId = UUID.randomUUID().toString()
                    startPopAd()
                } else {
                    fl_ad_content.visibility = View.GONE
                }
                // Shows the user's new point total next to its money value.
                tv_my_gold.text = "" + bean.point + "≈" + bean.money + "元"
                iv_close.visibility = View.GONE
                tv_countdownNum.text = "3"
                dialog.setContentView(
                    view
                )
                dialog.setOnShowListener {
                    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                dialog.setCanceledOnTouchOutside(false)
                dialog.setCancelable(false)
                // Beans marked -1, from ladder claims and from a completed doubling, skip the
                // loading toast.
                if (bean.accessDoublePoint != -1) {
                    ToastHelper.showToast("加载中，请稍后~")
                }
                Handler(Looper.getMainLooper()).postDelayed(
                    { dialog.show() }, 700
                )
            }
        } catch (ignored: Exception) {

        }
    }

    /**
     * Offered instead of a direct claim on every limit-th bubble: it shows the repriced amount and
     * hands the raw origin to VideoRewardClickListener for the video path. Returns without a
     * dialog when origin is null, swallows exceptions, and can be cancelled by back but not by
     * outside taps.
     */
    @SuppressLint("SetTextI18n")
    fun showSelectPointDialog(origin: Int?, position: Int, ivItem: View) {
        try {
            val userPoint = UserManager.getUser()!!.point.toLong()
            val startDoublePoint = UserManager.getUser()!!.startDoublePoint
            if (origin == null) return
            val reward = PointReducer.calculatePoints(userPoint, startDoublePoint, origin.toLong()).toInt()
            val dialog = Dialog(context!!, R.style.ADDialogStyle)
            val view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_select_point_success, null)
            val tv_button = view.findViewById<TextView>(R.id.tv_button)
            val tv_my_gold = view.findViewById<TextView>(R.id.tv_my_gold)
            val iv_close = view.findViewById<ImageView>(R.id.iv_close)
            val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
            val tv_des = view.findViewById<TextView>(R.id.tv_des)
            // Tells the user how many bubbles in a row led here, using randomPointLimit (default
            // 8).
            tv_des.text = "已连续领取" + (AppConfigHolder.getAppConfig()?.randomPointLimit ?: 8) + "次浮动金币奖励"
            AnimationHelper.scaleIn(tv_button)
            tv_button.text = "看视频领取" + reward + "金币"
            iv_close.setOnClickListener { dialog.dismiss() }
            tv_cancel.setOnClickListener { dialog.dismiss() }
            // ivItem is passed twice: one reference is hidden when the ad closes, the other after
            // the claim succeeds.
            tv_button.setOnClickListener(VideoRewardClickListener(dialog, ivItem, origin, ivItem, position))
            dialog.setContentView(view)
            dialog.setOnShowListener {
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        } catch (ignored: Exception) {
        }
    }

    /**
     * The amount shown is calculatePoints of the remaining steps times stepNumberTimes, as the
     * 领取 button shows and the exchange pays. Closing the video triggers exchangeSteps, which
     * still honours requestingExchange.
     */
    private fun showVideoExchangeDialog(step: Int?) {
        try {
            val userPoint = UserManager.getUser()!!.point.toLong()
            val startDoublePoint = UserManager.getUser()!!.startDoublePoint
            if (step == null) return
            // Prices the video exchange from the count passed in: 2,500 steps at the default
            // stepNumberTimes of 0.5 is 1,250 raw points before PointReducer.
            val reward = PointReducer.calculatePoints(userPoint, startDoublePoint, (step * (AppConfigHolder.getAppConfig()?.stepNumberTimes ?: 0.5)).toLong()).toInt()
            val dialog = Dialog(context!!, R.style.ADDialogStyle)
            val view = LayoutInflater.from(context)
                .inflate(R.layout.dialog_select_success, null)
            val tv_button = view.findViewById<TextView>(R.id.tv_button)
            val tv_my_gold = view.findViewById<TextView>(R.id.tv_my_gold)
            val iv_close = view.findViewById<ImageView>(R.id.iv_close)
            val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
            AnimationHelper.scaleIn(tv_button)
            tv_button.text = "看视频兑换" + reward + "金币"

            iv_close.setOnClickListener { dialog.dismiss() }
            tv_cancel.setOnClickListener { dialog.dismiss() }
            // Debounced; when the video closes, exchangeSteps runs and the dialog is dismissed,
            // whatever the ad result.
            tv_button.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    val nowTime = System.currentTimeMillis()
                    if (nowTime - lastClickTime < 1000) {
                        return
                    }
                    lastClickTime = nowTime
                    ToastHelper.showToast("加载中，请稍后~")
                    adVideoRewardRequestId = UUID.randomUUID().toString()
                    startRewardAd(videoRewardAdId.toString(), adVideoRewardRequestId,
                        object : RewardAdLoader.RewardListener {
                            override fun onReward() {

                            }

                            override fun onVideoComplete() {

                            }

                            override fun onClose() {
                                exchangeSteps()
                                dialog.dismiss()

                            }

                            override fun onDownloadFinished() {}
                        })
                }
            })
            dialog.setContentView(view)
            dialog.setOnShowListener {
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        } catch (ignored: Exception) {
        }
    }

    override fun loadData() {
    }

    /**
     * 顶部浮动金币点击
     */
    private inner class GetGoldClickListener(private val index: Int) : View.OnClickListener {
        /**
         * Claims bubble index. It repeats the new-day reset of last_date and click_top_get_gold
         * done by refreshTopGoldRewards and refuses claims past 150 today, a lower bar than the
         * 200 that stops new bubbles being drawn.
         */
        override fun onClick(v: View?) {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return
            }
            lastClickTime = System.currentTimeMillis()

            val clickToday: String? = SpUtils.getString2(context!!, "last_date")

            if (clickToday.isNullOrEmpty()) {
                SpUtils.putInt(context!!, "click_top_get_gold", 0)
                SpUtils.putString(context!!, "last_date", DateHelper.getToday())
            } else if (clickToday != DateHelper.getToday()) {
                SpUtils.putInt(context!!, "click_top_get_gold", 0)
                SpUtils.putString(context!!, "last_date", DateHelper.getToday())
            }

            if (SpUtils.getInt2(context!!, "click_top_get_gold") > 150) {
                Toast.makeText(context, "浮动金币已达每日领取上线，明日在来领取吧~", Toast.LENGTH_LONG).show()
                return
            }
            // Read at tap time, so it reflects the latest refresh; a slot already claimed reads 0.
            val num = topGoldOrigin[index]
            try {
                val attributes = HashMap<String, String>()
                attributes["num"] = num.toString()
                // Logs an analytics event with the raw amount; any failure there is ignored.
                MobclickAgent.onEvent(MyApplication.appContext, "top_num", attributes)
            } catch (e: Exception) {
            }
            val configBean = AppConfigHolder.getAppConfig()
            val limit = configBean?.randomPointLimit ?: 8
            // every non-zero multiple of the limit opens the point selection dialog instead
            if (SpUtils.getInt2(context!!, "click_top_get_gold") % limit == 0) {
                // With a limit of 8, counts of 8, 16 and so on open the video dialog instead of
                // claiming; a count of 0 claims directly.
                val clickTopGold = SpUtils.getInt2(context!!, "click_top_get_gold")
                if (clickTopGold != 0) {
                    showSelectPointDialog(num, index, v!!)
                    return
                }
            }

            // Sends the raw amount. On a 200 reply the bubble is hidden, a sound plays, the
            // counter rises and the reward dialog shows; other replies show the server's message
            // and error callbacks a network toast.
            PointGoldApi.fetchPointGold(num.toString())
                    .subscribe(object : Action1<BaseDataBean<GetGoldBean>> {
                        override fun call(t: BaseDataBean<GetGoldBean>?) {
                            if (t?.data != null && t.code == "200") {
                                v!!.visibility = View.GONE

                                SoundPlayer.replay()

                                // The counter rises only on success, so failed requests count
                                // toward neither the daily cap nor the limit.
                                SpUtils.putInt(context!!, "click_top_get_gold", SpUtils.getInt2(context!!, "click_top_get_gold") + 1)

                                v.visibility = View.GONE
                                topGoldValues[index] = 0
                                // Zeroing both arrays and saving them makes the next refresh treat
                                // the slot as empty and refill it.
                                topGoldOrigin[index] = 0

                                SpUtils.putString(context!!, "last_show_top_gold_data_origin", JSON.toJSONString(topGoldOrigin))

                                val bean = BarrierBean()
                                bean.money = t.data.money
                                bean.receivePoint = t.data.receivePoint
                                bean.accessDoublePoint = t.data.accessDoublePoint
                                bean.doublePointSecret = t.data.doublePointSecret
                                bean.point = t.data.point
                                bean.status = 0

                                showBarrierDialog(bean)
                            } else {
                                ToastHelper.showToast(t?.msg)
                            }
                        }
                    }, object : Action1<Throwable> {
                override fun call(t: Throwable?) {
                    ToastHelper.showToast("网络环境差，请稍后再试")
                }
            })
        }
    }

    /**
     * Handles the video button of the point-selection dialog; in the call from
     * showSelectPointDialog, view and v are the same bubble.
     */
    private inner class VideoRewardClickListener(private val dialog: Dialog,
                                                 private val view: View,
                                                 private val origin: Int?,
                                                 private val v: View,
                                                 private val index: Int)
        : View.OnClickListener {
        /**
         * Debounced; the selection dialog closes before the reward ad loads.
         */
        override fun onClick(v1: View?) {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return
            }
            lastClickTime = System.currentTimeMillis()

            dialog.dismiss()
            ToastHelper.showToast("加载中，请稍后~")
            adVideoRewardRequestId = UUID.randomUUID().toString()
            startRewardAd(videoRewardAdId.toString(), adVideoRewardRequestId, VideoRewardAdCallback())

        }

        /**
         * 广告回调
         */
        private inner class VideoRewardAdCallback : RewardAdLoader.RewardListener {
            override fun onReward() {
            }

            override fun onDownloadFinished() {
            }

            override fun onVideoComplete() {
            }

            /**
             * The coin is requested when the ad closes, not from onReward; the view is hidden
             * first, so a second claim from it is not possible while the request runs. origin
             * must be non-null here.
             */
            override fun onClose() {
                view.visibility = View.GONE
                SoundPlayer.replay()

                PointGoldApi.fetchPointGold(origin!!.toString()).subscribe(
                        RewardGoldSuccessAction(this),
                        RewardGoldErrorAction()
                )
            }
        }

        /**
         * Success keeps the same bookkeeping as a direct claim: the counter rises, the slot is
         * zeroed and saved, and the reward dialog shows; other replies show the server's message.
         */
        private inner class RewardGoldSuccessAction(val cb: VideoRewardAdCallback) : Action1<BaseDataBean<GetGoldBean>> {
            override fun call(t: BaseDataBean<GetGoldBean>?) {
                if (t?.data != null && t.code == "200") {
                    // This claim also counts toward the 150 cap and the next multiple of the
                    // limit.
                    SpUtils.putInt(context!!, "click_top_get_gold", SpUtils.getInt2(context!!, "click_top_get_gold") + 1)

                    v.visibility = View.GONE
                    topGoldValues[index] = 0
                    topGoldOrigin[index] = 0

                    SpUtils.putString(context!!, "last_show_top_gold_data_origin", JSON.toJSONString(topGoldOrigin))

                    val bean = BarrierBean()
                    bean.money = t.data.money
                    bean.receivePoint = t.data.receivePoint
                    bean.accessDoublePoint = t.data.accessDoublePoint
                    bean.doublePointSecret = t.data.doublePointSecret
                    bean.point = t.data.point
                    bean.status = 0

                    dialog.dismiss()


                    showBarrierDialog(bean)
                } else {
                    ToastHelper.showToast(t?.msg)
                }
            }

        }

        /**
         * Errors are ignored: the bubble was hidden at ad close, but its raw amount stays in
         * topGoldOrigin, so a later repricing can show it again.
         */
        private inner class RewardGoldErrorAction : Action1<Throwable> {
            override fun call(t: Throwable?) {

            }

        }
    }

    /**
     * Button in the reward dialog. Each path cancels the countdown task and its Timer and closes
     * the dialog; only a bean that allows doubling, with ads on, also starts a reward video.
     */
    private inner class DoubleGoldClickListener(private val barrier: BarrierBean,
                                                private val countdown: CountdownTimerHolder,
                                                private val timer: Timer,
                                                private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return
            }
            lastClickTime = System.currentTimeMillis()
            if (barrier.accessDoublePoint == 1 && AdShowFlag.isAdEnabled()) {
                countdown.cancel()
                timer.cancel()
                dialog.dismiss()
                ToastHelper.showToast("加载中，请稍后~")
                adVideoRewardRequestId = UUID.randomUUID().toString()
                startRewardAd(videoRewardAdId.toString(), adVideoRewardRequestId, DoubleGoldAdCallback())


            } else {
                countdown.cancel()
                timer.cancel()
                dialog.dismiss()
            }
        }

        private inner class DoubleGoldAdCallback : RewardAdLoader.RewardListener {
            override fun onReward() {
            }

            override fun onDownloadFinished() {
            }

            override fun onVideoComplete() {
            }

            /**
             * Asks for doubling with the bean's secret once the video closes, whether or not
             * onReward fired.
             */
            override fun onClose() {

                DoublePointApi.receiveDoublePoint(barrier.doublePointSecret).subscribe(DoubleGoldSuccessAction(), DoubleGoldErrorAction())
            }

            private inner class DoubleGoldSuccessAction : Action1<BaseDataBean<GetGoldBean>> {
                /**
                 * Saves the new totals, marks the bean -1 so the reopened dialog shows the plain
                 * accept button and no loading toast, then reopens it with a fresh countdown.
                 * Errors are ignored.
                 */
                override fun call(t: BaseDataBean<GetGoldBean>?) {
                    UserManager.getUser()!!.point = t!!.data.point
                    UserManager.getUser()!!.money = t.data.money
                    UserManager.saveUser(UserManager.getUser()!!)

                    barrier.accessDoublePoint = -1
                    barrier.point = t.data.point
                    barrier.money = t.data.money

                    countdown.cancel()
                    timer.cancel()

                    dialog.dismiss()

                    showBarrierDialog(barrier)
                }

            }

            private inner class DoubleGoldErrorAction : Action1<Throwable> {
                override fun call(t: Throwable?) {
                }

            }
        }
    }

    private class CancelTimerClickListener(private val countdown: CountdownTimerHolder,
                                           private val timer: Timer,
                                           private val dialog: Dialog) : View.OnClickListener {
        /**
         * Close icon: stops the countdown task and its Timer before dismissing, so no further
         * ticks touch the dialog's views.
         */
        override fun onClick(v: View?) {
            countdown.cancel()
            timer.cancel()
            dialog.dismiss()
        }
    }

    private class CountdownTask(private val holder: CountdownTimerHolder) : Runnable {

        /**
         * Runs on the UI thread. Each run decrements and shows the count; at 0 it reveals the
         * button and close icon, hides the number and cancels both the task and the Timer. Buttons
         * that do not double turn green, while doubling buttons keep their background.
         */
        override fun run() {
            holder.count--
            val tv: TextView = holder.tvCountDownNum
            tv.visibility = View.VISIBLE
            tv.text = holder.count.toString()
            if (holder.count == 0) {
                if (holder.barrier?.accessDoublePoint == 1 && AdShowFlag.isAdEnabled()) {

                } else {
                    holder.tvButton.setBackgroundResource(R.drawable.bg_dialog_green_button)
                }
                holder.tvButton.visibility = View.VISIBLE
                holder.tvButton.isClickable = true
                holder.tvCountDownNum.visibility = View.GONE
                holder.ivClose.visibility = View.VISIBLE
                holder.cancel()
                holder.timer.cancel()
            }
        }
    }

    /** The reward dialog's countdown: each second it runs a CountdownTask on the UI thread. */
    private inner class CountdownTimerHolder(var count: Int,
                                             val tvCountDownNum: TextView,
                                             val barrier: BarrierBean?,
                                             val tvButton: TextView,
                                             val ivClose: View,
                                             val timer: Timer) : TimerTask() {
        /**
         * Ticks on the Timer thread and hands the view work to the UI thread; with no activity
         * attached the tick does nothing and the count does not advance.
         */
        override fun run() {
            activity?.runOnUiThread(CountdownTask(this))
        }
    }
}
