/*
 * Wraps the subtitle viewer preference layout, whose root must be a LinearLayout and which exposes
 * no child views. Callers get a binding either from inflate, which inflates and then calls bind,
 * or by passing an existing root to bind. getRoot hands that root back.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class PublusReaderPrefSubtitleViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PublusReaderPrefSubtitleViewerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublusReaderPrefSubtitleViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublusReaderPrefSubtitleViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at this point. Attaching happens in the next step, so
    // a true attachToParent requires a non-null parent.
    View root = inflater.inflate(AppResourceIds.layout.publus_reader_pref_subtitle_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublusReaderPrefSubtitleViewerBinding bind(@NonNull View rootView) {
    // The null check makes a null argument fail with a NullPointerException that names rootView,
    // instead of failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than LinearLayout makes this cast throw ClassCastException.
    return new PublusReaderPrefSubtitleViewerBinding((LinearLayout) rootView);
  }
}
