/*
 * Gives typed access to the views of a category_wallpapers item: a MaterialCardView root holding a
 * ConstraintLayout, a featured ImageView and a ShapeableImageView thumbnail. bind looks up each
 * child by id and builds the binding only when all three are found.
 */
package com.taltato.dots.wallpapers.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.taltato.dots.wallpapers.R;

/**
 * Binding for category_wallpapers. wallpapersCard and getRoot() are the same MaterialCardView.
 */
public final class CategoryWallpapersBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout constraintBg;

  @NonNull
  public final ImageView featured;

  @NonNull
  public final ShapeableImageView wallpaperThumb;

  @NonNull
  public final MaterialCardView wallpapersCard;

  /**
   * Private, so instances come only from bind, which has checked every view first.
   */
  private CategoryWallpapersBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout constraintBg, @NonNull ImageView featured,
      @NonNull ShapeableImageView wallpaperThumb, @NonNull MaterialCardView wallpapersCard) {
    this.rootView = rootView;
    this.constraintBg = constraintBg;
    this.featured = featured;
    this.wallpaperThumb = wallpaperThumb;
    this.wallpapersCard = wallpapersCard;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryWallpapersBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error below. id always holds the
    // last id tried, so the message names the view that was missing.
    missingId: {
      id = R.id.constraint_bg;
      ConstraintLayout constraintBg = ViewBindings.findChildViewById(rootView, id);
      if (constraintBg == null) {
        break missingId;
      }

      id = R.id.featured;
      ImageView featured = ViewBindings.findChildViewById(rootView, id);
      if (featured == null) {
        break missingId;
      }

      id = R.id.wallpaper_thumb;
      ShapeableImageView wallpaperThumb = ViewBindings.findChildViewById(rootView, id);
      if (wallpaperThumb == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root of another type throws ClassCastException
      // instead of the missing-view error.
      MaterialCardView wallpapersCard = (MaterialCardView) rootView;

      return new CategoryWallpapersBinding((MaterialCardView) rootView, constraintBg, featured,
          wallpaperThumb, wallpapersCard);
    }
    // getResourceName turns the numeric id into its resource name, so a missing featured view is
    // reported by a name ending in id/featured.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
