/*
 * Shows one wallpaper full screen from intent extras and lets the user set, share, download,
 * favourite or inspect it. onCreate applies the stored theme, reads the extras, wires every button
 * and starts the Glide load whose success sets load_image, which the set, share, download and info
 * actions check first. For a featured wallpaper while sharedPref.getSubs() is true, an action
 * first needs a rewarded ad: showPremiumGoDialog records the pending action in dialog_value, and
 * the reward listener in showRewardAd runs it. Downloads go through DownloadManager, and a click
 * counter in private preferences spaces out interstitial ads.
 */
package com.taltato.dots.wallpapers.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;
import com.taltato.dots.wallpapers.Config;
import com.taltato.dots.wallpapers.R;
import com.taltato.dots.wallpapers.helper.DatabaseHelper;
import com.taltato.dots.wallpapers.helper.Helper;
import com.taltato.dots.wallpapers.helper.SharedPref;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Most fields are shared between onCreate's listeners, the ad callbacks and the dialogs. image_url
 * feeds every load and download. load_image and checkRewardAds gate the actions, dialog_value
 * names the action waiting for a reward, and notFavorite mirrors whether the favourites table
 * holds image_url, so the icon and the database agree.
 */
public class WallpaperDetails extends AppCompatActivity {
    private PhotoView photoView;
    private MaterialToolbar materialToolbar;
    private GestureDetector gestureDetector;
    /**
     * Fling thresholds used by SwipeDetector. Distances are in pixels as MotionEvent reports them,
     * and the velocity is in pixels per second as onFling receives it.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private static final int SWIPE_MAX_OFF_PATH = 250;
    /**
     * Filled from the "id" extra, defaulting to 0 when absent, and in this class it is only
     * written to the log.
     */
    Integer id;
    String wallpaper_name_str, author_name_str, thumb_url, image_url;
    MaterialTextView wallpaper_name;
    private Menu menu_icon;
    String is_featured,category;
    /**
     * Parsed from the "f" extra with Boolean.parseBoolean, so only "true" in any letter case gives
     * true and a missing extra gives false. Combined with getSubs() it decides whether an action
     * must wait for a rewarded ad.
     */
    boolean is_featured_boolean;
    SharedPref sharedPref;
    /**
     * Becomes true once the main Glide load succeeds. Until then the info, share, download and set
     * actions show only the when_available toast, because they need the full image.
     */
    boolean load_image = false;
    private InterstitialAd mInterstitialAd;
    // Shared Preferences
    public static SharedPreferences sharedPreferences;
    // Declaring values for preference
    public static final String TEXT = "text";
    // Shared Pref name
    public static final String SHARED_PREFS = "sharedPrefsDetail";
    /**
     * True while image_url is not in the favourites table. onCreate sets it from the database
     * cursor, and every favourite toggle flips it together with the icon and the row.
     */
    boolean notFavorite = true;
    /**
     * Tracks whether the toolbar, bottom bar and featured overlay are visible; each tap on the
     * image flips it and hides or restores them together.
     */
    boolean controlsShown = true;
    RelativeLayout relativeLayout;
    Snackbar snackbar;
    String status;
    private AdView mAdView;
    Dialog dialog;
    private RequestQueue requestQueue;
    private RewardedAd mRewardedAd;
    private final String TAG = "WallpaperDetails";
    /**
     * Set to true by the reward callback and back to false once the pending action has run, so one
     * watched ad unlocks one action. The click listeners read it to decide whether to skip the
     * premium dialog.
     */
    boolean checkRewardAds = false;
    CircularProgressIndicator circularProgressIndicator;
    String check_value;
    /**
     * Names the action waiting on a rewarded ad: "share", "bottom_sheet", "download", "favBox" or
     * "setwallpaper". showPremiumGoDialog and the reward listener compare it with ==, which
     * matches by reference, so it must keep being assigned from these same literals rather than
     * from a string built at run time.
     */
    String dialog_value;
    //functions for full screen mode
    public static void fullScreenStatusBarNavigation(Activity activity) {
        // The three LAYOUT flags let the content extend under the status and navigation bars while
        // both bars stay shown. The translucent flags are cleared because the window applies
        // setStatusBarColor and setNavigationBarColor only when they are off; the transparent
        // colours then let the content show through.
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }
    /**
     * Gives both bars a solid theme colour instead of letting content show through. In night mode
     * both use onBackground. Otherwise both use the light background, and
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status icons so they stay readable.
     * setSystemUiVisibility replaces any earlier visibility flags rather than adding to them.
     */
    public static void transparentStatusBarNavigation(Activity activity) {
        setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
        SharedPref sharedPref = new SharedPref(activity);
        if (sharedPref.loadNightModeState()) {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.md_theme_light_onBackground));
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.md_theme_light_onBackground));
        } else {
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.md_theme_light_background));
            activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.md_theme_light_background));
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
   /**
    * Sets or clears a group of window flags without touching the others. For example, with flags
    * 0b1110 and bits 0b0110, on=false gives 0b1110 & 0b1001 = 0b1000, while on=true gives 0b1110 |
    * 0b0110 = 0b1110. The attributes must be written back with setAttributes for the change to
    * reach the window.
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


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The themes come before the layout, so that its views take them
        setTheme(R.style.AppTheme);
        sharedPref = new SharedPref(this);
        // Each known font key layers its style over AppTheme, and an unknown key keeps AppTheme's
        // font. Every setTheme call applies its style on top of the previous ones with the later
        // values winning, which is why amoled_theme is applied after the font style.
        if (sharedPref.loadNightModeState() | !sharedPref.loadNightModeState()| sharedPref.loadAmoled() | !sharedPref.loadAmoled()){
            if (sharedPref.getFont().equals("unisans")){
                setTheme(R.style.uni_sans);
            }else if (sharedPref.getFont().equals("helvetica")){
                setTheme(R.style.helvetica);
            }else if (sharedPref.getFont().equals("lato")){
                setTheme(R.style.lato);
            }else if (sharedPref.getFont().equals("manrope")){
                setTheme(R.style.manrope);
            }else if (sharedPref.getFont().equals("titillium")){
                setTheme(R.style.titleium);
            }else if (sharedPref.getFont().equals("nothing")){
                setTheme(R.style.nothing);
            }

        }
        if (sharedPref.loadAmoled()) {
            setTheme(R.style.amoled_theme);
        }
        setContentView(R.layout.activity_wallpaper_details);
        // Looks up the platform's navigation_bar_height dimension. getIdentifier returns 0 when no
        // such resource exists, and the margin then stays 0. For example, a 48dp bar at density
        // 2.75 gives a bottom margin of 132 px, which keeps the container above the navigation
        // bar.
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBarHeight;
        if (resourceId > 0) {
            navigationBarHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            navigationBarHeight  =  0 ;
        }
        CoordinatorLayout detailContainer =  findViewById(R.id.detail_container);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) detailContainer.getLayoutParams();
        params.bottomMargin = navigationBarHeight;
        detailContainer.setLayoutParams(params);
        // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen decorations, which is why
        // the container above needs the navigation bar margin to keep its buttons reachable.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        circularProgressIndicator = findViewById(R.id.progress_bar);
        Helper.fullScreenStatusBarNavigation(this);
        // This detector sees every touch through dispatchTouchEvent, before the PhotoView does;
        // SwipeDetector reacts only to a long, fast downward fling.
        gestureDetector = new GestureDetector(new SwipeDetector());
        //shared preferences
        sharedPref = new SharedPref(this);
        
        // Starts the Mobile Ads SDK. The completion callback is empty, and the ad loads below are
        // issued without waiting for it.
        MobileAds.initialize(this,new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The banner is requested only when getSubs() is true. Otherwise the view is set to GONE,
        // so it takes no space in the layout.
        if (sharedPref.getSubs()) {
            mAdView.loadAd(adRequest);
        }else {
            mAdView.setVisibility(View.GONE);
        }
        //custom dialog
        dialog = new Dialog(WallpaperDetails.this);
        relativeLayout=findViewById(R.id.relative_layout);
        MobileAds.initialize(this,new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        photoView =  findViewById(R.id.image_view);
        if (sharedPref.loadAmoled()){
            detailContainer.setBackgroundColor(Color.BLACK);
            WallpaperDetails.this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }

        //bottom_sheet_info button
        findViewById(R.id.btn_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap may first show or count an interstitial. Then, for a featured wallpaper
                // with getSubs() true, the info sheet opens only after a reward (checkRewardAds).
                // Without one, dialog_value records the pending action and the premium dialog
                // offers the rewarded ad. Non-featured wallpapers skip the gate and open the sheet
                // as soon as the image has loaded.
                if (sharedPref.getSubs()) {
                    showInterstitialAdNetwork();}
                if (is_featured_boolean & sharedPref.getSubs()){
                    if (checkRewardAds) {
                        if (load_image) {
                            showBottomSheetDialog();
                        } else {
                            Toast.makeText(WallpaperDetails.this, getResources().getString(R.string.when_available), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        dialog_value="bottom_sheet";
                        showPremiumGoDialog();
                    }
                }else {
                    if (load_image) {
                        showBottomSheetDialog();
                    } else {
                        Toast.makeText(WallpaperDetails.this, getResources().getString(R.string.when_available), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        //info button end

        //share button start
        findViewById(R.id.btn_share_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same interstitial call and reward gate as the info button. Here the pending
                // action is recorded as "share" so the reward listener can share right after the
                // ad.
                if (sharedPref.getSubs()) {
                    showInterstitialAdNetwork();}
                if (is_featured_boolean & sharedPref.getSubs()) {
                    if (checkRewardAds){
                        if (load_image) {
                            // Loads the full image again as a Bitmap. Once it is ready, it is put
                            // into MediaStore to get a content URI that another app can read, and
                            // it is sent through a chooser with a store link in EXTRA_TEXT.
                            Glide.with(WallpaperDetails.this)
                                    .asBitmap()
                                    .load(image_url)
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition1) {
                                            String appname = "play.google.com/store/apps/details?id=" + getPackageName();
                                            Intent share = new Intent(Intent.ACTION_SEND);
                                            share.putExtra(Intent.EXTRA_TEXT, "Check out more amazing wallpaper from here " + Uri.parse("http://" + appname));
                                            // insertImage adds a new gallery entry with an empty
                                            // title on every share and returns its URI as a
                                            // string, which Uri.parse turns back into a Uri for
                                            // EXTRA_STREAM.
                                            String path = MediaStore.Images.Media.insertImage(getContentResolver(), resource, "", null);
                                            Uri imageUri = Uri.parse(path);
                                            share.putExtra(Intent.EXTRA_STREAM, imageUri);
                                            share.setType("image/*");
                                            startActivity(Intent.createChooser(share, "Share image via..."));
                                        }
                                    });
                        } else {
                            Toast.makeText(WallpaperDetails.this, getResources().getString(R.string.when_available), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        dialog_value="share";
                        showPremiumGoDialog();
                    }

                }else{

                    // Non-gated path: the same bitmap share as above, still waiting on load_image
                    // because the main image load must have succeeded first.
                    if (load_image) {
                        Glide.with(WallpaperDetails.this)
                                .asBitmap()
                                .load(image_url)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition1) {
                                        String appname = "play.google.com/store/apps/details?id=" + getPackageName();
                                        Intent share = new Intent(Intent.ACTION_SEND);
                                        share.putExtra(Intent.EXTRA_TEXT, "Check out more amazing wallpaper from here " + Uri.parse("http://" + appname));
                                        String path = MediaStore.Images.Media.insertImage(getContentResolver(), resource, "", null);
                                        Uri imageUri = Uri.parse(path);
                                        share.putExtra(Intent.EXTRA_STREAM, imageUri);
                                        share.setType("image/*");
                                        startActivity(Intent.createChooser(share, "Share image via..."));
                                    }
                                });
                    } else {
                        Toast.makeText(WallpaperDetails.this, getResources().getString(R.string.when_available), Toast.LENGTH_SHORT).show();
                    }}
            }
        });

        //Donwload Button
        findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same interstitial call and reward gate as the other buttons, with "download" as
                // the pending action.
                if (sharedPref.getSubs()) {
                    showInterstitialAdNetwork();}
                if (is_featured_boolean & sharedPref.getSubs()) {
                    if (checkRewardAds){
                        if (load_image) {
                            // A new task is created for every tap because an AsyncTask instance
                            // can be executed only once; image_url becomes urls[0] in
                            // doInBackground.
                            DownloadFileTask downloadFileTask = new DownloadFileTask();
                            downloadFileTask.execute(image_url);
                        } else {
                            Toast.makeText(WallpaperDetails.this, getResources().getString(R.string.when_available), Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        dialog_value="download";
                        showPremiumGoDialog();
                    }

                }else {
                    if (load_image) {
                        DownloadFileTask downloadFileTask = new DownloadFileTask();
                        downloadFileTask.execute(image_url);
                    } else {
                        Toast.makeText(WallpaperDetails.this, getResources().getString(R.string.when_available), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        //ads
        if (sharedPref.getSubs()){
            // Both ad types start loading here, but only when getSubs() is true. The show call
            // runs its check after Config.DELAY_ADS, so it shows or counts an interstitial only if
            // the asynchronous load has finished by then; otherwise it does nothing.
            loadRewardedAd();
            loadInterstitialAdNetwork();
            showInterstitialAdNetwork();
        }

        setSupportActionBar(materialToolbar);

        wallpaper_name = findViewById(R.id.wallpaper_name);
        //amoled theme
        if (sharedPref.loadAmoled()) {
            // Background colours follow the same order as the themes: AMOLED first, then night
            // mode, otherwise light. The night and light branches also set AppCompat's app-wide
            // default night mode, which applies to every activity and not just this one.
            RelativeLayout relativeLayout=findViewById(R.id.relativeLayout);
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.md_theme_dark_shadow));
            Helper.amoledStatusBarNavigation(this);
            } else if (sharedPref.loadNightModeState()){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            RelativeLayout relativeLayout=findViewById(R.id.relativeLayout);
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.md_theme_light_onBackground));
        } else if (!sharedPref.loadNightModeState()){
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            RelativeLayout relativeLayout=findViewById(R.id.relativeLayout);
            relativeLayout.setBackgroundColor(getResources().getColor(R.color.md_theme_light_background));
        }
        // The extras use one-letter keys: w name, a author, t thumbnail URL, u full image URL, f
        // featured flag as text and c category. A missing string extra comes back null.
        Intent intent = getIntent();
        wallpaper_name_str = intent.getStringExtra("w");
        author_name_str = intent.getStringExtra("a");
        thumb_url = intent.getStringExtra("t");
        image_url = intent.getStringExtra("u");
        is_featured = intent.getStringExtra("f");
        category = intent.getStringExtra("c");
        is_featured_boolean = Boolean.parseBoolean(is_featured);
        id = intent.getIntExtra("id", 0);
        Log.d(TAG, String.valueOf(id));
        // The featured badge is hidden in the layout and shown only for featured wallpapers.
        if (is_featured_boolean) {
            ImageView featured_wall = findViewById(R.id.featured_image);
            featured_wall.setVisibility(View.VISIBLE);
        }
        // The download button is forced visible whatever the layout's initial state.
        ImageView downloadBtn = findViewById(R.id.btn_download);
        downloadBtn.setVisibility(View.VISIBLE);
        MaterialTextView wallpaper_title = findViewById(R.id.wallpaper_name);
        wallpaper_title.setText(wallpaper_name_str);
        materialToolbar = findViewById(R.id.toolbar);
        // The toolbar's navigation icon and the separate back button both go through
        // onBackPressed, so they share its exit animation and its interstitial call.
        materialToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
  
        //share btn start
        findViewById(R.id.btn_share).setOnClickListener(v -> {

            // Same share flow and gate as btn_share_v, except that this button never calls
            // showInterstitialAdNetwork.
            if (is_featured_boolean & sharedPref.getSubs()) {
                if (checkRewardAds) {
                    if (load_image) {
                        Glide.with(WallpaperDetails.this)
                                .asBitmap()
                                .load(image_url)
                                .into(new CustomTarget<Bitmap>() {
                                    @Override
                                    public void onLoadCleared(@Nullable Drawable placeholder) {
                                    }

                                    @Override
                                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition1) {
                                        String appname = "play.google.com/store/apps/details?id=" + getPackageName();
                                        Intent share = new Intent(Intent.ACTION_SEND);
                                        share.putExtra(Intent.EXTRA_TEXT, "Check out more amazing wallpaper from here " + Uri.parse("http://" + appname));
                                        String path = MediaStore.Images.Media.insertImage(getContentResolver(), resource, "", null);
                                        Uri imageUri = Uri.parse(path);
                                        share.putExtra(Intent.EXTRA_STREAM, imageUri);
                                        share.setType("image/*");
                                        startActivity(Intent.createChooser(share, "Share image via..."));
                                    }
                                });
                    } else {
                        Toast.makeText(WallpaperDetails.this, getResources().getString(R.string.when_available), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog_value = "share";
                    showPremiumGoDialog();
                }

            }else {

                if (load_image) {
                    Glide.with(WallpaperDetails.this)
                            .asBitmap()
                            .load(image_url)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition1) {
                                    String appname = "play.google.com/store/apps/details?id=" + getPackageName();
                                    Intent share = new Intent(Intent.ACTION_SEND);
                                    share.putExtra(Intent.EXTRA_TEXT, "Check out more amazing wallpaper from here " + Uri.parse("http://" + appname));
                                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), resource, "", null);
                                    Uri imageUri = Uri.parse(path);
                                    share.putExtra(Intent.EXTRA_STREAM, imageUri);
                                    share.setType("image/*");
                                    startActivity(Intent.createChooser(share, "Share image via..."));
                                }
                            });
                } else {
                    Toast.makeText(WallpaperDetails.this, getResources().getString(R.string.when_available), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The item order fixes the positions read in the apply handlers: 0 home screen, 1 lock
        // screen, 2 both, and 3 download and hand off to another app. Reordering the list means
        // reordering every switch that reads it.
        CharSequence[] charSequenceItems = {getResources().getString(R.string.set_home_screen), getResources().getString(R.string.set_lock_screen), getResources().getString(R.string.set_both), getResources().getString(R.string.set_with)};
        findViewById(R.id.btn_set).setOnClickListener(v -> {
            // The set button makes no interstitial call here; setWallpaper makes its own once the
            // bitmap is ready. For featured wallpapers with getSubs() true, it waits for a reward
            // and records "setwallpaper" as the pending action.
            if (is_featured_boolean & sharedPref.getSubs()) {
                if (checkRewardAds) {
                    if (load_image) {
                        new MaterialAlertDialogBuilder(WallpaperDetails.this)
                                .setTitle(R.string.set_wallpaper)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.apply_wall, (dialog, which) -> {
                                    // The checked position comes from the dialog's radio list.
                                    // setSingleChoiceItems preselects item 0, so pressing apply
                                    // without touching the list sets the home screen.
                                    // INVALID_POSITION appears only when nothing is checked, and
                                    // default shares case 0.
                                    ListView lw = ((AlertDialog) dialog).getListView();
                                    int action = lw.getCheckedItemPosition();
                                    if (action != AdapterView.INVALID_POSITION) {
                                        switch (action) {
                                            default:
                                            case 0:
                                                setWallpaper("Home Screen");
                                                // The snackbar appears at once, while setWallpaper
                                                // finishes the work asynchronously; an IOException
                                                // there is only logged, so the message shows even if
                                                // applying fails.
                                                snackbar = Snackbar.make(relativeLayout, R.string.wallpaper_applying, Snackbar.LENGTH_SHORT);
                                                snackbar.setAnchorView(R.id.btn_set)
                                                        .show();
                                                break;

                                            case 1:
                                                setWallpaper("Lock Screen");
                                                snackbar = Snackbar.make(relativeLayout, R.string.wallpaper_applying, Snackbar.LENGTH_SHORT);
                                                snackbar.setAnchorView(R.id.btn_set)
                                                        .show();
                                                break;

                                            case 2:
                                                setWallpaper("Both");
                                                snackbar = Snackbar.make(relativeLayout, R.string.wallpaper_applying, Snackbar.LENGTH_SHORT);
                                                snackbar.setAnchorView(R.id.btn_set)
                                                        .show();
                                                break;
                                            case 3:
                                                // Up to API 32 (S_V2), saving into the public
                                                // Pictures folder needs WRITE_EXTERNAL_STORAGE. When
                                                // it is missing, checkPermissions starts the request
                                                // and the case ends without a download. The user
                                                // must choose this option again after granting.
                                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                                                    if (!checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1)) {
                                                        break;
                                                    }
                                                }
                                                // The file name is guessed from the URL (for example
                                                // .../blue.jpg gives blue.jpg). onComplete later
                                                // guesses it again the same way to find the file in
                                                // Pictures. Any cookies the WebView CookieManager
                                                // holds for this URL are forwarded as a header.
                                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(image_url));
                                                String filename = URLUtil.guessFileName(image_url, null, null);
                                                request.setTitle(filename);
                                                request.setDescription("Preparing");
                                                String cookie = CookieManager.getInstance().getCookie(image_url);
                                                request.addRequestHeader("cookie", cookie);
                                                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, filename);
                                                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                                downloadManager.enqueue(request);
                                                // The receiver is registered after enqueueing. The
                                                // guard inside registerOnComplete keeps repeated
                                                // choices from registering it twice.
                                                registerOnComplete();
                                                snackbar = Snackbar.make(relativeLayout, R.string.preparing, Snackbar.LENGTH_SHORT);
                                                snackbar.setAnchorView(R.id.btn_set)
                                                        .show();
                                                break;

                                        }
                                    }

                                })
                                .setSingleChoiceItems(charSequenceItems, 0, null)
                                .show();
                    } else {
                        Toast.makeText(WallpaperDetails.this, getResources().getString(R.string.when_available), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    dialog_value = "setwallpaper";
                    showPremiumGoDialog();
                }
            } else {
                // The same choice dialog as the featured branch above, reached without any reward
                // because the wallpaper is not gated.
                if (load_image) {
                    new MaterialAlertDialogBuilder(WallpaperDetails.this)
                            .setTitle(R.string.set_wallpaper)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.apply_wall, (dialog, which) -> {
                                ListView lw = ((AlertDialog) dialog).getListView();
                                int action = lw.getCheckedItemPosition();
                                if (action != AdapterView.INVALID_POSITION) {
                                    switch (action) {
                                        default:
                                        case 0:
                                            setWallpaper("Home Screen");
                                            snackbar = Snackbar.make(relativeLayout, R.string.wallpaper_applying, Snackbar.LENGTH_SHORT);
                                            snackbar.setAnchorView(R.id.btn_set)
                                                    .show();
                                            break;

                                        case 1:
                                            setWallpaper("Lock Screen");
                                            snackbar = Snackbar.make(relativeLayout, R.string.wallpaper_applying, Snackbar.LENGTH_SHORT);
                                            snackbar.setAnchorView(R.id.btn_set)
                                                    .show();
                                            break;

                                        case 2:
                                            setWallpaper("Both");
                                            snackbar = Snackbar.make(relativeLayout, R.string.wallpaper_applying, Snackbar.LENGTH_SHORT);
                                            snackbar.setAnchorView(R.id.btn_set)
                                                    .show();
                                            break;
                                        case 3:
                                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                                                if (!checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1)) {
                                                    break;
                                                }
                                            }
                                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(image_url));
                                            String filename = URLUtil.guessFileName(image_url, null, null);
                                            request.setTitle(filename);
                                            request.setDescription("Preparing");
                                            String cookie = CookieManager.getInstance().getCookie(image_url);
                                            request.addRequestHeader("cookie", cookie);
                                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, filename);
                                            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                            downloadManager.enqueue(request);
                                            registerOnComplete();
                                            snackbar = Snackbar.make(relativeLayout, R.string.preparing, Snackbar.LENGTH_SHORT);
                                            snackbar.setAnchorView(R.id.btn_set)
                                                    .show();
                                            break;

                                    }
                                }

                            })
                            .setSingleChoiceItems(charSequenceItems, 0, null)
                            .show();
                } else {
                    Toast.makeText(WallpaperDetails.this,
                            getResources().getString(R.string.when_available), Toast.LENGTH_SHORT).show();
                }
            }
        });

        ImageView favBtn = findViewById(R.id.favBtn);
        // The icon, the database row and notFavorite always change together, and a new
        // DatabaseHelper is created for each tap. Adding stores the name, author, both URLs, the
        // featured flag and the category, while removing deletes by image_url. Unlike the other
        // actions, toggling does not wait for the image to load.
        favBtn.setOnClickListener(v -> {
            if (sharedPref.getSubs()) {
                showInterstitialAdNetwork();}
            // Featured wallpapers with getSubs() true need a reward before toggling, recorded as
            // "favBox"; the reward listener then performs the same add or remove.
            if (is_featured_boolean & sharedPref.getSubs()) {
                if (checkRewardAds) {
                    if (notFavorite) {
                        favBtn.setImageResource(R.drawable.iv_favorite_vd_theme_light);
                        DatabaseHelper myDB;
                        myDB = new DatabaseHelper(WallpaperDetails.this);
                        snackbar = Snackbar.make(relativeLayout, R.string.added_to_fav, Snackbar.LENGTH_SHORT);
                        snackbar.setAnchorView(R.id.btn_set)
                                .show();
                        myDB.addWallpaper(wallpaper_name_str,
                                author_name_str,
                                thumb_url,
                                image_url,
                                is_featured_boolean,
                                category);
                        notFavorite = false;
                    } else {
                        favBtn.setImageResource(R.drawable.ic_baseline_favorite_border_24);
                        DatabaseHelper myDB;
                        myDB = new DatabaseHelper(WallpaperDetails.this);
                        snackbar = Snackbar.make(relativeLayout, R.string.remove_from_fav, Snackbar.LENGTH_SHORT);
                        snackbar.setAnchorView(R.id.btn_set)
                                .show();
                        myDB.deleteOneRowByImageUrl(image_url);
                        favBtn.setTag(70);
                        notFavorite = true;
                    }
                } else {
                    dialog_value = "favBox";
                    showPremiumGoDialog();
                }
            } else {
                if (notFavorite) {
                    favBtn.setImageResource(R.drawable.iv_favorite_vd_theme_light);
                    DatabaseHelper myDB;
                    myDB = new DatabaseHelper(WallpaperDetails.this);
                    snackbar = Snackbar.make(relativeLayout, R.string.added_to_fav, Snackbar.LENGTH_SHORT);
                    snackbar.setAnchorView(R.id.btn_set)
                            .show();
                    myDB.addWallpaper(wallpaper_name_str,
                            author_name_str,
                            thumb_url,
                            image_url,
                            is_featured_boolean,
                            category);
                    notFavorite = false;
                } else {
                    favBtn.setImageResource(R.drawable.ic_baseline_favorite_border_24);
                    DatabaseHelper myDB;
                    myDB = new DatabaseHelper(WallpaperDetails.this);
                    snackbar = Snackbar.make(relativeLayout, R.string.remove_from_fav, Snackbar.LENGTH_SHORT);
                    snackbar.setAnchorView(R.id.btn_set)
                            .show();
                    myDB.deleteOneRowByImageUrl(image_url);
                    favBtn.setTag(70);
                    notFavorite = true;
                }
            }
        });




        ImageView back_btn = findViewById(R.id.btn_back);
        // Same exit as the toolbar's navigation icon.
        back_btn.setOnClickListener(v -> {
            onBackPressed();
        });

        //image loading start
        Glide.with(WallpaperDetails.this)
                .load(image_url)
            .listener(new RequestListener<Drawable>() {
                // Main image load into photoView, with centerCrop. Returning false from both
                // listener methods lets Glide go on to handle the target itself, setting the image
                // on success or its error drawable on failure.
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // On failure the progress indicator is made visible and load_image stays
                    // false, so the gated actions keep showing the when_available toast.
                    circularProgressIndicator.setVisibility(View.VISIBLE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // On success the spinner hides and load_image unlocks the actions. A second
                    // bitmap load of the same URL then puts a plain Bitmap into photoView,
                    // replacing the centre-cropped drawable.
                    circularProgressIndicator.setVisibility(View.GONE);
                    load_image = true;
                    Glide.with(WallpaperDetails.this)
                            .asBitmap().load(image_url)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    photoView.setImageBitmap(resource);
                                    // A zero delay posts the palette work to the next turn of the
                                    // main loop. Palette.generate with a listener builds the
                                    // palette in the background and calls the listener back on the
                                    // main thread.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            Palette.from(resource)
                                                    .generate(new Palette.PaletteAsyncListener() {
                                                        @Override
                                                        public void onGenerated(Palette palette) {

                                                            if (palette != null) {
                                                                sharedPref = new SharedPref(WallpaperDetails.this);
                                                            }
                                                        }
                                                    });
                                        }
                                    }, 0);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {

                                }
                            })
                    ;
                    return false;
                }
            })
                .centerCrop().into(photoView);
                //image loading end;


        DatabaseHelper myDB = new DatabaseHelper(WallpaperDetails.this);
        // The "u" extra is read again and trimmed for the favourite lookup; a missing extra makes
        // trim() throw here.
        String trimmed_image_url =  intent.getStringExtra("u").trim();

        Cursor cursor = myDB.readAllData();
        // Column 4 of each row holds the image URL compared here. The loop stops at the first
        // match. With no rows, notFavorite keeps its initial true and the icon stays as laid out.
        while (cursor.moveToNext()) {
            if (trimmed_image_url.equals(cursor.getString(4))) {
                favBtn.setImageResource(R.drawable.iv_favorite_vd_theme_light);
                notFavorite = false;
                break;
            }else {
                favBtn.setImageResource(R.drawable.ic_baseline_favorite_border_24);
                notFavorite = true;

            }
        }
        // The cursor and the helper are closed right after the lookup, since later favourite
        // toggles open their own DatabaseHelper.
        cursor.close();
        myDB.close();

        findViewById(R.id.image_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap hides the toolbar, the bottom bar and the system bars through
                // fullScreenMode, plus the featured overlay and the set button container here. The
                // next tap restores all of them, and controlsShown keeps the two states in step.
                if (controlsShown) {
                    fullScreenMode(true);
                    RelativeLayout relativeLayout = findViewById(R.id.featured_content);
                    relativeLayout.setVisibility(View.GONE);
                    RelativeLayout relativeLayout1 = findViewById(R.id.btn_set_rlt);
                    relativeLayout1.setVisibility(View.GONE);
                    LinearLayout linearLayout = findViewById(R.id.lyt_bottom);
                    linearLayout.setVisibility(View.GONE);
                    controlsShown = false;
                } else {
                    fullScreenMode(false);
                    RelativeLayout relativeLayout = findViewById(R.id.featured_content);
                    relativeLayout.setVisibility(View.VISIBLE);
                    RelativeLayout relativeLayout1 = findViewById(R.id.btn_set_rlt);
                    relativeLayout1.setVisibility(View.VISIBLE);
                    LinearLayout linearLayout = findViewById(R.id.lyt_bottom);
                    linearLayout.setVisibility(View.VISIBLE);
                    controlsShown = true;
                }
            }
        });


    }


    /**
     * Builds a new dialog on every call and stores it in the dialog field, which the reward
     * listener dismisses later. The button label and listener depend on dialog_value. Any other
     * value leaves the layout's default label and no reward listener.
     */
    private void showPremiumGoDialog() {
        dialog = new Dialog(WallpaperDetails.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_remove_ads);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The dialog's current attributes are copied and narrowed to WRAP_CONTENT, then applied
        // after show(). This way the dialog window fits its content instead of the default dialog
        // width.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // In the download and favBox branches the button text is set twice on the same view, and
        // the second text is the one shown.
        if (dialog_value == "share") {
            dialog.findViewById(R.id.watch_ads_to_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRewardAd();
                }
            });
            MaterialButton materialButton = dialog.findViewById(R.id.watch_ads_to_action);
            materialButton.setText("WATCH AD TO SHARE");
        } else if (dialog_value == "bottom_sheet") {
            MaterialButton materialButton = dialog.findViewById(R.id.watch_ads_to_action);
            materialButton.setText("WATCH AD TO ABOUT");
            dialog.findViewById(R.id.watch_ads_to_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRewardAd();
                }
            });
        } else if (dialog_value == "download") {
            MaterialButton materialButton = dialog.findViewById(R.id.watch_ads_to_action);
            materialButton.setText("WATCH AD TO ABOUT");
            dialog.findViewById(R.id.watch_ads_to_action).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRewardAd();
                }
            });
            MaterialButton materialButton2 = dialog.findViewById(R.id.watch_ads_to_action);
            materialButton2.setText("WATCH AD TO DOWNLOAD");
        } else if (dialog_value == "favBox") {

                MaterialButton materialButton = dialog.findViewById(R.id.watch_ads_to_action);
                materialButton.setText("WATCH AD TO ABOUT");
                dialog.findViewById(R.id.watch_ads_to_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showRewardAd();
                    }
                });
                MaterialButton materialButton1 = dialog.findViewById(R.id.watch_ads_to_action);
                materialButton1.setText("WATCH AD TO ACCESS FAVORITE");
            } else if (dialog_value == "setwallpaper"){
                MaterialButton materialButton = dialog.findViewById(R.id.watch_ads_to_action);
                materialButton.setText("WATCH AD TO SET");
                dialog.findViewById(R.id.watch_ads_to_action).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showRewardAd();
                    }
                });
            }

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Closes the dialog before opening PremiumActivity with a slide transition. No reward is
        // involved, so the pending action stays undone.
        dialog.findViewById(R.id.remove_ads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(WallpaperDetails.this, PremiumActivity.class);
                startActivity(intent);
                overridePendingTransition( R.anim.slide_in_right, R.anim.slide_out_left );


            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(wmlp);
    }

    private void showRewardAd() {
        // When no ad is ready, a load starts and nothing else happens; the user must tap the watch
        // button again once it arrives. A shown ad is cleared on dismissal and is reloaded only
        // when a later call finds it null.
        if (mRewardedAd != null) {
            mRewardedAd.show(WallpaperDetails.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {

                    Log.d(TAG, "The user earned the reward.");
                    // Handle the reward.
                    checkRewardAds = true;
                    // Reward earned: the premium dialog closes and the pending action named by
                    // dialog_value runs at once. Each branch resets checkRewardAds afterwards.
                    dialog.dismiss();
                    if (dialog_value == "share") {
                        if (load_image) {
                            Glide.with(WallpaperDetails.this)
                                    .asBitmap()
                                    .load(image_url)
                                    .into(new CustomTarget<Bitmap>() {
                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }

                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition1) {
                                            String appname = "play.google.com/store/apps/details?id=" + getPackageName();
                                            Intent share = new Intent(Intent.ACTION_SEND);
                                            share.putExtra(Intent.EXTRA_TEXT, "Check out more amazing wallpaper from here " + Uri.parse("http://" + appname));
                                            String path = MediaStore.Images.Media.insertImage(getContentResolver(), resource, "", null);
                                            Uri imageUri = Uri.parse(path);
                                            share.putExtra(Intent.EXTRA_STREAM, imageUri);
                                            share.setType("image/*");
                                            startActivity(Intent.createChooser(share, "Share image via..."));
                                        }
                                    });
                        } else {
                            Toast.makeText(WallpaperDetails.this, getResources().getString(R.string.when_available), Toast.LENGTH_SHORT).show();
                        }
                        checkRewardAds = false;
                    } else if (dialog_value == "bottom_sheet") {
                        if (load_image) {
                            showBottomSheetDialog();
                        } else {
                            Toast.makeText(WallpaperDetails.this, getResources().getString(R.string.when_available), Toast.LENGTH_SHORT).show();
                        }
                        checkRewardAds = false;
                    } else if (dialog_value == "download") {
                        if (load_image) {
                            DownloadFileTask downloadFileTask = new DownloadFileTask();
                            downloadFileTask.execute(image_url);
                        } else {
                            Toast.makeText(WallpaperDetails.this, getResources().getString(R.string.when_available), Toast.LENGTH_SHORT).show();
                        }
                        checkRewardAds = false;
                    } else if (dialog_value == "favBox"){
                        if (notFavorite) {
                            ImageView favBtn = findViewById(R.id.favBtn);
                            favBtn.setImageResource(R.drawable.iv_favorite_vd_theme_light);
                            DatabaseHelper myDB;
                            myDB = new DatabaseHelper(WallpaperDetails.this);
                            snackbar = Snackbar.make(relativeLayout, R.string.added_to_fav, Snackbar.LENGTH_SHORT);
                            snackbar.setAnchorView(R.id.btn_set)
                                    .show();
                            myDB.addWallpaper(wallpaper_name_str,
                                    author_name_str,
                                    thumb_url,
                                    image_url,
                                    is_featured_boolean,
                                    category);
                            notFavorite = false;
                        } else {
                            ImageView favBtn = findViewById(R.id.favBtn);
                            favBtn.setImageResource(R.drawable.ic_baseline_favorite_border_24);
                            DatabaseHelper myDB;
                            myDB = new DatabaseHelper(WallpaperDetails.this);
                            snackbar = Snackbar.make(relativeLayout, R.string.remove_from_fav, Snackbar.LENGTH_SHORT);
                            snackbar.setAnchorView(R.id.btn_set)
                                    .show();
                            myDB.deleteOneRowByImageUrl(image_url);
                            favBtn.setTag(70);
                            notFavorite = true;
                        }
                        checkRewardAds = false;
                    } else if (dialog_value == "setwallpaper"){
                        // The list is rebuilt here because the array made in onCreate is a local
                        // of that method; the order must stay the same as there.
                        CharSequence[] charSequenceItems = {getResources().getString(R.string.set_home_screen), getResources().getString(R.string.set_lock_screen), getResources().getString(R.string.set_both), getResources().getString(R.string.set_with)};
                        if (load_image) {
                            new MaterialAlertDialogBuilder(WallpaperDetails.this)
                                    .setTitle(R.string.set_wallpaper)
                                    .setNegativeButton(R.string.cancel, null)
                                    .setPositiveButton(R.string.apply_wall, (dialog, which) -> {
                                        ListView lw = ((AlertDialog) dialog).getListView();
                                        int action = lw.getCheckedItemPosition();
                                        if (action != AdapterView.INVALID_POSITION) {
                                            switch (action) {
                                                default:
                                                case 0:
                                                    setWallpaper("Home Screen");
                                                    snackbar = Snackbar.make(relativeLayout, R.string.wallpaper_applying, Snackbar.LENGTH_SHORT);
                                                    snackbar.setAnchorView(R.id.btn_set)
                                                            .show();
                                                    break;

                                                case 1:
                                                    setWallpaper("Lock Screen");
                                                    snackbar = Snackbar.make(relativeLayout, R.string.wallpaper_applying, Snackbar.LENGTH_SHORT);
                                                    snackbar.setAnchorView(R.id.btn_set)
                                                            .show();
                                                    break;

                                                case 2:
                                                    setWallpaper("Both");
                                                    snackbar = Snackbar.make(relativeLayout, R.string.wallpaper_applying, Snackbar.LENGTH_SHORT);
                                                    snackbar.setAnchorView(R.id.btn_set)
                                                            .show();
                                                    break;
                                                case 3:
                                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                                                        if (!checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1)) {
                                                            break;
                                                        }
                                                    }
                                                    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(image_url));
                                                    String filename = URLUtil.guessFileName(image_url, null, null);
                                                    request.setTitle(filename);
                                                    request.setDescription("Preparing");
                                                    String cookie = CookieManager.getInstance().getCookie(image_url);
                                                    request.addRequestHeader("cookie", cookie);
                                                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, filename);
                                                    DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                                                    downloadManager.enqueue(request);
                                                    registerOnComplete();
                                                    snackbar = Snackbar.make(relativeLayout, R.string.preparing, Snackbar.LENGTH_SHORT);
                                                    snackbar.setAnchorView(R.id.btn_set)
                                                            .show();
                                                    break;

                                            }
                                        }

                                    })
                                    .setSingleChoiceItems(charSequenceItems, 0, null)
                                    .show();
                        } else {
                            Toast.makeText(WallpaperDetails.this, getResources().getString(R.string.when_available), Toast.LENGTH_SHORT).show();
                        }
                        checkRewardAds = false;

                    }

                }
            });
            // The callbacks are set after show() is called and only log, except dismissal, which
            // drops the reference so the same ad is never shown twice.
            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                    Log.d(TAG, "Ad was shown.");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    Log.d(TAG, "Ad failed to show.");
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    // Set the ad reference to null so you don't show the ad a second time.
                    Log.d(TAG, "Ad was dismissed.");
                    mRewardedAd = null;
                }
            });
        } else {
            loadRewardedAd();
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
        }
    }

    private void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously with the admob_reward_id resource as the unit. mRewardedAd is
        // filled in onAdLoaded or cleared on failure, and showRewardAd reads it only when the user
        // asks to watch.
        RewardedAd.load(this, getResources().getString(R.string.admob_reward_id),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.getMessage());
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d(TAG, "Ad was loaded.");
                    }
                });

    }


    public void fullScreenMode(boolean status){
        // true hides the toolbar, the bottom bar and the system bars (immersive), false brings
        // them back. The toolbar is also moved up or back to 0 so that it returns in place.
        if(status){
            materialToolbar.setVisibility(View.GONE);
            materialToolbar.animate().translationY(-112);
            findViewById(R.id.lyt_bottom).setVisibility(View.GONE);
           hideSystemUI();
        }else{

            findViewById(R.id.lyt_bottom).setVisibility(View.VISIBLE);
            materialToolbar.setVisibility(View.VISIBLE);
            materialToolbar.animate().translationY(0);
            showSystemUI();
        }
    }

    private void hideSystemUI() {
            // Set the IMMERSIVE flag.
            // Set the content to appear under the system bars so that the content
            // doesn't resize when the system bars hide and show.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    // This snippet shows the system bars. It does this by removing all the flags
// except for the ones that make the content appear under the system bars.
    private void showSystemUI() {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                )
                    ;

    }

    private void showBottomSheetDialog() {
        // Fills the info sheet from two loads that may finish in either order. The thumbnail
        // supplies the palette colours, name, author and file type, while the full image supplies
        // the resolution text. Both loads also put their bitmap into photoView, and whichever
        // finishes last stays visible.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);

        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_layout);
        // The scale type is reset to CENTER_CROP before the bitmaps below replace the image.
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        Glide.with(WallpaperDetails.this)
                .asBitmap()
                .load(thumb_url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition1) {
                        photoView.setImageBitmap(resource);
                        Palette.from(resource)
                                .generate(new Palette.PaletteAsyncListener() {
                                    @Override
                                    public void onGenerated(Palette palette) {

                                        if (palette != null) {
                                            // A missing swatch shows the theme's primary colour
                                            int colorPrimary = MaterialColors.getColor(photoView, R.attr.colorPrimary);
                                            // Each of the six buttons shows one palette swatch as
                                            // its background. The same swatch call feeds the hex
                                            // label below, so each label matches its button's
                                            // colour.
                                            bottomSheetDialog.findViewById(R.id.materialButton4).setBackgroundColor(palette.getLightVibrantColor(colorPrimary));
                                            bottomSheetDialog.findViewById(R.id.materialButton5).setBackgroundColor(palette.getVibrantColor(colorPrimary));
                                            bottomSheetDialog.findViewById(R.id.materialButton6).setBackgroundColor(palette.getDarkVibrantColor(colorPrimary));
                                            bottomSheetDialog.findViewById(R.id.materialButton7).setBackgroundColor(palette.getLightMutedColor(colorPrimary));
                                            bottomSheetDialog.findViewById(R.id.materialButton8).setBackgroundColor(palette.getMutedColor(colorPrimary));
                                            bottomSheetDialog.findViewById(R.id.materialButton9).setBackgroundColor(palette.getDarkMutedColor(colorPrimary));

                                            // The mask drops the alpha byte so only RGB is
                                            // formatted. For example, 0xFF336699 & 0x00FFFFFF
                                            // gives 0x336699.
                                            int c4= palette.getLightVibrantColor(colorPrimary) & 0x00ffffff;
                                            int c5= palette.getVibrantColor(colorPrimary) & 0x00ffffff;
                                            int c6= palette.getDarkVibrantColor(colorPrimary) & 0x00ffffff;
                                            int c7= palette.getLightMutedColor(colorPrimary) & 0x00ffffff;
                                            int c8= palette.getMutedColor(colorPrimary) & 0x00ffffff;
                                            int c9= palette.getDarkMutedColor(colorPrimary) & 0x00ffffff;

                                            // %06X pads to six upper-case hex digits, so 0x00FF00
                                            // becomes #00FF00 instead of losing its leading zeros.
                                            String colorHex4 = String.format("#%06X", (c4));
                                            String colorHex5 = String.format("#%06X", (c5));
                                            String colorHex6 = String.format("#%06X", (c6));
                                            String colorHex7 = String.format("#%06X", (c7));
                                            String colorHex8 = String.format("#%06X", (c8));
                                            String colorHex9 = String.format("#%06X", (c9));


                                            MaterialButton colorbtn4 = bottomSheetDialog.findViewById(R.id.materialButton4);
                                            MaterialButton colorbtn5 = bottomSheetDialog.findViewById(R.id.materialButton5);
                                            MaterialButton colorbtn6 = bottomSheetDialog.findViewById(R.id.materialButton6);
                                            MaterialButton colorbtn7 = bottomSheetDialog.findViewById(R.id.materialButton7);
                                            MaterialButton colorbtn8 = bottomSheetDialog.findViewById(R.id.materialButton8);
                                            MaterialButton colorbtn9 = bottomSheetDialog.findViewById(R.id.materialButton9);
                                            colorbtn4.setText(colorHex4);
                                            colorbtn5.setText(colorHex5);
                                            colorbtn6.setText(colorHex6);
                                            colorbtn7.setText(colorHex7);
                                            colorbtn8.setText(colorHex8);
                                            colorbtn9.setText(colorHex9);

                                            bottomSheetDialog.findViewById(R.id.materialButton4).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Copies this button's hex text, such as #336699, as
                                                    // plain text; "label" is only the clip's
                                                    // description, not part of the copied value.
                                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                    ClipData clip = ClipData.newPlainText("label", colorHex4);
                                                    clipboard.setPrimaryClip(clip);
                                                }
                                            });

                                            bottomSheetDialog.findViewById(R.id.materialButton5).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                    ClipData clip = ClipData.newPlainText("label", colorHex5);
                                                    clipboard.setPrimaryClip(clip);
                                                }
                                            });

                                            bottomSheetDialog.findViewById(R.id.materialButton6).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                    ClipData clip = ClipData.newPlainText("label", colorHex6);
                                                    clipboard.setPrimaryClip(clip);
                                                }
                                            });

                                            bottomSheetDialog.findViewById(R.id.materialButton7).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                    ClipData clip = ClipData.newPlainText("label", colorHex7);
                                                    clipboard.setPrimaryClip(clip);
                                                }
                                            });

                                            bottomSheetDialog.findViewById(R.id.materialButton8).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                    ClipData clip = ClipData.newPlainText("label", colorHex8);
                                                    clipboard.setPrimaryClip(clip);
                                                }
                                            });

                                            bottomSheetDialog.findViewById(R.id.materialButton9).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                                    ClipData clip = ClipData.newPlainText("label", colorHex9);
                                                    clipboard.setPrimaryClip(clip);
                                                }
                                            });

                                            // These views are looked up inside the sheet, not the
                                            // activity, so the activity's wallpaper_name field is
                                            // shadowed by this local.
                                            MaterialTextView wallpaper_name = bottomSheetDialog.findViewById(R.id.wallpaper_name);
                                            MaterialTextView author_name = bottomSheetDialog.findViewById(R.id.auhtor_name);
                                            wallpaper_name.setText(wallpaper_name_str);
                                            author_name.setText(author_name_str);

                                            String dot_extension = image_url.substring(image_url.lastIndexOf("."));
                                            String image_type = dot_extension.substring(1);
                                            MaterialTextView image_type_text = bottomSheetDialog.findViewById(R.id.image_type);
                                            image_type_text.setText(image_type);
                                            image_type_text.setAllCaps(true);

                                        }

                                    }
                                });
    }
                    });

        Glide.with(WallpaperDetails.this)
                .asBitmap()
                .load(image_url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition1) {
                        photoView.setImageBitmap(resource);
                        // The resolution is the decoded bitmap's size, for example "1080 x 2400",
                        // and Glide may downsample it to fit the target.
                        int returnedBitmapWidth = resource.getWidth();
                        int returnedBitmapHeight = resource.getHeight();

                        MaterialTextView res_size = bottomSheetDialog.findViewById(R.id.res_size);
                        res_size.setText(returnedBitmapWidth + " x " + returnedBitmapHeight);

                    }
                });

        // The sheet shows at once. Its colours, texts and resolution fill in as each load
        // completes.
        bottomSheetDialog.show();

    }

    public boolean checkPermissions(String permission, int requestCode) {
        // Returns true only when the permission is already granted. Otherwise it starts the system
        // request and returns false at once; callers do not wait for the user's answer.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
            // Requesting the permission
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        } else {
            return true;
        }
    }


    // When the download finishes, offer the file to "set as" handlers
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The name is guessed from image_url the same way as when the request was enqueued, so
            // it names the same file in Pictures. While registered, this receiver reacts to every
            // completed download; it only acts when a file with that name exists, and then
            // unregisters, so a later download opens no chooser.
            String filename = URLUtil.guessFileName(image_url, null, null);
            File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), filename);
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            if (imageFile.exists()) {
                unregisterOnComplete();
                Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                attachIntent.addCategory(Intent.CATEGORY_DEFAULT);
                attachIntent.setDataAndType(Uri.parse("file://" + imageFile.getAbsolutePath()), "image/*");
                attachIntent.putExtra("mimeType", "image/jpeg");
                startActivity(Intent.createChooser(attachIntent, "Set as:"));
            }
        }
    };

    /** True while onComplete is registered, waiting for a "set with" download. */
    boolean onCompleteRegistered = false;

    private void registerOnComplete() {
        // The flag keeps a second register from happening and lets unregister run only after a
        // register. This matters because unregisterReceiver throws IllegalArgumentException for a
        // receiver that is not registered.
        if (!onCompleteRegistered) {
            registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            onCompleteRegistered = true;
        }
    }

    private void unregisterOnComplete() {
        // Called both from onComplete, once the file is found, and from onDestroy. The flag makes
        // the second call harmless.
        if (onCompleteRegistered) {
            unregisterReceiver(onComplete);
            onCompleteRegistered = false;
        }
    }

    private void setWallpaper(String choice) {
        // Spaces in the URL are escaped before loading; for example "my wall.jpg" becomes
        // "my%20wall.jpg". The zero delay defers the load to the next turn of the main loop. Only
        // the exact strings "Home Screen", "Lock Screen" and "Both" set anything; any other string
        // loads the image and does nothing with it.
        new Handler().postDelayed(() -> Glide.with(WallpaperDetails.this)
                .load(image_url.replace(" ", "%20"))
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The cast requires Glide to return a BitmapDrawable; any other drawable
                        // type fails the cast.
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        WallpaperManager wallpaperManager;
                        try {
                            if (sharedPref.getSubs()){
                                showInterstitialAdNetwork();
                            }
                                wallpaperManager = WallpaperManager.getInstance(WallpaperDetails.this);
                                // FLAG_SYSTEM and FLAG_LOCK pick a single screen. A null crop hint
                                // uses the whole bitmap, and true allows the wallpaper to be
                                // backed up.
                                if (choice.equals("Home Screen")) {
                                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                } else if (choice.equals("Lock Screen")) {
                                    wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                } else if (choice.equals("Both")) {
                                    // The one-argument form applies the bitmap to the home and
                                    // lock screens together.
                                    wallpaperManager.setBitmap(bitmap);
                                }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                }), 0);
    }

    private void loadInterstitialAdNetwork() {
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads asynchronously with the admob_interstitial_id resource. Once loaded, the ad
        // carries callbacks that clear the reference when it shows and start a fresh load when it
        // is dismissed, so the next interval has an ad waiting.
        InterstitialAd.load(
                this,
                getResources().getString(R.string.admob_interstitial_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        loadInterstitialAdNetwork();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        Log.d("Interstitial", "The ad failed to show.");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when fullscreen content is shown.
                                        // Make sure to set your reference to null so you don't
                                        // show it a second time.
                                        mInterstitialAd = null;
                                        Log.d("Interstitial", "The ad was shown.");
                                    }
                                });
                        Log.i("Interstitial", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i("Interstitial", loadAdError.getMessage());
                        // On a failed load the reference is cleared, so showInterstitialAdNetwork
                        // skips its counting until a later successful load.
                        mInterstitialAd = null;
                        Log.d("Interstitial", "Failed load AdMob Interstitial Ad");
                    }
                });


    }

    @SuppressLint("CommitPrefEdits")
    private void showInterstitialAdNetwork() {
        // After Config.DELAY_ADS the check runs on the main looper. Only calls that find a loaded
        // ad count toward the interval kept as a string under TEXT in the SHARED_PREFS file.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            if (mInterstitialAd != null) {
                SharedPreferences sharedPreferences = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE);
             // The counter starts at "1" when nothing is stored. With an interval of 3, the first
             // call sees 1 and stores 2, the second sees 2 and stores 3, and the third sees 3,
             // shows the ad and clears the file, so the next call starts again at 1.
             int status = Integer.parseInt(sharedPreferences.getString(TEXT,"1"));
                if (status == Config.INTERSTITIAL_INTERVAL_CLICK) {
                    mInterstitialAd.show(this);
                    sharedPreferences.edit().clear().apply();
                } else {

                    status += 1;
                    SharedPreferences.Editor editor = getSharedPreferences(SHARED_PREFS, MODE_PRIVATE).edit();
                    editor.putString(TEXT, String.valueOf(status));
                    editor.apply();

                }

            }
        }, Config.DELAY_ADS);
    }

    @Override
    public void onBackPressed() {
        // finish() comes first so the slide-out transition can be overridden. The interstitial
        // call still posts its delayed check, and super.onBackPressed runs last.
        finish();
        overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_right );
        if (sharedPref.getSubs()){
        showInterstitialAdNetwork();}
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Counts a fling as a close gesture only when it moves more than SWIPE_MIN_DISTANCE down,
     * faster than SWIPE_THRESHOLD_VELOCITY, and drifts no more than SWIPE_MAX_OFF_PATH sideways.
     */
    private class SwipeDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // For example, a fling from (100, 200) to (150, 400) at 900 px/s drifts 50 ≤ 250 and
            // drops 200 > 120 at a speed above 200, so the screen closes. A sideways drift of 300
            // rejects it at once.
            if (Math.abs(e1.getX() - e2.getX()) > SWIPE_MAX_OFF_PATH)
                return false;
            // downward swipe closes the screen
            if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE
                    && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                finish();
                overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_right );
                return true;
            }  else {
                return false;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the detector before any child view, so a downward fling over the
        // PhotoView also closes the screen. Events the detector does not consume continue to the
        // children as usual.
        if (gestureDetector != null) {
            if (gestureDetector.onTouchEvent(ev))
                // If the gestureDetector handles the event, a swipe has been
                // executed and no more needs to be done.
                return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Receives only touches that no child view consumed, and reports whatever the detector
        // reports for them.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The download receiver is dropped here so it does not outlive the activity; the guard
        // makes this harmless when it was never registered.
        unregisterOnComplete();
        super.onDestroy();
        finish();
        overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_right );
    }
    /**
     * Runs one download per instance. onPreExecute shows a non-cancelable progress dialog on the
     * main thread, doInBackground queues the system download and streams the same URL to measure
     * progress, and onPostExecute closes the dialog. Its dialog field hides the activity's dialog
     * field inside this class.
     */
    public class DownloadFileTask extends AsyncTask<String, Integer, Bitmap> {
        View customView;
        Dialog dialog;
        LinearProgressIndicator mProgressBar;
        MaterialTextView mTextView;
        MaterialTextView mTextViewSize;
        /**
         * Written by doInBackground on the worker thread and read by onProgressUpdate on the main
         * thread to build the size text.
         */
        long fileLength ;
        long downloaded;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LayoutInflater inflater = LayoutInflater.from(WallpaperDetails.this);
            // This replaces the activity's sharedPref field, not a local one, before the AMOLED
            // check below.
            sharedPref = new SharedPref(WallpaperDetails.this);
            customView = inflater.inflate(R.layout.download_dialog, null);
            mProgressBar = customView.findViewById(R.id.linear_progress);
            mTextView = customView.findViewById(R.id.progress);
            mTextViewSize = customView.findViewById(R.id.file_size);
            dialog = new Dialog(WallpaperDetails.this);
            dialog.setContentView(customView);
            mProgressBar.setMax(100);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Non-cancelable, so neither the back key nor an outside tap closes it; only
            // onPostExecute dismisses it.
            dialog.setCancelable(false);
            dialog.show();
            if (sharedPref.loadAmoled()){
            dialog.findViewById(R.id.download_dialog_rlt).setBackgroundColor(getResources().getColor(R.color.md_theme_dark_shadow ));
            }
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used; execute is always called with image_url alone.
            String url = urls[0];
            String filename;
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            filename = URLUtil.guessFileName(url, null, null);
            request.setTitle(filename);
            request.setDescription("Downloading wallpaper");
            String cookie = CookieManager.getInstance().getCookie(url);
            request.addRequestHeader("cookie", cookie);
            // The system notification appears while downloading and stays after completion. The
            // file goes to the public Pictures folder under the guessed name.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, filename);
            DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            // The DownloadManager copy is the file saved to disk. The OkHttp request below fetches
            // the same URL a second time, and in this method its bytes are counted for the dialog,
            // not written to a file.
            downloadManager.enqueue(request);
            InputStream input = null;
            Bitmap bitmap = null;
            try {
                OkHttpClient okHttpClient = new OkHttpClient();
                final Request httpRequest = new Request.Builder().url(urls[0]).build();
                Response httpResponse = okHttpClient.newCall(httpRequest).execute();
                if (httpResponse.isSuccessful()) {
                    ResponseBody body = httpResponse.body();
                    // OkHttp reports -1 when the server sends no length. In that case no progress
                    // is published, and the bar and texts keep their initial values until the
                    // dialog closes.
                    fileLength = body.contentLength();
                    input = body.byteStream();
                    byte[] data = new byte[1024];
                    downloaded = 0;
                    int count;

                    while ((count = input.read(data)) != -1) {
                        downloaded += count;

                        // Publish the progress...
                        if (fileLength > 0) {
                            // Multiplying before dividing keeps the percentage whole: 512000 bytes
                            // of 2048000 gives 51200000 / 2048000 = 25. The long arithmetic avoids
                            // int overflow on large files.
                            publishProgress((int) ((downloaded * 100) / fileLength));
                        }
                    }
                    bitmap = BitmapFactory.decodeStream(input);
                }
                // A failed response skips the read and returns a null bitmap. An IOException is
                // only logged, so onPostExecute still runs and the dialog closes either way.
                httpResponse.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return bitmap;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Shows, for example, "Downloaded 25%" above a size line like "500 KB/2.0 MB", both
            // formatted by Formatter from the shared counters.
            mProgressBar.setProgress(progress[0]);
            mProgressBar.invalidate();
            mTextView.setText("Downloaded " +progress[0]+"%");
            String downloaded_size = Formatter.formatFileSize(WallpaperDetails.this, downloaded)+"/"+Formatter.formatFileSize(WallpaperDetails.this, fileLength);
            mTextViewSize.setText(downloaded_size);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // The isShowing check keeps dismiss from being called on a dialog that is already
            // gone.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
    }
