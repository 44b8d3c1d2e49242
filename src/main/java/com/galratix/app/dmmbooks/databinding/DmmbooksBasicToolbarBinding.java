/*
 * Binds a toolbar layout whose root frame wraps a toolbar and a shadow frame. bind looks up the
 * toolbar and the shadow as children, then uses the root itself as toolbarWrapper. As a result,
 * toolbarWrapper and getRoot return the same FrameLayout. inflate creates a standalone view tree,
 * which can be attached to a parent on request.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class DmmbooksBasicToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarShadow;

  /**
   * Holds the same object as rootView: it is assigned from the root view, not found by id.
   */
  @NonNull
  public final FrameLayout toolbarWrapper;

  private DmmbooksBasicToolbarBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar,
      @NonNull FrameLayout toolbarShadow, @NonNull FrameLayout toolbarWrapper) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.toolbarWrapper = toolbarWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DmmbooksBasicToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters for the inflated root; it is attached only when
   * attachToParent is true, and in that case parent must be non-null.
   */
  @NonNull
  public static DmmbooksBasicToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResourceIds.layout.dmmbooks_basic_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DmmbooksBasicToolbarBinding bind(@NonNull View rootView) {
    // On leaving the block early, id holds the first view id that was not found.
    int id;
    // The toolbar is checked first, then the shadow. If only the shadow is missing, the exception
    // names toolbar_shadow.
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

      // The root is taken as the wrapper without a lookup, so this step cannot fail for a missing
      // id. It does require a FrameLayout root, or ClassCastException is thrown.
      FrameLayout toolbarWrapper = (FrameLayout) rootView;

      return new DmmbooksBasicToolbarBinding((FrameLayout) rootView, toolbar, toolbarShadow,
          toolbarWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
