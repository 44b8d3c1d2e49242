/*
 * Binds the indicator_preference layout, a RelativeLayout that holds a RadioGroup and two
 * TextViews with ids indicator_minus and indicator_plus. bind looks up the three children in a
 * fixed order and builds the binding only when all of them are found. Both inflate overloads end
 * in bind. Because the fields are final and set once in the constructor, a binding always refers
 * to the views of a single inflated layout.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class IndicatorPreferenceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioGroup indicatorGroup;

  @NonNull
  public final TextView indicatorMinus;

  @NonNull
  public final TextView indicatorPlus;

  private IndicatorPreferenceBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioGroup indicatorGroup, @NonNull TextView indicatorMinus,
      @NonNull TextView indicatorPlus) {
    this.rootView = rootView;
    this.indicatorGroup = indicatorGroup;
    this.indicatorMinus = indicatorMinus;
    this.indicatorPlus = indicatorPlus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndicatorPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets it supply layout params without adding the
    // view. The addView call below runs only when attachToParent is true.
    View root = inflater.inflate(AppResourceIds.layout.indicator_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorPreferenceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break carries the first id that was not found.
    // For example, if indicator_group is found but indicator_minus is not, the message names
    // indicator_minus and indicator_plus is never searched.
    missingId: {
      id = AppResourceIds.id.indicator_group;
      RadioGroup indicatorGroup = ViewBindings.findChildViewById(rootView, id);
      if (indicatorGroup == null) {
        break missingId;
      }

      id = AppResourceIds.id.indicator_minus;
      TextView indicatorMinus = ViewBindings.findChildViewById(rootView, id);
      if (indicatorMinus == null) {
        break missingId;
      }

      id = AppResourceIds.id.indicator_plus;
      TextView indicatorPlus = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPlus == null) {
        break missingId;
      }

      return new IndicatorPreferenceBinding((RelativeLayout) rootView, indicatorGroup,
          indicatorMinus, indicatorPlus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
