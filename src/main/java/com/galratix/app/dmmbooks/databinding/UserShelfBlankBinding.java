/*
 * Declares the binding contract for the empty shelf layout: the add button as a public field, and
 * a bindable shelf view model that a subclass stores through setViewModel. The static bind and
 * inflate overloads mirror one another. The short ones fill in the default binding component, and
 * the deprecated ones pass this layout's resource id to the base class and cast the result.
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
import com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * 書棚が空の場合に表示
 */
public abstract class UserShelfBlankBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton shelfBlankButton;

  /**
   * Written only through the subclass's setViewModel. It is null until a model is set, and
   * getViewModel returns it as is.
   */
  @Bindable
  protected DefaultShelfViewModel mViewModel;

  protected UserShelfBlankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton shelfBlankButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shelfBlankButton = shelfBlankButton;
  }

  public static UserShelfBlankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static UserShelfBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The implementation stores the model in mViewModel, flags it dirty and requests a rebind, so
   * the views follow the new model on the next pass.
   */
  public abstract void setViewModel(@Nullable DefaultShelfViewModel viewModel);

  @Nullable
  public DefaultShelfViewModel getViewModel() {
    return mViewModel;
  }

  @Deprecated
  public static UserShelfBlankBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the base class resolves this layout id to this binding type.
    return (UserShelfBlankBinding)bind(component, view, AppResourceIds.layout.user_shelf_blank);
  }

  @Deprecated
  @NonNull
  public static UserShelfBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters and, when attachToRoot is true, also receives the inflated
    // view.
    return (UserShelfBlankBinding)inflateInternal(inflater, AppResourceIds.layout.user_shelf_blank, root, attachToRoot, component);
  }

  @NonNull
  public static UserShelfBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserShelfBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view comes back detached, with no parent layout parameters
    // applied.
    return (UserShelfBlankBinding)inflateInternal(inflater, AppResourceIds.layout.user_shelf_blank, null, false, component);
  }
}
