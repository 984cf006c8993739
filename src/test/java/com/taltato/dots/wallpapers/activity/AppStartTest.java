/*
 * Runs the app from its launcher screen through to the loaded main screen. The splash activity is
 * set up, and the main looper is advanced by the splash delay so its delayed start can run. The
 * intent that start produced builds MainActivity, and the test then waits for all three lists to
 * reach their server sizes before printing each entry.
 */
package com.taltato.dots.wallpapers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.taltato.dots.wallpapers.AppTest;
import com.taltato.dots.wallpapers.Config;
import com.taltato.dots.wallpapers.helper.PojoMore;
import com.taltato.dots.wallpapers.model.Image;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The app's start, as the README runs it: the launcher SplashScreen, after Config.SPLASH_TIME, opens
 * MainActivity, which loads the three lists from the server; prints what the main screen shows.
 */
public class AppStartTest extends AppTest {

    @Test
    public void splashOpensMainActivityWhichShowsTheServersLists() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Advancing the looper by exactly the splash delay is what lets the postponed switch to
        // MainActivity run; without it the splash would not be finishing yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Config.SPLASH_TIME));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Six wallpapers, two categories and two other apps are the sizes the three lists reach
        // once the server has answered.
        waitUntil(() -> main.wallpapers.size() == 6 && main.categories.size() == 2 && main.moreApps.size() == 2);
        System.out.println("Main screen:");
        for (Image image : main.wallpapers) {
            System.out.println("  wallpaper " + image.getWallpaper_name() + " (" + image.getCategory()
                    + (image.getIs_featured() ? ", featured" : "") + ")");
        }
        for (Image category : main.categories) {
            System.out.println("  category " + category.getCat_name());
        }
        for (PojoMore app : main.moreApps) {
            System.out.println("  more apps " + app.getName());
        }
    }
}
