/*
 * Gives the shelf list header layout a binding type that holds one bindable ShelfHeaderItem.
 * setItem is left abstract for the implementation, which stores the item, marks it dirty and
 * schedules the text update. getItem reads the stored field directly. The static inflate and bind
 * methods build or attach a binding for the header layout.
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
 * Binds item_shelf_list_header: the heading text of a group in the shelf list.
 */
public abstract class ItemShelfListHeaderBinding extends ViewDataBinding {
  /**
   * Implementations write this field and then call notifyPropertyChanged with BR.item, so
   * observers of the binding see the change.
   */
  @Bindable
  protected com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfHeaderItem mItem;

  protected ItemShelfListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the item and request a rebind; the header text changes only on that
   * later pass.
   */
  public abstract void setItem(@Nullable com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfHeaderItem item);

  @Nullable
  public com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfHeaderItem getItem() {
    // Returns the last value given to setItem, even before the rebind has applied it, and null
    // until one is set.
    return mItem;
  }

  @NonNull
  public static ItemShelfListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShelfListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every overload ends here or in the detached form below, with the header layout id fixed.
    return ViewDataBinding.<ItemShelfListHeaderBinding>inflateInternal(inflater, AppResourceIds.layout.item_shelf_list_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShelfListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShelfListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflation is detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<ItemShelfListHeaderBinding>inflateInternal(inflater, AppResourceIds.layout.item_shelf_list_header, null, false, component);
  }

  public static ItemShelfListHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShelfListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from the header layout.
    return (ItemShelfListHeaderBinding)bind(component, view, AppResourceIds.layout.item_shelf_list_header);
  }
}
