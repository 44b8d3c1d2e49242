/*
 * Gives typed access to the views of the activity_login layout. Every inflate and bind overload
 * ends in ViewDataBinding with the activity_login layout id, and those without a component
 * argument pass DataBindingUtil.getDefaultComponent(). The class is abstract, so instances come
 * only from these factory calls.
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
 * Binds activity_login: the container the fragment is placed in.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout loginFragment;

  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout loginFragment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginFragment = loginFragment;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; when root is given, it also
    // supplies the layout parameters.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, AppResourceIds.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the view is inflated unattached and its layout parameters are not resolved
    // against any parent.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, AppResourceIds.layout.activity_login, null, false, component);
  }

  /**
   * Binds a view already inflated from activity_login, for example by setContentView, instead of
   * inflating a new one.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoginBinding)bind(component, view, AppResourceIds.layout.activity_login);
  }
}
