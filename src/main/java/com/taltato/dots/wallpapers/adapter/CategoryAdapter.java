/*
 * Shows a list of categories as cards. Each card has a thumbnail loaded by Glide and a name, and
 * tapping it opens the WallpaperCategory screen for that category's name. onCreateViewHolder
 * builds each card once, shrinks it and wires the click. onViewAttachedToWindow grows the card to
 * full size when it comes on screen, and onBindViewHolder fills in the image, name and
 * theme-dependent background for the current position. The click reads the holder's position at
 * tap time, so mData must still match what the adapter shows.
 */
package com.taltato.dots.wallpapers.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.taltato.dots.wallpapers.R;
import com.taltato.dots.wallpapers.activity.WallpaperCategory;
import com.taltato.dots.wallpapers.helper.SharedPref;
import com.taltato.dots.wallpapers.model.Image;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
    private final Context mContext;
    /**
     * Public and read on every bind and click; getItemCount reports its size, so any change to it
     * needs a matching RecyclerView notify call for rows and clicks to stay in step.
     */
    public List<Image> mData;

    /**
     * Shared by every Glide request from this adapter, so all category thumbnails are
     * center-cropped.
     */
    RequestOptions option;
    SharedPref sharedPref;

    public CategoryAdapter(Context mContext, List<Image> mData) {
        this.mContext = mContext;
        this.mData = mData;
        // Request option for Glide
        option = new RequestOptions().centerCrop();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View v = mInflater.inflate(R.layout.category, parent, false);
        final MyViewHolder viewHolder = new MyViewHolder(v);
        // Cards start at 70% size and onViewAttachedToWindow animates them to full size, so each
        // new card grows in when it first appears.
        viewHolder.itemView.setScaleX(0.7f);
        viewHolder.itemView.setScaleY(0.7f);

        // The listener is attached once per holder rather than per bind, so it looks up its item
        // through getAdapterPosition at click time instead of capturing a position.
        viewHolder.category_card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WallpaperCategory.class);
                intent.putExtra("cat_name", mData.get(viewHolder.getAdapterPosition()).getCat_name());
                // This flag lets the intent start from any Context, but the cast below still
                // requires mContext to be an Activity, or the click throws ClassCastException.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                mContext.startActivity(intent);
                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }

        });

        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        // Runs on every attach; the scale is only set to 0.7 in onCreateViewHolder, so cards
        // already at full size show no change.
        holder.itemView.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(500);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Preferences are read again on each bind, so a font or AMOLED change shows on the next
        // bind without rebuilding the adapter.
        SharedPref sharedPref = new SharedPref(mContext);
        // The four terms cover every combination of the two flags, so the font branch runs on
        // every bind; a font name matching none of the six leaves the theme as it is.
        if (sharedPref.loadNightModeState() | !sharedPref.loadNightModeState() | sharedPref.loadAmoled() | !sharedPref.loadAmoled()) {
            if (sharedPref.getFont().equals("unisans")) {
                mContext.setTheme(R.style.uni_sans);
            } else if (sharedPref.getFont().equals("helvetica")) {
                mContext.setTheme(R.style.helvetica);
            } else if (sharedPref.getFont().equals("lato")) {
                mContext.setTheme(R.style.lato);
            } else if (sharedPref.getFont().equals("manrope")) {
                mContext.setTheme(R.style.manrope);
            } else if (sharedPref.getFont().equals("titillium")) {
                mContext.setTheme(R.style.titleium);
            } else if (sharedPref.getFont().equals("nothing")) {
                mContext.setTheme(R.style.nothing);
            }
        }

        // Both listener callbacks hide the spinner and return false, so Glide still puts the
        // loaded image, or the loading_shape error drawable on failure, into the thumbnail.
        Glide.with(mContext)
                .load(mData.get(position).getImage_url())
                .apply(option)
                .error(R.drawable.loading_shape)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        holder.circularProgressIndicator.setVisibility(View.GONE);

                        return false;

                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        holder.circularProgressIndicator.setVisibility(View.GONE);

                        return false;

                    }
                })
                .centerCrop()
                .into(holder.img_thumbnail);
        // The dark background colour is applied only when the AMOLED preference is on.
        if (new SharedPref(mContext).loadAmoled()) {
            holder.cat_view.setBackgroundColor(mContext.getResources().getColor(R.color.md_theme_dark_inverseOnSurface));
        }
        holder.cat_name.setText(mData.get(position).getCat_name());

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the card's views once, so binds reuse them without calling findViewById again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cat_name;
        ImageView img_thumbnail;
        CircularProgressIndicator circularProgressIndicator;
        RelativeLayout cat_view;
        MaterialCardView category_card;

        public MyViewHolder(View itemView) {
            super(itemView);
            cat_view = itemView.findViewById(R.id.cat_view);
            cat_name = itemView.findViewById(R.id.cat_name);
            category_card = itemView.findViewById(R.id.category_card);
            img_thumbnail = itemView.findViewById(R.id.thumbnail);
            circularProgressIndicator = itemView.findViewById(R.id.circular_indicator);

        }
    }
}
