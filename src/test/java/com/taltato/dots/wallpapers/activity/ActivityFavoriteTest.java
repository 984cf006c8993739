/*
 * Checks the favourites screen end to end against the served stubs. A heart tapped in details
 * saves a row that the list shows and can open. The delete button empties both the list and the
 * table, and an empty table shows the no-favourites view and a toast. The tests also check that
 * the saved font reaches the views and that a removal made in details shows after coming back.
 */
package com.taltato.dots.wallpapers.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltato.dots.wallpapers.AppTest;
import com.taltato.dots.wallpapers.R;
import com.taltato.dots.wallpapers.helper.DatabaseHelper;
import com.taltato.dots.wallpapers.helper.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ActivityFavoriteTest extends AppTest {

    /** Opens details from a tap on the grid's wallpaper at position and taps its heart. */
    private static void saveInDetails(int position) throws Exception {
        // Follows the real path: a tap on the main grid's card produces the details intent, and
        // details is built from that intent.
        Intent intent = tap(openMain(), R.id.wallpapers_list, position, R.id.wallpapers_card);
        Robolectric.buildActivity(WallpaperDetails.class, intent).setup().get().findViewById(R.id.favBtn).performClick();
    }

    private static RecyclerView list(ActivityFavorite favourites) {
        // Idles before each lookup so that any notify or click has already been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return favourites.findViewById(R.id.recyclerView);
    }

    @Test
    public void savedFavouriteIsListedAndOpensDetailsStillFeatured() throws Exception {
        // Makes the user premium first, because getSubs true puts free users behind the featured
        // gate and position 1 is the featured Ocean Breeze.
        new SharedPref(RuntimeEnvironment.getApplication()).setSubs(false);
        saveInDetails(1);
        ActivityFavorite favourites = Robolectric.buildActivity(ActivityFavorite.class).setup().get();
        assertEquals(1, list(favourites).getAdapter().getItemCount());
        View item = list(favourites).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ocean Breeze", ((TextView) item.findViewById(R.id.wallpaper_name)).getText().toString());
        ImageView thumbnail = item.findViewById(R.id.wallpaper_thumb);
        // The thumbnail loads asynchronously from the stub server. Waiting for its drawable shows
        // that the saved thumb URL loads.
        waitUntil(() -> thumbnail.getDrawable() != null);

        Intent intent = tap(favourites, R.id.recyclerView, 0, R.id.wallpapers_card);
        assertOceanBreeze(intent);
        WallpaperDetails details = Robolectric.buildActivity(WallpaperDetails.class, intent).setup().get();
        // The saved featured flag, stored as text, comes back through the intent and makes the
        // featured mark visible.
        assertEquals(View.VISIBLE, details.findViewById(R.id.featured_image).getVisibility());
        // The details heart must show the drawable this test expects for a saved wallpaper,
        // checked by its resource id.
        assertEquals(R.drawable.iv_favorite_vd_theme_light,
                shadowOf(((ImageView) details.findViewById(R.id.favBtn)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void deleteButtonRemovesTheFavourite() throws Exception {
        saveInDetails(0);
        ActivityFavorite favourites = Robolectric.buildActivity(ActivityFavorite.class).setup().get();
        // Clicks the row's own delete button. Afterwards the adapter and the table must both be
        // empty.
        list(favourites).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fav_del_Btn).performClick();
        assertEquals(0, list(favourites).getAdapter().getItemCount());
        assertEquals(0, new DatabaseHelper(favourites).readAllData().getCount());
    }

    @Test
    public void withNoneItSaysNoFavourites() {
        ActivityFavorite favourites = Robolectric.buildActivity(ActivityFavorite.class).setup().get();
        // A fresh table has no rows, so the empty view shows and a toast says so.
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.no_found).getVisibility());
        assertEquals("No Favourites", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFontThemeReachesTheScreensViews() {
        // applyTheme maps lato to its style before inflation. The typeface of the no_found view
        // shows the theme reached the views.
        new SharedPref(RuntimeEnvironment.getApplication()).setFont("lato");
        ActivityFavorite favourites = Robolectric.buildActivity(ActivityFavorite.class).setup().get();
        assertEquals(ResourcesCompat.getFont(favourites, R.font.lato),
                ((TextView) favourites.findViewById(R.id.no_found)).getTypeface());
    }

    @Test
    public void removedInDetailsIsGoneWhenComingBack() throws Exception {
        saveInDetails(0);
        ActivityController<ActivityFavorite> controller = Robolectric.buildActivity(ActivityFavorite.class).setup();
        Intent intent = tap(controller.get(), R.id.recyclerView, 0, R.id.wallpapers_card);
        // Moves favourites into the background, as opening details would.
        controller.pause().stop();
        WallpaperDetails details = Robolectric.buildActivity(WallpaperDetails.class, intent).setup().get();
        // Tapping the heart again removes the saved wallpaper, and btn_back then closes details.
        details.findViewById(R.id.favBtn).performClick();
        details.findViewById(R.id.btn_back).performClick();
        // Coming back runs restart and resume, so the test checks that the list is reread from the
        // now empty table.
        controller.restart().resume();
        assertEquals(0, list(controller.get()).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.no_found).getVisibility());
    }
}
