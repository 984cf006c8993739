// Stand-in for Google Mobile Ads' AdRequest: not the real SDK; see README.
package com.google.android.gms.ads;

/** An ad request carrying nothing; made only through its Builder. */
public final class AdRequest {

    private AdRequest() {
    }

    /** Builds an empty request. */
    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
