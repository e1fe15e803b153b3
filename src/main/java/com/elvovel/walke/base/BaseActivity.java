/*
 * Base screen that sets up every window the same way and runs all of its ad requests. onCreate
 * registers the activity in ActivityStack, hides the title, makes the status bar transparent and
 * locks portrait, and getResources pins the font scale to the default. Each start method (feed,
 * pop feed, interstitial, reward) first reports a request to AdRequestParamApi with success "0"
 * and, on a "200" reply, passes the returned data to FeedAdManager, InsertAd or RewardAdLoader.
 * Outcome events come back as AdRequestBean through onEventMainThread and are routed by comparing
 * their requestId with this class's request id fields. Success 1 and 2 are reported as render or
 * click, while -1 goes to a startRepeat method that reports the failure and may load again. The
 * loadingAd and loadingRewardAd flags and InsertAd's showing flag stop overlapping requests.
 */
package com.elvovel.walke.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AdRequestBean;
import com.elvovel.walke.view.weight.RunHalfViewGroup;

import app.ad.AdShowFlag;
import app.ad.FeedAdManager;
import app.ad.InsertAd;
import app.ad.InsertAd.InsertAdListener;
import app.ad.RewardAdLoader;
import app.ad.RewardAdLoader.RewardListener;
import app.ad.UserManager;
import app.api2.AdRequestParamApi;
import app.ads.ActivityStack;
import lib.common.app.util.StatusBarHelper;
import app.ads.ToastHelper;

import java.util.HashMap;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description: 基类activity
 */
public abstract class BaseActivity extends FragmentActivity {

    /********************
     * 信息流
     *******/
    //信息流view父容器
    protected LinearLayout llAdContent;
    /**
     * Target container for the pop feed ad; startPopAd and startRepeatPopAd read it through
     * getFlAdContent, so it must be set before either runs.
     */
    protected RunHalfViewGroup flAdContent;
    //信息流adId
    private int feedAdId;
    /**
     * startAd reads this id when it runs; the value 0 also lets startAd show an ad already cached
     * in FeedAdManager instead of making a new request.
     */
    public void setFeedAdId(int feedAdId) {
        this.feedAdId = feedAdId;
    }
    public int getFeedAdId() {
        return feedAdId;
    }
    //信息流loadAd中，即请求广告过程中
    private boolean loadingAd;
    //信息流广告requestId
    private String adFeedRequestId;
    //是否是广告第一次请求
    private boolean isAdFirst = true;
    //pop窗口信息流adId
    private int popFeedAdId = 3;
    //pop窗口信息流广告requestId
    private String adPopFeedRequestId;

    /**
     * Target container for the main feed ad, used by startAd, showCachedAd and the feed retry in
     * startRepeatAd.
     */
    public final LinearLayout getLlAdContent() {
        return llAdContent;
    }

    public final void setLlAdContent(LinearLayout llAdContent) {
        this.llAdContent = llAdContent;
    }

    public final RunHalfViewGroup getFlAdContent() {
        return flAdContent;
    }

    public final void setFlAdContent(RunHalfViewGroup flAdContent) {
        this.flAdContent = flAdContent;
    }

    /**
     * adPopFeedRequestId is the id that onEventMainThread compares against to route pop feed
     * events, so replacing it makes later events for the old id fall through.
     */
    public final String getAdPopFeedRequestId() {
        return adPopFeedRequestId;
    }

    public final void setAdPopFeedRequestId(String adPopFeedRequestId) {
        this.adPopFeedRequestId = adPopFeedRequestId;
    }
    /*********************
     * 信息流
     **************/


    /********************
     * 插屏双倍广告
     *******************************/
    //双倍积分插屏广告adId
    private int doubleInsertAdId = 1;

    //插屏双倍广告requestId
    private String adDoubleInsertRequestId;

    /**
     * 关闭弹窗时按次数展示插屏广告
     */
    public final void closePopShowInsertAd() {
        // Returning before the counter increment means closes while ads are disabled are not
        // counted at all.
        if (!AdShowFlag.INSTANCE.isAdEnabled()) {
            return;
        }
        // The close counter lives in MyApplication's companion, so closes on every screen share
        // one count; it is raised before the check below.
        MyApplication.Companion.setClosedPopupCount(MyApplication.Companion.getClosedPopupCount() + 1);
        // With startDoublePoint == 1 an ad shows when (count-1)%3 == 1, i.e. on closes 2, 5, 8;
        // otherwise when (count-1)%10 == 1, i.e. on closes 2, 12, 22. Example: count 5 gives 4%3 =
        // 1, so it shows.
        boolean needShow = UserManager.INSTANCE.getUser().startDoublePoint == 1 ? ((MyApplication.Companion.getClosedPopupCount() - 1) % 3 == 1) : (((MyApplication.Companion.getClosedPopupCount() - 1) % 10) == 1);
        if (needShow) {
            // A fresh id per show lets onEventMainThread match this ad's events against
            // adDoubleInsertRequestId, which the position "3" branch accepts.
            adDoubleInsertRequestId = UUID.randomUUID().toString();
            // adId is sent as the text of doubleInsertAdId, so it never equals normalInsertAdId
            // unless both ids hold the same number, and the user gets no toasts; the listener
            // callbacks do nothing.
            startInsertAd(doubleInsertAdId + "", adDoubleInsertRequestId, new InsertAdListener() {
                @Override
                public void onInsertClose() {

                }

                public void onShowInsertError() {

                }

                @Override
                public void onAdShow() {

                }
            });
        }
    }
    /********************
     * 插屏双倍广告
     *******************************/







    /********************
     * 普通插屏广告
     *******************************/
    //普通插屏adId
    protected int normalInsertAdId;

    //普通插屏广告requestId
    private String adNormalInsertRequestId;

    /**
     * startInsertAd and startRepeatInsertAd compare the requested adId with this value and show
     * toasts to the user only for this ad id.
     */
    public final int getNormalInsertAdId() {
        return normalInsertAdId;
    }

    public final void setNormalInsertAdId(int normalInsertAdId) {
        this.normalInsertAdId = normalInsertAdId;
    }

    public final String getAdNormalInsertRequestId() {
        return adNormalInsertRequestId;
    }

    /**
     * adNormalInsertRequestId is one of the two ids the position "3" branch of onEventMainThread
     * accepts, so it should be the id passed to startInsertAd for a normal insert.
     */
    public final void setAdNormalInsertRequestId(String adNormalInsertRequestId) {
        this.adNormalInsertRequestId = adNormalInsertRequestId;
    }







    /********************
     * 普通插屏广告
     *******************************/



    /********************
     * 视频奖励广告
     *******************************/
    //视频奖励adId
    private int videoRewardAdId;
    //视频奖励requestId
    private String adVideoRewardRequestId;
    //视频奖励加载ing
    private boolean loadingRewardAd;

    /**
     * This id has only these accessors in this class; startRewardAd takes its ad id as a parameter
     * instead.
     */
    public final int getVideoRewardAdId() {
        return videoRewardAdId;
    }

    public final void setVideoRewardAdId(int videoRewardAdId) {
        this.videoRewardAdId = videoRewardAdId;
    }

    public final String getAdVideoRewardRequestId() {
        return adVideoRewardRequestId;
    }

    /**
     * adVideoRewardRequestId is one of the two ids the position "2" branch accepts, so a caller of
     * startRewardAd should pass this value as requestId.
     */
    public final void setAdVideoRewardRequestId(String adVideoRewardRequestId) {
        this.adVideoRewardRequestId = adVideoRewardRequestId;
    }



    /********************
     * 视频奖励广告
     *******************************/

    /********************
     * 闯关奖励
     *******************************/
    private int barrierRewardAdId = 1;
    /**
     * This id has no setter, so reward events match it only while they carry the id created in the
     * constructor.
     */
    private String adBarrierRewardRequestId;

    /**
     * Defaults to 1 until a subclass sets another value.
     */
    public final int getBarrierRewardAdId() {
        return barrierRewardAdId;
    }

    public final void setBarrierRewardAdId(int barrierRewardAdId) {
        this.barrierRewardAdId = barrierRewardAdId;
    }



    /********************
     * 闯关奖励
     *******************************/


    public BaseActivity() {
        // Every channel starts with its own random id, so events can be routed before any ad
        // request has been made, and ids from different channels do not collide.
        adFeedRequestId = UUID.randomUUID().toString();
        adPopFeedRequestId = UUID.randomUUID().toString();

        adNormalInsertRequestId=UUID.randomUUID().toString();
        adDoubleInsertRequestId = UUID.randomUUID().toString();
        adVideoRewardRequestId = UUID.randomUUID().toString();
        adBarrierRewardRequestId = UUID.randomUUID().toString();
    }


    @Override
    public void onDestroy() {
        // The activity leaves ActivityStack only after the framework has torn it down, pairing the
        // addActivity call in onCreate.
        super.onDestroy();
        ActivityStack.INSTANCE.removeActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature, status bar and orientation are applied before super.onCreate;
        // requestWindowFeature must come before any content is set. Any exception in this block is
        // swallowed.
        try {
            //description: 添加到栈
            ActivityStack.INSTANCE.addActivity(this);
            //描述:设置无标题
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            //描述:设置状态栏模式
            StatusBarHelper.setStatusBarMode(this, false);
            //描述:设置颜色透明
            StatusBarHelper.setStatusBarTransparent(this);
            //描述:竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onCreate(savedInstanceState);
        } catch (Exception e) {
            //description: 异常
        }
    }

    @Override
    public Resources getResources() {
        // Runs on every call, not once: a Configuration built by setToDefaults (fontScale 1) is
        // applied to the live Resources, so text ignores the system font size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a non-default font scale needs the reset; the returned Resources are discarded and
        // the call is made for its side effect on the configuration.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 接收广告请求回调事件
     * @param adRequestBean
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(AdRequestBean adRequestBean) {

        //信息流
        if (TextUtils.equals(adRequestBean.requestId, adFeedRequestId)) {
            // Within each branch, success 1 is reported as "render success" with the event's
            // errorCode, -1 starts a retry, and 2 is reported as a click with errorCode "0"; any
            // other value sends nothing.
            if (adRequestBean.success != null && adRequestBean.success == 1) {
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("adPosition", adRequestBean.adPosition);
                requestParams.put("adId", adRequestBean.adId);
                requestParams.put("requestId", adRequestBean.requestId);
                requestParams.put("success", String.valueOf(adRequestBean.success));
                requestParams.put("errorMsg", "render success");
                requestParams.put("errorCode", adRequestBean.errorCode.toString());
                // The report is fire-and-forget: both the result and the error handler are empty,
                // so a failed report is not retried.
                AdRequestParamApi.instance
                        .applyAdRequestParam(requestParams)
                        .subscribe(stringBaseDataBean -> {
                        }, throwable -> {
                        });
            } else if (adRequestBean.success != null && adRequestBean.success == -1) {
                // A failed main feed load goes to startRepeatAd, which reports the failure under
                // position "4" and may fetch again into llAdContent.
                startRepeatAd(adRequestBean);
            }
            // This is a separate check rather than an else branch, but success cannot equal both 1
            // and 2, so at most one report is sent per event.
            if (adRequestBean.success != null && adRequestBean.success == 2) {
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("adPosition", adRequestBean.adPosition);
                requestParams.put("adId", adRequestBean.adId);
                requestParams.put("requestId", adRequestBean.requestId);
                requestParams.put("success", String.valueOf(adRequestBean.success));
                requestParams.put("errorMsg", "click");
                requestParams.put("errorCode", "0");
                AdRequestParamApi.instance
                        .applyAdRequestParam(requestParams)
                        .subscribe(stringBaseDataBean -> {
                        }, throwable -> {
                        });
            }
        }
        //pop信息流
        else if (TextUtils.equals(adRequestBean.requestId, adPopFeedRequestId)) {
            // Pop feed events use the same scheme, but failures go to startRepeatPopAd, which
            // loads into flAdContent instead.
            if (adRequestBean.success != null && adRequestBean.success == 1) {
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("adPosition", adRequestBean.adPosition);
                requestParams.put("adId", adRequestBean.adId);
                requestParams.put("requestId", adRequestBean.requestId);
                requestParams.put("success", String.valueOf(adRequestBean.success));
                requestParams.put("errorMsg", "render success");
                requestParams.put("errorCode", adRequestBean.errorCode.toString());
                AdRequestParamApi.instance
                        .applyAdRequestParam(requestParams)
                        .subscribe(stringBaseDataBean -> {
                        }, throwable -> {
                        });
            } else if (adRequestBean.success != null && adRequestBean.success == -1) {
                startRepeatPopAd(adRequestBean);
            }
            if (adRequestBean.success != null && adRequestBean.success == 2) {
                HashMap<String, String> requestParams = new HashMap<>();
                requestParams.put("adPosition", adRequestBean.adPosition);
                requestParams.put("adId", adRequestBean.adId);
                requestParams.put("requestId", adRequestBean.requestId);
                requestParams.put("success", String.valueOf(adRequestBean.success));
                requestParams.put("errorMsg", "click");
                requestParams.put("errorCode", "0");
                AdRequestParamApi.instance
                        .applyAdRequestParam(requestParams)
                        .subscribe(stringBaseDataBean -> {
                        }, throwable -> {
                        });
            }
        }

        //插屏
        if ("3".equals(adRequestBean.adPosition)) {
            // Position "3" events count only when they carry the double or the normal insert id;
            // other interstitial ids are ignored here.
            if (TextUtils.equals(adRequestBean.requestId, adDoubleInsertRequestId) ||
                    TextUtils.equals(adRequestBean.requestId, adNormalInsertRequestId)) {
                if (adRequestBean.success != null && adRequestBean.success == 1) {
                    HashMap<String, String> requestParams = new HashMap<>();
                    requestParams.put("adPosition", adRequestBean.adPosition);
                    requestParams.put("adId", adRequestBean.adId);
                    requestParams.put("requestId", adRequestBean.requestId);
                    requestParams.put("success", String.valueOf(adRequestBean.success));
                    requestParams.put("errorMsg", "render success");
                    requestParams.put("errorCode", adRequestBean.errorCode.toString());
                    AdRequestParamApi.instance
                            .applyAdRequestParam(requestParams)
                            .subscribe(stringBaseDataBean -> {
                            }, throwable -> {
                            });
                } else if (adRequestBean.success != null && adRequestBean.success == -1) {
                    // Failed interstitials go to startRepeatInsertAd, which uses the
                    // insertListener carried by the event for any reload.
                    startRepeatInsertAd(adRequestBean);
                } else if (adRequestBean.success != null && adRequestBean.success == 2) {
                    HashMap<String, String> requestParams = new HashMap<>();
                    requestParams.put("adPosition", adRequestBean.adPosition);
                    requestParams.put("adId", adRequestBean.adId);
                    requestParams.put("requestId", adRequestBean.requestId);
                    requestParams.put("success", String.valueOf(adRequestBean.success));
                    requestParams.put("errorMsg", "click");
                    requestParams.put("errorCode", "0");
                    AdRequestParamApi.instance
                            .applyAdRequestParam(requestParams)
                            .subscribe(stringBaseDataBean -> {
                            }, throwable -> {
                            });
                }
            }
        } else if ("2".equals(adRequestBean.adPosition)) {
            // Position "2" events are checked on their own and not chained to the feed branches,
            // so routing depends on both adPosition and requestId.
            if (TextUtils.equals(adRequestBean.requestId, adVideoRewardRequestId) || TextUtils.equals(adRequestBean.requestId, adBarrierRewardRequestId)) {
                if (adRequestBean.success != null && adRequestBean.success == 1) {
                    // A rendered reward clears the flag at once, so startRewardAd can run again
                    // without waiting for its 3-second timer.
                    loadingRewardAd = false;
                    HashMap<String, String> requestParams = new HashMap<>();
                    requestParams.put("adPosition", adRequestBean.adPosition);
                    requestParams.put("adId", adRequestBean.adId);
                    requestParams.put("requestId", adRequestBean.requestId);
                    requestParams.put("success", String.valueOf(adRequestBean.success));
                    requestParams.put("errorMsg", "render success");
                    requestParams.put("errorCode", adRequestBean.errorCode.toString());
                    AdRequestParamApi.instance
                            .applyAdRequestParam(requestParams)
                            .subscribe(stringBaseDataBean -> {
                            }, throwable -> {
                            });
                } else if (adRequestBean.success != null && adRequestBean.success == -1) {
                    // The event's rewardListener is passed on, so a reload reports to the caller's
                    // original listener.
                    startRepeatRewardAd(adRequestBean);
                }
                if (adRequestBean.success != null && adRequestBean.success == 2) {
                    HashMap<String, String> requestParams = new HashMap<>();
                    requestParams.put("adPosition", adRequestBean.adPosition);
                    requestParams.put("adId", adRequestBean.adId);
                    requestParams.put("requestId", adRequestBean.requestId);
                    requestParams.put("success", String.valueOf(adRequestBean.success));
                    requestParams.put("errorMsg", "click");
                    requestParams.put("errorCode", "0");
                    AdRequestParamApi.instance
                            .applyAdRequestParam(requestParams)
                            .subscribe(stringBaseDataBean -> {
                            }, throwable -> {
                            });
                }
            }
        }
    }

    //信息流广告重连
    private void startRepeatAd(AdRequestBean adRequestBean) {
        // The failure is reported with the event's own adId, requestId, errorMsg and success -1,
        // under position "4".
        HashMap<String, String> feedMap = new HashMap<>();
        feedMap.put("adPosition", "4");
        feedMap.put("adId", adRequestBean.adId);
        feedMap.put("requestId", adRequestBean.requestId);
        feedMap.put("success", String.valueOf(adRequestBean.success));
        feedMap.put("errorMsg", adRequestBean.errorMsg);
        feedMap.put("errorCode", adRequestBean.errorCode.toString());
        AdRequestParamApi.instance
                .applyAdRequestParam(feedMap)
                .subscribe(stringBaseDataBean -> {
                    if ("200".equals(stringBaseDataBean.code)) {
                        // A "200" reply reloads into llAdContent with the same requestId, so its
                        // events still match adFeedRequestId; adId must be numeric text or
                        // parseInt throws inside the subscriber.
                        FeedAdManager.INSTANCE.fetchAd(getLlAdContent(), Integer.parseInt(adRequestBean.adId),
                                adRequestBean.requestId, stringBaseDataBean.data);
                    } else if ("10055".equals(stringBaseDataBean.code)) {
                        // Code "10055" waits 60 s before trying again. loadingAd is cleared first
                        // because startAd returns at once while it is true, and the new id makes
                        // late events for the old request stop matching.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            loadingAd = false;
                            adFeedRequestId = UUID.randomUUID().toString();
                            startAd(true);
                        }, 60000);
                    }
                }, throwable -> {
                    // A failed report retries the same way but after only 1 s.
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        loadingAd = false;
                        adFeedRequestId = UUID.randomUUID().toString();
                        startAd(true);
                    }, 1000);
                });
    }

    //插屏广告重连
    private void startRepeatInsertAd(AdRequestBean adRequestBean) {
        HashMap<String, String> insertMap = new HashMap<>();
        insertMap.put("adPosition", "3");
        insertMap.put("adId", adRequestBean.adId);
        insertMap.put("requestId", adRequestBean.requestId);
        insertMap.put("success", String.valueOf(adRequestBean.success));
        insertMap.put("errorMsg", adRequestBean.errorMsg);
        insertMap.put("errorCode", adRequestBean.errorCode.toString());
        AdRequestParamApi.instance
                .applyAdRequestParam(insertMap)
                .subscribe(stringBaseDataBean -> {
                    // On "200" the interstitial is loaded again with the server data and the
                    // listener that came with the failure event.
                    if ("200".equals(stringBaseDataBean.code)) {
                        InsertAd.INSTANCE.loadInsert(this, Integer.parseInt(adRequestBean.adId),
                                adRequestBean.requestId, stringBaseDataBean.data, adRequestBean.insertListener);
                    } else if ("10055".equals(stringBaseDataBean.code)) {
                        // Clearing the showing flag lets the next startInsertAd call through its
                        // guard right away instead of waiting out the interval.
                        InsertAd.INSTANCE.setShowing(false);
                    }
                }, throwable -> {
                    // Only the normal insert shows the user a message; the double insert fails
                    // silently, but both clear the showing flag.
                    if (String.valueOf(normalInsertAdId).equals(adRequestBean.adId)) {
                        ToastHelper.INSTANCE.showToast("网络环境差，请稍后再试");
                    }
                    InsertAd.INSTANCE.setShowing(false);
                });
    }

    //异常 视频奖励广告重连
    private void startRepeatRewardAd(AdRequestBean adRequestBean) {
        HashMap<String, String> rewardMap = new HashMap<>();
        rewardMap.put("adPosition", "2");
        rewardMap.put("adId", adRequestBean.adId);
        rewardMap.put("requestId", adRequestBean.requestId);
        rewardMap.put("success", String.valueOf(adRequestBean.success));
        rewardMap.put("errorMsg", adRequestBean.errorMsg);
        rewardMap.put("errorCode", adRequestBean.errorCode.toString());
        AdRequestParamApi.instance
                .applyAdRequestParam(rewardMap)
                .subscribe(stringBaseDataBean -> {
                    // On "200" the reward ad is loaded again with the listener from the failure
                    // event, and loadingRewardAd stays as it is.
                    if ("200".equals(stringBaseDataBean.code)) {
                        RewardAdLoader.INSTANCE.loadRewardByChannel(this, Integer.parseInt(adRequestBean.adId),
                                adRequestBean.requestId, stringBaseDataBean.data, adRequestBean.rewardListener);
                    } else if ("10055".equals(stringBaseDataBean.code)) {
                        // Unlike the interstitial retry, both this path and the error path toast
                        // every reward ad id and clear the loading flag.
                        loadingRewardAd = false;
                        ToastHelper.INSTANCE.showToast("网络环境差，请稍后再试");
                    }
                }, throwable -> {
                    loadingRewardAd = false;
                    ToastHelper.INSTANCE.showToast("网络环境差，请稍后再试");
                });
    }

    //pop广告重连
    private void startRepeatPopAd(AdRequestBean adRequestBean) {
        HashMap<String, String> feedMap = new HashMap<>();
        feedMap.put("adPosition", "4");
        feedMap.put("adId", adRequestBean.adId);
        feedMap.put("requestId", adRequestBean.requestId);
        feedMap.put("success", String.valueOf(adRequestBean.success));
        feedMap.put("errorMsg", adRequestBean.errorMsg);
        feedMap.put("errorCode", adRequestBean.errorCode.toString());
        AdRequestParamApi.instance
                .applyAdRequestParam(feedMap)
                .subscribe(stringBaseDataBean -> {
                    // A "200" reply reloads into the pop container; any other code or an error
                    // leaves the pop ad empty with no further retry.
                    if ("200".equals(stringBaseDataBean.code)) {
                        FeedAdManager.INSTANCE.fetchAd(getFlAdContent(), Integer.parseInt(adRequestBean.adId),
                                adRequestBean.requestId, stringBaseDataBean.data);
                    } else if ("10055".equals(stringBaseDataBean.code)) {
                    }
                }, throwable -> {
                });
    }

    /**
     * 加载信息流广告
     */
    public final void startAd(boolean alwaysReconnect) {
        // loadingAd is cleared in this class only inside the delayed retry callbacks, so after a
        // "200" reply or a cached show, later calls return here until a retry path runs.
        if (loadingAd) {
            return;
        }
        loadingAd = true;
        // With feedAdId 0 a cached view at index 0 is shown right away, and its request id is
        // adopted so its events reach the feed branch of onEventMainThread.
        if (getFeedAdId() == 0) {
            if (FeedAdManager.INSTANCE.getViews().get(0) != null && FeedAdManager.INSTANCE.getRequestIds().get(0) != null) {
                adFeedRequestId = String.valueOf(FeedAdManager.INSTANCE.getRequestIds().get(0));
                FeedAdManager.INSTANCE.showCachedAd(llAdContent, getFeedAdId(), String.valueOf(FeedAdManager.INSTANCE.getRequestIds().get(0)));
                isAdFirst = false;
                return;
            }
        }
        // The request is reported first with success "0" and an empty error, and the ad loads only
        // if the reply is "200".
        HashMap<String, String> feedMap = new HashMap<>();
        feedMap.put("adPosition", "4");
        feedMap.put("adId", String.valueOf(getFeedAdId()));
        feedMap.put("requestId", adFeedRequestId);
        feedMap.put("success", "0");
        feedMap.put("errorMsg", "");
        feedMap.put("errorCode", "0");
        AdRequestParamApi.instance
                .applyAdRequestParam(feedMap)
                .subscribe(stringBaseDataBean -> {
                    if ("200".equals(stringBaseDataBean.code)) {
                        // adFeedRequestId is read when the reply arrives, so an id replaced by a
                        // retry in the meantime is the one used.
                        FeedAdManager.INSTANCE.fetchAd(getLlAdContent(), getFeedAdId(), adFeedRequestId, stringBaseDataBean.data);
                    }
                }, throwable -> {
                    // Retries continue every second until the screen finishes, but only when the
                    // caller asked for them. Each attempt uses a fresh request id.
                    if (alwaysReconnect && !isFinishing()) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            loadingAd = false;
                            adFeedRequestId = UUID.randomUUID().toString();
                            startAd(alwaysReconnect);
                        }, 1000);
                    }
                });
    }

    /**
     * 加载插屏广告
     */
    public final void startInsertAd(String adId, String requestId, InsertAdListener listener) {
        // Both conditions must hold to block: e.g. with an interval of 30000 ms and a last show 10
        // s ago while still showing, the call is refused; once 30 s have passed it proceeds even
        // though showing is true.
        if (InsertAd.INSTANCE.isShowing() && System.currentTimeMillis() - InsertAd.INSTANCE.getLastShowTime() < InsertAd.INSTANCE.getInterval()) {
            if (adId.equals(String.valueOf(normalInsertAdId))) {
                ToastHelper.INSTANCE.showToast("加载中，请稍后~");
            }
            return;
        }
        // The flag is raised before the network call so that a second call during the request is
        // blocked; only the error paths here and in startRepeatInsertAd lower it.
        InsertAd.INSTANCE.setShowing(true);

        HashMap<String, String> insertMap = new HashMap<>();
        insertMap.put("adPosition", "3");
        insertMap.put("adId", adId);
        insertMap.put("requestId", requestId);
        insertMap.put("success", "0");
        insertMap.put("errorMsg", "");
        insertMap.put("errorCode", "0");
        AdRequestParamApi.instance
                .applyAdRequestParam(insertMap)
                .subscribe(stringBaseDataBean -> {
                    if ("200".equals(stringBaseDataBean.code)) {
                        // adId must parse as an int for the load to start.
                        InsertAd.INSTANCE.loadInsert(this, Integer.parseInt(adId), requestId, stringBaseDataBean.data, listener);
                    }
                }, throwable -> {
                    // Clearing the flag on error lets the user try again at once; only the normal
                    // insert gets a message.
                    InsertAd.INSTANCE.setShowing(false);
                    if (adId.equals(String.valueOf(normalInsertAdId))) {
                        ToastHelper.INSTANCE.showToast("网络环境差，请稍后再试");
                    }
                });
    }

    /**
     * 加载pop信息流广告
     */
    public final void startPopAd() {
        // No flag guards this method, so each call sends a new report with the current
        // adPopFeedRequestId and popFeedAdId, which is 3 unless changed.
        HashMap<String, String> feedMap = new HashMap<>();
        feedMap.put("adPosition", "4");
        feedMap.put("adId", String.valueOf(popFeedAdId));
        feedMap.put("requestId", adPopFeedRequestId);
        feedMap.put("success", "0");
        feedMap.put("errorMsg", "");
        feedMap.put("errorCode", "0");
        AdRequestParamApi.instance
                .applyAdRequestParam(feedMap)
                .subscribe(stringBaseDataBean -> {
                    if ("200".equals(stringBaseDataBean.code)) {
                        // The request id is read again through the getter when the reply arrives,
                        // so an id set meanwhile by setAdPopFeedRequestId is the one used.
                        FeedAdManager.INSTANCE.fetchAd(getFlAdContent(), popFeedAdId, getAdPopFeedRequestId(), stringBaseDataBean.data);
                    }
                }, throwable -> {
                });
    }

    /**
     * 加载视频奖励广告
     */
    public final void startRewardAd(String adId, String requestId, RewardListener listener) {
        // Together with the timer below this allows at most one reward request per 3 s window,
        // unless a render event or a failure clears the flag sooner.
        if (loadingRewardAd) {
            return;
        }
        loadingRewardAd = true;
        HashMap<String, String> rewardMap = new HashMap<>();
        rewardMap.put("adPosition", "2");
        rewardMap.put("adId", adId);
        rewardMap.put("requestId", requestId);
        rewardMap.put("success", "0");
        rewardMap.put("errorMsg", "");
        rewardMap.put("errorCode", "0");
        AdRequestParamApi.instance
                .applyAdRequestParam(rewardMap)
                .subscribe(stringBaseDataBean -> {
                    if ("200".equals(stringBaseDataBean.code)) {
                        // The caller's listener goes straight to RewardAdLoader; a reply other
                        // than "200" leaves the flag set until the timer clears it.
                        RewardAdLoader.INSTANCE.loadRewardByChannel(this, Integer.parseInt(adId), requestId, stringBaseDataBean.data, listener);
                    }
                }, throwable -> {
                    loadingRewardAd = false;
                    ToastHelper.INSTANCE.showToast("网络环境差，请稍后再试");
                });
        // The timer clears the flag whatever the outcome. Example: a call at t=0 sets it, a call
        // at t=2 s returns at once, and from t=3 s a new request is accepted.
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadingRewardAd = false, 3000);
    }

    /** Subclasses keep the views they look up in a cache of their own. */
    public View _$_findCachedViewById(int id) {
        // Each call does a fresh findViewById on the activity's views; nothing is stored between
        // calls here.
        return findViewById(id);
    }

    /**
     * Nothing is stored in this class, so there is nothing to clear.
     */
    public void _$_clearFindViewByIdCache() {
    }

}
