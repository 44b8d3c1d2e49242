/*
 * Binds the search shelf screen: a list, a loading indicator, a search field, an underline view,
 * and an embedded empty-state layout. The embedded layout gets its own ShelfViewEmptyBinding,
 * nested inside this one. The inflate overloads build the layout detached, optionally add it to a
 * parent, and hand the root to bind. bind checks each id in order, casts the root to
 * ConstraintLayout, and throws with the name of the first missing id.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galratix.app.dmmbooks.AppResourceIds;

public final class SearchShelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView bookshelfListview;

  @NonNull
  public final ProgressBar bookshelfLoadingProgress;

  @NonNull
  public final SearchView bookshelfSearchview;

  /**
   * A nested binding rather than a view, because search_empty_view is an included layout. Its own
   * children are reached through this object's fields, and its root view through its getRoot.
   */
  @NonNull
  public final ShelfViewEmptyBinding searchEmptyView;

  @NonNull
  public final View searchUnderLine;

  private SearchShelfBinding(@NonNull ConstraintLayout rootView, @NonNull ListView bookshelfListview,
      @NonNull ProgressBar bookshelfLoadingProgress, @NonNull SearchView bookshelfSearchview,
      @NonNull ShelfViewEmptyBinding searchEmptyView, @NonNull View searchUnderLine) {
    this.rootView = rootView;
    this.bookshelfListview = bookshelfListview;
    this.bookshelfLoadingProgress = bookshelfLoadingProgress;
    this.bookshelfSearchview = bookshelfSearchview;
    this.searchEmptyView = searchEmptyView;
    this.searchUnderLine = searchUnderLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters at inflate time. When attachToParent is true,
    // parent must be non-null for addView to succeed.
    View root = inflater.inflate(AppResourceIds.layout.search_shelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchShelfBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResourceIds.id.bookshelf_listview;
      ListView bookshelfListview = ViewBindings.findChildViewById(rootView, id);
      if (bookshelfListview == null) {
        break missingId;
      }

      id = AppResourceIds.id.bookshelf_loading_progress;
      ProgressBar bookshelfLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (bookshelfLoadingProgress == null) {
        break missingId;
      }

      id = AppResourceIds.id.bookshelf_searchview;
      SearchView bookshelfSearchview = ViewBindings.findChildViewById(rootView, id);
      if (bookshelfSearchview == null) {
        break missingId;
      }

      id = AppResourceIds.id.search_empty_view;
      // Fetched as a plain View because only the included layout's root is needed here; the next
      // step types and checks its children.
      View searchEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (searchEmptyView == null) {
        break missingId;
      }
      // The nested bind runs before search_under_line is checked. A missing child inside the
      // included layout therefore throws from ShelfViewEmptyBinding first, naming that child's id
      // rather than one of this layout's ids.
      ShelfViewEmptyBinding binding_searchEmptyView = ShelfViewEmptyBinding.bind(searchEmptyView);

      id = AppResourceIds.id.search_under_line;
      View searchUnderLine = ViewBindings.findChildViewById(rootView, id);
      if (searchUnderLine == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded. A root that is not a
      // ConstraintLayout therefore fails with a ClassCastException, not the missing-view error.
      return new SearchShelfBinding((ConstraintLayout) rootView, bookshelfListview,
          bookshelfLoadingProgress, bookshelfSearchview, binding_searchEmptyView, searchUnderLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
