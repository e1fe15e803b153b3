/*
 * Runs an eight-cell prize wheel. It loads the draw state through LuckApi. A tap on the draw
 * button asks the server for a result, and a highlight is animated around the cells until it stops
 * on the index the server chose. A result dialog follows, and it can offer a reward-video
 * doubling. The remaining count, the cooldown seconds (timeSlot) and the fragment progress live in
 * luckBean, which click handlers, timer tasks and EventBus handlers all read and change, while
 * resultBean holds the last draw. onCreate must fill drawParams before onCreateView builds the
 * cells, and local daily limits are kept through SpUtils under "today_luck_num" and "luck_num".
 */
package app.earn

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import app.ad.AdShowFlag
import app.ad.AppConfigHolder
import app.ad.InsertAd
import app.ad.RewardAdLoader
import app.ad.UserManager
import app.api2.DoublePointApi
import app.api2.LuckApi
import app.ads.AnimationHelper
import app.ads.LoadingDialog
import app.ads.NumberMasker
import app.ads.PointReducer
import app.ads.SpUtils
import app.ads.ToastHelper

import com.alibaba.fastjson.JSON
import com.elvovel.walke.MyApplication
import com.elvovel.walke.base.BaseDataBean
import com.elvovel.walke.base.BaseFragment
import com.elvovel.walke.model.bean.AppConfig
import com.elvovel.walke.model.bean.ChangeGoldBean
import com.elvovel.walke.model.bean.GetGoldBean
import com.elvovel.walke.model.bean.GetLuckBean
import com.elvovel.walke.model.bean.LoginEvent
import com.elvovel.walke.model.bean.LuckBean
import com.elvovel.walke.model.bean.StormLuckBean
import com.elvovel.walke.model.bean.TimeBean
import com.elvovel.walke.view.weight.MyTextView
import com.elvovel.walke.view.weight.RunHalfViewGroup
import com.elvovel.walker.R

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.functions.Action1

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

/**
 * Registers with EventBus for its whole lifetime, from onCreate to onDestroy, so events reach it
 * even while its view is torn down.
 */
class LuckFragment : BaseFragment() {
    private var rootView: View? = null
    private lateinit var luckPeopleView: MyTextView
    private lateinit var ruleView: TextView
    private lateinit var progressText: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var duiHuanView: TextView
    private lateinit var scrollView: ScrollView
    /**
     * Holds one entry per wheel cell. The same list is indexed by cell position in
     * refreshLuckItems and by the server's result index after a spin, so its order must match
     * luckViews.
     */
    private var drawParams: List<AppConfig.TurntableDrawParams>? = null

    private lateinit var luckButton: View
    private lateinit var luckNumView: TextView

    /**
     * Start value of the next spin animation. After each spin it is set to the cell the highlight
     * stopped on, so the next spin starts from where the highlight rests.
     */
    private var animFrom = 0
    /**
     * Number of full rounds before landing. With eight cells the animation target is 3 * 8 +
     * luckIndex.
     */
    private val loopCount = 3
    private var luckBean: LuckBean? = null
    /**
     * Stays null until the first successful draw. While it is null, onSpinFinished only re-enables
     * the button.
     */
    private var resultBean: GetLuckBean? = null
    /**
     * Before a spin it holds the target cell from the server. During the spin each frame
     * overwrites it with the highlighted cell, so at the end it again equals the target.
     */
    private var luckIndex = 0
    private var spinListener: SpinListener? = null

    interface SpinListener {
        fun onSpinFinished()
    }

    /**
     * Filled by buildScrollText before setupLuckView hands it to the marquee-style view.
     */
    private var scrollText = ""

    /**
     * Time of the last accepted tap on the result dialog button, used by RewardClickListener for a
     * one-second guard.
     */
    private var lastPopTapTime = 0L

    /**
     * Time of the last tap on the draw button. It is updated even for rejected taps, so steady
     * fast tapping stays blocked.
     */
    private var lastLuckTapTime = 0L

    override fun getFeedAdId(): Int = 4
    /**
     * A non-null pair means a cooldown countdown is running. startCountdown uses that to avoid
     * starting a second one, and every stop path sets both back to null.
     */
    private var progressTimer: Timer? = null
    private var progressTimerTask: TimerTask? = null

    /**
     * The eight wheel cells in layout order rl_item0 to rl_item7. A cell's position is also its
     * drawParams index and its value modulo 8 in animateSpin.
     */
    private val luckViews = ArrayList<View>()

    /**
     * Starts the feed ad and shows its container only when ads are enabled. Otherwise it collapses
     * the container so it takes no space.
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
     * Without wheel entries in the app config, it falls back to a built-in JSON list of eight
     * entries. Both buildWinMessage and refreshLuckItems read eight positions from that list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        drawParams = if (AppConfigHolder.appConfig?.turntableDrawParams != null) {
            AppConfigHolder.appConfig!!.turntableDrawParams
        } else {
            JSON.parseArray(
                "[{\"type\":1,\"number\":1000,\"weight\":0.3,\"twoWeight\":0.96},{\"type\":2,\"number\":1,\"weight\":0.3,\"twoWeight\":0},{\"type\":1,\"number\":2000,\"weight\":0.1,\"twoWeight\":0.02},{\"type\":2,\"number\":2,\"weight\":0.15,\"twoWeight\":0},{\"type\":1,\"number\":3000,\"weight\":0.05,\"twoWeight\":0.015},{\"type\":2,\"number\":5,\"weight\":0.05,\"twoWeight\":0},{\"type\":1,\"number\":4000,\"weight\":0.03,\"twoWeight\":0.01},{\"type\":2,\"number\":10,\"weight\":0.02,\"twoWeight\":0}]",
                AppConfig.TurntableDrawParams::class.java
            )
        }
    }

    /**
     * The root view is inflated once and kept across view recreation, so cell bindings and state
     * survive. The loading dialog shown here is dismissed only by a fetchLuckData reply. Any
     * exception during setup is swallowed, and the view is returned as far as it got.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        try {
            LoadingDialog.instance.show(context, "加载中。。。")
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_lucky, null)
            }
            val view = this.rootView
            if (view == null) return rootView
            // A kept root view may still be attached to the previous container. Android allows a
            // view only one parent, so it is detached here before it is returned.
            if (view.parent != null) {
                (this.rootView!!.parent as ViewGroup).removeView(this.rootView)
            }
            this.bindViews(view)
            this.buildScrollText()
            this.setupLuckView()
            this.bindClickListeners()
            // The draw button stays disabled until refreshProgressView enables it after the first
            // draw state arrives. This keeps luckBean non-null before a click reads it.
            this.luckButton.isClickable = false
            this.fetchLuckData()
            // Created only once per fragment instance. animateSpin calls it when the highlight
            // stops.
            if (this.spinListener == null) {
                this.spinListener = (object : SpinListener {

                    @SuppressLint("SetTextI18n")
                    override fun onSpinFinished() {
                        if (this@LuckFragment.resultBean != null) {
                            // Picks the draw label after a spin. For example, remainNumber 0 with
                            // timeSlot 120 starts the countdown, and remainNumber 2 shows the
                            // remaining count. remainNumber 0 with a negative timeSlot falls to
                            // the branches that show the used-up label or offer a video.
                            if (luckBean!!.timeSlot >= 0 || this@LuckFragment.luckBean!!.remainNumber > 0) {
                                if (this@LuckFragment.luckBean!!.remainNumber <= 0) {
                                    startCountdown(luckNumView)
                                } else {
                                    luckNumView.text = "剩余" + this@LuckFragment.luckBean!!.remainNumber + '次'
                                }
                            } else if (!AdShowFlag.isAdEnabled()) {
                                luckNumView.text = "次数已用完"
                            } else {
                                luckNumView.text = "获取次数"
                                val drawable = resources.getDrawable(R.drawable.icon_luck_watch_video)
                                drawable.setBounds(
                                    0,
                                    0,
                                    drawable.minimumWidth,
                                    drawable.minimumHeight
                                )
                                luckNumView.setCompoundDrawables(drawable, null, null, null)
                            }
                            // With ads on, the result dialog waits until the interstitial closes.
                            // With ads off, it opens at once.
                            if (AdShowFlag.isAdEnabled()) {
                                adDoubleInsertRequestId = UUID.randomUUID().toString()
                                startInsertAd(doubleInsertAdId.toString(), adDoubleInsertRequestId, object : InsertAd.InsertAdListener {
                                    override fun onInsertClose() {
                                        this@LuckFragment.showResultDialog(
                                            this@LuckFragment.resultBean!!
                                        )
                                    }

                                    override fun onAdShow() {

                                    }
                                })
                            }else{
                                this@LuckFragment.showResultDialog(
                                    this@LuckFragment.resultBean!!
                                )
                            }
                            // A phone-fragment prize (type 2) takes the new fragment total from
                            // the draw reply. For example, 37 fragments against a
                            // receiveMobileFragment of 100 sets the bar to 37 of 100 and the text
                            // to a red 37 followed by "/100".
                            val list = drawParams
                            if (list != null) {
                                val turntableDrawParams = list[this@LuckFragment.resultBean!!.index]
                                if (turntableDrawParams != null && turntableDrawParams.type == 2) {
                                    progressBar.max =
                                        AppConfigHolder.appConfig?.receiveMobileFragment ?: 100
                                    this@LuckFragment.luckBean!!.mobileFragment =
                                        this@LuckFragment.resultBean!!.mobileFragment
                                    progressBar.progress = luckBean?.mobileFragment ?: 0
                                    progressText.text = Html.fromHtml(
                                        "<font color='#FF5656'>" + this@LuckFragment.luckBean?.mobileFragment
                                            .toString() + "</font>/" + (AppConfigHolder.appConfig?.receiveMobileFragment
                                            ?: 100)
                                    )
                                }
                            }
                        } else {
                            this@LuckFragment.luckButton.isClickable = true
                        }
                    }
                })
            }

            // Started on every onCreateView, replacing the timer of the view before.
            startRefreshTimer()
        } catch (e: Exception) {

        }


        return this.rootView
    }

    /**
     * refreshTimer is created by startRefreshTimer in onCreateView, so this teardown expects a
     * view to have been created at least once.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.refreshTimer!!.cancel()
        EventBus.getDefault().unregister(this)
    }

    /**
     * The cooldown task posts into views of this view hierarchy, so it is stopped here.
     * refreshProgressView or onSpinFinished start a new one for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        progressTimerTask?.cancel()
        progressTimerTask = null
        progressTimer?.cancel()
        progressTimer = null
    }

    /**
     * Any TimeBean event reloads the draw state from the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TimeBean) {
        this.fetchLuckData()
    }


    /**
     * Draws a random index from 0 to 7. A type 2 entry yields a fragment-redemption message, and
     * any other type yields a coin message with that entry's number. The user part comes from
     * NumberMasker.
     */
    fun buildWinMessage(): String {
        val random = Random().nextInt(8)
        return if (drawParams!![random].type == 2) {
            "恭喜用户" + NumberMasker.instance
                .maskNumber() + "集齐手机碎片成功兑换华为P40一台"
        } else {
            "恭喜" + NumberMasker.instance
                .maskNumber() + "获得" + drawParams!![random].number + "金币"
        }
    }

    /**
     * Loads the draw state. A non-200 reply or an error retries after one second while the
     * fragment is attached, so the loading dialog on first show is dismissed only when a reply
     * arrives.
     */
    fun fetchLuckData() {
        LuckApi.fetchLuck(HashMap()).subscribe(object : Action1<BaseDataBean<LuckBean>?> {
            override fun call(data: BaseDataBean<LuckBean>?) {
                // Only a reply with code "200" is applied. Other codes fall to the one-second
                // retry below.
                if (data != null && data.code == "200") {
                    // When the server reports exactly 3 remaining draws, the local daily draw
                    // counter is reset to 0.
                    if (data.data != null && data.data!!.remainNumber == 3) {
                        SpUtils.putInt(MyApplication.appContext!!, "today_luck_num", 0)
                    }
                    LoadingDialog.instance.dismiss()
                    luckBean = data.data
                    refreshProgressView()
                } else {
                    Handler(Looper.getMainLooper()).postDelayed(
                        { if (context != null) fetchLuckData() },
                        1000
                    )
                }
            }
        }, object : Action1<Throwable?> {
            override fun call(throwable: Throwable?) {
                // The retry is scheduled before the dialog is dismissed, and it checks context
                // when it fires, so a detached fragment stops retrying.
                Handler(Looper.getMainLooper()).postDelayed({ if (context != null) fetchLuckData() }, 1000)
                LoadingDialog.instance.dismiss()
            }
        })
    }


    /**
     * Sets up the draw button, which validates state, requests a draw or offers a reward video,
     * and the rule link.
     */
    fun bindClickListeners() {

        luckButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val tapTime = System.currentTimeMillis()
                // Taps less than one second apart are dropped, and the timestamp still moves. For
                // example, taps at 0, 600 and 1300 ms accept only the first, because 1300 - 600 =
                // 700.
                if (tapTime - lastLuckTapTime < 1000) {
                    lastLuckTapTime = tapTime
                    return
                }
                lastLuckTapTime = tapTime
                // Local cap of 10 draws per day, counted in "today_luck_num" separately from the
                // server's remainNumber.
                if (SpUtils.getInt2(context!!, "today_luck_num") >= 10) {
                    ToastHelper.showToast("今日次数已用完")
                } else {
                    // Goes on when ads are enabled or draws remain. With ads off and nothing left
                    // it falls to the used-up toast.
                    if (AdShowFlag.isAdEnabled() || luckBean!!.remainNumber != 0) {
                        if (luckBean!!.remainNumber > 0) {

                            // On a reply with data the draw is counted locally, the button is
                            // locked, and remainNumber is decremented without a refetch. When that
                            // reaches 0, the server's cooldown is copied into timeSlot. Errors go
                            // to LuckErrorConsumer and leave the state unchanged.
                            LuckApi.drawLuck(HashMap()).subscribe(object : Action1<BaseDataBean<GetLuckBean>?>{
                                override fun call(data: BaseDataBean<GetLuckBean>?) {
                                    if (data != null && data.data != null) {
                                        SpUtils.putInt(context!!, "today_luck_num", SpUtils.getInt2(context!!, "today_luck_num") + 1)
                                        luckButton.isClickable = false
                                        this@LuckFragment.resultBean = data.data
                                        this@LuckFragment.luckBean!!.remainNumber =
                                            this@LuckFragment.luckBean!!.remainNumber - 1
                                        if (this@LuckFragment.luckBean!!.remainNumber <= 0) {
                                            this@LuckFragment.luckBean!!.timeSlot = data.data!!.timeSlot
                                        }
                                        this@LuckFragment.luckIndex = this@LuckFragment.resultBean!!.index
                                        this@LuckFragment.animateSpin()
                                        // Clears the ad-granted draw flag, because the extra draw
                                        // has now been used.
                                        SpUtils.putInt(context!!, "luck_num", 0)
                                    }
                                }
                            }, LuckErrorConsumer)

                        } else if (AdShowFlag.isAdEnabled() && luckBean!!.timeSlot <= 0) {
                            ToastHelper.showToast("加载中，请稍后~")

                                adVideoRewardRequestId = UUID.randomUUID().toString()
                                startRewardAd(videoRewardAdId.toString(), adVideoRewardRequestId,
                                    object : RewardAdLoader.RewardListener {
                                    override fun onReward() {

                                    }

                                    @SuppressLint("SetTextI18n")
                                    override fun onClose() {
                                        // Closing the video grants one draw locally. "luck_num" =
                                        // 1 lets refreshProgressView restore it when the server
                                        // still reports 0 remaining.
                                        SpUtils.putInt(context!!,"luck_num",1)
                                        this@LuckFragment.luckBean!!.remainNumber = 1
                                        luckNumView.text =
                                            "剩余" + this@LuckFragment.luckBean!!.remainNumber + '次'
                                        luckNumView.setCompoundDrawables(null, null, null, null)
                                    }


                                    override fun onVideoComplete() {
                                    }

                                    override fun onDownloadFinished() {

                                    }
                                })

                        }
                    } else {
                        ToastHelper.showToast("今日次数已用完")
                    }
                }
            }
        })
        ruleView.setOnClickListener(View.OnClickListener { this.showRuleDialog() })
    }


    /**
     * Joins 21 messages (i from 0 to 20) with seven spaces between them and none after the last.
     */
    fun buildScrollText() {
        val sb = StringBuffer()
        for (i in 0..20) {
            sb.append(this.buildWinMessage())
            if (i != 20) {
                sb.append("       ")
            }
        }
        this.scrollText = sb.toString()
    }


    /**
     * Must run after bindViews and buildScrollText, because it uses the bound button and the built
     * text.
     */
    fun setupLuckView() {
        AnimationHelper.scaleInSmall(this.luckButton)
        luckPeopleView.setText(scrollText)
        refreshLuckItems()
    }

    /**
     * Checks every 10 seconds, starting after 1 second, whether the formatted day differs from the
     * one stored at start. It fetches again only once per day change, and the checks run on the
     * Timer's own thread.
     */
    @SuppressLint("SimpleDateFormat")
    fun startRefreshTimer() {
        val format = SimpleDateFormat("yyyy-MM-dd")
        this.lastStartDate = format.format(Date())
        this.refreshTimer?.cancel()
        this.refreshTimer = Timer()
        this.refreshTimerTask = object : TimerTask() {
            override fun run() {
                val today = format.format(Date())
                if (today != lastStartDate) {
                    lastStartDate = today
                    fetchLuckData()
                }
            }
        }
        this.refreshTimer!!.schedule(this.refreshTimerTask, 1000, 10000)
    }


    /**
     * Stops any running countdown first, so startCountdown's already-running check does not block
     * a fresh start. It then redraws progress and the draw label from luckBean.
     */
    @SuppressLint("SetTextI18n")
    fun refreshProgressView() {
        if (this.progressTimerTask != null) {
            this.progressTimerTask!!.cancel()
            this.progressTimerTask = null
        }
        if (this.progressTimer != null) {
            this.progressTimer!!.cancel()
            this.progressTimer = null
        }
        this.luckButton.isClickable = true
        progressText.text = Html.fromHtml(
            "<font color='#FF5656'>" + this.luckBean?.mobileFragment
                .toString() + "</font>/" + (AppConfigHolder.appConfig?.receiveMobileFragment ?: 100)
        )
        progressBar.max = AppConfigHolder.appConfig?.receiveMobileFragment ?: 100
        progressBar.progress = luckBean?.mobileFragment ?: 0
        // No server draws left gives four cases: ads off shows the used-up label, a positive
        // timeSlot shows the countdown, a pending ad-granted draw ("luck_num" > 0) is restored as
        // one remaining draw, and otherwise the video icon offers more.
        if (this.luckBean!!.remainNumber <= 0) {
            if (!AdShowFlag.isAdEnabled()) {
                luckNumView.text = "次数用完"
            } else if (this.luckBean!!.timeSlot > 0) {
                luckNumView.setCompoundDrawables(null, null, null, null)
                startCountdown(luckNumView)
            } else if (SpUtils.getInt2(context!!, "luck_num") > 0) {
                luckBean?.remainNumber = 1
                luckNumView.text = "剩余" + this.luckBean!!.remainNumber + '次'
                luckNumView.setCompoundDrawables(null, null, null, null)
            } else {
                val drawable = resources.getDrawable(R.drawable.icon_luck_watch_video)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                luckNumView.text = "获取次数"
                luckNumView.setCompoundDrawables(drawable, null, null, null)
            }
        } else {
            // With server draws available, any pending ad-granted draw flag is cleared.
            SpUtils.putInt(context!!, "luck_num", 0)
            luckNumView.text = "剩余" + this.luckBean!!.remainNumber + '次'
            luckNumView.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * A full-screen rule dialog. The window is resized in the show listener, after the dialog
     * window exists, and closing it runs closePopShowInsertAd.
     */
    fun showRuleDialog() {
        val dialog = Dialog(context, R.style.ADDialogStyle)
        val inflate =
            LayoutInflater.from(getContext()).inflate(R.layout.dialog_luck_rule, null, false)
        val tvButton: TextView = inflate.findViewById<TextView>(R.id.tv_button)

        tvButton.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
            this.closePopShowInsertAd()
        })
        dialog.setContentView(inflate)
        dialog.setOnShowListener(DialogInterface.OnShowListener {
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Labels each cell from its drawParams entry. Type 2 shows a fragment count with the phone
     * icon. Any other type shows coins from PointReducer.calculatePoints with the user's point,
     * startDoublePoint and the entry number. Only the cell at luckIndex keeps its highlight, and
     * UserManager.user must be set.
     */
    @SuppressLint("SetTextI18n")
    fun refreshLuckItems() {
        var index = 0
        val size = this.luckViews.size
        while (index < size) {
            val view = luckViews[index]
            val textView = view.findViewById<TextView>(R.id.tv_des_item0)
            val imageView = view.findViewById<ImageView>(R.id.iv_icon_item0)
            val highlight = view.findViewById<ImageView>(R.id.iv_luck)
            val turntableDrawParams = drawParams!![index]
             if (turntableDrawParams!!.type == 2) {
                 textView.text = "手机碎片X" + drawParams!![index].number
                 imageView.setImageResource(R.mipmap.icon_lucky_phone)
             } else {
                 textView.text = "金币" + PointReducer.calculatePoints(
                     UserManager.user!!.point.toLong(),
                     UserManager.user!!.startDoublePoint,
                     drawParams!![index].number
                 )
                     .toString()
                 imageView.setImageResource(R.mipmap.icon_luck_gold)
             }
             if (index == this.luckIndex) {
                 highlight.visibility = View.VISIBLE
             } else {
                 highlight.visibility = View.GONE
             }
             index++

        }
    }

    /**
     * Returns at once when the fragment is detached. Otherwise it builds a non-cancelable dialog
     * whose close icon stays hidden until CountdownTask reaches zero.
     */
    @SuppressLint("SetTextI18n")
    fun showResultDialog(resultBean: GetLuckBean) {
        if (getContext() == null) {
            return
        }
        val dialog =
            Dialog(context, R.style.ADDialogStyle)
        val inflate = LayoutInflater.from(getContext())
            .inflate(R.layout.dialog_storm_success, null, false)
        val giftImageView = inflate.findViewById<ImageView>(R.id.iv_gift)
        val giftNameView = inflate.findViewById<TextView>(R.id.tv_gift_des)
        val tvButton = inflate.findViewById<TextView>(R.id.tv_button)
        val pointView = inflate.findViewById<TextView>(R.id.tv_my_gold)
        val countdownNumView = inflate.findViewById<TextView>(R.id.tv_countdownNum)

        fl_ad_content = inflate.findViewById<RunHalfViewGroup>(R.id.fl_ad_content)

        val closeView = inflate.findViewById<ImageView>(R.id.iv_close)
        AnimationHelper.rotate(inflate.findViewById<View>(R.id.iv_light))
        val timer = Timer()
        // The task starts at 4 and its first run comes immediately, so the count goes 3, 2, 1, 0
        // about one second apart. The "3" set below matches the first tick.
        val task = CountdownTask(4, countdownNumView, resultBean, tvButton, closeView, timer)
        timer.schedule(task, 0, 1000)
        closeView.setOnClickListener(View.OnClickListener {
            task.cancel()
            timer.cancel()
            dialog.dismiss()

                this@LuckFragment.closePopShowInsertAd()

        })
        val turntableDrawParams = drawParams?.get(resultBean.index)
        if (turntableDrawParams != null && turntableDrawParams.type == 2) {
            giftImageView.setImageResource(R.drawable.icon_big_huawei)
            giftNameView.text =
                Html.fromHtml("恭喜获得<font color='#FFED54'>" + resultBean.receiveMobileFragment + "</font>手机碎片")
        } else {
            giftImageView.setImageResource(R.drawable.icon_big_gold)
            giftNameView.text =
                Html.fromHtml("恭喜获得<font color='#FFED54'>" + resultBean.receivePoint + "</font>金币")
        }
        // setOnClickListener makes the button clickable, so the non-doubling branch below must
        // turn that off after this call. It stays off until CountdownTask enables it.
        tvButton.setOnClickListener(RewardClickListener(resultBean, task, timer, dialog))


        if (resultBean.accessDoublePoint == 1 && AdShowFlag.isAdEnabled()) {
            tvButton.text = "奖励翻倍"
            tvButton.setBackgroundResource(R.drawable.bg_luck_rule_button)
            AnimationHelper.scaleIn(tvButton)
        } else {
            tvButton.isClickable = false
            tvButton.setBackgroundResource(R.drawable.bg_round_gray_20)
            tvButton.text = "开心收下"
        }
        // Shows the point balance and money from the draw reply, joined by "≈".
        pointView.text = resultBean.point
            .toString() + "≈" + resultBean.money + "元"
        closeView.visibility = View.GONE
        countdownNumView.text = "3"
        if (AdShowFlag.isAdEnabled()) {
            adPopFeedRequestId = UUID.randomUUID().toString()
            startPopAd()
        } else {
            fl_ad_content.setVisibility(View.GONE)
        }



        dialog.setContentView(inflate)
        dialog.setOnShowListener(DialogInterface.OnShowListener {
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        })
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        ToastHelper.showToast("加载中，请稍后~")
        // The dialog appears 700 ms later, and the draw button is re-enabled at the same moment.
        Handler(Looper.getMainLooper()).postDelayed({
            luckButton.isClickable = true
            dialog.show()
        }, 700)
    }

    /**
     * Animates an integer from animFrom to 3 * 8 + luckIndex over 5 seconds. For example, animFrom
     * 5 and target 2 runs 5 to 26, and 26 % 8 = 2. Each frame hides the highlight at luckIndex and
     * shows it at value % 8, so only one cell is lit at a time.
     */
    fun animateSpin() {
        val anim = ValueAnimator.ofInt(
            this.animFrom,
            this.loopCount * 8 + this.luckIndex
        ).also { it.duration = 5000 }
        anim.addUpdateListener { animator ->
            val animatedValue = animator.animatedValue as Int
            val currentView = this.luckViews[this.luckIndex].findViewById<ImageView>(R.id.iv_luck)
            currentView.visibility = View.GONE
            this.luckIndex = animatedValue % 8
            val nextView = this.luckViews[this.luckIndex].findViewById<ImageView>(R.id.iv_luck)
            nextView.visibility = View.VISIBLE
        }
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(anim: Animator) {
                // Saving the landing cell as the next start keeps the following spin continuous
                // from where the highlight stopped.
                this@LuckFragment.animFrom = this@LuckFragment.luckIndex
                this@LuckFragment.spinListener?.onSpinFinished()
            }
        })
        anim.start()
    }

    /**
     * After a login the draw state is refetched, and cell labels are redrawn, because coin amounts
     * depend on the user's points.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        this.fetchLuckData()
        this.refreshLuckItems()
    }

    /**
     * Adds event.receiveLuck to the locally held fragment count and redraws the bar, with no
     * server call. luckBean must already be loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: StormLuckBean) {
        progressBar.max = AppConfigHolder.appConfig?.receiveMobileFragment ?: 100
        this@LuckFragment.luckBean!!.mobileFragment =
            this@LuckFragment.luckBean!!.mobileFragment + event.receiveLuck
        progressBar.progress = luckBean?.mobileFragment ?: 0
        progressText.text = Html.fromHtml(
            "<font color='#FF5656'>" + this@LuckFragment.luckBean?.mobileFragment
                .toString() + "</font>/" + (AppConfigHolder.appConfig?.receiveMobileFragment
                ?: 100)
        )
    }

    /**
     * Ticks once a second, starting at once. Each tick reads timeSlot on the timer thread and
     * formats it as zero-padded mm:ss, then posts to the view, which shows the value and
     * decrements it. For example, 125 shows "02:05" and leaves 124. At 0 it offers the video, sets
     * remainNumber to 0 and clears both timer fields so a later call can start again.
     */
    fun startCountdown(textView: TextView) {
        if (!AdShowFlag.isAdEnabled()) {
            luckNumView.text = "次数用完"
        } else if (this.progressTimer != null || this.progressTimerTask != null) {
            // a countdown is already running
        } else {
            this.progressTimer = Timer()
            this.progressTimerTask = (object : TimerTask() {
                @SuppressLint("SetTextI18n")
                override fun run() {
                    val timeSlot = this@LuckFragment.luckBean!!.timeSlot
                    // Minutes are not capped. For example, 6000 seconds shows "100:00".
                    var minuteStr = (timeSlot / 60).toString()
                    var secondStr = (timeSlot % 60).toString()
                    if (minuteStr.length == 1) {
                        minuteStr = "0$minuteStr"
                    }
                    if (secondStr.length == 1) {
                        secondStr = "0$secondStr"
                    }
                    textView.post {
                        if (timeSlot > 0) {
                            this@LuckFragment.luckBean!!.timeSlot =
                                this@LuckFragment.luckBean!!.timeSlot - 1
                            textView.text = "$minuteStr:$secondStr"
                        } else {
                            val drawable = resources.getDrawable(R.drawable.icon_luck_watch_video)
                            drawable.setBounds(
                                0,
                                0,
                                drawable.minimumWidth,
                                drawable.minimumHeight
                            )
                            luckNumView.setCompoundDrawables(drawable, null, null, null)
                            this@LuckFragment.luckBean!!.remainNumber = 0
                            luckNumView.text = "获取次数"
                            progressTimerTask!!.cancel()
                            progressTimer!!.cancel()
                            progressTimer = null
                            progressTimerTask = null
                        }
                    }
                }
            })
            this.progressTimer!!.schedule(this.progressTimerTask, 0, 1000)
        }
    }

    /**
     * Empty override. Loading here is driven by onCreateView and by EventBus events.
     */
    override fun loadData() {

    }



    /**
     * luckViews is cleared first. When onCreateView runs again on the kept root, the list then
     * still holds exactly eight cells.
     */
    fun bindViews(view: View) {
        scrollView = view.findViewById<ScrollView>(R.id.scrollView)
        luckPeopleView = view.findViewById<MyTextView>(R.id.tv_luck_people)
        ruleView = view.findViewById<TextView>(R.id.iv_rule)
        progressText = view.findViewById<TextView>(R.id.tv_progress)
        progressBar = view.findViewById<ProgressBar>(R.id.pb_motion_process)
        duiHuanView = view.findViewById<TextView>(R.id.tv_duihuan)
        duiHuanView.setOnClickListener(FragmentShortageListener)
        luckNumView = view.findViewById<TextView>(R.id.tv_des_item8)
        luckViews.clear()
        luckViews.add(view.findViewById<View>(R.id.rl_item0))
        luckViews.add(view.findViewById<View>(R.id.rl_item1))
        luckViews.add(view.findViewById<View>(R.id.rl_item2))
        luckViews.add(view.findViewById<View>(R.id.rl_item3))
        luckViews.add(view.findViewById<View>(R.id.rl_item4))
        luckViews.add(view.findViewById<View>(R.id.rl_item5))
        luckViews.add(view.findViewById<View>(R.id.rl_item6))
        luckViews.add(view.findViewById<View>(R.id.rl_item7))
        // rl_item8 is the draw button, and luckNumView (tv_des_item8) is its label text.
        luckButton = view.findViewById<View>(R.id.rl_item8)
        ll_ad_content = view.findViewById<LinearLayout >(R.id.ll_ad_content)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChangeGoldBean) {
        this.refreshProgressView()
        this.refreshLuckItems()
    }



    /**
     * A per-dialog one-second countdown that updates the UI through activity?.runOnUiThread. When
     * the activity is gone, that tick does nothing. At zero it shows the button and close icon,
     * turns the button green unless doubling is on offer, and cancels both itself and its Timer.
     */
    private inner class CountdownTask(
        private var count: Int,
        private val countdownNum: TextView,
        private val bean: GetLuckBean,
        private val button: TextView,
        private val closeView: ImageView,
        private val timer: Timer
    ) : TimerTask() {
        override fun run() {
            activity?.runOnUiThread {
                this.count = this.count - 1
                this.countdownNum.visibility = View.VISIBLE
                this.countdownNum.text = "" + this.count
                if (this.count == 0) {
                    if (this.bean.accessDoublePoint != 1 || !AdShowFlag.isAdEnabled()) {
                        this.button.setBackgroundResource(R.drawable.bg_dialog_green_button)
                    }
                    this.button.visibility = View.VISIBLE
                    this.button.isClickable = true
                    this.countdownNum.visibility = View.GONE
                    this.closeView.visibility = View.VISIBLE
                    cancel()
                    this.timer.cancel()
                }
            }
        }
    }

    /**
     * Handles the result dialog button. The one-second guard here moves lastPopTapTime only for
     * accepted taps. Doubling closes the dialog, plays a reward video and, when it closes, claims
     * doubled points with the draw's doublePointSecret.
     */
    private inner class RewardClickListener(
        private val bean: GetLuckBean,
        private val countdown: CountdownTask,
        private val timer: Timer,
        private val dialog: Dialog
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            val tapTime = System.currentTimeMillis()
            if (tapTime - lastPopTapTime < 1000) {
                return
            }
            lastPopTapTime = tapTime
            if (bean.accessDoublePoint == 1 && AdShowFlag.isAdEnabled()) {
                countdown.cancel()
                timer.cancel()
                dialog.dismiss()
                ToastHelper.showToast("加载中，请稍后~")
                adVideoRewardRequestId = UUID.randomUUID().toString()
                startRewardAd(videoRewardAdId.toString(), adVideoRewardRequestId,object: RewardAdLoader.RewardListener{
                    override fun onReward() {

                    }

                    override fun onDownloadFinished() {

                    }

                    override fun onVideoComplete() {

                    }

                    // The claimed balance is saved to the user. accessDoublePoint is set to -1, so
                    // the reopened dialog shows the plain accept button with the new point and
                    // money values.
                    override fun onClose() {
                        DoublePointApi.receiveDoublePoint(this@RewardClickListener.bean.doublePointSecret).subscribe(object: Action1<BaseDataBean<GetGoldBean>>{
                            override fun call(data: BaseDataBean<GetGoldBean>) {
                                val gold = data.data
                                UserManager.user!!.let { user ->
                                    user.point = gold!!.point
                                    user.money = gold.money
                                    UserManager.saveUser(user)
                                }
                                bean.accessDoublePoint = -1
                                bean.point = gold!!.point
                                bean.money = gold!!.money
                                this@RewardClickListener.countdown.cancel()
                                this@RewardClickListener.timer.cancel()
                                dialog.dismiss()
                                showResultDialog(bean)
                            }
                        }, RewardErrorConsumer)
                    }
                })

            } else {
                // Without doubling, the countdown is stopped, the dialog closes, and
                // closePopShowInsertAd runs.
                this.countdown.cancel()
                this.timer.cancel()
                this.dialog.dismiss()

                    this@LuckFragment.closePopShowInsertAd()

            }
        }

    }

    /**
     * Stateless listeners and consumers kept as singletons. Both error consumers drop the error
     * without any UI change.
     */
    companion object {
        private object FragmentShortageListener : View.OnClickListener {
            override fun onClick(v: View?) {
                ToastHelper.showToast("碎片不足")
            }
        }
        object LuckErrorConsumer : Action1<Throwable?> {
            override fun call(p0: Throwable?) {

            }
        }
        object RewardErrorConsumer : Action1<Throwable?> {
            override fun call(p0: Throwable?) {

            }
        }

    }
}
