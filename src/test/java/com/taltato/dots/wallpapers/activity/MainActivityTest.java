/*
 * Exercises MainActivity's three tabs, its toolbar menu and a dead server, mostly through taps on
 * real list cards whose started intents are then checked. A shared preference named loadmore,
 * written before any adapter is made, sets how often an ad slot is mixed into the wallpaper and
 * category grids, and assertAdSlots checks those slots by view type. Theme items in the menu
 * recreate the activity, so those tests hold an ActivityController and re-read controller.get()
 * after every select. Values stored through SharedPref are read back to confirm what each menu
 * item saved.
 */
package com.taltato.dots.wallpapers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.taltato.dots.wallpapers.AppTest;
import com.taltato.dots.wallpapers.Config;
import com.taltato.dots.wallpapers.R;
import com.taltato.dots.wallpapers.adapter.CategoryWallpapersAdapter;
import com.taltato.dots.wallpapers.adapter.WallpapersAdapter;
import com.taltato.dots.wallpapers.helper.SharedPref;
import com.taltato.dots.wallpapers.model.Image;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTest {

    /**
     * Writes loadmore as 3 with commit, so the value is stored before the next screen or adapter
     * reads it; with 3, every third slot of a grid is an ad.
     */
    private static void adEvery3rdSlot() {
        RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREF_FILE, 0).edit().putInt("loadmore", 3).commit();
    }

    /**
     * Checks the adapter's total, and that each listed position is an ad slot (view type 1)
     * sitting right after a wallpaper (type 0). Example: six wallpapers with loadmore 3 give
     * wallpapers at 0 and 1, an ad at 2, wallpapers at 3 and 4, an ad at 5 and wallpapers at 6 and
     * 7, so the count is 8 with ads at 2 and 5.
     */
    private static void assertAdSlots(RecyclerView.Adapter<?> adapter, int count, int... ads) {
        assertEquals(count, adapter.getItemCount());
        for (int ad : ads) {
            assertEquals(1, adapter.getItemViewType(ad));
            assertEquals(0, adapter.getItemViewType(ad - 1));
        }
    }

    @Test
    public void gridShowsTheWallpapersWithAdSlotsAndATapOpensDetails() throws Exception {
        adEvery3rdSlot();
        MainActivity main = openMain();
        RecyclerView grid = main.findViewById(R.id.wallpapers_list);
        // six wallpapers and an ad after every second one
        assertAdSlots(grid.getAdapter(), 8, 2, 5);
        // Position 1 holds the second wallpaper, which is featured, so its card shows the badge;
        // the tap below uses the same position.
        View oceanBreeze = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Ocean Breeze", ((TextView) oceanBreeze.findViewById(R.id.wallpaper_name)).getText().toString());
        assertEquals(View.VISIBLE, oceanBreeze.findViewById(R.id.featured).getVisibility());

        Intent intent = tap(main, R.id.wallpapers_list, 1, R.id.wallpapers_card);
        assertOceanBreeze(intent);
        assertEquals(2, intent.getIntExtra("id", 0));
    }

    @Test
    public void adSlotsHideNoWallpaper() {
        // With loadmore 5 and nine wallpapers, slots 0 to 3 are wallpapers, 4 is an ad, 5 to 8 are
        // wallpapers, 9 is an ad and 10 is the ninth wallpaper, giving 11; both adapters must
        // follow the same rule.
        RuntimeEnvironment.getApplication().getSharedPreferences(Config.PREF_FILE, 0).edit().putInt("loadmore", 5).commit();
        List<Image> nine = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // An empty JSON object is enough, since only the slot layout is checked and never the
            // fields.
            nine.add(new Image(new JSONObject()));
        }
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        for (RecyclerView.Adapter<?> adapter : List.of(new WallpapersAdapter(activity, nine), new CategoryWallpapersAdapter(activity, nine))) {
            // nine wallpapers with ads at 4 and 9
            assertAdSlots(adapter, 11, 4, 9);
            // Position 10 being a wallpaper shows the last ad did not take the ninth wallpaper's
            // place.
            assertEquals(0, adapter.getItemViewType(10));
        }
    }

    @Test
    public void categoryTapOpensTheCategorysWallpapersWhichOpenDetails() throws Exception {
        adEvery3rdSlot();
        MainActivity main = openMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_categories);
        Intent intent = tap(main, R.id.categories_list, 1, R.id.category_card);
        assertEquals(WallpaperCategory.class.getName(), intent.getComponent().getClassName());
        assertEquals("Abstract", intent.getStringExtra("cat_name"));

        WallpaperCategory category = Robolectric.buildActivity(WallpaperCategory.class, intent).setup().get();
        assertEquals("Abstract", ((MaterialToolbar) category.findViewById(R.id.toolbar)).getTitle());
        RecyclerView list = category.findViewById(R.id.recyclerView);
        // The category screen fills its list after setup, so the test waits for the first items
        // before counting.
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Four slots with an ad at 2, under loadmore 3, means three Abstract wallpapers:
        // wallpaper, wallpaper, ad, wallpaper.
        assertAdSlots(list.getAdapter(), 4, 2);
        for (Image image : ((CategoryWallpapersAdapter) list.getAdapter()).mData) {
            assertEquals("Abstract", image.getCategory());
        }
        Intent details = tap(category, R.id.recyclerView, 1, R.id.wallpapers_card);
        assertEquals(WallpaperDetails.class.getName(), details.getComponent().getClassName());
        // This screen's details intent uses the short extras w, f and c for the name, the featured
        // flag as a string, and the category.
        assertEquals("Neon Waves", details.getStringExtra("w"));
        assertEquals("true", details.getStringExtra("f"));
        assertEquals("Abstract", details.getStringExtra("c"));
    }

    @Test
    public void moreAppsTapViewsTheAppsLink() throws Exception {
        MainActivity main = openMain();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_more_apps);
        Intent intent = tap(main, R.id.more_apps_list, 1, R.id.container);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.sample.two", intent.getDataString());
    }

    @Test
    public void menuSetsTheThemesThatTheScreensShow() throws Exception {
        // This dark shadow colour is the solid background that both the main and the splash
        // screens use while AMOLED is on.
        int black = RuntimeEnvironment.getApplication().getColor(R.color.md_theme_dark_shadow);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // night and AMOLED are on by default
        assertEquals(black, ((ColorDrawable) controller.get().findViewById(R.id.main_bg).getBackground()).getColor());
        assertEquals(black, splashBackground());

        // Each select recreates MainActivity, so every later check reads the new instance through
        // controller.get(); the steps run in order, and each one depends on the toggles before it.
        select(controller, R.id.action_amoled);
        assertFalse(new SharedPref(controller.get()).loadAmoled());
        assertFalse(controller.get().findViewById(R.id.main_bg).getBackground() instanceof ColorDrawable);
        // splashBackground gives 0 for a splash without a solid colour, so this holds both when
        // the colour changed and when there is none.
        assertNotEquals(black, splashBackground());

        select(controller, R.id.action_night);
        assertFalse(new SharedPref(controller.get()).loadNightModeState());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertNotEquals(Color.WHITE, titleColor(controller.get()));

        select(controller, R.id.font_lato);
        assertEquals("lato", new SharedPref(controller.get()).getFont());
        TypedValue font = new TypedValue();
        assertTrue(controller.get().getTheme().resolveAttribute(android.R.attr.fontFamily, font, true));
        // The chosen font reaches the theme, where the fontFamily attribute resolves to the lato
        // font resource.
        assertEquals(R.font.lato, font.resourceId);

        // AMOLED with night off: light text on the black screen
        select(controller, R.id.action_amoled);
        assertEquals(Color.WHITE, titleColor(controller.get()));
    }

    /**
     * Returns the colour of the toolbar's first TextView child, where the title is drawn; a
     * toolbar with no such child fails the test.
     */
    private static int titleColor(Activity activity) {
        MaterialToolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof TextView) {
                return ((TextView) toolbar.getChildAt(i)).getCurrentTextColor();
            }
        }
        throw new AssertionError("no title");
    }

    @Test
    public void menuOpensFavouritesAndPremium() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Class<?>[] screens = {ActivityFavorite.class, PremiumActivity.class};
        int[] items = {R.id.action_favourites, R.id.action_premium};
        // items and screens are parallel arrays; each tap's started intent is taken from the
        // queue, so the next check sees only its own.
        for (int i = 0; i < items.length; i++) {
            assertTrue(((MaterialToolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(items[i], 0));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Picks the item from the toolbar's menu, then lets the screen recreate itself. */
    private static void select(ActivityController<MainActivity> controller, int itemId) {
        MainActivity main = controller.get();
        assertTrue(((MaterialToolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(itemId, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // A different instance from controller.get() proves the recreation happened, so callers go
        // on to read the new screen.
        assertNotSame(main, controller.get());
    }

    private static int splashBackground() {
        Drawable background = Robolectric.buildActivity(SplashScreen.class).setup().get().findViewById(R.id.splash_bg).getBackground();
        // A splash whose background is not a ColorDrawable counts as 0, so callers compare colours
        // rather than drawable types.
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
    }

    @Test
    public void serverDownShowsAMessage() throws Exception {
        // With the server stopped, loading must end in a toast with the server error text and
        // leave the wallpaper grid empty.
        stopServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> main.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.wallpapers_list)).getAdapter().getItemCount());
    }
}
