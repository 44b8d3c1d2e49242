/*
 * Binds one row of the table-of-contents list: a LinearLayout root holding a required TextView
 * with the caption id. inflate inflates the row and delegates to bind. bind finds the caption
 * among the root's descendants and stores it with the root, or throws a NullPointerException
 * naming the missing id.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class PublusReaderTocRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView publusReaderTocCaption;

  private PublusReaderTocRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView publusReaderTocCaption) {
    this.rootView = rootView;
    this.publusReaderTocCaption = publusReaderTocCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublusReaderTocRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublusReaderTocRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated without being attached, with parent used only for layout params. It is
    // added by hand when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(AppResourceIds.layout.publus_reader_toc_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublusReaderTocRowBinding bind(@NonNull View rootView) {
    // On a missing view, break out and report its id.
    int id;
    missingId: {
      id = AppResourceIds.id.publus_reader_toc_caption;
      // The lookup result is cast to TextView, so a view of another class with this id throws
      // ClassCastException here. A missing view gives null instead.
      TextView publusReaderTocCaption = ViewBindings.findChildViewById(rootView, id);
      if (publusReaderTocCaption == null) {
        break missingId;
      }

      // The root is cast only after the caption is found, so a non-LinearLayout root surfaces as
      // ClassCastException at this point.
      return new PublusReaderTocRowBinding((LinearLayout) rootView, publusReaderTocCaption);
    }
    // id is set only once, so the error message always names the caption resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
