/*
 * Binds the indicator_radio_button layout, whose root is a lone RadioButton, so the binding just
 * wraps that root and does no child lookups.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class IndicatorRadioButtonBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private IndicatorRadioButtonBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. A non-null parent is required when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(AppResourceIds.layout.indicator_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorRadioButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a RadioButton makes this cast throw ClassCastException; null was already
    // rejected above with the message rootView.
    return new IndicatorRadioButtonBinding((RadioButton) rootView);
  }
}
