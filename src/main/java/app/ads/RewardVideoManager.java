/*
 * Creates and loads a rewarded video for the channel's position id, with events sent through
 * RewardVideoListenerAdapter to the caller's callback. Nothing is shown here; the caller gets the
 * ad in onRewardVideoReady and decides when to show it.
 */
package app.ads;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.model.bean.AppInfo;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class RewardVideoManager {
    public static final RewardVideoManager instance = new RewardVideoManager();
    public static String posId;
    public static HashMap<String,String> posIds;
    /**
     * The adapter reads this and passes it to onRewardVideoReady; each load replaces it.
     */
    public static RewardVideoAD rewardVideoAd;

    public final void loadRewardVideo(RewardVideoCallback listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        RewardVideoListenerAdapter adListener = new RewardVideoListenerAdapter(listener);
        rewardVideoAd = new RewardVideoAD(MyApplication.appContext, posId, adListener);
        if(rewardVideoAd != null){
            rewardVideoAd.loadAD();
        }

    }
    private RewardVideoManager() {
    }

    static {
        posIds = new HashMap<>();
        posId = "REWARD_POS_ID_999";

        posIds.put("000", "REWARD_POS_ID_000");
        posIds.put("001", "REWARD_POS_ID_001");
        posIds.put("002", "REWARD_POS_ID_002");
        posIds.put("003", "REWARD_POS_ID_003");
        posIds.put("999", "REWARD_POS_ID_999");

        // A channel without an entry yields null, and throwNpe then makes class initialization
        // fail.
        posId = posIds.get(AppInfo.channel);
        if (posId == null) {
            Intrinsics.throwNpe();
        }
    }

    /**
     * Because this extends the SDK listener, a caller must implement every SDK event as well as
     * the ready hook.
     */
    public interface RewardVideoCallback extends RewardVideoADListener {
        void onRewardVideoReady(RewardVideoAD rewardVideoAd);
    }
}
