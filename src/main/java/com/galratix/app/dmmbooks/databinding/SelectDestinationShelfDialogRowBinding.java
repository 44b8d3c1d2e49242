/*
 * Holds typed references to the icon and text views of a shelf-choice dialog row. It is built
 * either by inflating that row's layout or by binding a view that already has it. bind looks up
 * each child by id and stops at the first one missing, then throws with that id's resource name.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class SelectDestinationShelfDialogRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final TextView text1;

  private SelectDestinationShelfDialogRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon1, @NonNull TextView text1) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDestinationShelfDialogRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectDestinationShelfDialogRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so the parent only supplies layout params.
    // Attaching is done separately and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResourceIds.layout.select_destination_shelf_dialog_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDestinationShelfDialogRowBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left early when a view is missing, and id still holds the id that
    // failed, so the message names the exact view. For example, if icon1 is found but text1 is
    // not, id holds text1's id.
    missingId: {
      id = AppResourceIds.id.icon1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = AppResourceIds.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other type throws ClassCastException.
      return new SelectDestinationShelfDialogRowBinding((LinearLayout) rootView, icon1, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
