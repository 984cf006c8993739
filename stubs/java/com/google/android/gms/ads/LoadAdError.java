// Stand-in for Google Mobile Ads' LoadAdError: not the real SDK; see README.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(String message) {
        super(message);
    }
}
