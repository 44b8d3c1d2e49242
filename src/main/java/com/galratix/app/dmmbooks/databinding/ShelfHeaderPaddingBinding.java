/*
 * Wraps the FrameLayout root of the shelf_header_padding layout. The layout has no child
 * references, so inflating or binding just produces the root.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class ShelfHeaderPaddingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ShelfHeaderPaddingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShelfHeaderPaddingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShelfHeaderPaddingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout params still apply. Attaching is then done
    // with addView, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(AppResourceIds.layout.shelf_header_padding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShelfHeaderPaddingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if rootView is not a FrameLayout.
    return new ShelfHeaderPaddingBinding((FrameLayout) rootView);
  }
}
