/*
 * Binds the download alert dialog layout, giving typed access to its checkbox and its size text
 * view. inflate builds the tree from the layout resource and passes it to bind. bind finds both
 * children by id, throws with the resource name of the first missing one, and otherwise wraps them
 * together with the root linear layout.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class DownloadAlertDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns the found view to this class. A view with this id but of another class makes that
   * assignment throw ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final AppCompatCheckBox downloadAlertDialogCheckBox;

  @NonNull
  public final TextView downloadAlertDialogSizeText;

  private DownloadAlertDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox downloadAlertDialogCheckBox,
      @NonNull TextView downloadAlertDialogSizeText) {
    this.rootView = rootView;
    this.downloadAlertDialogCheckBox = downloadAlertDialogCheckBox;
    this.downloadAlertDialogSizeText = downloadAlertDialogSizeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only gives the root its layout parameters during inflation, and addView attaches it on
   * request. attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static DownloadAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.layout.download_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadAlertDialogBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view id that was not found.
    int id;
    // The checkbox is looked up first. For example, if the checkbox is present and the size text
    // is absent, the exception names download_alert_dialog_size_text.
    missingId: {
      id = AppResourceIds.id.download_alert_dialog_check_box;
      AppCompatCheckBox downloadAlertDialogCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (downloadAlertDialogCheckBox == null) {
        break missingId;
      }

      id = AppResourceIds.id.download_alert_dialog_size_text;
      TextView downloadAlertDialogSizeText = ViewBindings.findChildViewById(rootView, id);
      if (downloadAlertDialogSizeText == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new DownloadAlertDialogBinding((LinearLayout) rootView, downloadAlertDialogCheckBox,
          downloadAlertDialogSizeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
