package app.earn

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.umeng.analytics.MobclickAgent
import com.elvovel.walke.MyApplication
import com.elvovel.walke.base.BaseDataBean
import com.elvovel.walke.base.BaseFragment
import com.elvovel.walke.model.bean.BarrierBean
import com.elvovel.walke.model.bean.ChangeGoldBean
import com.elvovel.walke.model.bean.GetGoldBean
import com.elvovel.walke.model.bean.StartDoubleBean
import com.elvovel.walker.R
import app.ad.AdShowFlag
import app.ad.AppConfigHolder
import app.ad.RewardAdLoader
import app.ad.UserManager
import app.api2.DoublePointApi
import app.api2.PointGoldApi
import app.sensor.DateHelper
import app.ads.SoundPlayer
import app.ads.SpUtils
import app.ads.ToastHelper
import com.json.core.JsonConverter
import event.bus.core.AdReporter
import reactive.functions.Action
import java.util.HashMap
import java.util.Timer
import java.util.UUID

class HomeFragment : BaseFragment() {

    private var topGoldValues: IntArray = intArrayOf()
    private var topGoldOrigin: IntArray = intArrayOf()
    private var lastClickTime = 0L

    companion object {
        var startDoubleBean: StartDoubleBean? = null
    }

    private fun showBarrierDialog(barrier: BarrierBean) {}

    class StartDoubleCallback : Action<BaseDataBean<StartDoubleBean>> {
        override fun call(t: BaseDataBean<StartDoubleBean>) {
            // Stored in the companion object, so the latest value is shared by all HomeFragment
            // instances.
            startDoubleBean = t.data

            if (UserManager.getUser() != null) {
                UserManager.getUser()!!.startDoublePoint = startDoubleBean?.startDoublePoint
            }

            UserManager.saveUser(UserManager.getUser()!!)

            // Posted only after the user is saved, so subscribers read the updated
            // startDoublePoint.
            AdReporter.getInstance().post(ChangeGoldBean())
        }

    }

    private class FullscreenShowListener(private val dialog: Dialog) : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            // The size is applied in onShow, once the dialog's window is showing, so the dialog
            // fills the screen.
            this.dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    private class DismissClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    /**
     * 顶部浮动金币点击
     */
    private inner class GetGoldClickListener(private val index: Int) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Debounce of one second; lastClickTime is a fragment field, so every listener that
            // checks it shares one window and a click on any of them blocks the others.
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return
            }
            lastClickTime = System.currentTimeMillis()

            // The claim counter is per day: an empty or different stored date resets it to 0 and
            // stores today's date before the cap is checked.
            val clickToday: String? = SpUtils.getString2(context!!, "last_date")

            if (clickToday.isNullOrEmpty()) {
                SpUtils.putInt(context!!, "click_top_get_gold", 0)
                SpUtils.putString(context!!, "last_date", DateHelper.getTodayDate())
            } else if (clickToday != DateHelper.getTodayDate()) {
                SpUtils.putInt(context!!, "click_top_get_gold", 0)
                SpUtils.putString(context!!, "last_date", DateHelper.getTodayDate())
            }

            // The counter only grows on a successful claim, so counts 0 through 150 may still
            // claim (151 per day) and the 152nd attempt gets the toast.
            if (SpUtils.getInt2(context!!, "click_top_get_gold") > 150) {
                Toast.makeText(context, "浮动金币已达每日领取上线，明日在来领取吧~", Toast.LENGTH_LONG).show()
                return
            }
            // Read before any request; index must lie within topGoldOrigin, and the slot is zeroed
            // only after a successful claim.
            val num = topGoldOrigin[index]
            // Analytics failures are swallowed so they never stop the claim.
            try {
                val k = HashMap<String, String>()
                k["num"] = num.toString()
                MobclickAgent.onEvent(MyApplication.appContext, "top_num", k)
            } catch (e: Exception) {
            }
            val configBean = AppConfigHolder.getAppConfig()
            // Falls back to 8 without config; with 8, counts 8, 16, 24 go to the selection dialog,
            // while 0 and 1–7 claim directly.
            val random = configBean?.randomPointLimit ?: 8
            // every non-zero multiple of the limit opens the point selection dialog instead
            if (SpUtils.getInt2(context!!, "click_top_get_gold") % random == 0) {
                val clickTopGold = SpUtils.getInt2(context!!, "click_top_get_gold")
                if (clickTopGold != 0) {
                    showSelectPointDialog(num, index, v!!)
                    return
                }
            }

            PointGoldApi.instance.fetchPointGold(num.toString())
                    .subscribe(object : Action<BaseDataBean<GetGoldBean>> {
                        override fun call(t: BaseDataBean<GetGoldBean>?) {
                            if (t?.data != null && t.code == "200") {
                                v!!.visibility = View.GONE

                                SoundPlayer.replay()

                                // Incremented only on a "200" response with data, so failed or
                                // rejected requests do not count toward the daily cap.
                                SpUtils.putInt(context!!, "click_top_get_gold", SpUtils.getInt2(context!!, "click_top_get_gold") + 1)

                                v.visibility = View.GONE
                                // Zeroing both arrays marks the slot as claimed.
                                topGoldValues[index] = 0
                                topGoldOrigin[index] = 0

                                // The origin array is stored as JSON with the claimed slot at 0.
                                SpUtils.putString(context!!, "last_show_top_gold_data_origin", JsonConverter.toJsonString(topGoldOrigin))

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
                    }, object : Action<Throwable> {
                override fun call(t: Throwable?) {
                    ToastHelper.showToast("网络环境差，请稍后再试")
                }
            })
        }
    }

    private fun showSelectPointDialog(num: Int?, index: Int, v: View) {}


    private inner class VideoRewardClickListener(private val dialog: Dialog,
                                                 private val view: View,
                                                 private val integer: Int?,
                                                 private val v: View,
                                                 private val index: Int)
        : View.OnClickListener {
        override fun onClick(v1: View?) {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return
            }
            lastClickTime = System.currentTimeMillis()

            dialog.dismiss()
            ToastHelper.showToast("加载中，请稍后~")
            // A new request id for every ad request.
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
             * first, so a second claim from it is not possible while the request runs. integer
             * must be non-null here.
             */
            override fun onClose() {
                view.visibility = View.GONE
                SoundPlayer.replay()

                PointGoldApi.instance.fetchPointGold(integer!!.toString()).subscribe(
                        RewardGoldSuccessAction(this),
                        RewardGoldErrorAction()
                )
            }
        }

        private inner class RewardGoldSuccessAction(val cb: VideoRewardAdCallback) : Action<BaseDataBean<GetGoldBean>> {
            override fun call(t: BaseDataBean<GetGoldBean>?) {
                if (t?.data != null && t.code == "200") {
                    // Shares the daily counter and cap with the direct claim path.
                    SpUtils.putInt(context!!, "click_top_get_gold", SpUtils.getInt2(context!!, "click_top_get_gold") + 1)

                    v.visibility = View.GONE
                    topGoldValues[index] = 0
                    topGoldOrigin[index] = 0

                    SpUtils.putString(context!!, "last_show_top_gold_data_origin", JsonConverter.toJsonString(topGoldOrigin))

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

        private inner class RewardGoldErrorAction : Action<Throwable> {
            override fun call(t: Throwable?) {

            }

        }
    }

    private class ShowDialogTask(private val dialog: Dialog) : Runnable {

        override fun run() {
            dialog.show()
        }
    }

    class StepNumberResetTask : Runnable {

        override fun run() {
            // Sets stepNumber to the fixed value 20 and persists it; INSTANCE lets one task object
            // be reused.
            UserManager.getUser()!!.stepNumber = 20

            UserManager.saveUser(UserManager.getUser()!!)
        }

        companion object {

            val INSTANCE = StepNumberResetTask()
        }
    }

    /**
     * Errors are ignored without any user feedback.
     */
    private object IgnoreErrorAction : Action<Throwable> {
        override fun call(t: Throwable?) {
        }

    }

    private inner class DoubleGoldClickListener(private val barrier: BarrierBean,
                                                private val countdown: CountdownTimerHolder,
                                                private val timer: Timer,
                                                private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return
            }
            lastClickTime = System.currentTimeMillis()
            // Doubling needs both server permission (accessDoublePoint == 1) and ads enabled;
            // either branch stops both timers and closes the dialog before anything else.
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

            override fun onClose() {

                // Doubling uses the secret from the barrier's claim response, not a value computed
                // on the client.
                DoublePointApi.instance.fetchStartDouble(barrier.doublePointSecret).subscribe(DoubleGoldSuccessAction(), DoubleGoldErrorAction())
            }

            private inner class DoubleGoldSuccessAction : Action<BaseDataBean<GetGoldBean>> {
                override fun call(t: BaseDataBean<GetGoldBean>?) {
                    UserManager.getUser()!!.point = t!!.data.point
                    UserManager.getUser()!!.money = t.data.money
                    UserManager.saveUser(UserManager.getUser()!!)

                    // -1 is not 1, so the doubling checks here and in CountdownTask treat the
                    // re-shown barrier as already doubled.
                    barrier.accessDoublePoint = -1
                    barrier.point = t.data.point
                    barrier.money = t.data.money

                    countdown.cancel()
                    timer.cancel()

                    dialog.dismiss()

                    showBarrierDialog(barrier)
                }

            }

            private inner class DoubleGoldErrorAction : Action<Throwable> {
                override fun call(t: Throwable?) {
                }

            }
        }
    }

    private class CancelTimerClickListener(private val countdown: CountdownTimerHolder,
                                           private val timer: Timer,
                                           private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            countdown.cancel()
            timer.cancel()
            dialog.dismiss()
        }
    }

    private class CountdownTask(private val holder: CountdownTimerHolder) : Runnable {

        override fun run() {
            // Each run decrements before display; starting at 3, the text shows 2, then 1, and on
            // 0 the number is hidden and the button and close icon appear.
            holder.counter.count--
            val tv: TextView = holder.tvCountDownNum
            tv.visibility = View.VISIBLE
            tv.text = holder.counter.count.toString()
            if (holder.counter.count == 0) {
                // When doubling is available the button keeps its current background; otherwise it
                // turns green.
                if (holder.barrier?.accessDoublePoint == 1 && AdShowFlag.isAdEnabled()) {

                } else {
                    holder.tvButton.setBackgroundResource(R.drawable.bg_dialog_green_button)
                }
                holder.tvButton.visibility = View.VISIBLE
                // The button becomes clickable only once the countdown reaches 0.
                holder.tvButton.isClickable = true
                holder.tvCountDownNum.visibility = View.GONE
                holder.ivClose.visibility = View.VISIBLE
                // Both the holder and its Timer are cancelled so no further ticks run after 0.
                holder.cancel()
                holder.timer.cancel()
            }
        }
    }

    private class CloseDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    private class FullscreenDialogShowListener(private val dialog: Dialog) : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            this.dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    private class MatchParentShowListener(private val dialog: Dialog) : DialogInterface.OnShowListener {
        override fun onShow(dialog: DialogInterface?) {
            this.dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }
}
