/*
 * Declares the data-binding contract for the shelf_view_empty layout. It holds references to four
 * views and a DefaultShelfViewModel, and leaves setViewModel to a subclass that observes the
 * model's LiveData. The static inflate and bind methods all go through ViewDataBinding helpers
 * with the layout id. The overloads without a component parameter pass DataBindingUtil's default
 * component.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel;

public abstract class ShelfViewEmptyBinding extends ViewDataBinding {
  @NonNull
  public final TextView filterEmptyDescription;

  @NonNull
  public final AppCompatImageView filterEmptyImage;

  @NonNull
  public final TextView filterEmptyMessage;

  @NonNull
  public final ScrollView filterEmptyView;

  @Bindable
  protected DefaultShelfViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks;
   * ShelfViewEmptyBindingImpl passes 3.
   */
  protected ShelfViewEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView filterEmptyDescription, AppCompatImageView filterEmptyImage,
      TextView filterEmptyMessage, ScrollView filterEmptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.filterEmptyDescription = filterEmptyDescription;
    this.filterEmptyImage = filterEmptyImage;
    this.filterEmptyMessage = filterEmptyMessage;
    this.filterEmptyView = filterEmptyView;
  }

  public abstract void setViewModel(@Nullable DefaultShelfViewModel viewModel);

  @Nullable
  public DefaultShelfViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ShelfViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShelfViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShelfViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with root and attachToRoot as given and returns the
    // binding created for it.
    return ViewDataBinding.<ShelfViewEmptyBinding>inflateInternal(inflater, AppResourceIds.layout.shelf_view_empty, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ShelfViewEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with no parent and attachToRoot false.
    return ViewDataBinding.<ShelfViewEmptyBinding>inflateInternal(inflater, AppResourceIds.layout.shelf_view_empty, null, false, component);
  }

  public static ShelfViewEmptyBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShelfViewEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for view as this layout and casts it to this type.
    return (ShelfViewEmptyBinding)bind(component, view, AppResourceIds.layout.shelf_view_empty);
  }
}
