package com.taltato.dots.wallpapers.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.taltato.dots.wallpapers.Config;

/**
 * The user's settings in Config.PREF_FILE: night mode, AMOLED, the font theme, whether the user
 * is a free one (getSubs() true: ads and the featured gate), and how often a native ad slot comes.
 */
public class SharedPref {
    private final SharedPreferences mySharedPref;

    public SharedPref(Context context) {
        mySharedPref = context.getSharedPreferences(Config.PREF_FILE, Context.MODE_PRIVATE);
    }

    public void setNightModeState(boolean state) {
        mySharedPref.edit().putBoolean("NightMode", state).apply();
    }

    public boolean loadNightModeState() {
        return mySharedPref.getBoolean("NightMode", Config.DARK_DEFAULT);
    }

    public void setAmoled(boolean state) {
        mySharedPref.edit().putBoolean("Amoled", state).apply();
    }

    public boolean loadAmoled() {
        return mySharedPref.getBoolean("Amoled", Config.AMOLED_DEFAULT);
    }

    public void setFont(String font) {
        mySharedPref.edit().putString("font", font).apply();
    }

    public String getFont() {
        return mySharedPref.getString("font", "nothing");
    }

    public void setSubs(boolean subs) {
        mySharedPref.edit().putBoolean("subs", subs).apply();
    }

    public boolean getSubs() {
        return mySharedPref.getBoolean("subs", true);
    }

    public int getLoadmore() {
        return mySharedPref.getInt("loadmore", Config.NATIVE_ADS_PER_ITEM);
    }
}
