/*
 * Declares a binding for the finished reading label layout that holds no view references, only a
 * bindable ShelfItemBindingModel. A subclass stores that model through setBindingModel, and
 * getBindingModel reads it back. Where the binding component is omitted, the static bind and
 * inflate overloads fill in DataBindingUtil's default. They then hand this layout's resource id to
 * the base class and cast the binding it returns.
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
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel;

public abstract class ViewFinishedReadingLabelBinding extends ViewDataBinding {
  /**
   * Null until setBindingModel has stored a model; getBindingModel returns it unchanged.
   */
  @Bindable
  protected ShelfItemBindingModel mBindingModel;

  protected ViewFinishedReadingLabelBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Passes the subclass's count of observed fields straight to the base class; no views are
    // captured at this level.
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ViewFinishedReadingLabelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewFinishedReadingLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Only declared here, so every concrete binding decides how a new model reaches the views; this
   * class just returns what was stored.
   */
  public abstract void setBindingModel(@Nullable ShelfItemBindingModel bindingModel);

  @Nullable
  public ShelfItemBindingModel getBindingModel() {
    return mBindingModel;
  }

  @Deprecated
  public static ViewFinishedReadingLabelBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding the base class returns for this layout id is of this type.
    return (ViewFinishedReadingLabelBinding)bind(component, view, AppResourceIds.layout.view_finished_reading_label);
  }

  @Deprecated
  @NonNull
  public static ViewFinishedReadingLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, also receives the inflated
    // label.
    return (ViewFinishedReadingLabelBinding)inflateInternal(inflater, AppResourceIds.layout.view_finished_reading_label, root, attachToRoot, component);
  }

  @NonNull
  public static ViewFinishedReadingLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewFinishedReadingLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the label comes back detached and must be added to a
    // container by the caller.
    return (ViewFinishedReadingLabelBinding)inflateInternal(inflater, AppResourceIds.layout.view_finished_reading_label, null, false, component);
  }
}
