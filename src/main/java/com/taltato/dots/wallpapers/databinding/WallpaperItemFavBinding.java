/*
 * Binds the favourites version of the wallpaper card, rooted at a MaterialCardView, to typed
 * fields. Compared with WallpaperItemBinding it drops the view-count text and the second image,
 * and adds a circular progress indicator and a delete button. inflate creates the view and
 * delegates to bind. bind resolves nine children in a fixed order and returns the binding only if
 * every lookup succeeds. Otherwise it throws, naming the first ID that was not found.
 */
package com.taltato.dots.wallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.taltato.dots.wallpapers.R;

public final class WallpaperItemFavBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout bgShadowBottom;

  /**
   * Required like every other field; a layout without this indicator cannot be bound.
   */
  @NonNull
  public final CircularProgressIndicator circularIndicator;

  @NonNull
  public final ConstraintLayout constraintBg;

  @NonNull
  public final CheckBox favBtn;

  @NonNull
  public final MaterialButton favDelBtn;

  @NonNull
  public final ImageView featured;

  @NonNull
  public final FrameLayout lytParent;

  @NonNull
  public final MaterialTextView wallpaperName;

  @NonNull
  public final ShapeableImageView wallpaperThumb;

  /**
   * The root card itself, the same object getRoot returns.
   */
  @NonNull
  public final MaterialCardView wallpapersCard;

  /**
   * Reached only from bind, after every child has been found, so no argument here is null.
   */
  private WallpaperItemFavBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout bgShadowBottom,
      @NonNull CircularProgressIndicator circularIndicator,
      @NonNull ConstraintLayout constraintBg, @NonNull CheckBox favBtn,
      @NonNull MaterialButton favDelBtn, @NonNull ImageView featured,
      @NonNull FrameLayout lytParent, @NonNull MaterialTextView wallpaperName,
      @NonNull ShapeableImageView wallpaperThumb, @NonNull MaterialCardView wallpapersCard) {
    this.rootView = rootView;
    this.bgShadowBottom = bgShadowBottom;
    this.circularIndicator = circularIndicator;
    this.constraintBg = constraintBg;
    this.favBtn = favBtn;
    this.favDelBtn = favDelBtn;
    this.featured = featured;
    this.lytParent = lytParent;
    this.wallpaperName = wallpaperName;
    this.wallpaperThumb = wallpaperThumb;
    this.wallpapersCard = wallpapersCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WallpaperItemFavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallpaperItemFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the root's layout parameters resolve against it;
    // attaching happens only through the addView below.
    View root = inflater.inflate(R.layout.wallpaper_item_fav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallpaperItemFavBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The order of the steps below sets which ID is reported: if favBtn and fav_del_Btn are both
    // missing, the exception names favBtn because the block breaks there first.
    missingId: {
      id = R.id.bg_shadow_bottom;
      LinearLayout bgShadowBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgShadowBottom == null) {
        break missingId;
      }

      id = R.id.circular_indicator;
      CircularProgressIndicator circularIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circularIndicator == null) {
        break missingId;
      }

      id = R.id.constraint_bg;
      ConstraintLayout constraintBg = ViewBindings.findChildViewById(rootView, id);
      if (constraintBg == null) {
        break missingId;
      }

      id = R.id.favBtn;
      CheckBox favBtn = ViewBindings.findChildViewById(rootView, id);
      if (favBtn == null) {
        break missingId;
      }

      // If this button is absent, the binding fails even though the earlier four lookups
      // succeeded; no partial binding is returned.
      id = R.id.fav_del_Btn;
      MaterialButton favDelBtn = ViewBindings.findChildViewById(rootView, id);
      if (favDelBtn == null) {
        break missingId;
      }

      id = R.id.featured;
      ImageView featured = ViewBindings.findChildViewById(rootView, id);
      if (featured == null) {
        break missingId;
      }

      id = R.id.lyt_parent;
      FrameLayout lytParent = ViewBindings.findChildViewById(rootView, id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.wallpaper_name;
      MaterialTextView wallpaperName = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperName == null) {
        break missingId;
      }

      id = R.id.wallpaper_thumb;
      ShapeableImageView wallpaperThumb = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperThumb == null) {
        break missingId;
      }

      // The root is not among the lookups because it is the view being searched from; it is cast
      // and reused as wallpapersCard.
      MaterialCardView wallpapersCard = (MaterialCardView) rootView;

      return new WallpaperItemFavBinding((MaterialCardView) rootView, bgShadowBottom,
          circularIndicator, constraintBg, favBtn, favDelBtn, featured, lytParent, wallpaperName,
          wallpaperThumb, wallpapersCard);
    }
    // Converts the numeric ID left at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
