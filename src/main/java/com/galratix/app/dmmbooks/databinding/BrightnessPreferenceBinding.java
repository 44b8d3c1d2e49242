/*
 * Looks up and holds the views of the brightness preference layout, whose root is a LinearLayout
 * with a SeekBar below it. Both inflate overloads end in bind, which throws if the seek bar cannot
 * be found under the root.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class BrightnessPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar brightnessSeekbar;

  @NonNull
  public final LinearLayout seekberLayout;

  private BrightnessPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar brightnessSeekbar, @NonNull LinearLayout seekberLayout) {
    this.rootView = rootView;
    this.brightnessSeekbar = brightnessSeekbar;
    this.seekberLayout = seekberLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrightnessPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrightnessPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still takes layout params from the parent but returns the
    // inflated root, which the next lines add by hand; attachToParent true with a null parent
    // fails with NullPointerException.
    View root = inflater.inflate(AppResourceIds.layout.brightness_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrightnessPreferenceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = AppResourceIds.id.brightness_seekbar;
      SeekBar brightnessSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (brightnessSeekbar == null) {
        break missingId;
      }

      // seekberLayout is not looked up: it is the root view cast the same way as rootView, so both
      // fields hold one object.
      LinearLayout seekberLayout = (LinearLayout) rootView;

      return new BrightnessPreferenceBinding((LinearLayout) rootView, brightnessSeekbar,
          seekberLayout);
    }
    // Reached only through the break; the resource name of the id still held in id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
