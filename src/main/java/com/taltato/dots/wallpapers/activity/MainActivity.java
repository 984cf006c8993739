/*
 * Builds the home screen from three RecyclerViews (wallpapers, categories and more apps), each
 * backed by a list field that a Volley request fills. onCreate applies the saved theme before
 * inflating the layout. It then wires the lists and the bottom navigation and starts the three
 * requests on one queue. The requests finish in no fixed order, and each one refreshes only its
 * own adapter. Menu choices save settings in SharedPref and call recreate, so onCreate runs again
 * and applies them.
 */
package com.taltato.dots.wallpapers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.taltato.dots.wallpapers.R;
import com.taltato.dots.wallpapers.adapter.CategoryAdapter;
import com.taltato.dots.wallpapers.adapter.MoreAdapter;
import com.taltato.dots.wallpapers.adapter.WallpapersAdapter;
import com.taltato.dots.wallpapers.helper.Helper;
import com.taltato.dots.wallpapers.helper.PojoMore;
import com.taltato.dots.wallpapers.helper.SharedPref;
import com.taltato.dots.wallpapers.model.Image;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The main screen: the wallpapers, the categories and the "more apps" from the server, one list at
 * a time as the bottom navigation picks; the menu opens the favourites and premium screens and
 * sets the night, AMOLED and font themes.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Each list starts empty and is filled only by its load callback in onCreate.
     */
    final List<Image> wallpapers = new ArrayList<>();
    final List<Image> categories = new ArrayList<>();
    final List<PojoMore> moreApps = new ArrayList<>();
    SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or the inflated views would miss the font and
        // AMOLED themes.
        Helper.applyTheme(this);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        sharedPref = new SharedPref(this);
        // In AMOLED mode the root takes md_theme_dark_shadow and the bars take the AMOLED style;
        // otherwise the bars are made transparent.
        if (sharedPref.loadAmoled()) {
            findViewById(R.id.main_bg).setBackgroundColor(getResources().getColor(R.color.md_theme_dark_shadow));
            Helper.amoledStatusBarNavigation(this);
        } else {
            Helper.transparentStatusBarNavigation(this);
        }

        RecyclerView wallpaperList = findViewById(R.id.wallpapers_list);
        wallpaperList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        WallpapersAdapter wallpapersAdapter = new WallpapersAdapter(this, wallpapers);
        wallpaperList.setAdapter(wallpapersAdapter);
        RecyclerView categoryList = findViewById(R.id.categories_list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        CategoryAdapter categoryAdapter = new CategoryAdapter(this, categories);
        categoryList.setAdapter(categoryAdapter);
        RecyclerView moreAppsList = findViewById(R.id.more_apps_list);
        moreAppsList.setLayoutManager(new GridLayoutManager(this, 2));
        MoreAdapter moreAdapter = new MoreAdapter(this, moreApps);
        moreAppsList.setAdapter(moreAdapter);

        BottomNavigationView bottomNavigation = findViewById(R.id.bottom_navigation);
        // Shows the list whose id matches the tapped item and hides the other two. An item with
        // none of the three ids hides all three. Returning true marks the item as selected.
        bottomNavigation.setOnItemSelectedListener(item -> {
            wallpaperList.setVisibility(item.getItemId() == R.id.nav_wallpapers ? View.VISIBLE : View.GONE);
            categoryList.setVisibility(item.getItemId() == R.id.nav_categories ? View.VISIBLE : View.GONE);
            moreAppsList.setVisibility(item.getItemId() == R.id.nav_more_apps ? View.VISIBLE : View.GONE);
            return true;
        });

        // One queue serves all three requests. Each load call only enqueues, and its callback runs
        // later on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        load(requestQueue, this, getString(R.string.wallpapers_url), json -> wallpapers.add(new Image(json)), wallpapersAdapter);
        load(requestQueue, this, getString(R.string.categories_url), json -> categories.add(new Image(json)), categoryAdapter);
        load(requestQueue, this, getString(R.string.more_apps_url), json -> moreApps.add(new PojoMore(json)), moreAdapter);
    }

    /** Fetches a JSON array document, hands each object to add, then refreshes the list; a failure shows a message. */
    static void load(RequestQueue requestQueue, Context context, String url, Consumer<JSONObject> add, RecyclerView.Adapter<?> adapter) {
        requestQueue.add(new JsonArrayRequest(url, response -> {
            // Every array element goes to add in order, and add decides what to keep, as
            // WallpaperCategory's filter does. An empty array adds nothing but still notifies.
            for (int i = 0; i < response.length(); i++) {
                add.accept(response.optJSONObject(i));
            }
            // One full refresh after the whole batch. On a failed request nothing is added and the
            // list stays as it was.
            adapter.notifyDataSetChanged();
        }, error -> Toast.makeText(context, R.string.server_error, Toast.LENGTH_SHORT).show()));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        menu.findItem(R.id.action_night).setChecked(sharedPref.loadNightModeState());
        menu.findItem(R.id.action_amoled).setChecked(sharedPref.loadAmoled());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_favourites) {
            startActivity(new Intent(this, ActivityFavorite.class));
        } else if (id == R.id.action_premium) {
            startActivity(new Intent(this, PremiumActivity.class));
        } else if (id == R.id.action_night) {
            // Flips the saved night flag, then sets the app-wide night mode from the value just
            // saved. recreate rebuilds this screen under that mode.
            sharedPref.setNightModeState(!sharedPref.loadNightModeState());
            AppCompatDelegate.setDefaultNightMode(sharedPref.loadNightModeState()
                    ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
            recreate();
        } else if (id == R.id.action_amoled) {
            // AMOLED has no global mode, so it takes effect only when recreate reruns applyTheme
            // and the background check.
            sharedPref.setAmoled(!sharedPref.loadAmoled());
            recreate();
        } else if (item.getGroupId() == R.id.group_font) {
            // The item's title is stored as the font key. applyTheme matches it against keys such
            // as "lato", and a title that matches none leaves no font theme set.
            sharedPref.setFont(item.getTitle().toString());
            recreate();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
