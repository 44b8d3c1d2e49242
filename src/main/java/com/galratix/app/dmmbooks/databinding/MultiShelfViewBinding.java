/*
 * Gives the multi-shelf layout a binding type that exposes its RecyclerView and holds one bindable
 * scroll listener. setOnScrollListener is left abstract. The implementation stores the listener
 * and, on the next rebind, hands it to the RecyclerView. The static inflate and bind methods
 * create or attach a binding for that layout.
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
 * Binds multi_shelf_view: the shelf list, which reports its scrolling to onScrollListener.
 */
public abstract class MultiShelfViewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView bookshelfRecyclerView;

  @Bindable
  protected com.galratix.app.dmmbooks.widget.OnScrollListener mOnScrollListener;

  protected MultiShelfViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView bookshelfRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookshelfRecyclerView = bookshelfRecyclerView;
  }

  /**
   * Implementations must store the listener and request a rebind; the RecyclerView receives it
   * only during that pass.
   */
  public abstract void setOnScrollListener(@Nullable com.galratix.app.dmmbooks.widget.OnScrollListener onScrollListener);

  @Nullable
  public com.galratix.app.dmmbooks.widget.OnScrollListener getOnScrollListener() {
    // Returns the stored listener, which may not yet be attached if no rebind has run since it was
    // set.
    return mOnScrollListener;
  }

  @NonNull
  public static MultiShelfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiShelfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every overload ends here or in the detached form below, with the multi_shelf_view layout id
    // fixed.
    return ViewDataBinding.<MultiShelfViewBinding>inflateInternal(inflater, AppResourceIds.layout.multi_shelf_view, root, attachToRoot, component);
  }

  @NonNull
  public static MultiShelfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiShelfViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflation is detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<MultiShelfViewBinding>inflateInternal(inflater, AppResourceIds.layout.multi_shelf_view, null, false, component);
  }

  public static MultiShelfViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiShelfViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from multi_shelf_view.
    return (MultiShelfViewBinding)bind(component, view, AppResourceIds.layout.multi_shelf_view);
  }
}
