/*
 * Binds the brightness dialog layout, whose LinearLayout root contains a CheckBox and a SeekBar,
 * so callers can reach both without their own lookups. Either inflate overload creates the layout
 * and routes the root through bind, which checks the checkbox first and then the seek bar before
 * building the instance. Any missing child stops construction with a NullPointerException carrying
 * that child's resource name.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class PublusBrightnessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox publusBrightnessCheckbox;

  @NonNull
  public final SeekBar publusBrightnessSeekbar;

  private PublusBrightnessDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox publusBrightnessCheckbox, @NonNull SeekBar publusBrightnessSeekbar) {
    this.rootView = rootView;
    this.publusBrightnessCheckbox = publusBrightnessCheckbox;
    this.publusBrightnessSeekbar = publusBrightnessSeekbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublusBrightnessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublusBrightnessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only shapes the layout parameters here; attachment is left to the
    // attachToParent check.
    View root = inflater.inflate(AppResourceIds.layout.publus_brightness_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublusBrightnessDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Only the first absent view is reported; if neither view is present, the message names the
    // checkbox id.
    missingId: {
      id = AppResourceIds.id.publus_brightness_checkbox;
      CheckBox publusBrightnessCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (publusBrightnessCheckbox == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_brightness_seekbar;
      SeekBar publusBrightnessSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (publusBrightnessSeekbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new PublusBrightnessDialogBinding((LinearLayout) rootView, publusBrightnessCheckbox,
          publusBrightnessSeekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
