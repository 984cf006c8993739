// Stand-in for Google Mobile Ads' InitializationStatus: not the real SDK; see README.
package com.google.android.gms.ads.initialization;

/** The status handed to OnInitializationCompleteListener; the app reads nothing from it. */
public interface InitializationStatus {
}
