/*
 * Wraps the search screen's top-level FrameLayout together with its nested search_fragment
 * FrameLayout. The inflate overloads create the layout detached and add it to a parent only on
 * request, then pass the new root to bind. bind treats the root itself as mainFrameLayout and
 * looks up only the nested container.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class SearchMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainFrameLayout;

  @NonNull
  public final FrameLayout searchFragment;

  private SearchMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mainFrameLayout,
      @NonNull FrameLayout searchFragment) {
    this.rootView = rootView;
    this.mainFrameLayout = mainFrameLayout;
    this.searchFragment = searchFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. The parent, if any, is used only to build the
    // root's layout parameters, and attachment happens in the next step.
    View root = inflater.inflate(AppResourceIds.layout.search_main, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMainBinding bind(@NonNull View rootView) {
    // The cast requires the root to be a FrameLayout; any other view throws ClassCastException
    // before any id lookup runs.
    FrameLayout mainFrameLayout = (FrameLayout) rootView;

    int id;
    missingId: {
      id = AppResourceIds.id.search_fragment;
      FrameLayout searchFragment = ViewBindings.findChildViewById(rootView, id);
      if (searchFragment == null) {
        break missingId;
      }

      return new SearchMainBinding((FrameLayout) rootView, mainFrameLayout, searchFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
