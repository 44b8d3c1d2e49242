/*
 * Gives the shelf list footer layout a binding type that has no views or variables, only ways to
 * create or attach it. Every inflate overload ends in inflateInternal with the footer layout id;
 * the forms without a component use DataBindingUtil's default component. bind wraps a view that is
 * already inflated.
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
 * Binds item_shelf_list_footer: the space below the user shelves; it has no data.
 */
public abstract class ItemShelfListFooterBinding extends ViewDataBinding {
  protected ItemShelfListFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemShelfListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the view is added to root; when it is false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShelfListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through to inflateInternal as given.
    return ViewDataBinding.<ItemShelfListFooterBinding>inflateInternal(inflater, AppResourceIds.layout.item_shelf_list_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShelfListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params from a container are applied to the inflated view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShelfListFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflation is detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<ItemShelfListFooterBinding>inflateInternal(inflater, AppResourceIds.layout.item_shelf_list_footer, null, false, component);
  }

  public static ItemShelfListFooterBinding bind(@NonNull View view) {
    // Uses the default component, the same one the short inflate forms use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemShelfListFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from the footer layout.
    return (ItemShelfListFooterBinding)bind(component, view, AppResourceIds.layout.item_shelf_list_footer);
  }
}
