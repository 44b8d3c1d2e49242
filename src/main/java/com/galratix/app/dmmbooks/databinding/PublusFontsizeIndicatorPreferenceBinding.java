/*
 * Exposes the views of the font-size indicator preference: a RelativeLayout root, a RadioGroup,
 * minus and plus TextViews, and eleven RadioButtons numbered 0 to 10. Both inflate overloads
 * inflate this layout and pass the root to bind, which looks up fourteen children in a fixed
 * sequence. It builds the binding only when every child is present, so a returned instance never
 * holds a null field. The lookup order and the constructor's parameter order place radioButton10
 * right after radioButton1 rather than last, and that order decides which id an error names.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class PublusFontsizeIndicatorPreferenceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The group and each button get their own lookup on the root, so the button fields do not depend
   * on indicatorGroup.
   */
  @NonNull
  public final RadioGroup indicatorGroup;

  @NonNull
  public final TextView indicatorMinus;

  @NonNull
  public final TextView indicatorPlus;

  @NonNull
  public final RadioButton radioButton0;

  @NonNull
  public final RadioButton radioButton1;

  /**
   * Declared between radioButton1 and radioButton2, matching the lookup and constructor order
   * rather than numeric order.
   */
  @NonNull
  public final RadioButton radioButton10;

  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final RadioButton radioButton3;

  @NonNull
  public final RadioButton radioButton4;

  @NonNull
  public final RadioButton radioButton5;

  @NonNull
  public final RadioButton radioButton6;

  @NonNull
  public final RadioButton radioButton7;

  @NonNull
  public final RadioButton radioButton8;

  @NonNull
  public final RadioButton radioButton9;

  /**
   * Positional arguments must follow this order, in which radioButton10 is the seventh parameter,
   * between radioButton1 and radioButton2. Swapping two RadioButton arguments still compiles but
   * binds the wrong buttons.
   */
  private PublusFontsizeIndicatorPreferenceBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioGroup indicatorGroup, @NonNull TextView indicatorMinus,
      @NonNull TextView indicatorPlus, @NonNull RadioButton radioButton0,
      @NonNull RadioButton radioButton1, @NonNull RadioButton radioButton10,
      @NonNull RadioButton radioButton2, @NonNull RadioButton radioButton3,
      @NonNull RadioButton radioButton4, @NonNull RadioButton radioButton5,
      @NonNull RadioButton radioButton6, @NonNull RadioButton radioButton7,
      @NonNull RadioButton radioButton8, @NonNull RadioButton radioButton9) {
    this.rootView = rootView;
    this.indicatorGroup = indicatorGroup;
    this.indicatorMinus = indicatorMinus;
    this.indicatorPlus = indicatorPlus;
    this.radioButton0 = radioButton0;
    this.radioButton1 = radioButton1;
    this.radioButton10 = radioButton10;
    this.radioButton2 = radioButton2;
    this.radioButton3 = radioButton3;
    this.radioButton4 = radioButton4;
    this.radioButton5 = radioButton5;
    this.radioButton6 = radioButton6;
    this.radioButton7 = radioButton7;
    this.radioButton8 = radioButton8;
    this.radioButton9 = radioButton9;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublusFontsizeIndicatorPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublusFontsizeIndicatorPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the root gets the parent's layout parameters without
    // being added; the explicit addView below does the attaching.
    View root = inflater.inflate(AppResourceIds.layout.publus_fontsize_indicator_preference, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublusFontsizeIndicatorPreferenceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The fourteen lookups run in sequence, and the first null breaks out with id set to that
    // view. For example, if radioButton10 and radioButton5 are both missing, the error names
    // radioButton10, because it is checked third among the buttons, before radioButton2 through
    // radioButton9.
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

      id = AppResourceIds.id.radioButton0;
      RadioButton radioButton0 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton0 == null) {
        break missingId;
      }

      id = AppResourceIds.id.radioButton1;
      RadioButton radioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton1 == null) {
        break missingId;
      }

      // Checked right after radioButton1 and before radioButton2.
      id = AppResourceIds.id.radioButton10;
      RadioButton radioButton10 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton10 == null) {
        break missingId;
      }

      id = AppResourceIds.id.radioButton2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = AppResourceIds.id.radioButton3;
      RadioButton radioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton3 == null) {
        break missingId;
      }

      id = AppResourceIds.id.radioButton4;
      RadioButton radioButton4 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton4 == null) {
        break missingId;
      }

      id = AppResourceIds.id.radioButton5;
      RadioButton radioButton5 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton5 == null) {
        break missingId;
      }

      id = AppResourceIds.id.radioButton6;
      RadioButton radioButton6 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton6 == null) {
        break missingId;
      }

      id = AppResourceIds.id.radioButton7;
      RadioButton radioButton7 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton7 == null) {
        break missingId;
      }

      id = AppResourceIds.id.radioButton8;
      RadioButton radioButton8 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton8 == null) {
        break missingId;
      }

      id = AppResourceIds.id.radioButton9;
      RadioButton radioButton9 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton9 == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. The buttons are passed in the same order as the
      // constructor's parameters.
      return new PublusFontsizeIndicatorPreferenceBinding((RelativeLayout) rootView, indicatorGroup,
          indicatorMinus, indicatorPlus, radioButton0, radioButton1, radioButton10, radioButton2,
          radioButton3, radioButton4, radioButton5, radioButton6, radioButton7, radioButton8,
          radioButton9);
    }
    // The name comes from the id of the lookup that failed, not from any later view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
