// Stand-in for the Kuaishou (KS, com.kwad.sdk) ad SDK, a service that is not rebuilt: the members the app calls.
package com.kwad.sdk.reward;

import com.kwad.sdk.api.KsRewardVideoAd;

/** The reward page's listener; cleared when the page closes. */
public final class KSRewardVideoActivityProxy {
    public static KsRewardVideoAd.RewardAdInteractionListener mInteractionListener;
}
