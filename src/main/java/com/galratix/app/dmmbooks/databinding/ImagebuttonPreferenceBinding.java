/*
 * Binds the imagebutton_preference layout: a RelativeLayout root with a LinearLayout child whose
 * id is image_button_layout. inflate inflates the layout and passes the root to bind, which finds
 * the child once and keeps both views in final fields.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class ImagebuttonPreferenceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout imageButtonLayout;

  private ImagebuttonPreferenceBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout imageButtonLayout) {
    this.rootView = rootView;
    this.imageButtonLayout = imageButtonLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagebuttonPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagebuttonPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the parent only provides layout params. With
    // attachToParent true, the parent must be non-null.
    View root = inflater.inflate(AppResourceIds.layout.imagebutton_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagebuttonPreferenceBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block, and the code after it turns the resource id into
    // its name for the NullPointerException message.
    missingId: {
      id = AppResourceIds.id.image_button_layout;
      LinearLayout imageButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ImagebuttonPreferenceBinding((RelativeLayout) rootView, imageButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
