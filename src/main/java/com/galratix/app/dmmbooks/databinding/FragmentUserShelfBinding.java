/*
 * Exposes the views of the user shelf fragment layout as typed fields, and carries three view
 * models that the layout's binding expressions can read. Callers get an instance through the
 * static inflate or bind methods. Both hand the fragment_user_shelf layout id to ViewDataBinding
 * and return the result as this type. The view-model setters are abstract, so a concrete subclass
 * decides how a new model is stored and when bindings refresh. The getters only return the
 * protected fields that subclass writes.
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
import com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel;
import com.galratix.app.dmmbooks.shelf.viewmodel.UserShelfViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class FragmentUserShelfBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bookshelfEditFooter;

  @NonNull
  public final Button bookshelfEditFooterAddButton;

  @NonNull
  public final Button bookshelfEditFooterDeleteButton;

  @NonNull
  public final Button bookshelfEditFooterMoveButton;

  @NonNull
  public final ProgressBar bookshelfLoadingProgress;

  @NonNull
  public final SwipeRefreshLayout bookshelfSwipeRefreshLayout;

  /**
   * This field, shelfHeaderMenuView, swipeRefreshContent and userShelfBlank hold nested bindings
   * for included layouts rather than plain views, so their children are reached through them.
   */
  @NonNull
  public final ShelfViewEmptyBinding shelfFilterBlank;

  @NonNull
  public final ShelfHeaderMenuViewBinding shelfHeaderMenuView;

  @NonNull
  public final MultiShelfViewBinding swipeRefreshContent;

  @NonNull
  public final MaterialButton userEditMenu;

  @NonNull
  public final UserShelfBlankBinding userShelfBlank;

  /**
   * Each bindable model field stays null until its setter runs, and the matching getter returns
   * whatever the subclass last stored, null included.
   */
  @Bindable
  protected DefaultShelfViewModel mDefaultShelfViewModel;

  @Bindable
  protected MainShelfViewModel mMainShelfViewModel;

  @Bindable
  protected UserShelfViewModel mUserShelfViewModel;

  /**
   * The subclass supplies every view already resolved from _root; _localFieldCount goes to the
   * superclass unchanged.
   */
  protected FragmentUserShelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bookshelfEditFooter, Button bookshelfEditFooterAddButton,
      Button bookshelfEditFooterDeleteButton, Button bookshelfEditFooterMoveButton,
      ProgressBar bookshelfLoadingProgress, SwipeRefreshLayout bookshelfSwipeRefreshLayout,
      ShelfViewEmptyBinding shelfFilterBlank, ShelfHeaderMenuViewBinding shelfHeaderMenuView,
      MultiShelfViewBinding swipeRefreshContent, MaterialButton userEditMenu,
      UserShelfBlankBinding userShelfBlank) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookshelfEditFooter = bookshelfEditFooter;
    this.bookshelfEditFooterAddButton = bookshelfEditFooterAddButton;
    this.bookshelfEditFooterDeleteButton = bookshelfEditFooterDeleteButton;
    this.bookshelfEditFooterMoveButton = bookshelfEditFooterMoveButton;
    this.bookshelfLoadingProgress = bookshelfLoadingProgress;
    this.bookshelfSwipeRefreshLayout = bookshelfSwipeRefreshLayout;
    this.shelfFilterBlank = shelfFilterBlank;
    this.shelfHeaderMenuView = shelfHeaderMenuView;
    this.swipeRefreshContent = swipeRefreshContent;
    this.userEditMenu = userEditMenu;
    this.userShelfBlank = userShelfBlank;
  }

  /**
   * Setting a model is left to the subclass, which is expected to write mDefaultShelfViewModel so
   * the getter below sees the new value; passing null is allowed.
   */
  public abstract void setDefaultShelfViewModel(@Nullable DefaultShelfViewModel defaultShelfViewModel);

  @Nullable
  public DefaultShelfViewModel getDefaultShelfViewModel() {
    return mDefaultShelfViewModel;
  }

  public abstract void setMainShelfViewModel(@Nullable MainShelfViewModel mainShelfViewModel);

  @Nullable
  public MainShelfViewModel getMainShelfViewModel() {
    return mMainShelfViewModel;
  }

  public abstract void setUserShelfViewModel(@Nullable UserShelfViewModel userShelfViewModel);

  @Nullable
  public UserShelfViewModel getUserShelfViewModel() {
    return mUserShelfViewModel;
  }

  @NonNull
  public static FragmentUserShelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default binding component, so this is the same as the two-argument form
    // called with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root view is not attached and its
    // layout_ attributes are not resolved against a parent; the caller must add getRoot() to a
    // container.
    return ViewDataBinding.<FragmentUserShelfBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_user_shelf, null, false, component);
  }

  @NonNull
  public static FragmentUserShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUserShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root at once; with false, root only
    // supplies layout parameters and the caller attaches the view later.
    return ViewDataBinding.<FragmentUserShelfBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_user_shelf, root, attachToRoot, component);
  }

  public static FragmentUserShelfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUserShelfBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated instead of inflating a new one, and casts the result
    // to this type on the assumption that the view came from fragment_user_shelf.
    return (FragmentUserShelfBinding)bind(component, view, AppResourceIds.layout.fragment_user_shelf);
  }
}
