/*
 * Holds the inflated login fragment layout, exposes its background ConstraintLayout, and provides
 * static inflate and bind factories. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which give the fragment_login
 * layout id to ViewDataBinding.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;

public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout backgroundContainer;

  /**
   * The local field count passed up tells the base how many observable slots a subclass uses.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout backgroundContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundContainer = backgroundContainer;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This and the other deprecated overloads that take an explicit component do the actual work;
   * the others delegate here.
   */
  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_login, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_login, null, false, component);
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for a view already inflated from fragment_login rather than inflating a
    // new one.
    return (FragmentLoginBinding)bind(component, view, AppResourceIds.layout.fragment_login);
  }
}
