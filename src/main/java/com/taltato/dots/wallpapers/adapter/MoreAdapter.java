/*
 * Shows a list of PojoMore entries as image cards, each opening its getName() value as a URI
 * through an ACTION_VIEW Intent. Each holder is built once with its click handler and, when AMOLED
 * is on, a dark background. Each bind shrinks the card, applies the stored font style to the
 * context and starts a Glide load that hides the spinner when the image arrives. Attaching the row
 * to the window grows the card back to full size.
 */
package com.taltato.dots.wallpapers.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.taltato.dots.wallpapers.R;
import com.taltato.dots.wallpapers.helper.PojoMore;
import com.taltato.dots.wallpapers.helper.SharedPref;

import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MyViewHolder>{

    private Context mContext;
    private List<PojoMore> mData;
    RequestOptions option;
    /**
     * Re-created from the context on every create and bind call, so preference changes take effect
     * the next time a row is built or bound.
     */
    SharedPref sharedPref;
    public MoreAdapter(Context mContext, List<PojoMore> mData) {
        this.mContext = mContext;
        this.mData = mData;

        // Request option for Glide
        option = new RequestOptions().centerCrop();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        view = mInflater.inflate(R.layout.more_apps_item,parent,false);
        final MyViewHolder viewHolder = new MyViewHolder(view);

        // The listener is attached once per holder and looks up the item by getAdapterPosition()
        // at click time, so a recycled holder opens the entry it shows now, not the one it was
        // created for.
        viewHolder.view_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The getName() value is parsed as the target URI, and the Intent names no
                // component, so any app that handles that URI may open it.
                intent.setData(Uri.parse(mData.get(viewHolder.getAdapterPosition()).getName()));
                mContext.startActivity(intent);
            }
        });

        sharedPref = new SharedPref(mContext);
        // Only the AMOLED case replaces the background; otherwise the layout's own background
        // stays.
        if (sharedPref.loadAmoled()) {
            viewHolder.view_container.setBackground(mContext.getDrawable(R.drawable.container_bg_amoled));
        }

        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MyViewHolder holder) {
        // Grows the card from the 0.7 scale set in onBindViewHolder to full size over 500 ms, so
        // each card pops in as it scrolls into view.
        holder.itemView.animate()
                .scaleX(1.0f)
                .scaleY(1f)
                .setDuration(500);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // Reset to the shrunk size on every bind, so a recycled holder animates again on its next
        // attach.
        holder.itemView.setScaleX(0.7f);
        holder.itemView.setScaleY(0.7f);

        sharedPref = new SharedPref(mContext);

        // Apply the theme of the chosen font
        if (sharedPref.loadNightModeState() | !sharedPref.loadNightModeState() |
                sharedPref.loadAmoled() | !sharedPref.loadAmoled()) {
            // Picks the style whose key equals the stored font name, and a name that matches none
            // of the six keys leaves the theme unchanged. The theme is set on the shared context,
            // not on this row alone.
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

        // Both callbacks return false, so Glide carries on with its normal handling and still sets
        // the drawable into the thumbnail. If the load fails, the progress indicator stays
        // visible, because only onResourceReady hides it.
        Glide.with(mContext).load(mData.get(position).getImage_url()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.circular_indicator.setVisibility(View.GONE);
                return false;
            }
        }).apply(option).fitCenter().into(holder.img_thumbnail);
    }

    @Override
    public int getItemCount() {
        // One row per entry, with no extra rows added.
        return mData.size();
    }

    /**
     * Caches the three views that are looked up once for each inflated item layout.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout view_container;
        ShapeableImageView img_thumbnail;
        CircularProgressIndicator circular_indicator;

        public MyViewHolder(View itemView) {
            super(itemView);

            view_container = itemView.findViewById(R.id.container);
            img_thumbnail = itemView.findViewById(R.id.thumbnail);
            circular_indicator = itemView.findViewById(R.id.circular_indicator);
        }
    }
}
