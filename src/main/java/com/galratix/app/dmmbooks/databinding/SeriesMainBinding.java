/*
 * Wraps the series screen layout: the root FrameLayout, which is also exposed as mainFrameLayout,
 * and an inner frame for the series fragment. bind requires the series_fragment child and throws
 * with its resource name when it is absent. The inflate overloads inflate the layout unattached,
 * add it to the parent only when asked, and then call bind.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class SeriesMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainFrameLayout;

  @NonNull
  public final FrameLayout seriesFragment;

  private SeriesMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainFrameLayout,
      @NonNull FrameLayout seriesFragment) {
    this.rootView = rootView;
    this.mainFrameLayout = mainFrameLayout;
    this.seriesFragment = seriesFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. A true attachToParent with a null parent would fail at addView.
    View root = inflater.inflate(AppResourceIds.layout.series_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesMainBinding bind(@NonNull View rootView) {
    // The root itself serves as mainFrameLayout, so rootView and mainFrameLayout are the same
    // object and no lookup is needed.
    FrameLayout mainFrameLayout = (FrameLayout) rootView;

    int id;
    missingId: {
      id = AppResourceIds.id.series_fragment;
      // Only the series_fragment child is looked up. If it is missing, the block is left and id
      // names it in the exception.
      FrameLayout seriesFragment = ViewBindings.findChildViewById(rootView, id);
      if (seriesFragment == null) {
        break missingId;
      }

      return new SeriesMainBinding((FrameLayout) rootView, mainFrameLayout, seriesFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
