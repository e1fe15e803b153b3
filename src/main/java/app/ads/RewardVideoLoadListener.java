/*
 * Receives KS reward video load results. Errors pass straight to the callback, and a null or empty
 * list becomes code 0 with "noad". Otherwise the first ad is stored in RewardVideoAdManager and
 * shown at once on the captured activity.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class RewardVideoLoadListener implements KsLoadManager.RewardVideoAdListener {

    private final RewardVideoAdManager.RewardVideoCallback callback;
    private final Activity activity;

    public RewardVideoLoadListener(RewardVideoAdManager.RewardVideoCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onError(int code, @NotNull String msg) {
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        callback.onError(code, msg);
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<? extends KsRewardVideoAd> list) {
        if (list == null || list.size() <= 0) {
            callback.onError(0, "noad");
        } else {
            // setAd must come before showRewardAd, because showRewardAd reads the manager's static
            // field rather than taking the ad as an argument. Any further ads in the list are
            // ignored.
            RewardVideoAdManager.instance.setAd(list.get(0));
            RewardVideoAdManager.instance.showRewardAd(activity, callback);
        }
    }
}
