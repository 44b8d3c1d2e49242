/*
 * Binds a dialog for choosing a destination shelf, exposing its title, list and two buttons as
 * typed fields. The inflate overloads create the view tree from one layout resource and pass it to
 * bind. bind resolves the four children by id, in a fixed order, and builds the binding only when
 * all of them are present. The root linear layout stays reachable through getRoot, and all fields
 * are final, so a binding keeps the views that were found at bind time.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

/**
 * The constructor is private, so instances come only from bind, either directly or through
 * inflate.
 */
public final class DialogSelectDestinationShelfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addShelfButton;

  @NonNull
  public final ListView addShelfListView;

  @NonNull
  public final TextView addShelfTitle;

  @NonNull
  public final Button cancelButton;

  private DialogSelectDestinationShelfBinding(@NonNull LinearLayout rootView,
      @NonNull Button addShelfButton, @NonNull ListView addShelfListView,
      @NonNull TextView addShelfTitle, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.addShelfButton = addShelfButton;
    this.addShelfListView = addShelfListView;
    this.addShelfTitle = addShelfTitle;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container from which to derive layout parameters for the
   * root. Use the three-argument form when the view will sit inside a known parent.
   */
  @NonNull
  public static DialogSelectDestinationShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against the parent but with attach set to false lets the root pick up the parent's
   * layout parameters. The explicit addView then attaches it only on request. When attachToParent
   * is true, parent must not be null.
   */
  @NonNull
  public static DialogSelectDestinationShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.layout.dialog_select_destination_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectDestinationShelfBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view id that was not found.
    int id;
    // For example, if add_shelf_button and add_shelf_list_view are found but add_shelf_title is
    // not, the block is left at the third check. cancel_button is never looked up, and the message
    // names add_shelf_title.
    missingId: {
      id = AppResourceIds.id.add_shelf_button;
      Button addShelfButton = ViewBindings.findChildViewById(rootView, id);
      if (addShelfButton == null) {
        break missingId;
      }

      id = AppResourceIds.id.add_shelf_list_view;
      ListView addShelfListView = ViewBindings.findChildViewById(rootView, id);
      if (addShelfListView == null) {
        break missingId;
      }

      id = AppResourceIds.id.add_shelf_title;
      TextView addShelfTitle = ViewBindings.findChildViewById(rootView, id);
      if (addShelfTitle == null) {
        break missingId;
      }

      id = AppResourceIds.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException after all
      // four lookups have succeeded.
      return new DialogSelectDestinationShelfBinding((LinearLayout) rootView, addShelfButton,
          addShelfListView, addShelfTitle, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
