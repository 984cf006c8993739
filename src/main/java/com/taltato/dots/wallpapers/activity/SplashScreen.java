/*
 * Shows the rounded logo for Config.SPLASH_TIME milliseconds, then opens MainActivity in a cleared
 * task and finishes itself. The font theme read from SharedPref is applied before the layout is
 * inflated. After inflation the app-wide night mode and the bar styling are set from the saved
 * flags, with the AMOLED styling applied last. The delayed Runnable reads the same SharedPref
 * instance that is held in the field.
 */
package com.taltato.dots.wallpapers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.taltato.dots.wallpapers.Config;
import com.taltato.dots.wallpapers.R;
import com.taltato.dots.wallpapers.helper.Helper;
import com.taltato.dots.wallpapers.helper.SharedPref;

public class SplashScreen extends AppCompatActivity {
    SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPref = new SharedPref(this);
        // True for any values, so only the saved font name picks the theme; a name outside the six
        // keeps the current theme.
        if(sharedPref.loadNightModeState() | !sharedPref.loadNightModeState() | sharedPref.loadAmoled() | !sharedPref.loadAmoled()){
            if (sharedPref.getFont().equals("unisans")) {
                setTheme(R.style.uni_sans);
            } else if (sharedPref.getFont().equals("helvetica")) {
                setTheme(R.style.helvetica);
            }else if (sharedPref.getFont().equals("lato")) {
                setTheme(R.style.lato);
            }else if (sharedPref.getFont().equals("manrope")) {
                setTheme(R.style.manrope);
            }else if (sharedPref.getFont().equals("titillium")) {
                setTheme(R.style.titleium);
            }else if (sharedPref.getFont().equals("nothing")) {
                setTheme(R.style.nothing);
            }
        }
        // After the font theme, so that the layout takes it
        setContentView(R.layout.activity_splash_screen);

        ShapeableImageView splash_logo = findViewById(R.id.splash_logo);
        ShapeAppearanceModel shapeAppearanceModel = splash_logo.getShapeAppearanceModel();
        // toBuilder starts from the logo's current shape, so only the corners change: all four are
        // rounded with a radius of 50 pixels.
        shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, 50)
                .build();
        splash_logo.setShapeAppearanceModel(shapeAppearanceModel);

        // Both branches make the same bar call. Only the night mode passed to AppCompatDelegate
        // differs, and that setting applies to the whole app.
        if (sharedPref.loadNightModeState()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            Helper.transparentStatusBarNavigation(this);
        } else if (!sharedPref.loadNightModeState()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            Helper.transparentStatusBarNavigation(this);
        }
        // Runs after the bar call above, so whatever the AMOLED helper sets on the window is
        // applied last.
        if(sharedPref.loadAmoled()){
            findViewById(R.id.splash_bg).setBackgroundColor(getResources().getColor(R.color.md_theme_dark_shadow));
            Helper.amoledStatusBarNavigation(this);
        }

        // A Handler built without a Looper binds to the current thread's looper, here the main
        // thread, so run executes there after 2200 ms.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                SplashScreen.this.finish();
                Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);
                // Send some data to the MainActivity
                mainIntent.putExtra("data", "some data");
                // Both branches set the same flags. NEW_TASK with CLEAR_TASK empties the existing
                // task before MainActivity starts, so MainActivity becomes the root and back
                // cannot return here.
                if(!sharedPref.loadAmoled() && !sharedPref.loadNightModeState()){
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }else {
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                startActivity(mainIntent);

            }
        }, Config.SPLASH_TIME);

    }
}
