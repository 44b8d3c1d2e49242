/*
 * Binds the reader screen layout, whose root must be a FrameLayout. inflate builds the tree under
 * an optional parent and passes it to bind. bind finds twenty-two required descendants in a fixed
 * order and uses the root itself as a twenty-third. It stops at the first lookup that returns null
 * and throws a NullPointerException naming that id's resource, so every field of a returned
 * binding is set. The fields are final and public, so callers reach the views directly and no
 * lookup is repeated after bind.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talbeza.bookreader.BookPageView;
import com.galratix.app.dmmbooks.AppResourceIds;

public final class PublusReaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each typed field below holds whatever findChildViewById returned for its id. Because that
   * method's result is cast to the declared type, a view of another class with the same id fails
   * with ClassCastException during bind, not later.
   */
  @NonNull
  public final BookPageView bookPageView;

  @NonNull
  public final FrameLayout displaySettingArea;

  @NonNull
  public final FrameLayout displaySettingPreference;

  @NonNull
  public final LinearLayout internalSearchBar;

  @NonNull
  public final TextView internalSearchNext;

  @NonNull
  public final TextView internalSearchPrev;

  @NonNull
  public final ImageView internalSearchQuit;

  @NonNull
  public final SearchView internalSearchView;

  @NonNull
  public final ImageView markerDelete;

  @NonNull
  public final ProgressBar markerDeleteButtonProgress;

  @NonNull
  public final LinearLayout markerMenuBar;

  @NonNull
  public final ImageView markerSearchInContent;

  @NonNull
  public final ProgressBar publusLoadingProgress;

  /**
   * This is the same object as rootView. bind takes it by casting the root, not by a lookup.
   */
  @NonNull
  public final FrameLayout publusMainLayout;

  @NonNull
  public final TextView searchWeb;

  @NonNull
  public final ProgressBar selectionHighlightButtonProgress;

  @NonNull
  public final ImageView selectionHighlightGreen;

  @NonNull
  public final ImageView selectionHighlightLightBlue;

  @NonNull
  public final ImageView selectionHighlightPink;

  @NonNull
  public final ImageView selectionHighlightYellow;

  @NonNull
  public final LinearLayout selectionMenuBar;

  @NonNull
  public final ImageView selectionSearchInContent;

  /**
   * Typed as plain View, so any view class with this id satisfies the binding.
   */
  @NonNull
  public final View statusBarCoverInViewer;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * a non-null view.
   */
  private PublusReaderBinding(@NonNull FrameLayout rootView, @NonNull BookPageView bookPageView,
      @NonNull FrameLayout displaySettingArea, @NonNull FrameLayout displaySettingPreference,
      @NonNull LinearLayout internalSearchBar, @NonNull TextView internalSearchNext,
      @NonNull TextView internalSearchPrev, @NonNull ImageView internalSearchQuit,
      @NonNull SearchView internalSearchView, @NonNull ImageView markerDelete,
      @NonNull ProgressBar markerDeleteButtonProgress, @NonNull LinearLayout markerMenuBar,
      @NonNull ImageView markerSearchInContent, @NonNull ProgressBar publusLoadingProgress,
      @NonNull FrameLayout publusMainLayout, @NonNull TextView searchWeb,
      @NonNull ProgressBar selectionHighlightButtonProgress,
      @NonNull ImageView selectionHighlightGreen,
      @NonNull ImageView selectionHighlightLightBlue, @NonNull ImageView selectionHighlightPink,
      @NonNull ImageView selectionHighlightYellow, @NonNull LinearLayout selectionMenuBar,
      @NonNull ImageView selectionSearchInContent, @NonNull View statusBarCoverInViewer) {
    this.rootView = rootView;
    this.bookPageView = bookPageView;
    this.displaySettingArea = displaySettingArea;
    this.displaySettingPreference = displaySettingPreference;
    this.internalSearchBar = internalSearchBar;
    this.internalSearchNext = internalSearchNext;
    this.internalSearchPrev = internalSearchPrev;
    this.internalSearchQuit = internalSearchQuit;
    this.internalSearchView = internalSearchView;
    this.markerDelete = markerDelete;
    this.markerDeleteButtonProgress = markerDeleteButtonProgress;
    this.markerMenuBar = markerMenuBar;
    this.markerSearchInContent = markerSearchInContent;
    this.publusLoadingProgress = publusLoadingProgress;
    this.publusMainLayout = publusMainLayout;
    this.searchWeb = searchWeb;
    this.selectionHighlightButtonProgress = selectionHighlightButtonProgress;
    this.selectionHighlightGreen = selectionHighlightGreen;
    this.selectionHighlightLightBlue = selectionHighlightLightBlue;
    this.selectionHighlightPink = selectionHighlightPink;
    this.selectionHighlightYellow = selectionHighlightYellow;
    this.selectionMenuBar = selectionMenuBar;
    this.selectionSearchInContent = selectionSearchInContent;
    this.statusBarCoverInViewer = statusBarCoverInViewer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublusReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublusReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is requested as false here and done by hand below, so bind always receives the
    // layout's own root and not the parent.
    View root = inflater.inflate(AppResourceIds.layout.publus_reader, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException if a required view is missing, and ClassCastException if the root
   * is not a FrameLayout or a found view has the wrong class.
   */
  @NonNull
  public static PublusReaderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // A break leaves this labeled block and skips the return below, so control falls through to
    // the error path. id always holds the id of the lookup that failed.
    missingId: {
      id = AppResourceIds.id.bookPageView;
      // findChildViewById searches the root's children and their descendants, so it does not match
      // the root itself. It returns null when nothing carries the id.
      BookPageView bookPageView = ViewBindings.findChildViewById(rootView, id);
      if (bookPageView == null) {
        break missingId;
      }

      id = AppResourceIds.id.display_setting_area;
      FrameLayout displaySettingArea = ViewBindings.findChildViewById(rootView, id);
      if (displaySettingArea == null) {
        break missingId;
      }

      id = AppResourceIds.id.display_setting_preference;
      FrameLayout displaySettingPreference = ViewBindings.findChildViewById(rootView, id);
      if (displaySettingPreference == null) {
        break missingId;
      }

      id = AppResourceIds.id.internal_search_bar;
      LinearLayout internalSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (internalSearchBar == null) {
        break missingId;
      }

      id = AppResourceIds.id.internal_search_next;
      TextView internalSearchNext = ViewBindings.findChildViewById(rootView, id);
      if (internalSearchNext == null) {
        break missingId;
      }

      id = AppResourceIds.id.internal_search_prev;
      TextView internalSearchPrev = ViewBindings.findChildViewById(rootView, id);
      if (internalSearchPrev == null) {
        break missingId;
      }

      id = AppResourceIds.id.internal_search_quit;
      ImageView internalSearchQuit = ViewBindings.findChildViewById(rootView, id);
      if (internalSearchQuit == null) {
        break missingId;
      }

      id = AppResourceIds.id.internal_search_view;
      SearchView internalSearchView = ViewBindings.findChildViewById(rootView, id);
      if (internalSearchView == null) {
        break missingId;
      }

      id = AppResourceIds.id.marker_delete;
      ImageView markerDelete = ViewBindings.findChildViewById(rootView, id);
      if (markerDelete == null) {
        break missingId;
      }

      id = AppResourceIds.id.marker_delete_button_progress;
      ProgressBar markerDeleteButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (markerDeleteButtonProgress == null) {
        break missingId;
      }

      id = AppResourceIds.id.marker_menu_bar;
      LinearLayout markerMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (markerMenuBar == null) {
        break missingId;
      }

      id = AppResourceIds.id.marker_search_in_content;
      ImageView markerSearchInContent = ViewBindings.findChildViewById(rootView, id);
      if (markerSearchInContent == null) {
        break missingId;
      }

      id = AppResourceIds.id.publus_loading_progress;
      ProgressBar publusLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (publusLoadingProgress == null) {
        break missingId;
      }

      // The root is cast instead of looked up, so this step has no null check. The cast comes
      // after the thirteen lookups above, so a root of the wrong class fails here only when those
      // views are all present.
      FrameLayout publusMainLayout = (FrameLayout) rootView;

      // The remaining lookups follow the same pattern. For example, if selection_highlight_pink is
      // missing, id is left set to it, and the message names that resource, not any id checked
      // earlier.
      id = AppResourceIds.id.search_web;
      TextView searchWeb = ViewBindings.findChildViewById(rootView, id);
      if (searchWeb == null) {
        break missingId;
      }

      id = AppResourceIds.id.selection_highlight_button_progress;
      ProgressBar selectionHighlightButtonProgress = ViewBindings.findChildViewById(rootView, id);
      if (selectionHighlightButtonProgress == null) {
        break missingId;
      }

      id = AppResourceIds.id.selection_highlight_green;
      ImageView selectionHighlightGreen = ViewBindings.findChildViewById(rootView, id);
      if (selectionHighlightGreen == null) {
        break missingId;
      }

      id = AppResourceIds.id.selection_highlight_light_blue;
      ImageView selectionHighlightLightBlue = ViewBindings.findChildViewById(rootView, id);
      if (selectionHighlightLightBlue == null) {
        break missingId;
      }

      id = AppResourceIds.id.selection_highlight_pink;
      ImageView selectionHighlightPink = ViewBindings.findChildViewById(rootView, id);
      if (selectionHighlightPink == null) {
        break missingId;
      }

      id = AppResourceIds.id.selection_highlight_yellow;
      ImageView selectionHighlightYellow = ViewBindings.findChildViewById(rootView, id);
      if (selectionHighlightYellow == null) {
        break missingId;
      }

      id = AppResourceIds.id.selection_menu_bar;
      LinearLayout selectionMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (selectionMenuBar == null) {
        break missingId;
      }

      id = AppResourceIds.id.selection_search_in_content;
      ImageView selectionSearchInContent = ViewBindings.findChildViewById(rootView, id);
      if (selectionSearchInContent == null) {
        break missingId;
      }

      id = AppResourceIds.id.status_bar_cover_in_viewer;
      View statusBarCoverInViewer = ViewBindings.findChildViewById(rootView, id);
      if (statusBarCoverInViewer == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The root is passed twice, once as rootView and once
      // as publusMainLayout.
      return new PublusReaderBinding((FrameLayout) rootView, bookPageView, displaySettingArea,
          displaySettingPreference, internalSearchBar, internalSearchNext, internalSearchPrev,
          internalSearchQuit, internalSearchView, markerDelete, markerDeleteButtonProgress,
          markerMenuBar, markerSearchInContent, publusLoadingProgress, publusMainLayout, searchWeb,
          selectionHighlightButtonProgress, selectionHighlightGreen, selectionHighlightLightBlue,
          selectionHighlightPink, selectionHighlightYellow, selectionMenuBar,
          selectionSearchInContent, statusBarCoverInViewer);
    }
    // This turns the numeric id into its full resource name, so the exception message names the
    // missing view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
