/*
 * Holds a typed reference to a toolbar so callers can reach it without their own id lookups.
 * inflate adds the toolbar layout's views directly into a caller-supplied parent and then calls
 * bind on that parent. bind searches the parent's descendants for the toolbar id and either builds
 * the holder or throws with the missing id's name.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class PublusToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  private PublusToolbarBinding(@NonNull View rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PublusToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump to the shared error path with id still holding
    // the id that was not found.
    missingId: {
      id = AppResourceIds.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new PublusToolbarBinding(rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PublusToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, because the layout's views can only be attached to, and
    // then found under, an existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(AppResourceIds.layout.publus_toolbar, parent);
    return bind(parent);
  }
}
