package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.galratix.app.dmmbooks.AppResourceIds;

/**
 * A view binding class for the layout view_drop_down_item.
 */
public final class ViewDropDownItemBinding implements ViewBinding {
  /**
   * The root and text1 are the same TextView object.
   */
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private ViewDropDownItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  /**
   * Returns the root view for view_drop_down_item.
   */
  @NonNull
  public TextView getRootTextView() {
    return rootView;
  }

  /**
   * Creates a new instance of the binding class.
   */
  @NonNull
  public static ViewDropDownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Creates a new instance of the binding class.
   */
  @NonNull
  public static ViewDropDownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root itself; attaching
    // is done separately below.
    View root = inflater.inflate(AppResourceIds.layout.view_drop_down_item, parent, false);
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
  public static ViewDropDownItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text1 view itself, so the layout root must be a TextView or this cast throws
    // ClassCastException.
    TextView text1 = (TextView) rootView;

    return new ViewDropDownItemBinding((TextView) rootView, text1);
  }

  @NonNull
  @Override
  public View getRoot() {
    return getRootTextView();
  }
}
