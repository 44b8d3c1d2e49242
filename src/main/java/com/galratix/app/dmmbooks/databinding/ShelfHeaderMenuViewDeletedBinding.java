/*
 * Declares the binding type for the deleted-shelf header menu layout. It holds the count text,
 * filter button and sort drop-down views plus a ShelfHeaderViewModel, and leaves setViewModel to a
 * concrete subclass. Every static inflate and bind method resolves to
 * ViewDataBinding.inflateInternal or bind with the shelf_header_menu_view_deleted layout id, and
 * uses the default binding component when the caller gives none.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel;
import com.galratix.app.dmmbooks.widget.DropDownMaterialButton;
import com.google.android.material.button.MaterialButton;

public abstract class ShelfHeaderMenuViewDeletedBinding extends ViewDataBinding {
  @NonNull
  public final TextView shelfHeaderMenuCountTextview;

  @NonNull
  public final MaterialButton shelfHeaderMenuFilterIconCheckedTextview;

  @NonNull
  public final DropDownMaterialButton shelfHeaderMenuSortButton;

  /**
   * Holds the view model that getViewModel returns; this class never writes it, so it stays null
   * until a subclass stores one.
   */
  @Bindable
  protected ShelfHeaderViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; the three views come
   * from the inflated layout.
   */
  protected ShelfHeaderMenuViewDeletedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView shelfHeaderMenuCountTextview, MaterialButton shelfHeaderMenuFilterIconCheckedTextview,
      DropDownMaterialButton shelfHeaderMenuSortButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shelfHeaderMenuCountTextview = shelfHeaderMenuCountTextview;
    this.shelfHeaderMenuFilterIconCheckedTextview = shelfHeaderMenuFilterIconCheckedTextview;
    this.shelfHeaderMenuSortButton = shelfHeaderMenuSortButton;
  }

  @Nullable
  public ShelfHeaderViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable ShelfHeaderViewModel viewModel);

  @Deprecated
  @NonNull
  public static ShelfHeaderMenuViewDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The caller's root and attachToRoot decide whether the inflated view is added to root.
    return (ShelfHeaderMenuViewDeletedBinding) ViewDataBinding.inflateInternal(inflater, AppResourceIds.layout.shelf_header_menu_view_deleted, root, attachToRoot, component);
  }

  @NonNull
  public static ShelfHeaderMenuViewDeletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: it delegates to the two-argument overload, which passes a null
    // root and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShelfHeaderMenuViewDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ShelfHeaderMenuViewDeletedBinding) ViewDataBinding.inflateInternal(inflater, AppResourceIds.layout.shelf_header_menu_view_deleted, null, false, component);
  }

  @NonNull
  public static ShelfHeaderMenuViewDeletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, but with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ShelfHeaderMenuViewDeletedBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShelfHeaderMenuViewDeletedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ShelfHeaderMenuViewDeletedBinding)bind(component, view, AppResourceIds.layout.shelf_header_menu_view_deleted);
  }
}
