/*
 * Opens the wallpaper details screen through a real tap on a MainActivity grid card, so each test
 * gets the exact intent the grid sends. It then checks each action: setting the wallpaper,
 * downloading, sharing, the info sheet, favourites, the watch-ad gate on featured wallpapers, ads
 * and the swipe-down close. open waits until the screen reports its image loaded, while
 * openUnloaded stops before layout so actions can be tried before the image arrives. State that
 * outlives one screen, meaning the favourites database, SharedPref flags and the static map of
 * setBitmap calls, is read back through the helpers.
 */
package com.taltato.dots.wallpapers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.palette.graphics.Palette;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.taltato.dots.wallpapers.AppTest;
import com.taltato.dots.wallpapers.R;
import com.taltato.dots.wallpapers.helper.DatabaseHelper;
import com.taltato.dots.wallpapers.helper.SharedPref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallpaper details screen's actions, each run from a tap on a wallpaper card in MainActivity's
 * grid (stubs/api: "Green Hills" is plain, "Ocean Breeze" featured), then the rules they rest on.
 */
@Config(shadows = WallpaperDetailsTest.RecordingWallpaperManager.class)
public class WallpaperDetailsTest extends AppTest {
    /**
     * These are the image URLs the stub server serves; favourites and download requests are
     * compared against them.
     */
    static final String GREEN = "http://127.0.0.1:8765/images/green_hills.png";
    static final String OCEAN = "http://127.0.0.1:8765/images/ocean_breeze.png";

    /**
     * Robolectric 4.18.1's ShadowWallpaperManager declares a method taking
     * android.app.wallpaper.WallpaperDescription, which the SDK 35 jar lacks, so WallpaperManager
     * cannot even initialise under it. This shadow stands in for it and records what setBitmap gets.
     */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * The map is keyed by the which argument, so a call with both flags lands under
         * FLAG_SYSTEM | FLAG_LOCK rather than under either flag alone. Being static, it outlives
         * each screen, and a test must clear it before each choice.
         */
        static final Map<Integer, Bitmap> set = new HashMap<>();

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            set.put(which, bitmap);
            return 1;
        }
    }

    /** Opens MainActivity, waits for the grid, taps the named card; returns the intent it sends. */
    static Intent tap(String name) throws Exception {
        MainActivity main = openMain();
        RecyclerView grid = main.findViewById(R.id.wallpapers_list);
        // Cards bind only after the list loads, so the wait ends once a card with that name is
        // attached.
        waitUntil(() -> card(grid, name) != null);
        card(grid, name).performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue.
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Searches only the grid's attached children, so it returns null for a card not yet laid out;
     * children without a wallpaper_name view are skipped.
     */
    static View card(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.wallpaper_name);
            if (title != null && name.contentEquals(title.getText())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /** The details screen from a grid tap, shown, with its image loaded. */
    static WallpaperDetails open(String name) throws Exception {
        WallpaperDetails details = Robolectric.buildActivity(WallpaperDetails.class, tap(name)).setup().get();
        // load_image turns true once the image has loaded, and only then do the actions stop
        // answering with the when-available toast.
        waitUntil(() -> details.load_image);
        return details;
    }

    /** The details screen from a grid tap, resumed but never laid out, so Glide has no size to load into. */
    static WallpaperDetails openUnloaded(String name) throws Exception {
        WallpaperDetails details = Robolectric.buildActivity(WallpaperDetails.class, tap(name))
                .create().start().resume().get();
        // Idling runs what resume posted, while the missing layout keeps the image from loading,
        // so load_image stays false.
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Reads every favourite row and collects column 4, which the tests compare with the image
     * URLs; try-with-resources closes the cursor.
     */
    static List<String> favourites(Context context) {
        List<String> urls = new ArrayList<>();
        try (Cursor cursor = new DatabaseHelper(context).readAllData()) {
            while (cursor.moveToNext()) {
                urls.add(cursor.getString(4));
            }
        }
        return urls;
    }

    static int heart(WallpaperDetails details) {
        // Returns the resource id that the heart's current drawable was created from, which tells
        // the empty outline from the filled heart.
        return shadowOf(((ImageView) details.findViewById(R.id.favBtn)).getDrawable()).getCreatedFromResId();
    }

    static long logged(String tag, String message) {
        // Counts exact message matches under the tag, so the same log written twice counts as 2.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals(message)).count();
    }

    static File pictures(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
    }

    // The actions

    @Test
    public void showsImageNameAndBadge_imageTapTogglesBars_backCloses() throws Exception {
        WallpaperDetails details = open("Ocean Breeze");
        ImageView image = details.findViewById(R.id.image_view);
        // A bitmap 160 pixels tall matches the full image's 90 x 160, so the wait ends only once
        // that image is the one showing.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == 160);
        assertEquals("Ocean Breeze", ((TextView) details.findViewById(R.id.wallpaper_name)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.featured_image).getVisibility());

        int[] bars = {R.id.toolbar, R.id.lyt_bottom, R.id.btn_set_rlt, R.id.featured_content};
        // The first tap hides all four bars and the second one shows them again.
        for (int visibility : new int[]{View.GONE, View.VISIBLE}) {
            image.performClick();
            for (int bar : bars) {
                assertEquals(visibility, details.findViewById(bar).getVisibility());
            }
        }
        details.findViewById(R.id.btn_back).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void setWallpaperHomeLockBoth_andSetWithOffersTheDownloadedFile() throws Exception {
        WallpaperDetails details = open("Green Hills");
        int[] flags = {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK,
                WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK};
        // Choices 0 to 2 set home, lock or both through setBitmap; choice 3 sets nothing and
        // instead starts the download for the set-with path checked below.
        for (int choice = 0; choice < 4; choice++) {
            // Clearing the map before each choice lets the size check prove that this tap set only
            // one flag.
            RecordingWallpaperManager.set.clear();
            details.findViewById(R.id.btn_set).performClick();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getListView().setItemChecked(choice, true);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            if (choice < 3) {
                int flag = flags[choice];
                waitUntil(() -> RecordingWallpaperManager.set.containsKey(flag));
                assertEquals(1, RecordingWallpaperManager.set.size());
                Bitmap bitmap = RecordingWallpaperManager.set.get(flag);
                // 90 by 160 is the full image's size, so the bitmap passed is the loaded image.
                assertEquals(90, bitmap.getWidth());
                assertEquals(160, bitmap.getHeight());
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The map is still empty after the fourth choice, since that choice passes nothing to
        // setBitmap.
        assertTrue(RecordingWallpaperManager.set.isEmpty());

        ShadowDownloadManager downloads = shadowOf((DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE));
        // There is exactly one request, because only the fourth choice enqueued a download.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(Uri.parse(GREEN), shadowOf(request).getUri());
        File file = new File(shadowOf(request).getDestination().getPath());
        assertEquals(pictures("green_hills.png"), file);

        // The shadow download manager records requests without fetching anything, so the test
        // writes the stub image to the destination itself before broadcasting completion; the
        // receiver then offers that file through a chooser.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Files.readAllBytes(new File("stubs/api/images/green_hills.png").toPath()));
        details.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertEquals(file.getAbsolutePath(), attach.getData().getPath());
    }

    @Test
    public void setWithThenLeavingTheScreenReleasesTheDownloadReceiver() throws Exception {
        ActivityController<WallpaperDetails> controller = Robolectric.buildActivity(WallpaperDetails.class, tap("Green Hills")).setup();
        WallpaperDetails details = controller.get();
        waitUntil(() -> details.load_image);
        details.findViewById(R.id.btn_set).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Choice 3 registers the completion receiver; destroy must unregister it, or the count
        // below would still be 1.
        dialog.getListView().setItemChecked(3, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, registrations(details.onComplete));
        controller.pause().stop().destroy();
        assertEquals(0, registrations(details.onComplete));
    }

    /**
     * Counts registrations of this exact receiver instance, by identity, across the whole
     * application.
     */
    static long registrations(BroadcastReceiver receiver) {
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter((ShadowApplication.Wrapper wrapper) -> wrapper.broadcastReceiver == receiver).count();
    }

    @Test
    public void downloadEnqueuesIntoPictures_withProgressDialogClosedAtTheEnd() throws Exception {
        WallpaperDetails details = open("Green Hills");
        details.findViewById(R.id.btn_download).performClick();
        // The progress dialog shows at once and closes itself when the download reaches its end.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitUntil(() -> !progress.isShowing());

        assertEquals("Downloaded 100%", text(progress, R.id.progress));
        assertEquals(100, ((LinearProgressIndicator) progress.findViewById(R.id.linear_progress)).getProgress());
        // Both halves of the size text are the stub file's length as Formatter prints it, so the
        // finished dialog reads that size over itself.
        String size = Formatter.formatFileSize(details, new File("stubs/api/images/green_hills.png").length());
        assertEquals(size + "/" + size, text(progress, R.id.file_size));

        ShadowDownloadManager downloads = shadowOf((DownloadManager) details.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(Uri.parse(GREEN), shadowOf(request).getUri());
        // The request is titled with the last path segment of the URL.
        assertEquals("green_hills.png", shadowOf(request).getTitle().toString());
        assertEquals(pictures("green_hills.png"), new File(shadowOf(request).getDestination().getPath()));
    }

    @Test
    public void shareSendsTheImageAndStoreTextThroughTheChooser() throws Exception {
        WallpaperDetails details = open("Green Hills");
        int[] buttons = {R.id.btn_share, R.id.btn_share_v};
        for (int i = 0; i < buttons.length; i++) {
            // MediaStore.Images.Media.insertImage writes the bitmap to the row Robolectric's resolver makes.
            Uri row = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1);
            // Registering the stream on the row before the click captures the JPEG written there;
            // row ids count up from 1 with each insert, so the second button writes to row 2.
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            shadowOf(details.getContentResolver()).registerOutputStream(row, jpeg);
            details.findViewById(buttons[i]).performClick();
            // peek leaves the intent queued, so the get below can take it and the next pass starts
            // with an empty queue.
            waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);

            Intent chooser = shadowOf(details).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("image/*", send.getType());
            assertEquals(row, send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(jpeg.size() > 0);
            // The shared text ends with the app's store page link.
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                    .endsWith("http://play.google.com/store/apps/details?id=com.taltato.dots.wallpapers"));
        }
    }

    @Test
    public void infoSheetShowsSwatchesNameAuthorFileTypeFromTheUrlAndPixelSize() throws Exception {
        WallpaperDetails details = open("Green Hills");
        details.findViewById(R.id.btn_info).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The name and size fields fill after the sheet opens, so the test waits for both of them.
        waitUntil(() -> text(sheet, R.id.wallpaper_name).length() > 0 && text(sheet, R.id.res_size).length() > 0);

        assertEquals("Green Hills", text(sheet, R.id.wallpaper_name));
        assertEquals("Mara Lind", text(sheet, R.id.auhtor_name));
        // png comes from the URL's file extension; it is stored in lower case and shown in upper
        // case through all-caps.
        assertEquals("png", text(sheet, R.id.image_type));
        assertTrue(((TextView) sheet.findViewById(R.id.image_type)).isAllCaps());
        assertEquals("90 x 160", text(sheet, R.id.res_size));

        // The swatches come from the thumbnail.
        Palette palette = Palette.from(BitmapFactory.decodeFile("stubs/api/images/green_hills_thumb.png")).generate();
        // Swatches the palette lacks fall back to the theme's colorPrimary, read from the same
        // view the screen uses.
        int none = MaterialColors.getColor(details.findViewById(R.id.image_view), R.attr.colorPrimary);
        int[] colours = {palette.getLightVibrantColor(none), palette.getVibrantColor(none),
                palette.getDarkVibrantColor(none), palette.getLightMutedColor(none),
                palette.getMutedColor(none), palette.getDarkMutedColor(none)};
        int[] swatches = {R.id.materialButton4, R.id.materialButton5, R.id.materialButton6,
                R.id.materialButton7, R.id.materialButton8, R.id.materialButton9};
        ClipboardManager clipboard = details.getSystemService(ClipboardManager.class);
        for (int i = 0; i < swatches.length; i++) {
            // The mask drops alpha and the format prints six upper-case hex digits, so 0xFF336699
            // gives #336699.
            String hex = String.format("#%06X", colours[i] & 0xFFFFFF);
            assertEquals(hex, text(sheet, swatches[i]));
            // Tapping a swatch copies the same hex text to the clipboard.
            sheet.findViewById(swatches[i]).performClick();
            assertEquals(hex, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    @Test
    public void favouriteAddsAndRemoves_andReopeningShowsTheSavedState() throws Exception {
        WallpaperDetails details = open("Green Hills");
        assertEquals(R.drawable.ic_baseline_favorite_border_24, heart(details));
        details.findViewById(R.id.favBtn).performClick();
        assertEquals(List.of(GREEN), favourites(details));
        assertEquals(R.drawable.iv_favorite_vd_theme_light, heart(details));

        // A new screen built from the same intent reads the saved row, so its heart starts filled.
        WallpaperDetails again = Robolectric.buildActivity(WallpaperDetails.class, details.getIntent()).setup().get();
        assertEquals(R.drawable.iv_favorite_vd_theme_light, heart(again));
        again.findViewById(R.id.favBtn).performClick();
        assertTrue(favourites(again).isEmpty());
        assertEquals(R.drawable.ic_baseline_favorite_border_24, heart(again));
    }

    @Test
    public void featuredGateForAFreeUser_watchAdRunsThePendingActionOnce_cancelCloses() throws Exception {
        WallpaperDetails details = open("Ocean Breeze");
        // buttons and labels are parallel arrays; both share buttons use one label, and each
        // dialog is cancelled, so no action may run.
        int[] buttons = {R.id.btn_share, R.id.btn_share_v, R.id.btn_set, R.id.btn_download, R.id.btn_info, R.id.favBtn};
        String[] labels = {"WATCH AD TO SHARE", "WATCH AD TO SHARE", "WATCH AD TO SET", "WATCH AD TO DOWNLOAD",
                "WATCH AD TO ABOUT", "WATCH AD TO ACCESS FAVORITE"};
        for (int i = 0; i < buttons.length; i++) {
            details.findViewById(buttons[i]).performClick();
            Dialog premium = ShadowDialog.getLatestDialog();
            assertTrue(premium.isShowing());
            assertEquals(labels[i], text(premium, R.id.watch_ads_to_action));
            premium.findViewById(R.id.cancel).performClick();
            assertFalse(premium.isShowing());
        }
        assertTrue(favourites(details).isEmpty());
        assertNull(shadowOf(details).getNextStartedActivity());

        details.findViewById(R.id.favBtn).performClick();
        Dialog premium = ShadowDialog.getLatestDialog();
        // Watching the ad runs the pending favourite once: one log line, the dialog closed and one
        // row saved.
        premium.findViewById(R.id.watch_ads_to_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, logged("WallpaperDetails", "Ad was shown."));
        assertFalse(premium.isShowing());
        assertEquals(List.of(OCEAN), favourites(details));

        details.findViewById(R.id.favBtn).performClick();
        // The next tap opens a fresh dialog instead of reusing the reward, and the row count stays
        // at one.
        assertNotSame(premium, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of(OCEAN), favourites(details));
    }

    @Test
    public void interstitialCounter_theEighthCountedCallShowsTheAdAndTheCountStartsAgain() throws Exception {
        WallpaperDetails details = open("Green Hills");
        SharedPreferences counter = details.getSharedPreferences(WallpaperDetails.SHARED_PREFS, Context.MODE_PRIVATE);
        View heart = details.findViewById(R.id.favBtn);
        // Opening the screen is the first counted call (1 -> 2); each tap on the heart counts one more.
        for (int call = 1; call <= 9; call++) {
            if (call > 1) {
                heart.performClick();
            }
            // A second of looper time lets posted and delayed work run before the counter is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            // Calls 1 to 7 store call + 1, so after seven calls the value is 8. The eighth call
            // shows the interstitial once and removes the key, and the ninth stores 2 again, as
            // after a fresh open.
            assertEquals(call < 8 ? 0 : 1, logged("Interstitial", "The ad was shown."));
            if (call < 8) {
                assertEquals(String.valueOf(call + 1), counter.getString(WallpaperDetails.TEXT, null));
            } else if (call == 8) {
                assertFalse(counter.contains(WallpaperDetails.TEXT));
            } else {
                assertEquals("2", counter.getString(WallpaperDetails.TEXT, null));
            }
        }
    }

    @Test
    public void bannerShowsForAFreeUserAndIsGoneForAPremiumOne() throws Exception {
        WallpaperDetails free = Robolectric.buildActivity(WallpaperDetails.class, tap("Green Hills")).setup().get();
        assertEquals(View.VISIBLE, free.findViewById(R.id.adView).getVisibility());
        // As the assertions show, setSubs(false) marks the user premium, so a new screen from the
        // same intent hides its banner.
        new SharedPref(free).setSubs(false);
        WallpaperDetails premium = Robolectric.buildActivity(WallpaperDetails.class, free.getIntent()).setup().get();
        assertEquals(View.GONE, premium.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void beforeTheImageLoadsTheActionsSayWhenAvailable() throws Exception {
        WallpaperDetails details = openUnloaded("Green Hills");
        assertFalse(details.load_image);
        String whenAvailable = details.getString(R.string.when_available);
        for (int button : new int[]{R.id.btn_share, R.id.btn_share_v, R.id.btn_set, R.id.btn_download, R.id.btn_info}) {
            // Resetting before each button makes the toast read below belong to this click.
            ShadowToast.reset();
            details.findViewById(button).performClick();
            assertEquals(whenAvailable, ShadowToast.getTextOfLatestToast());
        }
        // None of the five buttons opened a dialog or started an activity while the image was
        // missing.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    // The rules

    @Test
    public void theFontThemeReachesTheScreensViews() throws Exception {
        // The font is stored before the grid is even opened, so the details screen reads it at
        // creation.
        new SharedPref(RuntimeEnvironment.getApplication()).setFont("lato");
        WallpaperDetails details = Robolectric.buildActivity(WallpaperDetails.class, tap("Green Hills")).setup().get();
        assertEquals(ResourcesCompat.getFont(details, R.font.lato),
                ((TextView) details.findViewById(R.id.wallpaper_name)).getTypeface());
    }

    @Test
    public void gateBranches_featuredAndFreeAsks_featuredAndPremiumOrNotFeaturedRuns() throws Exception {
        WallpaperDetails featured = Robolectric.buildActivity(WallpaperDetails.class, tap("Ocean Breeze")).setup().get();
        featured.findViewById(R.id.favBtn).performClick();
        Dialog premiumDialog = ShadowDialog.getLatestDialog();
        assertTrue(premiumDialog.isShowing());
        assertTrue(favourites(featured).isEmpty());
        // Dismissing keeps this dialog the latest one, so the next taps can show that they open
        // none.
        premiumDialog.dismiss();

        // false makes the user premium, so the featured favourite runs with no new dialog.
        new SharedPref(featured).setSubs(false);
        featured.findViewById(R.id.favBtn).performClick();
        assertSame(premiumDialog, ShadowDialog.getLatestDialog());
        assertEquals(List.of(OCEAN), favourites(featured));

        // Back to free: a wallpaper that is not featured still runs without a dialog, and the
        // shared database now holds both rows in insertion order.
        new SharedPref(featured).setSubs(true);
        WallpaperDetails plain = Robolectric.buildActivity(WallpaperDetails.class, tap("Green Hills")).setup().get();
        plain.findViewById(R.id.favBtn).performClick();
        assertSame(premiumDialog, ShadowDialog.getLatestDialog());
        assertEquals(List.of(OCEAN, GREEN), favourites(plain));
    }

    @Test
    public void whenAvailable_aRewardBeforeTheImageLoadsSaysWhenAvailableAndIsSpent() throws Exception {
        WallpaperDetails details = openUnloaded("Ocean Breeze");
        details.findViewById(R.id.btn_info).performClick();
        Dialog premium = ShadowDialog.getLatestDialog();
        premium.findViewById(R.id.watch_ads_to_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The reward arrives but the image has not loaded, so the action only toasts;
        // checkRewardAds being false shows the reward was spent, and no second dialog opens.
        assertFalse(details.load_image);
        assertFalse(premium.isShowing());
        assertEquals(details.getString(R.string.when_available), ShadowToast.getTextOfLatestToast());
        assertFalse(details.checkRewardAds);
        assertSame(premium, ShadowDialog.getLatestDialog());
    }

    /** Drags from (100, 100) by (dx, dy) in ms milliseconds, in 20 steps; true if the screen closed. */
    static boolean fling(WallpaperDetails details, float dx, float dy, long ms) {
        // The down event and every move share one downTime. Each of the 20 steps adds ms/20 to the
        // event time (integer division) and dx/20, dy/20 to the position, and the last step is
        // ACTION_UP. Example: dy 200 in 100 ms moves 10 px every 5 ms.
        long down = SystemClock.uptimeMillis();
        details.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int step = 1; step <= 20; step++) {
            int action = step == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            details.dispatchTouchEvent(MotionEvent.obtain(down, down + ms * step / 20, action,
                    100 + dx * step / 20, 100 + dy * step / 20, 0));
        }
        // isFinishing stays true once one fling has closed the screen, so the closing case has to
        // come last.
        return details.isFinishing();
    }

    @Test
    public void flingThresholds_onlyADownwardFlingPast120PxAt200PxPerSecondWithin250PxDriftCloses() throws Exception {
        WallpaperDetails details = Robolectric.buildActivity(WallpaperDetails.class, tap("Green Hills")).setup().get();
        // The closing case covers 200 px in 0.1 s, which is 2000 px/s, and its 240 px sideways
        // drift stays under the limit that the 300 px case exceeds.
        assertFalse(fling(details, 0, 110, 100));    // too short
        assertFalse(fling(details, 0, 200, 1600));   // 125 px/s: too slow
        assertFalse(fling(details, 300, 200, 100));  // 300 px sideways
        assertFalse(fling(details, 0, -200, 100));   // upward
        assertTrue(fling(details, 240, 200, 100));   // 200 px down at 2000 px/s, 240 px drift
    }
}
