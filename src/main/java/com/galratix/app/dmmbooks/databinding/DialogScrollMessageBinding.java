/*
 * Wraps an inflated scrolling message layout and holds typed references to its two text views.
 * Both inflate overloads build the view tree and pass it to bind. bind looks up each child by id
 * and, if one is absent, throws with that id's resource name. Otherwise it returns a binding whose
 * getRoot gives back the same scroll view.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class DialogScrollMessageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dialogScrollMessageText1;

  @NonNull
  public final TextView dialogScrollMessageText2;

  private DialogScrollMessageBinding(@NonNull ScrollView rootView,
      @NonNull TextView dialogScrollMessageText1, @NonNull TextView dialogScrollMessageText2) {
    this.rootView = rootView;
    this.dialogScrollMessageText1 = dialogScrollMessageText1;
    this.dialogScrollMessageText2 = dialogScrollMessageText2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScrollMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so the root gets layout parameters, and attaching is
   * done as a separate step, so the result always wraps the inflated view. When attachToParent is
   * true, parent must be non-null.
   */
  @NonNull
  public static DialogScrollMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.layout.dialog_scroll_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScrollMessageBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view id that was not found.
    int id;
    // The lookups run in a fixed order. For example, if text1 is found but text2 is not, the block
    // is left at the second check and the exception names text2's id.
    missingId: {
      id = AppResourceIds.id.dialog_scroll_message_text1;
      TextView dialogScrollMessageText1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogScrollMessageText1 == null) {
        break missingId;
      }

      id = AppResourceIds.id.dialog_scroll_message_text2;
      TextView dialogScrollMessageText2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogScrollMessageText2 == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root class raises
      // ClassCastException here instead of the missing-view exception.
      return new DialogScrollMessageBinding((ScrollView) rootView, dialogScrollMessageText1,
          dialogScrollMessageText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
