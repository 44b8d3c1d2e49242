/*
 * Binds toolbar views that are inflated straight into a caller-supplied parent instead of into a
 * root of their own. inflate adds the layout's views to the parent and then binds against that
 * same parent. As a result, getRoot returns the parent, and the toolbar and shadow are found among
 * its children.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class DmmbooksToolbarBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever parent the caller supplied; no cast to a layout class is
   * applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarShadow;

  private DmmbooksToolbarBinding(@NonNull View rootView, @NonNull Toolbar toolbar,
      @NonNull FrameLayout toolbarShadow) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DmmbooksToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(AppResourceIds.layout.dmmbooks_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static DmmbooksToolbarBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view id that was not found.
    int id;
    // The toolbar is checked before the shadow, so the exception names the first of the two that
    // is absent from the root's children.
    missingId: {
      id = AppResourceIds.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResourceIds.id.toolbar_shadow;
      FrameLayout toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The root is stored uncast, so any View that contains both children is accepted.
      return new DmmbooksToolbarBinding(rootView, toolbar, toolbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
