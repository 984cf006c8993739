/*
 * Lays out a category's wallpapers in a staggered grid and inserts a native ad slot at intervals
 * set by SharedPref.getLoadmore(). getItemCount, getItemViewType and the index arithmetic in
 * onBindViewHolder and onViewAttachedToWindow share one mapping: position p is an ad when p + 1 is
 * a multiple of getLoadmore(), and otherwise shows mData at p minus the earlier ad slots.
 * Thumbnails are loaded when a cell attaches to the window and cleared when it detaches. Bind sets
 * the featured badge, the background and a tap that opens WallpaperDetails. Ad cells span the full
 * grid width and request AdMob native ads when getSubs() is true.
 */
package com.taltato.dots.wallpapers.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.taltato.dots.wallpapers.R;
import com.taltato.dots.wallpapers.activity.WallpaperDetails;
import com.taltato.dots.wallpapers.databinding.CategoryWallpapersBinding;
import com.taltato.dots.wallpapers.databinding.ItemNativeAdBinding;
import com.taltato.dots.wallpapers.helper.DatabaseHelper;
import com.taltato.dots.wallpapers.helper.SharedPref;
import com.taltato.dots.wallpapers.model.Image;

import java.util.List;

public class CategoryWallpapersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Indexes into this list go through the ad offset, so its size and getLoadmore() together
     * decide the row count; changing either without notifying the adapter breaks the mapping.
     */
    public List<Image> mData;
    private static final int ITEM_VIEW = 0;
    private static final int AD_VIEW = 1;
    RequestOptions option;
    /**
     * Reassigned by getItemCount, getItemViewType and the holders; the ad branch of
     * onCreateViewHolder reads it without setting it.
     */
    SharedPref sharedPref;
    boolean showingFirst = true;

    public CategoryWallpapersAdapter(Activity activity, List<Image> mData) {

        this.activity = activity;
        this.mData = mData;

        // Request option for Glide
        option = new RequestOptions().centerCrop();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(activity);

        if (viewType == ITEM_VIEW) {
            sharedPref = new SharedPref(activity);
            View v1 = mInflater.inflate(R.layout.category_wallpapers, parent, false);
            return new MainViewHolder(v1);
        } else if (viewType == AD_VIEW) {
            View v2;
            // Safe to read here because getItemViewType, which RecyclerView calls to get the
            // viewType passed in, has just assigned the field.
            if (!sharedPref.loadNightModeState()) {
                v2 = mInflater.inflate(R.layout.item_native_ad, parent, false);
            } else {
                v2 = mInflater.inflate(R.layout.item_native_ad_dark, parent, false);
            }
            return new AdViewHolder(v2);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SharedPref sharedPref = new SharedPref(activity);

        // True for every combination of the two flags, so the font style is applied on each bind
        // of either cell type; an unknown font name leaves the theme unchanged.
        if (sharedPref.loadNightModeState() | !sharedPref.loadNightModeState() | sharedPref.loadAmoled() | !sharedPref.loadAmoled()) {
            if (sharedPref.getFont().equals("unisans")) {
                activity.setTheme(R.style.uni_sans);
            } else if (sharedPref.getFont().equals("helvetica")) {
                activity.setTheme(R.style.helvetica);
            } else if (sharedPref.getFont().equals("lato")) {
                activity.setTheme(R.style.lato);
            } else if (sharedPref.getFont().equals("manrope")) {
                activity.setTheme(R.style.manrope);
            } else if (sharedPref.getFont().equals("titillium")) {
                activity.setTheme(R.style.titleium);
            } else if (sharedPref.getFont().equals("nothing")) {
                activity.setTheme(R.style.nothing);
            }
        }
        if (holder.getItemViewType() == ITEM_VIEW) {
            // Reset on every bind, so recycled item cells also grow back to full size in
            // onViewAttachedToWindow.
            holder.itemView.setScaleX(0.7f);
            holder.itemView.setScaleY(0.7f);
            // Subtracts the ad slots that come before this position. With getLoadmore() 5,
            // position 5, just after the ad at 4, maps to index 4, and position 11 maps to index
            // 9.
            int pos = position - Math.round(position / sharedPref.getLoadmore());
            ((MainViewHolder) holder).bindData(holder, mData.get(pos));
        } else if (holder.getItemViewType() == AD_VIEW) {
            // Ad cells are filled only when getSubs() returns true; otherwise the holder stays as
            // inflated.
            if (sharedPref.getSubs()) {
                ((AdViewHolder) holder).bindAdData();
            }
        }

        // The cast requires a StaggeredGridLayoutManager on the RecyclerView. Ad cells take the
        // full width, so they sit between rows of wallpapers rather than in one column.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        if (getItemViewType(position) == AD_VIEW) {
            layoutParams.setFullSpan(true);
        } else {
            layoutParams.setFullSpan(false);
        }

    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (holder.getItemViewType() == ITEM_VIEW) {
            holder.itemView.animate()
                    .scaleX(1)
                    .scaleY(1)
                    .setDuration(500);

            // The thumbnail is loaded here rather than at bind, so the same position-to-index
            // mapping as in onBindViewHolder picks the image.
            sharedPref = new SharedPref(activity);
            CategoryWallpapersBinding binding = CategoryWallpapersBinding.bind(holder.itemView);
            int position = holder.getAdapterPosition() - Math.round(holder.getAdapterPosition() / sharedPref.getLoadmore());
            // Both callbacks return false, so Glide places the result itself; the listener adds no
            // behaviour of its own.
            Glide.with(activity)
                    .load(mData.get(position).getThumb_url())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .apply(option)
                    .centerCrop()
                    .into(binding.wallpaperThumb);

        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        sharedPref = new SharedPref(activity);
        if (holder.getItemViewType() == ITEM_VIEW) {
            CategoryWallpapersBinding binding = CategoryWallpapersBinding.bind(holder.itemView);

            // Clearing the request when a cell leaves the screen cancels a pending load and
            // releases the image, which pairs with the load started on attach.
            Glide.with(holder.itemView).clear(binding.wallpaperThumb);
        }
    }

    @Override
    public int getItemCount() {
        sharedPref = new SharedPref(activity);

        // An empty list gives zero rows, with no ad slots.
        if (mData.size() > 0) {
            // Adds the ad slots that come before the last item, one per getLoadmore() - 1 items.
            // With 10 items and getLoadmore() 5 this gives 12 rows: ads at positions 4 and 9, and
            // the last item at position 11 (index 9).
            return mData.size() + Math.round((mData.size() - 1) / (sharedPref.getLoadmore() - 1));
        } else {
            return mData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        sharedPref = new SharedPref(activity);

        int viewType;
        // With getLoadmore() 5, positions 4, 9, 14 and so on are ads, which puts an ad in every
        // fifth row counting from one.
        if ((position + 1) % sharedPref.getLoadmore() == 0) {
            viewType = AD_VIEW;
        } else {
            viewType = ITEM_VIEW;
        }
        return viewType;
    }

    public class MainViewHolder extends RecyclerView.ViewHolder {
        CategoryWallpapersBinding binding;

        public MainViewHolder(View itemView) {
            super(itemView);

            sharedPref = new SharedPref(activity);
            binding = CategoryWallpapersBinding.bind(itemView);

        }

        /**
         * Receives the item already mapped from adapter position to list index by
         * onBindViewHolder.
         */
        public void bindData(final RecyclerView.ViewHolder holder, final Image image) {

            sharedPref = new SharedPref(activity);

            // The featured flag reaches the details screen as the string "true" or "false" rather
            // than as a boolean extra.
            final String featured = Boolean.toString(image.getIs_featured());

            if (image.getIs_featured()) {
                binding.featured.setVisibility(View.VISIBLE);
            } else {
                binding.featured.setVisibility(View.GONE);
            }

            sharedPref = new SharedPref(activity);
            if (sharedPref.loadAmoled()) {
                binding.constraintBg.setBackgroundColor(activity.getResources().getColor(R.color.md_theme_dark_inverseOnSurface));
            }

            // The listener captures this bind's image and is replaced on each bind, so a tap opens
            // the item last bound to this holder.
            binding.wallpapersCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(activity, WallpaperDetails.class);
                    intent.putExtra("a", image.getAuthor_name());
                    intent.putExtra("id", image.getId());
                    intent.putExtra("t", image.getThumb_url());
                    intent.putExtra("w", image.getWallpaper_name());
                    intent.putExtra("u", image.getUrl());
                    intent.putExtra("f", featured);
                    intent.putExtra("c", image.getCategory());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);

                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            DatabaseHelper myDB = new DatabaseHelper(activity);

            image.getWallpaper_name().trim();
            myDB.readAllData();
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        ItemNativeAdBinding binding;

        public AdViewHolder(View itemView) {
            super(itemView);
            binding = ItemNativeAdBinding.bind(itemView);
        }

        private void bindAdData() {
            AdLoader.Builder builder = new AdLoader.Builder(activity,
                    activity.getResources().getString(R.string.admob_native_id));
            AdLoader adLoader = builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {
                        // OnNativeAdLoadedListener implementation.
                        @Override
                        public void onNativeAdLoaded(NativeAd ad) {
                            sharedPref = new SharedPref(activity);
                            // Each ad delivered replaces the one in the container, so of the up to
                            // three requested below, the last to arrive stays visible.
                            binding.admobNativeAdContainer.setNativeAd(ad);
                        }
                    })
                    .build();


            AdRequest request = new AdRequest.Builder().build();

            // Requests up to three native ads for this one slot.
            adLoader.loadAds(request, 3);

            // Visibility is decided by whether a network is active at bind time; the ad itself
            // arrives later through the listener.
            if (isNetworkConnected()) {
                binding.admobNativeAdContainer.setVisibility(View.VISIBLE);
            }
        }

        private boolean isNetworkConnected() {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);

            return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
        }
    }
}
