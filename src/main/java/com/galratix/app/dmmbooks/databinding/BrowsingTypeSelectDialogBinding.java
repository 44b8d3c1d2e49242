/*
 * Holds the check box of the browsing-type selection dialog layout, whose root has to be a
 * LinearLayout. Both inflate overloads end in bind, which finds the check box by id and throws
 * when it is absent.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class BrowsingTypeSelectDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox browsingTypeDialogCheckBox;

  private BrowsingTypeSelectDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox browsingTypeDialogCheckBox) {
    this.rootView = rootView;
    this.browsingTypeDialogCheckBox = browsingTypeDialogCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowsingTypeSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowsingTypeSelectDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps the return value the inflated root even when it
    // is attached.
    View root = inflater.inflate(AppResourceIds.layout.browsing_type_select_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowsingTypeSelectDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = AppResourceIds.id.browsing_type_dialog_check_box;
      AppCompatCheckBox browsingTypeDialogCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (browsingTypeDialogCheckBox == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of any other type fails here with
      // ClassCastException.
      return new BrowsingTypeSelectDialogBinding((LinearLayout) rootView,
          browsingTypeDialogCheckBox);
    }
    // Reached only when the check box is missing; its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
