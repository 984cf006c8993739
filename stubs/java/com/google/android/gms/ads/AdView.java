// Stand-in for Google Mobile Ads' AdView (banner): not the real SDK; see README.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain, empty FrameLayout; loading an ad does nothing visible. */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Accepts the request; there is no network and nothing is drawn. */
    public void loadAd(AdRequest adRequest) {
    }
}
