/*
 * Declares the binding type for the notice dialog layout, which exposes only its background
 * container as a field. Every inflate overload ends in ViewDataBinding.inflateInternal with the
 * activity_notice_dialog layout, and both bind overloads end in the base bind with the same
 * layout. Overloads without a component argument fill it in with
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityNoticeDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout backgroundContainer;

  /**
   * The container arrives already located by the concrete subclass and is stored as a final field.
   */
  protected ActivityNoticeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout backgroundContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backgroundContainer = backgroundContainer;
  }

  @NonNull
  public static ActivityNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityNoticeDialogBinding>inflateInternal(inflater, AppResourceIds.layout.activity_notice_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated hierarchy is returned unattached,
    // for the caller to place.
    return ViewDataBinding.<ActivityNoticeDialogBinding>inflateInternal(inflater, AppResourceIds.layout.activity_notice_dialog, null, false, component);
  }

  public static ActivityNoticeDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNoticeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree that already exists rather than inflating the layout again, and casts the
    // result to this type.
    return (ActivityNoticeDialogBinding)bind(component, view, AppResourceIds.layout.activity_notice_dialog);
  }
}
