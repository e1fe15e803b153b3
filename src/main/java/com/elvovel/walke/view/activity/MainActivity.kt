/*
 * Runs the app's main screen: a ViewPager of four fragments under a row of tab views built from
 * the fragment list, with tab clicks and swipes both updating currentTab so that one tab stays
 * highlighted. onCreate registers with EventBus, builds the tabs and pager, then runs startup
 * work: an ad permission request, a daily reset of a Tuia ad counter, ad and sound preloading and,
 * for new customers, a dialog queued through DialogFlagManager. That dialog plays a reward video
 * and then asks the server for a red-packet amount. Depending on the reply, it shows either a
 * result dialog or a second dialog that offers a doubled reward for another video.
 */
package com.elvovel.walke.view.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.elvovel.walke.MyApplication
import com.elvovel.walke.base.BaseActivity
import com.elvovel.walke.base.BaseFragment
import com.elvovel.walke.base.ConfigBean
import com.elvovel.walke.model.bean.GetGoldBean
import com.elvovel.walke.model.bean.LoginEvent
import com.elvovel.walke.model.bean.TimeBean
import com.elvovel.walker.R
import app.ad.AdShowFlag
import app.ad.DialogFlagManager
import app.ad.RewardAdLoader
import app.ad.UserManager
import app.api2.DoublePointApi
import app.api2.TaskGoldApi
import app.ads.SoundPlayer
import app.ads.RewardDialog
import app.ads.SpUtils
import app.ads.TTAdSdkHelper
import app.ads.ToastHelper
import app.ads.TuiaAdManager
import app.ads.UsageTimer
import app.ads.AnimationHelper
import app.sensor.DateHelper
import app.guide.adapter.TabFragmentAdapter
import app.earn.EarnGoldFragment
import app.earn.HomeFragment
import app.earn.LuckFragment
import app.earn.MineFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID

class MainActivity : BaseActivity() {

    /**
     * Guard read by checkStartupTasks, together with the user's new-customer flag, before the
     * new-user dialog is queued.
     */
    private var newUserDialogShown = false


    /**
     * Time of the previous back press in milliseconds; 0 until the first press, so the first press
     * never exits.
     */
    var lastBackPressTime: Long = 0

    /**
     * Exits only on a second press within 1000 ms. For example, a press at t=0 shows the toast,
     * and a press at t=800 finishes the activity; a press at t=1500 would show the toast again
     * instead.
     */
    override fun onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime < 1000) {
            finish()
        }else{
            ToastHelper.showToast("再次返回退出")
        }
        // Updated on every press, including the one that shows the toast, so the 1000 ms window
        // always counts from the latest press.
        lastBackPressTime = System.currentTimeMillis()
    }



    lateinit var pagerAdapter: TabFragmentAdapter
    var currentTab: Int = 0
    lateinit var viewPager: ViewPager
    lateinit var tabHost: LinearLayout
    /**
     * Indexed by tab position; only the indices of fragments are read, because createTabView is
     * called once per fragment.
     */
    private val tabIcons = arrayOf(
        R.drawable.bg_yundong,
        R.drawable.bg_getgold,
        R.drawable.bg_race,
        R.drawable.bg_zhuanpan,
        R.drawable.bg_my
    )
    private val tabTitles = arrayOf(
        "健步",
        "运动赚",
        "大转盘",
        "我的"
    )

    /**
     * List order defines tab positions: index i is page i of the pager and tab view i in tabHost,
     * and icons and titles use the same index.
     */
    val fragments = arrayListOf<BaseFragment>(
        HomeFragment(), EarnGoldFragment(),
        LuckFragment(), MineFragment(),
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_viewpager)
        // Paired with unregister in onDestroy; the two @Subscribe methods below receive events
        // only between these calls.
        EventBus.getDefault().register(this)
        initViews()
        checkStartupTasks()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks the main screen as gone for other code that reads this flag; checkStartupTasks
        // sets it back to false on creation.
        MyApplication.setMainScreenClosed(true)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: TimeBean) {
        // Re-runs the daily Tuia check on each TimeBean event, so a date change while the screen
        // is open still resets the counter.
        checkDailyTuiaDate()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
    }

    /**
     * Inflates with a null parent, so the XML's own layout params are dropped; the width-0,
     * weight-1 params set here split the tab row evenly among the tabs.
     */
    private fun createTabView(position: Int): View {
        // 加载 view_tabhost.xml 布局文件
        val view = layoutInflater.inflate(R.layout.view_tabhost, null)
        // 找到 ImageView 并设置图标
        val iconImageView = view.findViewById<ImageView>(R.id.iv_tab)
        iconImageView.setImageResource(tabIcons[position])
        // 找到 TextView 并设置标题
        val titleTextView = view.findViewById<TextView>(R.id.tv_des)
        titleTextView.text = tabTitles[position]

        // 按等分设置宽度
        val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        params.weight = 1f // 每个 View 占用 1 份
        view.layoutParams = params
        return view
    }

    /**
     * Order matters: the tab views must be added before getChildAt(currentTab) can mark the
     * default tab, and the click listeners capture each index i to switch pages.
     */
    private fun initViews() {
        viewPager = findViewById<ViewPager>(R.id.vp_fragments)
        tabHost = findViewById<LinearLayout>(R.id.ll_tab_host)

        // 添加标签
        for (i in fragments.indices) {
            tabHost.addView(createTabView(i))
        }

        //预加载
        viewPager.offscreenPageLimit = fragments.size

        // 设置默认选中项并设置其字体颜色
        tabHost.getChildAt(currentTab).findViewById<ImageView>(R.id.iv_tab).isSelected = true
        tabHost.getChildAt(currentTab).findViewById<TextView>(R.id.tv_des).isSelected = true

        // 设置监听器
        for (i in 0 until tabHost.childCount) {
            val view = tabHost.getChildAt(i)
            // Sets currentTab before changing viewPager.currentItem, so the resulting
            // onPageSelected finds position == currentTab and skips its own highlight swap. It
            // still schedules the fragment load.
            view.setOnClickListener {
                if (currentTab != i) {
                    // 设置点击后新选中的 ImageView 和 TextView 的字体颜色
                    view.findViewById<ImageView>(R.id.iv_tab).isSelected = true
                    view.findViewById<TextView>(R.id.tv_des).isSelected = true
                    // 将之前的选中项恢复为默认颜色
                    tabHost.getChildAt(currentTab).findViewById<ImageView>(R.id.iv_tab).isSelected = false
                    tabHost.getChildAt(currentTab).findViewById<TextView>(R.id.tv_des).isSelected = false
                    currentTab = i
                    viewPager.currentItem = i
                }
            }
        }

        // 设置 ViewPager 适配器
        pagerAdapter = TabFragmentAdapter(supportFragmentManager, fragments)
        viewPager.adapter = pagerAdapter

        // 设置页面滑动监听器
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Handles swipes and programmatic page changes alike. The highlight swap runs only
            // when the page differs from currentTab, but the delayed load runs on every selection.
            override fun onPageSelected(position: Int) {

                if (position != currentTab) {
                    // 设置新选中的 ImageView 和 TextView 的字体颜色
                    tabHost.getChildAt(position).findViewById<ImageView>(R.id.iv_tab).isSelected = true
                    tabHost.getChildAt(position).findViewById<TextView>(R.id.tv_des).isSelected = true
                    // 将之前的选中项恢复为默认颜色
                    tabHost.getChildAt(currentTab).findViewById<ImageView>(R.id.iv_tab).isSelected = false
                    tabHost.getChildAt(currentTab).findViewById<TextView>(R.id.tv_des).isSelected = false
                    currentTab = position

                }
                // Runs 50 ms after selection, on the tab row's handler, and calls loadAd then
                // loadData on the selected fragment every time the page is selected.
                tabHost.postDelayed({
                    fragments[position].loadAd()
                    fragments[position].loadData()
                },50)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * The dialog can't be cancelled by back or by an outside touch, so only the open and close
     * buttons dismiss it. The open button dismisses it as soon as the reward ad is started,
     * without waiting for the ad.
     */
    @SuppressLint("SetTextI18n")
    private fun showNewUserDialog() {
        val dialog = Dialog(this, R.style.NewADDialogStyle)

        val view = LayoutInflater.from(this).inflate(R.layout.dialog_new_user, null)


        val ivOpen = view.findViewById<ImageView>(R.id.iv_open)
        val ivClose = view.findViewById<ImageView>(R.id.iv_close)
        val tv88 = view.findViewById<TextView>(R.id.tv_88)
        val tvText = view.findViewById<TextView>(R.id.tv_text)
        AnimationHelper.scaleIn(ivOpen)

        tv88.text = ConfigBean.redPacketAmt
        tvText.text = "观看视频 领取${ConfigBean.redPacketAmt}元现金"

        ivOpen.setOnClickListener {
            ToastHelper.showToast("加载中，请稍后~")
            // A fresh random id per click, so each reward video request carries its own id.
            adVideoRewardRequestId = UUID.randomUUID().toString()
            startRewardAd(videoRewardAdId.toString(),adVideoRewardRequestId, object :
                RewardAdLoader.RewardListener {
                override fun onClose() {
                        // Fetched only after the ad closes. Failures are ignored by the empty
                        // error handler, and a reply whose code is not "200" or whose data is null
                        // shows nothing.
                        TaskGoldApi.fetchRedPacketGold(HashMap<String, String>()).subscribe({ goldBean ->
                            val getGoldBean = goldBean?.data
                            if (goldBean?.code == "200" && getGoldBean != null) {
                                // The doubling dialog needs both server permission
                                // (accessDoublePoint == 1) and ads being enabled; otherwise the
                                // plain result dialog shows the amount received.
                                if ((getGoldBean.accessDoublePoint == 1) && (AdShowFlag.isAdEnabled())) {
                                    showGoldDialog(getGoldBean)
                                }else{
                                    RewardDialog.showNewUserDialog(this@MainActivity,getGoldBean)
                                }
                            }
                        },{})

                }

                override fun onReward() {

                }

                override fun onVideoComplete() {
                }

                override fun onDownloadFinished() {
                }
            })
            dialog.dismiss()

        }

        // 设置关闭按钮点击事件
        ivClose.setOnClickListener {
            dialog.dismiss()
            try {
                // Clears the new-customer flag when the user declines. Exceptions are swallowed so
                // that closing the dialog cannot crash the screen.
                UsageTimer.clearNewCustomerFlag()
            } catch (e: Exception) {
                // 静默处理异常
            }

        }


        dialog.setContentView(view)
        // Sets a full-screen window size once the dialog is showing.
        dialog.setOnShowListener {
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    @SuppressLint("SetTextI18n")
    private fun showGoldDialog(getGoldBean: GetGoldBean) {
        val dialog = Dialog(this, R.style.NewADDialogStyle)

        val view = LayoutInflater.from(this).inflate(R.layout.dialog_newuser_open, null)

        // 初始化控件
        val tv_money = view.findViewById<TextView>(R.id.tv_money)
        val tv_button = view.findViewById<TextView>(R.id.tv_button)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)

        // Converts the server point value to yuan by dividing by 10000. For example, receivePoint
        // 2500 gives 0.25, shown as "0.25".
        val point = getGoldBean.receivePoint / 10000.00
        tv_money.text = String.format("%.2f", point)
        AnimationHelper.scaleIn(tv_button)
        tv_button.text = "观看视频 再领${String.format("%.2f", point)}元现金"

        iv_close.setOnClickListener {
            dialog.dismiss()
            try {
                UsageTimer.clearNewCustomerFlag()
            } catch (e: Exception) {
                // 静默处理异常
            }

        }
        // 点击领取double
        tv_button.setOnClickListener {
            ToastHelper.showToast("加载中，请稍后~")
            adVideoRewardRequestId = UUID.randomUUID().toString()
            startRewardAd(videoRewardAdId.toString(),adVideoRewardRequestId, object :
                RewardAdLoader.RewardListener {
                override fun onClose() {
                    // Sends the secret from the first reward so the server can grant the double.
                    // On success the new point and money values are copied into the cached user
                    // and saved before the dialog appears; errors are ignored.
                    DoublePointApi.receiveDoublePoint(getGoldBean.doublePointSecret).subscribe(
                        { response ->
                            UserManager.user!!.point = response.data.point
                            UserManager.user!!.money = response.data!!.money
                            UserManager.saveUser(UserManager.user!!)
                            // Doubles receivePoint only in the response object handed to the
                            // dialog. For example, 2500 becomes 5000, which displays as 0.50.
                            response.data!!.receivePoint =
                                response.data!!.receivePoint!! *  2
                            RewardDialog.showNewUserDialog(this@MainActivity,response.data)
                        },
                        {

                        }
                    )
                }

                override fun onReward() {

                }

                override fun onVideoComplete() {
                }

                override fun onDownloadFinished() {
                }
            })
            dialog.dismiss()
        }
        dialog.setContentView(view)
        dialog.setOnShowListener {
            dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        dialog.setCancelable(false)

        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun checkStartupTasks() {
        // Called from onCreate after initViews, so tabHost is already set when it is used below.
        TTAdSdkHelper.getAdManager().requestPermissionIfNecessary(this)
        MyApplication.setMainScreenClosed(false)

        // 检查新客弹窗
        val user = UserManager.user
        // All three conditions must hold: a logged-in user, isNewCustomer equal to 1, and the
        // guard not yet set. When ads are disabled, no dialog is queued at all.
        if (user != null && 1 == user.isNewCustomer  && !newUserDialogShown) {
            if (AdShowFlag.isAdEnabled()) {
                // Posted to the tab row's message queue, so the listener is registered only after
                // the current onCreate pass finishes. DialogFlagManager decides when onShow fires.
                tabHost.post {
                    DialogFlagManager.registerListener(
                        DialogFlagManager.FLAG_NEW_CUSTOMER,
                        object : DialogFlagManager.DialogListener {
                            override fun onShow() {
                                showNewUserDialog()
                            }
                        }
                    )
                }

            }
        }
        //推啊计数
        checkDailyTuiaDate()
        //预加载推啊
        TuiaAdManager.loadAd(this)
        SoundPlayer.prepare()
    }

    /**
     * Keeps a per-day counter: when the stored date is empty or differs from today, the counter is
     * zeroed and today's date is stored. Later calls on the same day change nothing.
     */
    private fun checkDailyTuiaDate() {
        val date = SpUtils.getString2(this, "tuia_date")
        if (date.isNullOrEmpty()) {
            // The key joins the user's stepSalt and the current ad type; for example, salt "abc"
            // with ad type 3 gives "abc3". A null user puts the text "null" at the start of the
            // key.
            SpUtils.putInt(this, "${UserManager.user?.stepSalt}${TuiaAdManager.getAdType()}", 0)
            SpUtils.putString(this, "tuia_date", DateHelper.getToday())
        } else {
            if (date != DateHelper.getToday()) {
                SpUtils.putInt(this, "${UserManager.user?.stepSalt}${TuiaAdManager.getAdType()}", 0)
                SpUtils.putString(this, "tuia_date", DateHelper.getToday())
            }
        }
    }

}
