/*
 * Loads feed ads from the TT, GDT and KS ad SDKs, then either places each ad in a given container
 * or caches it per slot. fetchAd picks a network by channel string. fetchTt, fetchGdt and fetchKs
 * pick a loader by slot number and pass it a listener that carries the container, the request id
 * and the slot. When a listener gets a view and AdShowFlag allows ads, a non-null container
 * receives the view at once. With a null container, the view goes into views and requestIds until
 * showCachedAd attaches it and clears both entries. Outcomes are posted on the default EventBus as
 * AdRequestBean events: 1 on show, 2 on click and -1 on failure, with MobclickAgent events
 * alongside.
 */
package app.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.kwad.sdk.api.KsFeedAd
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.umeng.analytics.MobclickAgent
import com.elvovel.walke.MyApplication
import com.elvovel.walke.model.bean.AdRequestBean
import com.elvovel.walke.model.bean.AppInfo
import com.elvovel.walke.model.bean.CloseAdBean
import com.elvovel.walker.R
import app.ads.ExpressAdLoader
import app.ads.FeedAdLoader
import app.ads.KsFeedAdLoader
import app.ads.NativeAdManager
import app.ads.SmallFeedAdLoader
import app.ads.TtFeedAdLoader
import org.greenrobot.eventbus.EventBus

object FeedAdManager {

    /**
     * Sent as the first field of every AdRequestBean posted here. Nothing in this object assigns
     * it, and getChannelCode exposes it.
     */
    private var channelCode = "4"

    /**
     * Adds error and dislike callbacks to the TT interaction listener, so one TtListener object
     * can serve every TT loader that fetchTt calls.
     */
    interface FeedAdListener : TTNativeExpressAd.AdInteractionListener {
        fun onError(code: Int, message: String)

        fun onDislike(cancel: Boolean)
    }

    /**
     * One instance is made per fetchTt call. A null group puts it in cache mode, where views are
     * stored under index instead of being shown.
     */
    class TtListener(private val requestId: String?, private val index: Int, private val group: ViewGroup?) : FeedAdListener {

        override fun onAdClicked(view: View?, type: Int) {
            MobclickAgent.onEvent(MyApplication.appContext, "feed_click_tt", AppInfo.channel)
            EventBus.getDefault().post(AdRequestBean(channelCode, requestId, index.toString(), 2, "0", "", null, null))
        }

        override fun onAdDismiss() {
            // Empties the container but leaves its visibility as it was, unlike onDislike, which
            // also hides it.
            group?.removeAllViews()
        }

        override fun onAdShow(view: View?, type: Int) {
            EventBus.getDefault().post(AdRequestBean(channelCode, requestId, index.toString(), 1, "0", "", null, null))
            MobclickAgent.onEvent(MyApplication.appContext, "feed_show_tt", AppInfo.channel)
        }

        /**
         * The SDK's msg and code are not forwarded. The event always carries code "0" and the
         * fixed text "render error".
         */
        override fun onRenderFail(view: View?, msg: String?, code: Int) {
            EventBus.getDefault().post(AdRequestBean(channelCode, requestId, index.toString(), -1, "0", "render error", null, null))
            MobclickAgent.onEvent(MyApplication.appContext, "feed_error_tt", AppInfo.channel)
        }

        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
            // With ads disabled, the rendered view is dropped: nothing is cached or attached and
            // no event is posted.
            if (AdShowFlag.isAdEnabled()) {
                // The SDK size only seeds the params. Both dimensions are replaced by
                // MATCH_PARENT, so the view fills its container.
                val layoutParams = LinearLayout.LayoutParams(width.toInt(), height.toInt())
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                // Throws a NullPointerException if the SDK reports success with a null view.
                view!!.layoutParams = layoutParams
                view.setBackgroundResource(R.drawable.shape_ffffff_8)
                // Without a container the rendered view is cached for showCachedAd
                if (group == null) {
                    views[index] = view
                    requestIds[index] = requestId
                } else {
                    group.removeAllViews()
                    group.visibility = View.VISIBLE
                    group.addView(view)
                }
            }
        }

        override fun onDislike(cancel: Boolean) {
            // In cache mode there is no container to hide, so the dislike is broadcast as a
            // CloseAdBean for whoever shows the cached view.
            if (group == null) {
                EventBus.getDefault().post(CloseAdBean())
            } else {
                group.removeAllViews()
                group.visibility = View.GONE
            }
        }

        override fun onError(code: Int, message: String) {
            // The SDK code is sent as a string. For example, code 5 with message "x" posts status
            // -1, code "5" and message "x".
            EventBus.getDefault().post(AdRequestBean(channelCode, requestId, index.toString(), -1, code.toString(), message, null, null))
            MobclickAgent.onEvent(MyApplication.appContext, "feed_error_tt", AppInfo.channel)
        }
    }

    /**
     * Same role as TtListener for GDT ads, but note the constructor order: group comes first, then
     * requestId and index.
     */
    class GdtListener(private val group: ViewGroup?, private val requestId: String?, private val index: Int) : NativeExpressAD.NativeExpressADListener {

        override fun onADClicked(view: NativeExpressADView?) {
            MobclickAgent.onEvent(MyApplication.appContext, "feed_click_gdt", AppInfo.channel)
            EventBus.getDefault().post(AdRequestBean(channelCode, requestId, index.toString(), 2, "0", "", null, null))
        }

        override fun onADClosed(view: NativeExpressADView?) {
            group?.removeAllViews()
            group?.visibility = View.GONE
        }

        override fun onADExposure(view: NativeExpressADView?) {
            MobclickAgent.onEvent(MyApplication.appContext, "feed_show_gdt", AppInfo.channel)
        }

        override fun onADLeftApplication(view: NativeExpressADView?) {

        }

        override fun onADLoaded(ads: MutableList<NativeExpressADView>?) {
            // A null or empty list posts -1 with "load error" and no analytics event, unlike
            // onNoAD, which sends both.
            if (ads != null && ads.size > 0) {
                if (AdShowFlag.isAdEnabled()) {
                    // Only the first returned ad is used. With a null group, the view is cached
                    // for showCachedAd, which reports the show.
                    val view = ads[0]
                    // The view's width and height only seed the params, since both are overwritten
                    // with MATCH_PARENT below.
                    val layoutParams = LinearLayout.LayoutParams(view.width, view.height)
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                    layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
                    view.layoutParams = layoutParams
                    view.setBackgroundResource(R.drawable.shape_ffffff_8)
                    if (group == null) {
                        views[index] = view
                        requestIds[index] = requestId
                    } else {
                        group.removeAllViews()
                        group.visibility = View.VISIBLE
                        group.addView(view)
                    }
                    // render is requested only after the view has been attached or cached, in both
                    // cases.
                    view.render()
                    // With a container, the show event is posted as soon as render is requested,
                    // not from onADExposure. Cached views get their show event from showCachedAd
                    // instead.
                    if (group != null) {
                        EventBus.getDefault().post(AdRequestBean(channelCode, requestId, index.toString(), 1, "0", "", null, null))
                    }
                }
            } else {
                EventBus.getDefault().post(AdRequestBean(channelCode, requestId, index.toString(), -1, "0", "load error", null, null))
            }
        }

        override fun onADOpenOverlay(view: NativeExpressADView?) {

        }

        override fun onADCloseOverlay(view: NativeExpressADView?) {

        }

        override fun onNoAD(error: AdError?) {
            // A null error falls back to code "0" and an empty message.
            EventBus.getDefault().post(AdRequestBean(channelCode, requestId, index.toString(), -1, error?.errorCode?.toString()
                    ?: "0", error?.errorMsg
                    ?: "", null, null))
            MobclickAgent.onEvent(MyApplication.appContext, "feed_error_gdt", AppInfo.channel)
        }

        override fun onRenderFail(view: NativeExpressADView?) {
            EventBus.getDefault().post(AdRequestBean(channelCode, requestId, index.toString(), -1, "0", "render error", null, null))
            MobclickAgent.onEvent(MyApplication.appContext, "feed_error_gdt", AppInfo.channel)
        }

        /**
         * Left empty. Render failure arrives through onRenderFail, and placement has already
         * happened in onADLoaded.
         */
        override fun onRenderSuccess(view: NativeExpressADView?) {

        }

    }

    /**
     * Keyed by the slot number that the fetch calls receive as feedAdId. A later load for the same
     * slot overwrites an uncached earlier view.
     */
    private val views = HashMap<Int, View?>()
    /**
     * Holds the request id of each cached view under the same slot key. The listeners and
     * showCachedAd always set or clear it together with views.
     */
    private val requestIds = HashMap<Int, String?>()

    /**
     * Returns the live map, not a copy, so a caller's changes alter the cache that showCachedAd
     * reads.
     */
    fun getViews(): HashMap<Int, View?> {
        return views
    }

    fun getRequestIds(): HashMap<Int, String?> {
        return requestIds
    }

    fun getChannelCode(): String {
        return channelCode
    }

    /**
     * Routes by slot: 0 goes to FeedAdLoader, 1, 4, 5 and 6 go to TtFeedAdLoader, and 2 goes to
     * the app.ads object that shares this object's name. Slot 3 and any other value go to
     * ExpressAdLoader.
     */
    fun fetchTt(group: ViewGroup?, feedAdId: Int, requestId: String?) {
        MobclickAgent.onEvent(MyApplication.appContext, "feed_fetch_tt", AppInfo.channel)
        val listener = TtListener(requestId, feedAdId, group)
        when (feedAdId) {
            0 -> {
                FeedAdLoader.loadFeedAd(listener)
            }
            1, 4, 5, 6 -> {
                TtFeedAdLoader.loadFeedAd(listener)
            }
            2 -> {
                app.ads.FeedAdManager.loadFeedAd(listener)
            }
            else -> {
                // If a container is given, its context must be an Activity or the cast throws.
                // Without a container, null is passed to the loader.
                val context = group?.context
                if (context != null) {
                    ExpressAdLoader.loadExpressAd(context as Activity, listener)
                } else {
                    ExpressAdLoader.loadExpressAd(null, listener)
                }
            }
        }
    }

    /**
     * Returns true only when a view is cached for index. It attaches that view, posts status 1
     * using the caller's requestId rather than the stored one, and clears both maps. With no
     * cached view it returns false and changes nothing.
     */
    fun showCachedAd(group: ViewGroup?, index: Int, requestId: String): Boolean {
        if (views[index] != null) {
            // The group must be non-null whenever a view is cached, and the view must have no
            // parent yet, or addView fails.
            group!!.addView(views[index])
            group.visibility = View.VISIBLE
            EventBus.getDefault().post(AdRequestBean(channelCode, requestId, index.toString(), 1, "0", "", null, null))
            // Clearing the entries means a second call for the same index returns false until a
            // new load caches another view.
            views[index] = null
            requestIds[index] = null
            return true
        }
        return false
    }

    fun fetchGdt(group: ViewGroup?, feedAdId: Int, requestId: String?) {
        // Only slot 3 selects type 1. For example, feedAdId 3 passes 1 and feedAdId 5 passes 0.
        val type = when (feedAdId) {
            3 -> 1
            else -> 0
        }
        MobclickAgent.onEvent(MyApplication.appContext, "feed_fetch_gdt", AppInfo.channel)
        NativeAdManager.loadAd(type, GdtListener(group, requestId, feedAdId))
    }

    fun fetchKs(group: ViewGroup?, feedAdId: Int, requestId: String?) {
        MobclickAgent.onEvent(MyApplication.appContext, "feed_fetch_ks", AppInfo.channel)
        val listener = KsListener(requestId, feedAdId, group)
        // Slot 3 and any unlisted slot use KsFeedAdLoader. The listed slots use the small feed
        // loader.
        when (feedAdId) {
            0, 1, 2, 4, 5, 6 -> {
                SmallFeedAdLoader.loadSmallFeedAd(listener)
            }
            else -> {
                KsFeedAdLoader.loadFeedAd(listener)
            }
        }
    }

    // adChannel "1" loads from TT, "3" from GDT, "5" from KS
    fun fetchAd(group: ViewGroup?, feedAdId: Int, requestId: String, adChannel: String) {
        when (adChannel) {
            "1" -> fetchTt(group, feedAdId, requestId)
            "3" -> fetchGdt(group, feedAdId, requestId)
            "5" -> fetchKs(group, feedAdId, requestId)
        }
    }

    /**
     * Same role as TtListener for KS ads. Here the show and click events come from an interaction
     * listener that is attached to each loaded ad.
     */
    class KsListener(private val requestId: String?, private val index: Int, private val group: ViewGroup?) : KsFeedAdLoader.FeedAdCallback {

        override fun onError(code: Int, message: String) {
            MobclickAgent.onEvent(MyApplication.appContext, "feed_error_ks", AppInfo.channel)
            EventBus.getDefault().post(AdRequestBean(channelCode, requestId, index.toString(), -1, code.toString(), message, null, null))
        }

        override fun onFeedAdLoaded(ksFeedAd: KsFeedAd) {
            if (AdShowFlag.isAdEnabled()) {
                // getFeedView may return null. The call with the non-null assertion below then
                // throws a NullPointerException.
                val feedView = ksFeedAd.getFeedView(MyApplication.appContext)
                feedView?.setBackgroundResource(R.drawable.shape_ffffff_8)
                // The constructor already sets MATCH_PARENT, so the two reassignments repeat the
                // same values.
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                feedView!!.layoutParams = layoutParams
                // Set on every loaded ad, so this view's clicks, shows and dislikes are reported
                // with this listener's requestId and slot.
                ksFeedAd.setAdInteractionListener(object : KsFeedAd.AdInteractionListener {

                    override fun onAdClicked() {
                        MobclickAgent.onEvent(MyApplication.appContext, "feed_click_ks", AppInfo.channel)
                        EventBus.getDefault().post(AdRequestBean(channelCode, requestId, index.toString(), 2, "0", "", null, null))
                    }

                    override fun onAdShow() {
                        MobclickAgent.onEvent(MyApplication.appContext, "feed_show_ks", AppInfo.channel)
                        // KS shows are reported here even for cached views, and showCachedAd posts
                        // its own status-1 event when it attaches them.
                        EventBus.getDefault().post(AdRequestBean(channelCode, requestId, index.toString(), 1, "0", "", null, null))
                    }

                    override fun onDislikeClicked() {
                        // In cache mode the dislike is broadcast as a CloseAdBean. Otherwise the
                        // container is emptied and hidden, as in TtListener.onDislike.
                        if (group == null) {
                            EventBus.getDefault().post(CloseAdBean())
                        } else {
                            group.removeAllViews()
                            group.visibility = View.GONE
                        }
                    }

                })
                // Without a container the feed view is cached for showCachedAd
                if (group == null) {
                    views[index] = feedView
                    requestIds[index] = requestId
                } else {
                    group.removeAllViews()
                    group.visibility = View.VISIBLE
                    group.addView(feedView)
                }
            }
        }
    }

}
