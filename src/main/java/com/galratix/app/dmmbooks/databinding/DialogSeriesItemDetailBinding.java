/*
 * Binds the series item detail dialog: a RelativeLayout root holding a title, a subtitle and three
 * buttons. inflate hands the inflated tree to bind, which finds the five children by id and fails
 * on the first missing one, naming its resource. The root is exposed twice, through getRoot and
 * through dialogSeriesItemDetailLayout. Both refer to the same object, so a change made through
 * either one affects the same view.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class DialogSeriesItemDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogSeriesItemDetailButton1;

  @NonNull
  public final Button dialogSeriesItemDetailButton2;

  @NonNull
  public final Button dialogSeriesItemDetailCancel;

  /**
   * This is the root view itself, not a child found by id; it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout dialogSeriesItemDetailLayout;

  @NonNull
  public final TextView dialogSeriesItemDetailSubtitle;

  @NonNull
  public final TextView dialogSeriesItemDetailTitle;

  private DialogSeriesItemDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull Button dialogSeriesItemDetailButton1, @NonNull Button dialogSeriesItemDetailButton2,
      @NonNull Button dialogSeriesItemDetailCancel,
      @NonNull RelativeLayout dialogSeriesItemDetailLayout,
      @NonNull TextView dialogSeriesItemDetailSubtitle,
      @NonNull TextView dialogSeriesItemDetailTitle) {
    this.rootView = rootView;
    this.dialogSeriesItemDetailButton1 = dialogSeriesItemDetailButton1;
    this.dialogSeriesItemDetailButton2 = dialogSeriesItemDetailButton2;
    this.dialogSeriesItemDetailCancel = dialogSeriesItemDetailCancel;
    this.dialogSeriesItemDetailLayout = dialogSeriesItemDetailLayout;
    this.dialogSeriesItemDetailSubtitle = dialogSeriesItemDetailSubtitle;
    this.dialogSeriesItemDetailTitle = dialogSeriesItemDetailTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSeriesItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout parameters during inflation, and the separate
   * addView attaches the root on request. When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static DialogSeriesItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.layout.dialog_series_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSeriesItemDetailBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view id that was not found.
    int id;
    // Five ids are checked, in the order the assignments appear. For example, if both buttons and
    // the cancel button exist but the subtitle does not, the exception names
    // dialog_series_item_detail_subtitle, and the title is never searched for.
    missingId: {
      id = AppResourceIds.id.dialog_series_item_detail_button1;
      Button dialogSeriesItemDetailButton1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeriesItemDetailButton1 == null) {
        break missingId;
      }

      id = AppResourceIds.id.dialog_series_item_detail_button2;
      Button dialogSeriesItemDetailButton2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeriesItemDetailButton2 == null) {
        break missingId;
      }

      id = AppResourceIds.id.dialog_series_item_detail_cancel;
      Button dialogSeriesItemDetailCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeriesItemDetailCancel == null) {
        break missingId;
      }

      // The layout field is taken directly from rootView, since it is the root itself, rather than
      // through a lookup. This step cannot leave the block; id keeps the last child id until the
      // next assignment. It also requires a RelativeLayout root, or ClassCastException is thrown
      // before the remaining lookups.
      RelativeLayout dialogSeriesItemDetailLayout = (RelativeLayout) rootView;

      id = AppResourceIds.id.dialog_series_item_detail_subtitle;
      TextView dialogSeriesItemDetailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeriesItemDetailSubtitle == null) {
        break missingId;
      }

      id = AppResourceIds.id.dialog_series_item_detail_title;
      TextView dialogSeriesItemDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogSeriesItemDetailTitle == null) {
        break missingId;
      }

      // Casts the root again for the private root field, so rootView and
      // dialogSeriesItemDetailLayout end up as the same reference.
      return new DialogSeriesItemDetailBinding((RelativeLayout) rootView,
          dialogSeriesItemDetailButton1, dialogSeriesItemDetailButton2,
          dialogSeriesItemDetailCancel, dialogSeriesItemDetailLayout, dialogSeriesItemDetailSubtitle,
          dialogSeriesItemDetailTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
