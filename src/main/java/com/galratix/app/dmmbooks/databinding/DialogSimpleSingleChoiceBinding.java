/*
 * Binds a simple single-choice dialog layout and keeps typed references to its title and message
 * text views. inflate builds the view tree; bind then resolves both text views by id and throws
 * with the resource name of the first missing one. The finished binding exposes the root linear
 * layout through getRoot.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class DialogSimpleSingleChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogMessageText;

  @NonNull
  public final TextView dialogTitleText;

  private DialogSimpleSingleChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogMessageText, @NonNull TextView dialogTitleText) {
    this.rootView = rootView;
    this.dialogMessageText = dialogMessageText;
    this.dialogTitleText = dialogTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout parameters during inflation; attaching happens only through the
   * explicit addView. When attachToParent is true, parent must therefore be non-null.
   */
  @NonNull
  public static DialogSimpleSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.layout.dialog_simple_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleSingleChoiceBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view id that was not found.
    int id;
    // The message text is checked before the title. If both are absent, the exception names
    // dialog_message_text, because the block is left before the title's id is assigned.
    missingId: {
      id = AppResourceIds.id.dialog_message_text;
      TextView dialogMessageText = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessageText == null) {
        break missingId;
      }

      id = AppResourceIds.id.dialog_title_text;
      TextView dialogTitleText = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleText == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other root fails this cast with
      // ClassCastException.
      return new DialogSimpleSingleChoiceBinding((LinearLayout) rootView, dialogMessageText,
          dialogTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
