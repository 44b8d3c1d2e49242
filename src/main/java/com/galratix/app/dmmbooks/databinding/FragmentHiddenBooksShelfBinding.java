/*
 * Declares the data-binding class for the hidden-books shelf fragment layout. Unlike the plain
 * view bindings, it extends ViewDataBinding, is abstract, and leaves setViewModel for a subclass
 * to implement. Callers get instances through the static inflate and bind methods, and each of
 * these routes into ViewDataBinding with this layout's resource id. Besides direct views, it holds
 * two nested binding objects and a DefaultShelfViewModel that stays null until setViewModel is
 * called.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel;

public abstract class FragmentHiddenBooksShelfBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bookshelfEditFooter;

  @NonNull
  public final Button bookshelfEditFooterDeleteButton;

  @NonNull
  public final ProgressBar bookshelfLoadingProgress;

  @NonNull
  public final SwipeRefreshLayout bookshelfSwipeRefreshLayout;

  /**
   * A nested binding object with its own view fields; header views are reached through it rather
   * than through fields of this class.
   */
  @NonNull
  public final ShelfHeaderMenuViewDeletedBinding shelfHeaderMenuView;

  @NonNull
  public final MultiShelfViewBinding swipeRefreshContent;

  @Bindable
  protected DefaultShelfViewModel mViewModel;

  /**
   * The first three arguments go unchanged to ViewDataBinding; the view and nested-binding
   * arguments are stored in final fields.
   */
  protected FragmentHiddenBooksShelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bookshelfEditFooter, Button bookshelfEditFooterDeleteButton,
      ProgressBar bookshelfLoadingProgress, SwipeRefreshLayout bookshelfSwipeRefreshLayout,
      ShelfHeaderMenuViewDeletedBinding shelfHeaderMenuView, MultiShelfViewBinding swipeRefreshContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookshelfEditFooter = bookshelfEditFooter;
    this.bookshelfEditFooterDeleteButton = bookshelfEditFooterDeleteButton;
    this.bookshelfLoadingProgress = bookshelfLoadingProgress;
    this.bookshelfSwipeRefreshLayout = bookshelfSwipeRefreshLayout;
    this.shelfHeaderMenuView = shelfHeaderMenuView;
    this.swipeRefreshContent = swipeRefreshContent;
  }

  public abstract void setViewModel(@Nullable DefaultShelfViewModel viewModel);

  @Nullable
  public DefaultShelfViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component from DataBindingUtil, so it matches calling the deprecated
   * component overload with that component.
   */
  @NonNull
  public static FragmentHiddenBooksShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot carry the usual LayoutInflater meaning: with attachToRoot false, root
   * only supplies layout parameters.
   */
  @NonNull
  public static FragmentHiddenBooksShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHiddenBooksShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout's resource id and returns the binding typed as this
    // class.
    return ViewDataBinding.<FragmentHiddenBooksShelfBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_hidden_books_shelf, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentHiddenBooksShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHiddenBooksShelfBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_hidden_books_shelf, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from this layout, because the lookup below is
   * tied to that layout id.
   */
  public static FragmentHiddenBooksShelfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHiddenBooksShelfBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind inherited from ViewDataBinding is given this layout's id, and its result is
    // cast to this class.
    return (FragmentHiddenBooksShelfBinding)bind(component, view, AppResourceIds.layout.fragment_hidden_books_shelf);
  }
}
