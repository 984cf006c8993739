package com.taltato.dots.wallpapers.helper;

import android.app.Activity;

import com.taltato.dots.wallpapers.R;
import com.taltato.dots.wallpapers.activity.ActivityFavorite;
import com.taltato.dots.wallpapers.activity.WallpaperDetails;

/**
 * The status and navigation bar styles the screens share. The bodies stand in WallpaperDetails and
 * ActivityFavorite; these hand on to them.
 */
public class Helper {

    public static void transparentStatusBarNavigation(Activity activity) {
        WallpaperDetails.transparentStatusBarNavigation(activity);
    }

    /** The full-screen style: content under transparent bars. */
    public static void fullScreenStatusBarNavigation(Activity activity) {
        WallpaperDetails.fullScreenStatusBarNavigation(activity);
    }

    public static void amoledStatusBarNavigation(Activity activity) {
        ActivityFavorite.amoledStatusBarNavigation(activity);
    }

    /**
     * The AMOLED and font themes from SharedPref, for the screens that call it after super.onCreate,
     * which has settled the night mode, and before setContentView.
     */
    public static void applyTheme(Activity activity) {
        SharedPref sharedPref = new SharedPref(activity);
        switch (sharedPref.getFont()) {
            case "unisans": activity.setTheme(R.style.uni_sans); break;
            case "helvetica": activity.setTheme(R.style.helvetica); break;
            case "lato": activity.setTheme(R.style.lato); break;
            case "manrope": activity.setTheme(R.style.manrope); break;
            case "titillium": activity.setTheme(R.style.titleium); break;
            case "nothing": activity.setTheme(R.style.nothing); break;
        }
        // After the font theme, which at night brings back the whole night theme
        if (sharedPref.loadAmoled()) {
            activity.setTheme(R.style.amoled_theme);
        }
    }
}
