/*
 * Gives typed access to the four views of the shelf-list bottom sheet layout and holds the
 * ShelfListViewModel shown in it. All bind and inflate overloads end in ViewDataBinding.bind or
 * inflateInternal with the same layout id. The overloads without a component argument pass
 * DataBindingUtil's default component. Subclasses supply setViewModel, which has to store the
 * model in mViewModel and schedule a rebind so the views catch up.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.shelf.viewmodel.ShelfListViewModel;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public abstract class BottomSheetShelfListBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedFloatingActionButton extendedFab;

  @NonNull
  public final RecyclerView shelfList;

  @NonNull
  public final FrameLayout shelfListBottomSheet;

  @NonNull
  public final MaterialToolbar topAppBar;

  /**
   * Written only through setViewModel in a subclass; getViewModel returns it as is, so it stays
   * null until a model has been set.
   */
  @Bindable
  protected ShelfListViewModel mViewModel;

  /**
   * The four views arrive already looked up by the subclass; _localFieldCount is the number of
   * observable fields the base class tracks for change callbacks on this binding.
   */
  protected BottomSheetShelfListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedFloatingActionButton extendedFab, RecyclerView shelfList, FrameLayout shelfListBottomSheet,
      MaterialToolbar topAppBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.extendedFab = extendedFab;
    this.shelfList = shelfList;
    this.shelfListBottomSheet = shelfListBottomSheet;
    this.topAppBar = topAppBar;
  }

  public abstract void setViewModel(@Nullable ShelfListViewModel viewModel);

  @Nullable
  public ShelfListViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Binds a view that was already inflated from this layout, using the default binding component.
   */
  public static BottomSheetShelfListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetShelfListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view belongs to bottom_sheet_shelf_list, the only layout id passed
    // here.
    return (BottomSheetShelfListBinding)ViewDataBinding.bind(component, view, AppResourceIds.layout.bottom_sheet_shelf_list);
  }

  @NonNull
  public static BottomSheetShelfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomSheetShelfListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BottomSheetShelfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BottomSheetShelfListBinding)ViewDataBinding.inflateInternal(inflater, AppResourceIds.layout.bottom_sheet_shelf_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static BottomSheetShelfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Behaves like the four-argument inflate called with a null root and attachToRoot false.
    return (BottomSheetShelfListBinding)ViewDataBinding.inflateInternal(inflater, AppResourceIds.layout.bottom_sheet_shelf_list, null, false, component);
  }
}
