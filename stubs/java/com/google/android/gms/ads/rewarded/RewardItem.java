// Stand-in for Google Mobile Ads' RewardItem: not the real SDK; see README.
package com.google.android.gms.ads.rewarded;

/** The reward a RewardedAd reports once shown. */
public final class RewardItem {

    RewardItem() {
    }
}
