package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galratix.app.dmmbooks.AppResourceIds;

/**
 * A view binding class for the layout single_choice_button_orange.
 */
public final class SingleChoiceButtonOrangeBinding implements ViewBinding {
  /**
   * The wrapped Button is both the layout root and the only view this binding holds.
   */
  @NonNull
  private final Button rootView;

  private SingleChoiceButtonOrangeBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  /**
   * Returns the root view for single_choice_button_orange.
   */
  @NonNull
  public Button getRootButton() {
    return rootView;
  }

  /**
   * Creates a new instance of the binding class.
   */
  @NonNull
  public static SingleChoiceButtonOrangeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Creates a new instance of the binding class.
   */
  @NonNull
  public static SingleChoiceButtonOrangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself, not the
    // parent; attaching happens separately below.
    View root = inflater.inflate(AppResourceIds.layout.single_choice_button_orange, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sets the view to be fed to the binding class.
   */
  @NonNull
  public static SingleChoiceButtonOrangeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a Button, otherwise the cast throws ClassCastException.
    return new SingleChoiceButtonOrangeBinding((Button) rootView);
  }

  @NonNull
  @Override
  public View getRoot() {
    return getRootButton();
  }
}
