// Stand-in for Google Mobile Ads' RewardItem: not the real SDK; see README.
package com.google.android.gms.ads.rewarded;

/** The reward a RewardedAd reports once shown. */
public final class RewardItem {

    private final int amount;
    private final String type;

    RewardItem(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }
}
