/*
 * Looks up and holds the four views of the create-or-edit shelf dialog: a lock help TextView, a
 * DmmSwitch, and a text input layout with its edit text. bind looks the views up in a fixed order
 * and stops at the first one missing, so the exception names exactly one id even when several are
 * absent. Both inflate overloads end in bind, and the one-argument form inflates with no parent
 * and no attachment.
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
import com.galratix.app.dmmbooks.widget.DmmSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogCreateOrEditShelfBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogLockHelp;

  @NonNull
  public final DmmSwitch dialogSwitch;

  @NonNull
  public final TextInputEditText dialogTextInputEditText;

  @NonNull
  public final TextInputLayout dialogTextInputLayout;

  private DialogCreateOrEditShelfBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogLockHelp, @NonNull DmmSwitch dialogSwitch,
      @NonNull TextInputEditText dialogTextInputEditText,
      @NonNull TextInputLayout dialogTextInputLayout) {
    this.rootView = rootView;
    this.dialogLockHelp = dialogLockHelp;
    this.dialogSwitch = dialogSwitch;
    this.dialogTextInputEditText = dialogTextInputEditText;
    this.dialogTextInputLayout = dialogTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateOrEditShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateOrEditShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added by hand
    // below, which needs a non-null parent.
    View root = inflater.inflate(AppResourceIds.layout.dialog_create_or_edit_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateOrEditShelfBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order decides the error: if both dialog_lock_help and dialog_switch are absent,
      // only dialog_lock_help is named.
      id = AppResourceIds.id.dialog_lock_help;
      TextView dialogLockHelp = ViewBindings.findChildViewById(rootView, id);
      if (dialogLockHelp == null) {
        break missingId;
      }

      id = AppResourceIds.id.dialog_switch;
      DmmSwitch dialogSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dialogSwitch == null) {
        break missingId;
      }

      id = AppResourceIds.id.dialog_text_input_edit_text;
      TextInputEditText dialogTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextInputEditText == null) {
        break missingId;
      }

      id = AppResourceIds.id.dialog_text_input_layout;
      TextInputLayout dialogTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextInputLayout == null) {
        break missingId;
      }

      // All four lookups succeeded; the root is cast without a check, so a root that is not a
      // LinearLayout fails with ClassCastException.
      return new DialogCreateOrEditShelfBinding((LinearLayout) rootView, dialogLockHelp,
          dialogSwitch, dialogTextInputEditText, dialogTextInputLayout);
    }
    // id holds whichever lookup failed last, and its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
