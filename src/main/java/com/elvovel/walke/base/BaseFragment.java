/*
 * Runs the ad request and retry cycle for fragments that embed feed, pop-up feed, interstitial and
 * reward ads. Each start method reports a request with success "0" through
 * AdRequestParamApi.instance.applyAdRequestParam and, on a "200" reply, passes the reply data to
 * FeedAdManager, InsertAd or RewardAdLoader. Outcome events come back through onEventMainThread,
 * where renders and clicks are reported and failures go to the matching startRepeat method. That
 * method reports the failure and reloads on "200", or waits and restarts. Shared busy flags
 * (loadingAd, loadingRewardAd, InsertAd's showing flag) keep a second request of the same kind
 * from starting while one is in flight.
 */
package com.elvovel.walke.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AdRequestBean;
import com.elvovel.walke.model.bean.UserBean;
import com.elvovel.walke.view.weight.RunHalfViewGroup;

import app.ad.AdShowFlag;
import app.ad.DialogFlagManager;
import app.ad.FeedAdManager;
import app.ad.InsertAd;
import app.ad.RewardAdLoader;
import app.ad.UserManager;
import app.api2.AdRequestParamApi;
import app.ads.ToastHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import rx.functions.Action1;

/**
 * Base for fragments that show ads. Each ad slot has a request id. A request is reported through
 * AdRequestParamApi.instance.applyAdRequestParam and, on a "200" reply, loaded through the
 * matching manager with the reply's data. Outcome events arrive as AdRequestBean through EventBus and are matched on
 * those ids; they reach onEventMainThread only while the fragment is registered.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * View lookup cache for _$_findCachedViewById, keyed by the boxed view id. It is created
     * lazily on first lookup and emptied in onDestroyView.
     */
    public HashMap _$_findViewCache;

    public boolean isAdFirst = true;

    /**
     * Holds a refresh timer and task for subclasses; this class only exposes them through
     * accessors and never schedules or cancels them.
     */
    public Timer refreshTimer;
    public TimerTask refreshTimerTask;

    public boolean isFirst;

    /**
     * Returns whatever the base Fragment creates, so a subclass that supplies its own layout must
     * override this method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        try {
            view = super.onCreateView(inflater, container, savedInstanceState);
        } catch (Exception e) {
            // If the first call throws, the identical call is made once more; an exception from
            // this second call propagates to the caller.
            view = super.onCreateView(inflater, container, savedInstanceState);
        }
        return view;
    }

    /**
     * Subclass hook for loading the fragment's content; this class never calls it.
     */
    public abstract void loadData();

    /**
     * Subclass hook for starting the fragment's ads; this class never calls it.
     */
    public abstract void loadAd();

    /**
     * Busy flag for the feed slot. startAd sets it and returns early while it is true. Only the
     * error and retry paths in startAd and startRepeatAd clear it, so after a "200" reply it stays
     * true until a render failure leads to a retry.
     */
    public boolean loadingAd;

    /**
     * Busy flag for reward requests. It is cleared by a success 1 reward event, by a request
     * error, by a "10055" reply to a reward retry, and unconditionally 3000 ms after startRewardAd
     * sends a request.
     */
    public boolean loadingRewardAd;

    /**
     * Defaults to 0, and startAd reuses a cached FeedAdManager ad only while getFeedAdId() returns
     * 0. A subclass that sets another id always goes through a fresh request.
     */
    public int feedAdId;

    public int videoRewardAdId;

    public int normalInsertAdId;

    /**
     * Each request id starts as a random UUID per fragment instance. onEventMainThread compares
     * incoming events against these fields, so an id that is replaced also stops events for the
     * old request from matching.
     */
    public String adFeedRequestId = UUID.randomUUID().toString();

    public String adPopFeedRequestId = UUID.randomUUID().toString();
    /**
     * The pop-up feed slot uses this fixed default id unless a subclass changes it; startPopAd
     * sends it as the adId.
     */
    public int popFeedAdId = 3;

    public String adNormalInsertRequestId = UUID.randomUUID().toString();

    public String adDoubleInsertRequestId = UUID.randomUUID().toString();
    /**
     * Sent as the adId by closePopShowInsertAd, which also replaces adDoubleInsertRequestId before
     * each show.
     */
    public int doubleInsertAdId = 1;

    public String adVideoRewardRequestId = UUID.randomUUID().toString();

    public String adBarrierRewardRequestId = UUID.randomUUID().toString();
    /**
     * The barrier reward request id is matched in the reward branch of onEventMainThread together
     * with adVideoRewardRequestId, so both reward slots share the same render, retry and click
     * handling.
     */
    public int barrierRewardAdId = 1;

    public String lastStartDate = "";

    /**
     * Container that receives the main feed ad, both from the cache and from fetchAd. It must be
     * set by the subclass before startAd runs.
     */
    public LinearLayout ll_ad_content;
    /**
     * Container for the pop-up feed ad loaded by startPopAd and startRepeatPopAd.
     */
    public RunHalfViewGroup fl_ad_content;

    public final RunHalfViewGroup getFl_ad_content() {
        return this.fl_ad_content;

    }

    public final void setFl_ad_content(RunHalfViewGroup fl_ad_content) {
        this.fl_ad_content = fl_ad_content;
    }

    public final LinearLayout getLl_ad_content() {
        return this.ll_ad_content;
    }

    public final void setLl_ad_content(LinearLayout ll_ad_content) {
        this.ll_ad_content = ll_ad_content;
    }

    public final Timer getRefreshTimer() {
        return this.refreshTimer;
    }

    public final void setRefreshTimer(Timer refreshTimer) {
        this.refreshTimer = refreshTimer;
    }

    public final TimerTask getRefreshTimerTask() {
        return this.refreshTimerTask;
    }

    public final void setRefreshTimerTask(TimerTask refreshTimerTask) {
        this.refreshTimerTask = refreshTimerTask;
    }

    public final boolean isAdFirst() {
        return this.isAdFirst;
    }

    public final void setAdFirst(boolean isAdFirst) {
        this.isAdFirst = isAdFirst;
    }

    public final boolean isFirst() {
        return this.isFirst;
    }

    public final void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public final String getLastStartDate() {
        return this.lastStartDate;
    }

    public final void setLastStartDate(String lastStartDate) {
        this.lastStartDate = lastStartDate;
    }

    public final boolean getLoadingAd() { return this.loadingAd; }

    public final void setLoadingAd(boolean loadingAd) {
        this.loadingAd = loadingAd;
    }

    public final boolean getLoadingRewardAd() {
        return this.loadingRewardAd;
    }

    public final void setLoadingRewardAd(boolean loadingRewardAd) { this.loadingRewardAd = loadingRewardAd; }

    /**
     * Unlike most accessors here, this pair is not final, so a subclass can override getFeedAdId.
     * Both startAd and its reply callback read the id through the getter rather than the field.
     */
    public int getFeedAdId(){
        return this.feedAdId;
    }

    public void setFeedAdId(int feedAdId){
        this.feedAdId = feedAdId;
    }

    public final int getVideoRewardAdId() {
        return this.videoRewardAdId;
    }

    public final void setVideoRewardAdId(int videoRewardAdId) {
        this.videoRewardAdId = videoRewardAdId;
    }

    public final int getNormalInsertAdId() { return this.normalInsertAdId; }

    public final void setNormalInsertAdId(int normalInsertAdId) {
        this.normalInsertAdId = normalInsertAdId;
    }

    public final String getAdFeedRequestId() { return this.adFeedRequestId; }

    public final void setAdFeedRequestId(String adFeedRequestId) {
        this.adFeedRequestId = adFeedRequestId;
    }

    public final String getAdPopFeedRequestId() {
        return this.adPopFeedRequestId;
    }

    public final void setAdPopFeedRequestId(String adPopFeedRequestId) { this.adPopFeedRequestId = adPopFeedRequestId; }

    public final int getPopFeedAdId() {
        return this.popFeedAdId;
    }

    public final void setPopFeedAdId(int popFeedAdId) {
        this.popFeedAdId = popFeedAdId;
    }

    public final String getAdNormalInsertRequestId() { return this.adNormalInsertRequestId; }

    public final void setAdNormalInsertRequestId(String adNormalInsertRequestId) { this.adNormalInsertRequestId = adNormalInsertRequestId;}

    public final String getAdDoubleInsertRequestId() { return this.adDoubleInsertRequestId; }

    public final void setAdDoubleInsertRequestId(String adDoubleInsertRequestId) { this.adDoubleInsertRequestId = adDoubleInsertRequestId;}

    public final int getDoubleInsertAdId() { return this.doubleInsertAdId; }

    public final void setDoubleInsertAdId(int doubleInsertAdId) { this.doubleInsertAdId = doubleInsertAdId;}

    public final String getAdVideoRewardRequestId() { return this.adVideoRewardRequestId; }

    public final void setAdVideoRewardRequestId(String adVideoRewardRequestId) { this.adVideoRewardRequestId = adVideoRewardRequestId;}

    public final String getAdBarrierRewardRequestId() { return this.adBarrierRewardRequestId; }

    public final void setAdBarrierRewardRequestId(String adBarrierRewardRequestId) { this.adBarrierRewardRequestId = adBarrierRewardRequestId;}

    public final int getBarrierRewardAdId() { return this.barrierRewardAdId; }

    public final void setBarrierRewardAdId(int barrierRewardAdId) { this.barrierRewardAdId = barrierRewardAdId;}

    // success: 1 = rendered, -1 = failed (retried), 2 = clicked
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onEventMainThread(final AdRequestBean adRequestBean) {
        // The two feed ids are tested first and regardless of adPosition. Because the later
        // position checks are a separate if, an event can also pass through the second block when
        // its position is "3" or "2".
        if (adRequestBean.requestId != null && adRequestBean.requestId.equals(this.adFeedRequestId)) {
            Integer success = adRequestBean.success;
            if (success != null && success.intValue() == 1) {
                HashMap map = new HashMap();
                map.put("adPosition", adRequestBean.adPosition);
                map.put("adId", adRequestBean.adId);
                map.put("requestId", adRequestBean.requestId);
                map.put("success", String.valueOf(adRequestBean.success.intValue()));
                map.put("errorMsg", "render success");
                // errorCode must be non-null on render events, because toString is called on it
                // directly.
                map.put("errorCode", adRequestBean.errorCode.toString());
                // The report is sent and forgotten: both the reply and any error are ignored, so a
                // failed report is never resent.
                AdRequestParamApi.instance.applyAdRequestParam(map).subscribe(new Action1<BaseDataBean<String>>() {
                    @Override
                    public final void call(BaseDataBean<String> bean) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public final void call(Throwable e) {
                    }
                });
            } else {
                success = adRequestBean.success;
                if (success != null && success.intValue() == -1) {
                    // The retry reports this failure itself and forces adPosition to "4", whatever
                    // position the event carried.
                    this.startRepeatAd(adRequestBean);
                } else {
                    success = adRequestBean.success;
                    if (success != null && success.intValue() == 2) {
                        HashMap map = new HashMap();
                        map.put("adPosition", adRequestBean.adPosition);
                        map.put("adId", adRequestBean.adId);
                        map.put("requestId", adRequestBean.requestId);
                        map.put("success", String.valueOf(adRequestBean.success.intValue()));
                        map.put("errorMsg", "click");
                        // Click reports always send errorCode "0" instead of the event's own code.
                        map.put("errorCode", "0");
                        AdRequestParamApi.instance.applyAdRequestParam(map).subscribe(new Action1<BaseDataBean<String>>() {
                            @Override
                            public final void call(BaseDataBean<String> bean) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public final void call(Throwable e) {
                            }
                        });
                    }
                }
            }
        } else if (adRequestBean.requestId != null && adRequestBean.requestId.equals(this.adPopFeedRequestId)) {
            // Same render, retry and click handling as the main feed branch, but a failure is
            // routed to startRepeatPopAd, which loads into fl_ad_content and never waits or
            // re-requests.
            Integer success = adRequestBean.success;
            if (success != null && success.intValue() == 1) {
                HashMap map = new HashMap();
                map.put("adPosition", adRequestBean.adPosition);
                map.put("adId", adRequestBean.adId);
                map.put("requestId", adRequestBean.requestId);
                map.put("success", String.valueOf(adRequestBean.success.intValue()));
                map.put("errorMsg", "render success");
                map.put("errorCode", adRequestBean.errorCode.toString());
                AdRequestParamApi.instance.applyAdRequestParam(map).subscribe(new Action1<BaseDataBean<String>>() {
                    @Override
                    public final void call(BaseDataBean<String> bean) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public final void call(Throwable e) {
                    }
                });
            } else {
                success = adRequestBean.success;
                if (success != null && success.intValue() == -1) {
                    this.startRepeatPopAd(adRequestBean);
                } else {
                    success = adRequestBean.success;
                    if (success != null && success.intValue() == 2) {
                        HashMap map = new HashMap();
                        map.put("adPosition", adRequestBean.adPosition);
                        map.put("adId", adRequestBean.adId);
                        map.put("requestId", adRequestBean.requestId);
                        map.put("success", String.valueOf(adRequestBean.success.intValue()));
                        map.put("errorMsg", "click");
                        map.put("errorCode", "0");
                        AdRequestParamApi.instance.applyAdRequestParam(map).subscribe(new Action1<BaseDataBean<String>>() {
                            @Override
                            public final void call(BaseDataBean<String> bean) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public final void call(Throwable e) {
                            }
                        });
                    }
                }
            }
        }

        // Interstitial events are picked out by position "3" plus either insert request id. Any
        // other success value, including null or 0, is ignored.
        if ("3".equals(adRequestBean.adPosition)) {
            if ((adRequestBean.requestId != null && adRequestBean.requestId.equals(this.adDoubleInsertRequestId))
                    || (adRequestBean.requestId != null && adRequestBean.requestId.equals(this.adNormalInsertRequestId))) {
                Integer success = adRequestBean.success;
                if (success != null && success.intValue() == 1) {
                    HashMap map = new HashMap();
                    map.put("adPosition", adRequestBean.adPosition);
                    map.put("adId", adRequestBean.adId);
                    map.put("requestId", adRequestBean.requestId);
                    map.put("success", String.valueOf(adRequestBean.success.intValue()));
                    map.put("errorMsg", "render success");
                    map.put("errorCode", adRequestBean.errorCode.toString());
                    AdRequestParamApi.instance.applyAdRequestParam(map).subscribe(new Action1<BaseDataBean<String>>() {
                        @Override
                        public final void call(BaseDataBean<String> bean) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public final void call(Throwable e) {
                        }
                    });
                } else {
                    success = adRequestBean.success;
                    // This test is the inverse of the one in the feed branches: anything other
                    // than -1 goes on to the click check, and only -1 reaches the retry below.
                    if (success == null || success.intValue() != -1) {
                        success = adRequestBean.success;
                        if (success != null && success.intValue() == 2) {
                            HashMap map = new HashMap();
                            map.put("adPosition", adRequestBean.adPosition);
                            map.put("adId", adRequestBean.adId);
                            map.put("requestId", adRequestBean.requestId);
                            map.put("success", String.valueOf(adRequestBean.success.intValue()));
                            map.put("errorMsg", "click");
                            map.put("errorCode", "0");
                            AdRequestParamApi.instance.applyAdRequestParam(map).subscribe(new Action1<BaseDataBean<String>>() {
                                @Override
                                public final void call(BaseDataBean<String> bean) {
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public final void call(Throwable e) {
                                }
                            });
                        }
                    } else {
                        // A -1 interstitial event goes to the retry, which reloads with the
                        // InsertAd listener carried on the event itself rather than a listener
                        // held by this fragment.
                        this.startRepeatInsertAd(adRequestBean);
                    }
                }
            }
        } else {
            // Reward events need position "2" and one of the two reward request ids.
            if ("2".equals(adRequestBean.adPosition)) {
                if ((adRequestBean.requestId != null && adRequestBean.requestId.equals(this.adVideoRewardRequestId))
                        || (adRequestBean.requestId != null && adRequestBean.requestId.equals(this.adBarrierRewardRequestId))) {
                    Integer success = adRequestBean.success;
                    if (success != null && success.intValue() == 1) {
                        // A rendered reward ad frees the slot at once, before the 3000 ms timer in
                        // startRewardAd runs out.
                        this.loadingRewardAd = false;
                        HashMap map = new HashMap();
                        map.put("adPosition", adRequestBean.adPosition);
                        map.put("adId", adRequestBean.adId);
                        map.put("requestId", adRequestBean.requestId);
                        map.put("success", String.valueOf(adRequestBean.success.intValue()));
                        map.put("errorMsg", "render success");
                        map.put("errorCode", adRequestBean.errorCode.toString());
                        AdRequestParamApi.instance.applyAdRequestParam(map).subscribe(new Action1<BaseDataBean<String>>() {
                            @Override
                            public final void call(BaseDataBean<String> bean) {
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public final void call(Throwable e) {
                            }
                        });
                    } else {
                        success = adRequestBean.success;
                        if (success != null && success.intValue() == -1) {
                            // The reward retry reuses the event's rewardListener, so whoever
                            // reacts to the reward still receives the callbacks from the reloaded
                            // ad.
                            this.startRepeatRewardAd(adRequestBean);
                        } else {
                            success = adRequestBean.success;
                            if (success != null && success.intValue() == 2) {
                                HashMap map = new HashMap();
                                map.put("adPosition", adRequestBean.adPosition);
                                map.put("adId", adRequestBean.adId);
                                map.put("requestId", adRequestBean.requestId);
                                map.put("success", String.valueOf(adRequestBean.success.intValue()));
                                map.put("errorMsg", "click");
                                map.put("errorCode", "0");
                                AdRequestParamApi.instance.applyAdRequestParam(map).subscribe(new Action1<BaseDataBean<String>>() {
                                    @Override
                                    public final void call(BaseDataBean<String> bean) {
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public final void call(Throwable e) {
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here keeps later lookups from returning views that belong to the
        // destroyed view hierarchy once the view is recreated.
        this._$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Looks the id up in the cache first and falls back to the fragment's root view. With no root
     * view it returns null and caches nothing. A lookup that finds nothing stores null, which
     * reads back as a miss, so the search is repeated on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    /**
     * alwaysReconnect decides only what happens when the request errors: if true, the flag is
     * reset, a new feed request id is drawn and the request is retried after 1000 ms, repeating
     * for as long as the errors continue.
     */
    public final void startAd(final boolean alwaysReconnect) {
        if (this.loadingAd) {
            return;
        }
        // The flag is set before the cache check, so reusing a cached ad also leaves the slot
        // marked busy.
        this.loadingAd = true;
        // reuse a cached feed ad when one is available
        if(getFeedAdId() == 0 && FeedAdManager.INSTANCE.getViews().get(0) != null && FeedAdManager.INSTANCE.getRequestIds().get(0) != null){
            // The feed request id takes the cached ad's id, so later render and click events for
            // that cached ad match adFeedRequestId in onEventMainThread.
            adFeedRequestId = String.valueOf(FeedAdManager.INSTANCE.getRequestIds().get(0));
            FeedAdManager.INSTANCE.showCachedAd(ll_ad_content, getFeedAdId(), String.valueOf(FeedAdManager.INSTANCE.getRequestIds().get(0)));
            return;
        }

        HashMap map = new HashMap();
        // Feed requests are reported at position "4" with success "0" to mark the start of a
        // request.
        map.put("adPosition", "4");
        map.put("adId", String.valueOf(getFeedAdId()));
        map.put("requestId", adFeedRequestId);
        map.put("success", "0");
        map.put("errorMsg", "");
        map.put("errorCode", "0");
        AdRequestParamApi.instance.applyAdRequestParam(map).subscribe(new Action1<BaseDataBean<String>>() {
            @Override
            public final void call(BaseDataBean<String> bean) {

                if ("200".equals(bean.code)) {
                    // Replies other than "200" do nothing, so loadingAd stays true and later
                    // startAd calls return early.
                    FeedAdManager.INSTANCE.fetchAd(getLl_ad_content(), getFeedAdId(), getAdFeedRequestId(), bean.data);
                }
            }

        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {
                if(alwaysReconnect){
                    setLoadingAd(false);
                    // A fresh UUID is drawn before the retry, so events still arriving for the
                    // failed request no longer match adFeedRequestId.
                    setAdFeedRequestId(UUID.randomUUID().toString());
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startAd(alwaysReconnect);
                        }
                    },1000);
                }

            }
        });
    }

    /**
     * Has no busy flag, so each call sends a new report with the same adPopFeedRequestId. Errors
     * are dropped and nothing retries.
     */
    public final void startPopAd() {
        HashMap map = new HashMap();
        map.put("adPosition", "4");
        map.put("adId", String.valueOf(popFeedAdId));
        map.put("requestId", adPopFeedRequestId);
        map.put("success", "0");
        map.put("errorMsg", "");
        map.put("errorCode", "0");
        AdRequestParamApi.instance.applyAdRequestParam(map).subscribe(new Action1<BaseDataBean<String>>() {
            @Override
            public final void call(BaseDataBean<String> bean) {
                if ("200".equals(bean.code)) {
                    FeedAdManager.INSTANCE.fetchAd(getFl_ad_content(), getPopFeedAdId(), getAdPopFeedRequestId(), bean.data);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {
            }
        });
    }

    /**
     * Called for a -1 feed event. It reports the failure with the event's own message and code,
     * then acts on the reply code.
     */
    private void startRepeatAd(final AdRequestBean adRequestBean) {
        HashMap map = new HashMap();
        map.put("adPosition", "4");
        map.put("adId", adRequestBean.adId);
        map.put("requestId", adRequestBean.requestId);
        map.put("success", String.valueOf(adRequestBean.success.intValue()));
        map.put("errorMsg", adRequestBean.errorMsg);
        map.put("errorCode", adRequestBean.errorCode.toString());
        AdRequestParamApi.instance.applyAdRequestParam(map).subscribe(new Action1<BaseDataBean<String>>() {
            @Override
            public final void call(BaseDataBean<String> bean) {

                if ("200".equals(bean.code)) {
                    // The event's adId must be a decimal integer string, because Integer.parseInt
                    // throws otherwise.
                    int adId = Integer.parseInt(adRequestBean.adId);
                    FeedAdManager.INSTANCE.fetchAd(getLl_ad_content(), adId, adRequestBean.requestId, bean.data);
                } else if ("10055".equals(bean.code)) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    Runnable retry = new Runnable() {
                        public final void run() {
                            setLoadingAd(false);
                            setAdFeedRequestId(UUID.randomUUID().toString());
                            startAd(true);
                        }
                    };
                    handler.postDelayed(retry, 60000L);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {

                // A network error takes the same reset path but waits only 1000 ms, and the
                // restart with true keeps retrying on every further error.
                setLoadingAd(false);
                setAdFeedRequestId(UUID.randomUUID().toString());
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAd(true);
                    }
                },1000);
            }
        });
    }

    /**
     * Reports a pop-up feed failure and reloads into fl_ad_content only on "200". Every other code
     * and every error ends the attempt.
     */
    private void startRepeatPopAd(final AdRequestBean adRequestBean) {
        HashMap map = new HashMap();
        map.put("adPosition", "4");
        map.put("adId", adRequestBean.adId);
        map.put("requestId", adRequestBean.requestId);
        map.put("success", String.valueOf(adRequestBean.success.intValue()));
        map.put("errorMsg", adRequestBean.errorMsg);
        map.put("errorCode", adRequestBean.errorCode.toString());
        AdRequestParamApi.instance.applyAdRequestParam(map).subscribe(new Action1<BaseDataBean<String>>() {
            @Override
            public final void call(BaseDataBean<String> bean) {
                if ("200".equals(bean.code)) {
                    int adId = Integer.parseInt(adRequestBean.adId);
                    FeedAdManager.INSTANCE.fetchAd(getFl_ad_content(), adId, adRequestBean.requestId, bean.data);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {
            }
        });
    }

    /**
     * The adId must parse as an int, because the "200" path calls Integer.parseInt on it before
     * loading.
     */
    public final void startRewardAd(final String adId, final String requestId, final RewardAdLoader.RewardListener listener) {
        if (this.loadingRewardAd) {
            return;
        }

        // Set before the request so that repeated taps within the guard window return at once
        // instead of sending duplicate reports.
        this.loadingRewardAd = true;
        HashMap map = new HashMap();
        map.put("adPosition", "2");
        map.put("adId", adId);
        map.put("requestId", requestId);
        map.put("success", "0");
        map.put("errorMsg", "");
        map.put("errorCode", "0");

        AdRequestParamApi.instance.applyAdRequestParam(map).subscribe(new Action1<BaseDataBean<String>>() {
            @Override
            public final void call(BaseDataBean<String> bean) {

                if ("200".equals(bean.code)) {
                    FragmentActivity activity = BaseFragment.this.getActivity();
                    if (activity == null) {
                        // If the fragment is detached when the reply arrives, getActivity returns
                        // null and this throw happens inside the subscriber callback instead of
                        // the load.
                        throw new NullPointerException();
                    }

                    RewardAdLoader.INSTANCE.loadRewardByChannel(activity, Integer.parseInt(adId), requestId, bean.data, listener);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {

                BaseFragment.this.setLoadingRewardAd(false);
                // On error the flag is freed at once and the user is shown a toast.
                ToastHelper.INSTANCE.showToast("网络环境差，请稍后再试");
            }
        });
        // release the loading flag after a short delay so a new request can start
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public final void run() {
                BaseFragment.this.setLoadingRewardAd(false);
            }
        }, 3000L);

    }

    public final void startInsertAd(final String adId, final String requestId, final InsertAd.InsertAdListener listener) {
        // A call is refused only when an interstitial is marked showing and the interval since the
        // last show has not passed. For example, with an interval of 30000 ms and a last show
        // 10000 ms ago it returns; once 30000 ms have passed it proceeds even while the showing
        // flag is still set.
        if(InsertAd.INSTANCE.isShowing() && System.currentTimeMillis() - InsertAd.INSTANCE.getLastShowTime() < InsertAd.INSTANCE.getInterval()){
            // Only the normal interstitial slot shows the "loading" toast when refused; other
            // slots return silently.
            if(adId.equals(String.valueOf(normalInsertAdId))){
                ToastHelper.INSTANCE.showToast("加载中，请稍后~");
            }
            return;
        }

        // The showing flag is set before the request is sent. The error paths here and in
        // startRepeatInsertAd clear it, as does a "10055" retry reply, while a non-"200" first
        // reply leaves it set.
        InsertAd.INSTANCE.setShowing(true);
        HashMap map = new HashMap();
        map.put("adPosition", "3");
        map.put("adId", adId);
        map.put("requestId", requestId);
        map.put("success", "0");
        map.put("errorMsg", "");
        map.put("errorCode", "0");

        AdRequestParamApi.instance.applyAdRequestParam(map).subscribe(new Action1<BaseDataBean<String>>() {
            @Override
            public final void call(BaseDataBean<String> bean) {

                if ("200".equals(bean.code)) {
                    FragmentActivity activity = BaseFragment.this.getActivity();
                    if (activity == null) {
                        throw new NullPointerException();
                    }

                    InsertAd.INSTANCE.loadInsert(activity, Integer.parseInt(adId), requestId, bean.data, listener);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {
                InsertAd.INSTANCE.setShowing(false);
                // The error toast appears only for the normal interstitial slot; for the double
                // interstitial slot the error is silent apart from clearing the flag.
                if(adId.equals(String.valueOf(BaseFragment.this.getNormalInsertAdId()))){
                    ToastHelper.INSTANCE.showToast("网络环境差，请稍后再试");
                }
            }
        });
    }

    /**
     * Called for a -1 interstitial event. It re-reports the failure and, on "200", reloads with
     * the event's adId, request id and insertListener.
     */
    private final void startRepeatInsertAd(final AdRequestBean adRequestBean) {
        HashMap map = new HashMap();
        map.put("adPosition", "3");
        map.put("adId", adRequestBean.adId);
        map.put("requestId", adRequestBean.requestId);
        map.put("success", String.valueOf(adRequestBean.success.intValue()));
        map.put("errorMsg", adRequestBean.errorMsg);
        map.put("errorCode", adRequestBean.errorCode.toString());
        AdRequestParamApi.instance.applyAdRequestParam(map).subscribe(new Action1<BaseDataBean<String>>() {
            @Override
            public final void call(BaseDataBean<String> bean) {

                if ("200".equals(bean.code)) {
                    FragmentActivity activity = BaseFragment.this.getActivity();
                    if (activity == null) {
                        throw new NullPointerException();
                    }

                    int adId = Integer.parseInt(adRequestBean.adId);
                    InsertAd.INSTANCE.loadInsert(activity, adId, adRequestBean.requestId, bean.data, adRequestBean.insertListener);
                } else if ("10055".equals(bean.code)) {
                    // "10055" gives up on this interstitial and frees the showing flag, so a later
                    // startInsertAd can proceed; no retry is scheduled.
                    InsertAd.INSTANCE.setShowing(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {
                // The null check on adId guards the comparison. The toast is limited to the normal
                // slot, but the showing flag is cleared for every slot.
                if(adRequestBean.adId != null && adRequestBean.adId.equals(String.valueOf(BaseFragment.this.getNormalInsertAdId()))){
                    ToastHelper.INSTANCE.showToast("网络环境差，请稍后再试");
                }
                InsertAd.INSTANCE.setShowing(false);
            }
        });
    }

    /**
     * Called for a -1 reward event. It reloads through RewardAdLoader on "200", and on "10055" or
     * an error frees loadingRewardAd and shows the same toast as startRewardAd's error path.
     */
    private final void startRepeatRewardAd(final AdRequestBean adRequestBean) {
        HashMap map = new HashMap();
        map.put("adPosition", "2");
        map.put("adId", adRequestBean.adId);
        map.put("requestId", adRequestBean.requestId);
        map.put("success", String.valueOf(adRequestBean.success.intValue()));
        map.put("errorMsg", adRequestBean.errorMsg);
        map.put("errorCode", adRequestBean.errorCode.toString());
        AdRequestParamApi.instance.applyAdRequestParam(map).subscribe(new Action1<BaseDataBean<String>>() {
            @Override
            public final void call(BaseDataBean<String> bean) {

                if ("200".equals(bean.code)) {
                    FragmentActivity activity = BaseFragment.this.getActivity();
                    if (activity == null) {
                        throw new NullPointerException();
                    }

                    int adId = Integer.parseInt(adRequestBean.adId);
                    RewardAdLoader.INSTANCE.loadRewardByChannel(activity, adId, adRequestBean.requestId, bean.data, adRequestBean.rewardListener);
                } else if ("10055".equals(bean.code)) {

                    setLoadingRewardAd(false);
                    ToastHelper.INSTANCE.showToast("网络环境差，请稍后再试");
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public final void call(Throwable e) {

                setLoadingRewardAd(false);
                ToastHelper.INSTANCE.showToast("网络环境差，请稍后再试");
            }
        });
    }

    /**
     * Does nothing when AdShowFlag reports ads disabled, and in that case the closed-popup count
     * is not incremented either.
     */
    public final void closePopShowInsertAd() {
        if(AdShowFlag.INSTANCE.isAdEnabled()){
            MyApplication.Companion.setClosedPopupCount(MyApplication.Companion.getClosedPopupCount() + 1);

            boolean needShow;
            UserBean user = UserManager.INSTANCE.getUser();

            if (user == null) {
                // A logged-in user is required here; with no user a NullPointerException is thrown
                // after the count has already been incremented.
                throw new NullPointerException();
            } else {
                // show the double insert ad every 3rd time when double points are on, otherwise every 10th
                if (user.startDoublePoint == 1) {
                    // closedPopupCount is incremented just before this test, so the first call sees 1
                    // and never shows. With double points the ad shows on counts 2, 5, 8, ...
                    // since (2-1)%3 == 1; otherwise it shows on counts 2, 12, 22, ... since
                    // (12-1)%10 == 1.
                    needShow = (MyApplication.Companion.getClosedPopupCount() - 1) % 3 == 1;
                } else {
                    needShow = (MyApplication.Companion.getClosedPopupCount() - 1) % 10 == 1;
                }

                if (needShow) {
                    // A new double-interstitial request id is drawn for every show, so only events
                    // for this attempt match in onEventMainThread's position "3" branch.
                    this.adDoubleInsertRequestId = UUID.randomUUID().toString();
                    String adId = String.valueOf(this.doubleInsertAdId);
                    String requestId = this.adDoubleInsertRequestId;
                    InsertAd.InsertAdListener listener = new InsertAd.InsertAdListener() {
                        @Override
                        public void onAdShow() {
                        }

                        @Override
                        public void onInsertClose() {
                            // Closing the interstitial, or failing to show it, releases the home
                            // dialog flag, which is the same signal sent at once when no ad is
                            // due.
                            DialogFlagManager.INSTANCE.onDialogClosed(DialogFlagManager.INSTANCE.getFlagHome());
                        }

                        public void onShowInsertError() {
                            DialogFlagManager.INSTANCE.onDialogClosed(DialogFlagManager.INSTANCE.getFlagHome());
                        }
                    };
                    // If startInsertAd refuses the call because an interstitial is already
                    // showing, no listener method runs, so the home dialog flag is not released by
                    // this call.
                    this.startInsertAd(adId, requestId, listener);
                } else {
                    DialogFlagManager.INSTANCE.onDialogClosed(DialogFlagManager.INSTANCE.getFlagHome());
                }
            }
        }
    }
}
