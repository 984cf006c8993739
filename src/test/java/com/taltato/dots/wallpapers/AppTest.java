/*
 * Base for the Robolectric tests. Around each test it runs a local HTTP server that serves files
 * from stubs/api, so the app's request addresses reach canned documents. Volley answers arrive on
 * the main looper, which Robolectric runs only when told, so waitUntil idles it in a polling loop.
 * openMain, tap and assertOceanBreeze build on this to open the home screen, click list items and
 * check the details intent.
 */
package com.taltato.dots.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;
import com.taltato.dots.wallpapers.activity.MainActivity;
import com.taltato.dots.wallpapers.activity.WallpaperDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/**
 * Runs each test against stubs/api, served on the port of the wallpapers_url setting as the
 * README's python3 -m http.server command serves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Host and port come from wallpapers_url, so the server listens where that address points.
        URI uri = URI.create(RuntimeEnvironment.getApplication().getString(R.string.wallpapers_url));
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", exchange -> {
            // The request path is appended to stubs/api, relative to the working directory: a
            // request for /x.json reads stubs/api/x.json.
            Path file = Paths.get("stubs/api" + exchange.getRequestURI().getPath());
            if (Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                // Anything else gets a 404 with no body (length -1). Volley reports that as an
                // error, so load shows its server error toast.
                exchange.sendResponseHeaders(404, -1);
            }
            // Closing ends the exchange in both branches; without it the client would keep waiting
            // for the response.
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // Stopping frees the port for the next test's server. Glide.tearDown resets the image
        // loader between tests.
        server.stop(0);
        Glide.tearDown();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling delivers any posted responses, and the condition is checked after each idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, which ends the loop. The 20 ms sleep gives
                // background threads time to progress between idles.
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Starts MainActivity and waits until its three lists have arrived from the server. */
    public static MainActivity openMain() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All three lists must be non-empty because the requests finish in any order.
        waitUntil(() -> count(main, R.id.wallpapers_list) > 0 && count(main, R.id.categories_list) > 0
                && count(main, R.id.more_apps_list) > 0);
        return main;
    }

    private static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /** Taps the view clickId of the list's item at position and returns the intent that it started. */
    public static Intent tap(Activity activity, int listId, int position, int clickId) {
        // Idles first so the list lays out and its holders exist. findViewHolderForAdapterPosition
        // returns null for a position that has not been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(listId);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(clickId).performClick();
        // Robolectric records started intents instead of starting them. This returns the one the
        // click started, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The details extras of the served, featured "Ocean Breeze". */
    public static void assertOceanBreeze(Intent intent) {
        // The extras w, a, t, u, f and c carry the name, author, thumb URL, image URL, featured
        // flag as text, and category.
        assertEquals(WallpaperDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals("Ocean Breeze", intent.getStringExtra("w"));
        assertEquals("Tomas Reyes", intent.getStringExtra("a"));
        assertEquals("http://127.0.0.1:8765/images/ocean_breeze_thumb.png", intent.getStringExtra("t"));
        assertEquals("http://127.0.0.1:8765/images/ocean_breeze.png", intent.getStringExtra("u"));
        assertEquals("true", intent.getStringExtra("f"));
        assertEquals("Nature", intent.getStringExtra("c"));
    }
}
