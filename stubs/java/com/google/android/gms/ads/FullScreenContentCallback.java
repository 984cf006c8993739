// Stand-in for Google Mobile Ads' FullScreenContentCallback: not the real SDK; see README.
package com.google.android.gms.ads;

/** Callbacks around a full-screen ad being shown; all empty unless overridden. */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
