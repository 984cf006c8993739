/*
 * Lists the wallpapers of one category in a two-column staggered grid, titled with the category
 * name from the intent. It fetches the whole wallpapers document through MainActivity.load and
 * keeps only entries whose category equals that name.
 */
package com.taltato.dots.wallpapers.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.MaterialToolbar;
import com.taltato.dots.wallpapers.R;
import com.taltato.dots.wallpapers.adapter.CategoryWallpapersAdapter;
import com.taltato.dots.wallpapers.helper.Helper;
import com.taltato.dots.wallpapers.helper.SharedPref;
import com.taltato.dots.wallpapers.model.Image;

import java.util.ArrayList;
import java.util.List;

/** The wallpapers of the category named by the extra "cat_name". */
public class WallpaperCategory extends AppCompatActivity {
    /**
     * Filled only by the filter in onCreate.
     */
    private final List<Image> wallpapers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.applyTheme(this);
        setContentView(R.layout.activity_wallpaper_category);
        if (new SharedPref(this).loadAmoled()) {
            findViewById(R.id.category_bg).setBackgroundColor(getResources().getColor(R.color.md_theme_dark_shadow));
            Helper.amoledStatusBarNavigation(this);
        } else {
            Helper.transparentStatusBarNavigation(this);
        }
        // May be null if the extra is absent. No category then equals it, and the list stays
        // empty.
        String cat_name = getIntent().getStringExtra("cat_name");
        MaterialToolbar materialToolbar = findViewById(R.id.toolbar);
        materialToolbar.setTitle(cat_name);
        materialToolbar.setNavigationOnClickListener(view -> onBackPressed());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        CategoryWallpapersAdapter adapter = new CategoryWallpapersAdapter(this, wallpapers);
        recyclerView.setAdapter(adapter);
        MainActivity.load(Volley.newRequestQueue(this), this, getString(R.string.wallpapers_url), json -> {
            Image image = new Image(json);
            // optString gives "" for a missing category, so this is never null. The match is exact
            // and case-sensitive, so "nature" does not match "Nature".
            if (image.getCategory().equals(cat_name)) {
                wallpapers.add(image);
            }
        }, adapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the back handling so the closing screen uses the slide animations.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
