// Stand-in for Google Mobile Ads' NativeAd: not the real SDK; see README.
package com.google.android.gms.ads.nativead;

/** A native ad with no content; AdLoader hands these to OnNativeAdLoadedListener. */
public class NativeAd {

    public NativeAd() {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
