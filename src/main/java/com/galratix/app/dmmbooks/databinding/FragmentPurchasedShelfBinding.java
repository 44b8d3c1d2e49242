/*
 * Abstract binding type for the purchased shelf fragment layout. Its constructor stores these
 * views in public final fields: the edit footer with its delete and move buttons, a loading
 * ProgressBar, a SwipeRefreshLayout, an edit menu button, and four included layouts, each as its
 * own binding. Three bindable view models are held for the concrete class, whose abstract setters
 * can record dirty state and request a rebind; the getters here only read the stored values. The
 * static inflate and bind overloads create or attach the binding from fragment_purchased_shelf.
 * When no component is given, they add DataBindingUtil's default one.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;

/**
 * Binds fragment_purchased_shelf: the purchased shelf with its header, edit footer and empty views.
 */
public abstract class FragmentPurchasedShelfBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bookshelfEditFooter;

  @NonNull
  public final android.widget.Button bookshelfEditFooterDeleteButton;

  @NonNull
  public final android.widget.Button bookshelfEditFooterMoveButton;

  @NonNull
  public final android.widget.ProgressBar bookshelfLoadingProgress;

  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout bookshelfSwipeRefreshLayout;

  @NonNull
  public final com.google.android.material.button.MaterialButton purchasedEditMenu;

  /**
   * This field and the three below it are bindings of included layouts, so their views are reached
   * through each binding and its own root.
   */
  @NonNull
  public final com.galratix.app.dmmbooks.databinding.ShelfBlankBinding shelfBlank;

  @NonNull
  public final com.galratix.app.dmmbooks.databinding.ShelfViewEmptyBinding shelfFilterBlank;

  @NonNull
  public final com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewBinding shelfHeaderMenuView;

  /**
   * swipeRefreshContent is an included MultiShelfViewBinding, not the SwipeRefreshLayout held in
   * bookshelfSwipeRefreshLayout.
   */
  @NonNull
  public final com.galratix.app.dmmbooks.databinding.MultiShelfViewBinding swipeRefreshContent;

  /**
   * The three view models start null and stay null until the concrete setters store them; each
   * getter returns whatever was last set.
   */
  @Bindable
  protected com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel mDefaultShelfViewModel;

  @Bindable
  protected com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel mMainShelfViewModel;

  @Bindable
  protected com.galratix.app.dmmbooks.shelf.viewmodel.PurchasedShelfViewModel mPurchasedShelfViewModel;

  /**
   * Arguments are matched by position; the two Button parameters share a type, so swapping them
   * would still compile and put delete and move in each other's fields.
   */
  protected FragmentPurchasedShelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout bookshelfEditFooter,
      android.widget.Button bookshelfEditFooterDeleteButton,
      android.widget.Button bookshelfEditFooterMoveButton,
      android.widget.ProgressBar bookshelfLoadingProgress,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout bookshelfSwipeRefreshLayout,
      com.google.android.material.button.MaterialButton purchasedEditMenu,
      com.galratix.app.dmmbooks.databinding.ShelfBlankBinding shelfBlank,
      com.galratix.app.dmmbooks.databinding.ShelfViewEmptyBinding shelfFilterBlank,
      com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewBinding shelfHeaderMenuView,
      com.galratix.app.dmmbooks.databinding.MultiShelfViewBinding swipeRefreshContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookshelfEditFooter = bookshelfEditFooter;
    this.bookshelfEditFooterDeleteButton = bookshelfEditFooterDeleteButton;
    this.bookshelfEditFooterMoveButton = bookshelfEditFooterMoveButton;
    this.bookshelfLoadingProgress = bookshelfLoadingProgress;
    this.bookshelfSwipeRefreshLayout = bookshelfSwipeRefreshLayout;
    this.purchasedEditMenu = purchasedEditMenu;
    this.shelfBlank = shelfBlank;
    this.shelfFilterBlank = shelfFilterBlank;
    this.shelfHeaderMenuView = shelfHeaderMenuView;
    this.swipeRefreshContent = swipeRefreshContent;
  }

  /**
   * Abstract so the concrete binding can set its dirty bit and request a rebind when storing the
   * value; null is allowed.
   */
  public abstract void setDefaultShelfViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel defaultShelfViewModel);

  @Nullable
  public com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel getDefaultShelfViewModel() {
    return mDefaultShelfViewModel;
  }

  public abstract void setMainShelfViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel mainShelfViewModel);

  @Nullable
  public com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel getMainShelfViewModel() {
    return mMainShelfViewModel;
  }

  public abstract void setPurchasedShelfViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.PurchasedShelfViewModel purchasedShelfViewModel);

  @Nullable
  public com.galratix.app.dmmbooks.shelf.viewmodel.PurchasedShelfViewModel getPurchasedShelfViewModel() {
    return mPurchasedShelfViewModel;
  }

  @NonNull
  public static FragmentPurchasedShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and component may both be null; attachToRoot decides whether the inflated view is added
   * to root.
   */
  @NonNull
  @Deprecated
  public static FragmentPurchasedShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPurchasedShelfBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_purchased_shelf, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPurchasedShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPurchasedShelfBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed and attachToRoot is false, so the view is not attached and gets no
    // parent layout params.
    return ViewDataBinding.<FragmentPurchasedShelfBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_purchased_shelf, null, false, component);
  }

  public static FragmentPurchasedShelfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPurchasedShelfBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which concrete binding to build for view.
    return (FragmentPurchasedShelfBinding)bind(component, view, AppResourceIds.layout.fragment_purchased_shelf);
  }
}
