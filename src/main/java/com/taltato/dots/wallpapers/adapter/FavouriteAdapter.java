/*
 * Shows saved favourite wallpapers held in seven parallel lists, one per field, that share one
 * index. Each row shows a thumbnail and a name. Tapping a row opens WallpaperDetails with that
 * entry's fields, and its delete button removes the entry from the database and from every list.
 * Both click handlers read the holder's current position at tap time. getItemCount follows the id
 * list, so all lists must keep the same length and order.
 */
package com.taltato.dots.wallpapers.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.taltato.dots.wallpapers.R;
import com.taltato.dots.wallpapers.activity.WallpaperDetails;
import com.taltato.dots.wallpapers.helper.DatabaseHelper;
import com.taltato.dots.wallpapers.helper.SharedPref;

import java.util.ArrayList;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.MyViewHolder> {

    /**
     * Must be an Activity, because the row click casts it to call overridePendingTransition.
     */
    Context context;

    /**
     * The raw lists are read through String.valueOf, so any element type works and a null element
     * shows as the text "null".
     */
    private final ArrayList wallpaper_name;
    private final ArrayList wallpaper_author;
    private final ArrayList thumb_url;
    private final ArrayList image_url;
    private final ArrayList wallpaper_featured;
    private final ArrayList wallpaper_category;
    SharedPref sharedPref;
    /**
     * Its size is the row count, so every other list must be at least this long.
     */
    private final ArrayList wallpapers_id;


    /**
     * Center-crop options shared by every thumbnail load in this adapter.
     */
    RequestOptions option;

    /**
     * The lists are kept by reference, so removals in removeItem also change the lists the
     * caller passed in.
     */
    public FavouriteAdapter(Context context, ArrayList id, ArrayList wallpaper_name, ArrayList wallpaper_author, ArrayList thumb_url, ArrayList image_url, ArrayList featured, ArrayList category) {
        this.context = context;
        this.wallpapers_id = id;
        this.wallpaper_name = wallpaper_name;
        this.wallpaper_author = wallpaper_author;
        this.thumb_url = thumb_url;
        this.image_url = image_url;
        this.wallpaper_featured = featured;
        this.wallpaper_category = category;
        // Request option for Glide
        option = new RequestOptions().centerCrop();

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.wallpaper_item_fav, parent, false);

        return new MyViewHolder(v);

    }

    @Override
    public void onViewAttachedToWindow(MyViewHolder holder) {
        // Runs each time a card comes on screen, growing it from the 70% scale set at bind to full
        // size over 500 ms.
        holder.itemView.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(500);
    }

    @Override
    public void onBindViewHolder(final FavouriteAdapter.MyViewHolder holder, final int position) {

        // Reset on every bind, so recycled cards also grow in when they attach.
        holder.itemView.setScaleX(0.7f);
        holder.itemView.setScaleY(0.7f);

        sharedPref = new SharedPref(context);
        // Holds for every combination of the two flags, so the font style is applied on each bind;
        // a font name matching none of the six leaves the theme unchanged.
        if (sharedPref.loadNightModeState() | !sharedPref.loadNightModeState() | sharedPref.loadAmoled() | !sharedPref.loadAmoled()) {
            if (sharedPref.getFont().equals("unisans")) {
                context.setTheme(R.style.uni_sans);
            } else if (sharedPref.getFont().equals("helvetica")) {
                context.setTheme(R.style.helvetica);
            } else if (sharedPref.getFont().equals("lato")) {
                context.setTheme(R.style.lato);
            } else if (sharedPref.getFont().equals("manrope")) {
                context.setTheme(R.style.manrope);
            } else if (sharedPref.getFont().equals("titillium")) {
                context.setTheme(R.style.titleium);
            } else if (sharedPref.getFont().equals("nothing")) {
                context.setTheme(R.style.nothing);
            }
        }

        // Thumbnail and name use the bind-time position, while the click handlers below look up
        // the position again at tap time.
        Glide.with(context)

                .load(String.valueOf(thumb_url.get(position)))
                .apply(option)
                .centerCrop()
                .into(holder.wallpaper_thumb_img);

        holder.wallpaper_name_txt.setText(String.valueOf(wallpaper_name.get(position)));
        sharedPref = new SharedPref(context);
        // The dark background is applied only when the AMOLED preference is on.
        if (sharedPref.loadAmoled()){
            holder.constraint_bg.setBackgroundColor(context.getResources().getColor(R.color.md_theme_dark_inverseOnSurface));

        }

        holder.material_wallpapers_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Use the current position, earlier deletions may have shifted the item
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }

                Intent intent = new Intent(context, WallpaperDetails.class);
                // Every extra is sent as a string, so the featured value arrives as the text form
                // of whatever the list holds.
                intent.putExtra("a", String.valueOf(wallpaper_author.get(adapterPosition)));
                intent.putExtra("t", String.valueOf(thumb_url.get(adapterPosition)));
                intent.putExtra("w", String.valueOf(wallpaper_name.get(adapterPosition)));
                intent.putExtra("u", String.valueOf(image_url.get(adapterPosition)));
                intent.putExtra("f", String.valueOf(wallpaper_featured.get(adapterPosition)));
                intent.putExtra("c", String.valueOf(wallpaper_category.get(adapterPosition)));
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        holder.fav_del_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // The database row is deleted first, by image URL. The same position then removes
                // the entry from the lists, so the URL read here belongs to the tapped row.
                DatabaseHelper mydb = new DatabaseHelper(context);
                mydb.deleteOneRowByImageUrl(image_url.get(adapterPosition).toString());
                removeItem(adapterPosition);
            }
        });
    }

    /**
     * notifyItemRemoved shifts later rows without rebinding them, which is why the click handlers
     * read getAdapterPosition rather than the bound position.
     */
    public void removeItem(int position) {
        // Keep all parallel lists aligned with the displayed items
        wallpapers_id.remove(position);
        // The int argument selects ArrayList.remove(int), which removes by index rather than by
        // matching an element.
        wallpaper_name.remove(position);
        wallpaper_author.remove(position);
        thumb_url.remove(position);
        image_url.remove(position);
        wallpaper_featured.remove(position);
        wallpaper_category.remove(position);
        notifyItemRemoved(position);

    }

    @Override
    public int getItemCount() {
        return wallpapers_id.size();
    }

    /**
     * Looks up the row's views once, so binds reuse them without repeated findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout constraint_bg;
        MaterialCardView material_wallpapers_card;
        ImageView wallpaper_thumb_img;
        MaterialTextView wallpaper_name_txt;
        MaterialTextView author_name_txt;
        CircularProgressIndicator circularProgressIndicator;
        MaterialButton fav_del_btn;

        public MyViewHolder(final View itemView) {
            super(itemView);
            wallpaper_name_txt = itemView.findViewById(R.id.wallpaper_name);
            constraint_bg = itemView.findViewById(R.id.constraint_bg);
            wallpaper_thumb_img = itemView.findViewById(R.id.wallpaper_thumb);
            material_wallpapers_card = itemView.findViewById(R.id.wallpapers_card);
            fav_del_btn = itemView.findViewById(R.id.fav_del_Btn);
            circularProgressIndicator = itemView.findViewById(R.id.circular_indicator);

        }

    }

}
