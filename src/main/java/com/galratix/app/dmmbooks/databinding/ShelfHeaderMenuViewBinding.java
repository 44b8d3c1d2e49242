/*
 * Declares the typed binding for the shelf header menu layout: four public view references, a
 * nullable view model field, and static factories. Every inflate overload passes the
 * shelf_header_menu_view layout id to ViewDataBinding.inflateInternal. bind passes the same id to
 * ViewDataBinding.bind, so the data binding library's layout lookup decides which concrete binding
 * comes back. Overloads without a component argument use DataBindingUtil.getDefaultComponent().
 * setViewModel is abstract so the concrete class can mark its state dirty and schedule a rebind.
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

public abstract class ShelfHeaderMenuViewBinding extends ViewDataBinding {

  @NonNull
  public final TextView shelfHeaderMenuCountTextview;

  @NonNull
  public final MaterialButton shelfHeaderMenuEditButton;

  @NonNull
  public final MaterialButton shelfHeaderMenuFilterIconCheckedTextview;

  @NonNull
  public final DropDownMaterialButton shelfHeaderMenuSortButton;

  @Bindable
  protected ShelfHeaderViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields. The views are stored as
   * final fields so callers can reach them directly instead of looking them up by id.
   */
  protected ShelfHeaderMenuViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView shelfHeaderMenuCountTextview, MaterialButton shelfHeaderMenuEditButton,
      MaterialButton shelfHeaderMenuFilterIconCheckedTextview,
      DropDownMaterialButton shelfHeaderMenuSortButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shelfHeaderMenuCountTextview = shelfHeaderMenuCountTextview;
    this.shelfHeaderMenuEditButton = shelfHeaderMenuEditButton;
    this.shelfHeaderMenuFilterIconCheckedTextview = shelfHeaderMenuFilterIconCheckedTextview;
    this.shelfHeaderMenuSortButton = shelfHeaderMenuSortButton;
  }

  public abstract void setViewModel(@Nullable ShelfHeaderViewModel viewModel);

  @Nullable
  public ShelfHeaderViewModel getViewModel() {
    // Returns null until setViewModel is called with a model, or after it is called with null.
    return mViewModel;
  }

  @NonNull
  public static ShelfHeaderMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater rules: when it is true, the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShelfHeaderMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShelfHeaderMenuViewBinding>inflateInternal(inflater, AppResourceIds.layout.shelf_header_menu_view, root, attachToRoot, component);
  }

  @NonNull
  public static ShelfHeaderMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShelfHeaderMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and attachToRoot is false, so the view comes back detached and without
    // layout params from a parent.
    return ViewDataBinding.<ShelfHeaderMenuViewBinding>inflateInternal(inflater, AppResourceIds.layout.shelf_header_menu_view, null, false, component);
  }

  public static ShelfHeaderMenuViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShelfHeaderMenuViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from shelf_header_menu_view, so that the library maps
    // it to this binding type.
    return (ShelfHeaderMenuViewBinding)ViewDataBinding.bind(component, view, AppResourceIds.layout.shelf_header_menu_view);
  }
}
