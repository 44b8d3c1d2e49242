/*
 * Holds typed references to the views of the purchased-filter popup, a ConstraintLayout root with
 * two option rows that each pair a LinearLayout with an AppCompatImageView. Callers get an
 * instance from an inflate overload, which builds the layout and hands the root to bind, or by
 * calling bind on a root they already have. bind looks up all four child views and constructs the
 * binding only when every one is present, so each public field is non-null once an instance
 * exists.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class PopupPurchasedFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout popupPurchasedFilterAll;

  @NonNull
  public final AppCompatImageView popupPurchasedFilterAllChecked;

  @NonNull
  public final LinearLayout popupPurchasedFilterPurchased;

  @NonNull
  public final AppCompatImageView popupPurchasedFilterPurchasedChecked;

  private PopupPurchasedFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout popupPurchasedFilterAll,
      @NonNull AppCompatImageView popupPurchasedFilterAllChecked,
      @NonNull LinearLayout popupPurchasedFilterPurchased,
      @NonNull AppCompatImageView popupPurchasedFilterPurchasedChecked) {
    this.rootView = rootView;
    this.popupPurchasedFilterAll = popupPurchasedFilterAll;
    this.popupPurchasedFilterAllChecked = popupPurchasedFilterAllChecked;
    this.popupPurchasedFilterPurchased = popupPurchasedFilterPurchased;
    this.popupPurchasedFilterPurchasedChecked = popupPurchasedFilterPurchasedChecked;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPurchasedFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPurchasedFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it. Passing false
    // keeps the root detached, and attaching is done explicitly below.
    View root = inflater.inflate(AppResourceIds.layout.popup_purchased_filter, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true. The single-argument inflate
      // passes null with false, so it never reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPurchasedFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first lookup that returns null leaves the block with id still holding that view's id, so
    // only the earliest missing view is named. For example, if both checked icons are absent, the
    // message names the "all" icon.
    missingId: {
      id = AppResourceIds.id.popup_purchased_filter_all;
      LinearLayout popupPurchasedFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (popupPurchasedFilterAll == null) {
        break missingId;
      }

      id = AppResourceIds.id.popup_purchased_filter_all_checked;
      AppCompatImageView popupPurchasedFilterAllChecked = ViewBindings.findChildViewById(rootView, id);
      if (popupPurchasedFilterAllChecked == null) {
        break missingId;
      }

      id = AppResourceIds.id.popup_purchased_filter_purchased;
      LinearLayout popupPurchasedFilterPurchased = ViewBindings.findChildViewById(rootView, id);
      if (popupPurchasedFilterPurchased == null) {
        break missingId;
      }

      id = AppResourceIds.id.popup_purchased_filter_purchased_checked;
      AppCompatImageView popupPurchasedFilterPurchasedChecked = ViewBindings.findChildViewById(rootView, id);
      if (popupPurchasedFilterPurchasedChecked == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise a ClassCastException is
      // thrown even though all four children were found.
      return new PopupPurchasedFilterBinding((ConstraintLayout) rootView, popupPurchasedFilterAll,
          popupPurchasedFilterAllChecked, popupPurchasedFilterPurchased,
          popupPurchasedFilterPurchasedChecked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
