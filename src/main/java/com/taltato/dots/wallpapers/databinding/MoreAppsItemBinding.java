/*
 * Wraps the more-apps item layout, a ConstraintLayout with a circular progress indicator and a
 * thumbnail image, in typed fields. inflate builds the view and hands it to bind, and bind
 * resolves the required children in a fixed order. Any child that is absent stops the binding with
 * an exception naming its resource ID. The container field is the root itself, not a separate
 * child.
 */
package com.taltato.dots.wallpapers.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.taltato.dots.wallpapers.R;

public final class MoreAppsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularProgressIndicator circularIndicator;

  /**
   * The same instance as rootView; it comes from casting the root, not from an ID lookup, so bind
   * can never report it missing.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ShapeableImageView thumbnail;

  private MoreAppsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator circularIndicator, @NonNull ConstraintLayout container,
      @NonNull ShapeableImageView thumbnail) {
    this.rootView = rootView;
    this.circularIndicator = circularIndicator;
    this.container = container;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreAppsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreAppsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters resolve against it; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.more_apps_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreAppsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.circular_indicator;
      CircularProgressIndicator circularIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circularIndicator == null) {
        // Breaking out of the labeled block skips the return and reaches the throw while id still
        // holds the ID just tried, here R.id.circular_indicator.
        break missingId;
      }

      // Taken from the root rather than searched for, so no ID check follows.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.thumbnail;
      ShapeableImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      return new MoreAppsItemBinding((ConstraintLayout) rootView, circularIndicator, container,
          thumbnail);
    }
    // Converts the numeric ID held at the break into its full resource name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
