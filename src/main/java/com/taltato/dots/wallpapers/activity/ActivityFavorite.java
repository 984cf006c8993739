/*
 * Shows the favourites stored in the local database as a two-column grid. storeDataInArrays reads
 * every row from DatabaseHelper.readAllData into seven parallel lists, so index i in each list
 * describes the same row, and FavouriteAdapter is given those lists. onCreate applies the saved
 * theme, inflates the layout, wires the toolbar and fills the lists. onStart then replaces every
 * list with a fresh one, attaches a new adapter and refills them, so each return to the screen
 * rereads the database. The static window helpers set bar colours and flags on whichever activity
 * is passed in.
 */
package com.taltato.dots.wallpapers.activity;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;
import com.taltato.dots.wallpapers.R;
import com.taltato.dots.wallpapers.adapter.FavouriteAdapter;
import com.taltato.dots.wallpapers.helper.DatabaseHelper;
import com.taltato.dots.wallpapers.helper.Helper;
import com.taltato.dots.wallpapers.helper.SharedPref;

import java.util.ArrayList;

public class ActivityFavorite extends AppCompatActivity {

    DatabaseHelper myDB;
    ArrayList<String> wallpapers_id, wallpaper_name, wallpaper_author, thumb_url, image_url, wallpaper_category, wallpaper_featured;

    int position;
    SharedPref sharedPref;
    MaterialToolbar materialToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.fullScreenStatusBarNavigation(this);

        sharedPref = new SharedPref(this);

        // The themes come before the layout, so that its views take them
        if(sharedPref.loadAmoled()){
            setTheme(R.style.amoled_theme);
        }
        // x | !x is true for any value, so this block always runs and the font theme depends only
        // on the saved font name; the non-short-circuit | still calls every loader. A name that
        // matches none of the six leaves the theme unchanged.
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

        setContentView(R.layout.fragment_favourite);

        materialToolbar = findViewById(R.id.toolbar);
        materialToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // These lookups need the layout inflated above. The AMOLED colour is painted over the
        // views and then onto the system bars.
        if(sharedPref.loadAmoled()){
            findViewById(R.id.constraint_bg).setBackgroundColor(getResources().getColor(R.color.md_theme_dark_shadow));
            findViewById(R.id.toolbar).setBackgroundColor(getResources().getColor(R.color.md_theme_dark_shadow));
            findViewById(R.id.appbarlayout).setBackgroundColor(getResources().getColor(R.color.md_theme_dark_shadow));
            amoledStatusBarNavigation(this);
        }

        ImageButton img_vert = findViewById(R.id.img_vert);
        img_vert.setVisibility(View.GONE);

        myDB = new DatabaseHelper(this);
        wallpapers_id = new ArrayList<>();
        wallpaper_name = new ArrayList<>();
        wallpaper_author = new ArrayList<>();
        thumb_url = new ArrayList<>();
        image_url = new ArrayList<>();
        wallpaper_featured = new ArrayList<>();
        wallpaper_category = new ArrayList<>();
        storeDataInArrays();

    }

    /**
     * Clears the translucent flags first so that the bar colours set next take effect. In night
     * mode both bars get the dark shadow colour. Otherwise both get the light background, and the
     * light-status-bar flag asks for dark status icons; setSystemUiVisibility replaces the whole
     * visibility flag set with that one flag.
     */
    public static void amoledStatusBarNavigation(Activity activity) {
        setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        final SharedPref shared =  new SharedPref(activity);
        if (shared.loadNightModeState()) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.md_theme_dark_shadow));
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.md_theme_dark_shadow));
        } else {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.md_theme_light_background));
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.md_theme_light_background));
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Sets or clears the given bits in the window's layout flags and leaves the other bits alone:
     * with bits = A | B and on false, flags &= ~(A | B) drops only A and B. The changed params
     * take effect only once they are written back through setAttributes.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * The layout must be inflated and all seven lists created before this is called. Columns are
     * read by index, so their order must match the table that readAllData queries; column 5 goes
     * to the featured list and 6 to category, the same order the adapter constructor takes them.
     * On zero rows the lists stay empty and the no_found text and a toast are shown. The cursor is
     * closed on both paths.
     */
    void storeDataInArrays() {
        Cursor cursor = myDB.readAllData();
        if (cursor.getCount() == 0) {
            MaterialTextView nofound = findViewById(R.id.no_found);
            nofound.setVisibility(View.VISIBLE);
            Toast.makeText(this, "No Favourites", Toast.LENGTH_SHORT).show();
        } else {
            MaterialTextView nofound = findViewById(R.id.no_found);
            nofound.setVisibility(View.GONE);
            while (cursor.moveToNext()) {
                wallpapers_id.add(cursor.getString(0));
                wallpaper_name.add(cursor.getString(1));
                wallpaper_author.add(cursor.getString(2));
                thumb_url.add(cursor.getString(3));
                image_url.add(cursor.getString(4));
                wallpaper_featured.add(cursor.getString(5));
                wallpaper_category.add(cursor.getString(6));
            }
        }
        cursor.close();
    }

    @Override
    protected void onStart() {
        myDB = new DatabaseHelper(this);
        wallpapers_id = new ArrayList<>();
        wallpaper_name = new ArrayList<>();
        wallpaper_author = new ArrayList<>();
        thumb_url = new ArrayList<>();
        image_url = new ArrayList<>();
        wallpaper_featured = new ArrayList<>();
        wallpaper_category = new ArrayList<>();

        // The adapter is created while the lists are still empty; storeDataInArrays fills them
        // below.
        FavouriteAdapter customAdapter = new FavouriteAdapter(ActivityFavorite.this, wallpapers_id, wallpaper_name, wallpaper_author, thumb_url, image_url, wallpaper_featured, wallpaper_category);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(customAdapter);

        // Two columns; setHasFixedSize tells the RecyclerView that item changes do not alter its
        // own size.
        recyclerView.setLayoutManager(new GridLayoutManager(ActivityFavorite.this, 2));
        recyclerView.setHasFixedSize(true);

        storeDataInArrays();
        super.onStart();
    }

    @Override
    protected void onResume() {

        FavouriteAdapter adapter = new FavouriteAdapter(ActivityFavorite.this, wallpapers_id, wallpaper_name, wallpaper_author, thumb_url, image_url, wallpaper_featured, wallpaper_category);
        adapter.notifyItemRemoved(position);

        super.onResume();
    }

    /**
     * The toolbar's navigation click also ends up here. Calling overridePendingTransition right
     * after finish replaces the default exit animation with the slide pair.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
