/*
 * Binds the imagebutton_pref_button layout, whose whole content is one ImageButton, so the binding
 * holds only that root and does no child lookups.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class ImagebuttonPrefButtonBinding implements ViewBinding {
  @NonNull
  private final ImageButton rootView;

  private ImagebuttonPrefButtonBinding(@NonNull ImageButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagebuttonPrefButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagebuttonPrefButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added to it afterwards only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(AppResourceIds.layout.imagebutton_pref_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagebuttonPrefButtonBinding bind(@NonNull View rootView) {
    // A null view fails at once, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an ImageButton.
    return new ImagebuttonPrefButtonBinding((ImageButton) rootView);
  }
}
