/*
 * Wraps one menu preview cell, a RelativeLayout root holding an ImageView and a TextView, in an
 * object with non-null fields. Creation goes through inflate, which inflates the cell detached and
 * optionally adds it to the parent, and then through bind, which looks up both children before
 * constructing the instance. A missing child causes a NullPointerException whose message carries
 * that view's resource name.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class PublusMenuPreviewCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView publusMenuPreviewImage;

  @NonNull
  public final TextView publusMenuPreviewPageIndex;

  private PublusMenuPreviewCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView publusMenuPreviewImage, @NonNull TextView publusMenuPreviewPageIndex) {
    this.rootView = rootView;
    this.publusMenuPreviewImage = publusMenuPreviewImage;
    this.publusMenuPreviewPageIndex = publusMenuPreviewPageIndex;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublusMenuPreviewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublusMenuPreviewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root layout parameters for that parent without
    // adding it yet.
    View root = inflater.inflate(AppResourceIds.layout.publus_menu_preview_cell, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublusMenuPreviewCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The image is looked up before the page index, so if both are absent the message names the
    // image id.
    missingId: {
      id = AppResourceIds.id.publus_menu_preview_image;
      ImageView publusMenuPreviewImage = ViewBindings.findChildViewById(rootView, id);
      if (publusMenuPreviewImage == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_menu_preview_page_index;
      TextView publusMenuPreviewPageIndex = ViewBindings.findChildViewById(rootView, id);
      if (publusMenuPreviewPageIndex == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a RelativeLayout.
      return new PublusMenuPreviewCellBinding((RelativeLayout) rootView, publusMenuPreviewImage,
          publusMenuPreviewPageIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
