/*
 * Shows a list of Image entries in a staggered grid with native ad rows mixed in, one at every
 * getLoadmore()-th adapter position, each spanning the full width. Adapter positions and list
 * indexes therefore differ: getItemCount adds the ad rows, and the bind and attach paths subtract
 * the ads before a position to find its Image. Binding fills the name, the featured badge and a
 * click that opens WallpaperDetails. The thumbnail is loaded by Glide only while the row is
 * attached and is cleared when it detaches.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.taltato.dots.wallpapers.Config;
import com.taltato.dots.wallpapers.R;
import com.taltato.dots.wallpapers.activity.WallpaperDetails;
import com.taltato.dots.wallpapers.databinding.ItemNativeAdBinding;
import com.taltato.dots.wallpapers.databinding.WallpaperItemBinding;
import com.taltato.dots.wallpapers.helper.SharedPref;
import com.taltato.dots.wallpapers.model.Image;

import java.util.List;

public class WallpapersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and in the
     * bind, attach and detach callbacks.
     */
    private static final int ITEM_VIEW = 0;
    private static final int AD_VIEW = 1;
    public List<Image> mData;
    private final Context mContext;
    RequestOptions option;
    /**
     * Reassigned in getItemCount, getItemViewType, onBindViewHolder and bindData. RecyclerView
     * asks for the count before any row attaches, so onViewAttachedToWindow finds this field set
     * when it reads getLoadmore().
     */
    SharedPref sharedPref;

    private int currentPosition;

    public WallpapersAdapter(Context mContext, List<Image> mData) {
        this.mContext = mContext;
        this.mData = mData;

        // Request Option for Glide
        option = new RequestOptions().centerCrop();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Only the two codes that getItemViewType returns are expected here.
        if (viewType == ITEM_VIEW) {
            View view = mInflater.inflate(R.layout.wallpaper_item, parent, false);
            return new MainViewHolder(view);
        } else if (viewType == AD_VIEW) {
            View view = mInflater.inflate(R.layout.item_native_ad, parent, false);
            return new AdViewHolder(view);
        }
        return null;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Ad rows carry no thumbnail, so only wallpaper rows animate and load an image on attach.
        if (holder.getItemViewType() == ITEM_VIEW) {

            // Grows the row from the 0.7 scale set at bind time to full size over 500 ms.
            holder.itemView.animate()
                    .scaleX(1.0f)
                    .scaleY(1f)
                    .setDuration(500);
            WallpaperItemBinding itemBinding = WallpaperItemBinding.bind(holder.itemView);
            int position = holder.getAdapterPosition();
            // Removes the ad rows before this position to get the list index. With getLoadmore()
            // of 5, ads sit at positions 4, 9 and 14, so position 5 maps to 4 and position 6 maps
            // to 6 - round(6 / 5) = 5.
            int actualPosition = position - Math.round(position / sharedPref.getLoadmore());

            // Loading on attach instead of on bind, paired with the clear on detach, keeps
            // thumbnail requests tied to rows that are on screen.
            Glide.with(mContext).load(mData.get(actualPosition).getThumb_url()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).apply(option).centerCrop().into(itemBinding.wallpaperThumb);

        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.getItemViewType() == ITEM_VIEW) {

            WallpaperItemBinding itemBinding = WallpaperItemBinding.bind(holder.itemView);

            // Cancels any pending load and releases the thumbnail, so a recycled holder shows no
            // stale image.
            Glide.with(holder.itemView).clear(itemBinding.wallpaperThumb);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        sharedPref = new SharedPref(mContext);
        if (holder.getItemViewType() == ITEM_VIEW) {
            // Uses the same ad-skipping mapping as onViewAttachedToWindow, so both paths refer to
            // the same Image.
            int realPosition = position - Math.round(position / sharedPref.getLoadmore());
            ((MainViewHolder) holder).bindData(holder, mData.get(realPosition));
            // Shrunk on each bind so that onViewAttachedToWindow can animate it back to full size.
            holder.itemView.setScaleX(0.7f);
            holder.itemView.setScaleY(0.7f);
        }
        else if (holder.getItemViewType() == AD_VIEW) {
            // The ad is requested only when getSubs() returns true. Otherwise the ad row keeps its
            // inflated layout with no ad content.
            if (sharedPref.getSubs()) {
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                adViewHolder.bindAdData();
            }
        }

        // This cast only holds while the RecyclerView uses a StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams layoutParams =
                (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();

        // Get the View Type
        int viewType = getItemViewType(position);

        // This view should span the Staggered Layout
        if (viewType == AD_VIEW) {
            layoutParams.setFullSpan(true);
        } else {
            // This view should be as normal
            layoutParams.setFullSpan(false);
        }
    }

    @Override
    public int getItemCount() {
        sharedPref = new SharedPref(mContext);

        // An empty list skips the formula and reports zero rows, so no ad rows appear without
        // wallpapers.
        if (mData.size() > 0) {
            int count = mData.size();
            // Adds one ad row for every getLoadmore() - 1 entries after the first. With 10 images
            // and getLoadmore() of 5, (10 - 1) / (5 - 1) gives 2 ads and 12 rows, with the ads at
            // positions 4 and 9.
            int adsCount = Math.round((count - 1) / (sharedPref.getLoadmore() - 1));
            return count + adsCount;
        } else {
            return mData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        sharedPref = new SharedPref(mContext);
        // A position is an ad when its one-based index is a multiple of getLoadmore(); with 5,
        // that is positions 4, 9 and 14.
        if ((position + 1) % sharedPref.getLoadmore() == 0)
            return AD_VIEW;
        else {
            return ITEM_VIEW;
        }
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * An inner class, so bindData can reach the adapter's context and sharedPref field.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {

        WallpaperItemBinding binding;

        public MainViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = WallpaperItemBinding.bind(itemView);
        }

        /**
         * The outer holder is passed only so the detail Intent can use its itemView context.
         */
        public void bindData(RecyclerView.ViewHolder holder, Image image) {
            sharedPref = new SharedPref(mContext);

            // Apply the theme of the chosen font
            if (sharedPref.loadNightModeState() | !sharedPref.loadNightModeState() |
                    sharedPref.loadAmoled() | !sharedPref.loadAmoled()) {
                if (sharedPref.getFont().equals("unisans")) {
                    mContext.setTheme(R.style.uni_sans);
                } else if (sharedPref.getFont().equals("helvetica")) {
                    mContext.setTheme(R.style.helvetica);
                }  else if (sharedPref.getFont().equals("lato")) {
                    mContext.setTheme(R.style.lato);
                }  else if (sharedPref.getFont().equals("manrope")) {
                    mContext.setTheme(R.style.manrope);
                }  else if (sharedPref.getFont().equals("titillium")) {
                    mContext.setTheme(R.style.titleium);
                }  else if (sharedPref.getFont().equals("nothing")) {
                    mContext.setTheme(R.style.nothing);
                }
            }

            binding.wallpaperName.setText(image.getWallpaper_name());

            // The bottom shadow follows a build-time flag, not a per-image value.
            if (Config.ENABLE_THUMB_DATA) {
                binding.bgShadowBottom.setVisibility(View.VISIBLE);
            } else {
                binding.bgShadowBottom.setVisibility(View.GONE);
            }

            // Converted to a string once, so the click handler sends the same value the badge was
            // drawn from.
            final String featured = Boolean.toString(image.getIs_featured());

            // A NullPointerException raised in this block is caught and ignored, leaving the
            // badge's visibility as it was.
            try {
                if (image.getIs_featured() == true) {
                    binding.featured.setVisibility(View.VISIBLE);
                } else {
                    binding.featured.setVisibility(View.GONE);
                }
            } catch (NullPointerException e) {
            }

            // Only the AMOLED state changes the card colour here; other states keep the layout's
            // colour.
            if (sharedPref.loadAmoled()) {
                binding.constraintBg.setBackgroundColor(mContext.getResources().getColor(R.color.md_theme_dark_inverseOnSurface));
            }

            binding.wallpapersCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { // go to wallpaper details
                    // Short extra keys carry the wallpaper fields to WallpaperDetails, with the
                    // featured flag sent as a string. The transition call after startActivity
                    // casts mContext to Activity, so the adapter must be given an Activity
                    // context.
                    Intent intent = new Intent(holder.itemView.getContext(), WallpaperDetails.class);
                    intent.putExtra("a", image.getAuthor_name());
                    intent.putExtra("id", image.getId());
                    intent.putExtra("t", image.getThumb_url());
                    intent.putExtra("w", image.getWallpaper_name());
                    intent.putExtra("u", image.getUrl());
                    intent.putExtra("f", featured);
                    intent.putExtra("c", image.getCategory());
                    mContext.startActivity(intent);
                    ((Activity)mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            });

            sharedPref = new SharedPref(mContext);
        }
    }

    /**
     * Holds one native ad slot, whose content is requested each time the row is bound and
     * getSubs() allows it.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        ItemNativeAdBinding binding;

        public AdViewHolder(View itemView) {
            super(itemView);
            binding = ItemNativeAdBinding.bind(itemView);
        }

        private void bindAdData() {

            // Every native ad the loader delivers goes into the same container, so when several
            // arrive, the last one delivered is shown.
            AdLoader adLoader = new AdLoader.Builder(mContext, mContext.getResources().getString(R.string.admob_native_id))
                    .forNativeAd(nativeAd -> {
                        binding.admobNativeAdContainer.setNativeAd(nativeAd);
                    })
                    .build();

            AdRequest adRequest = new AdRequest.Builder().build();
            // Asks for up to three native ads in a single request.
            adLoader.loadAds(adRequest, 3);

            // The container is only made visible when a network is active. With no network, it
            // keeps whatever visibility it already had.
            if (isNetworkConnected()) {
                binding.admobNativeAdContainer.setVisibility(View.VISIBLE);
            }
        }

        private boolean isNetworkConnected() {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Reads the active network's connected state, and no active network counts as offline.
            return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
        }
    }
}
