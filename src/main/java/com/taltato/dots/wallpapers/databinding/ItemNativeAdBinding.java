/*
 * Gives typed access to a native ad item: a LinearLayout root and its single TemplateView child.
 */
package com.taltato.dots.wallpapers.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.ads.nativetemplates.TemplateView;
import com.taltato.dots.wallpapers.R;

/**
 * Typed handle on the item_native_ad layout (and item_native_ad_dark, which has the same views).
 */
public final class ItemNativeAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TemplateView admobNativeAdContainer;

  private ItemNativeAdBinding(@NonNull LinearLayout rootView,
      @NonNull TemplateView admobNativeAdContainer) {
    this.rootView = rootView;
    this.admobNativeAdContainer = admobNativeAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNativeAdBinding bind(@NonNull View rootView) {
    // The only required child. If it is absent, bind throws a NullPointerException naming the id
    // rather than returning a partly built binding.
    int id = R.id.admob_native_ad_container;
    TemplateView admobNativeAdContainer = ViewBindings.findChildViewById(rootView, id);
    if (admobNativeAdContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout; any other root fails with ClassCastException.
    return new ItemNativeAdBinding((LinearLayout) rootView, admobNativeAdContainer);
  }
}
