/*
 * Gives the free-book notice panel layout a binding type with no views or variables. Its static
 * inflate overloads all end in inflateInternal with the panel_free_book_csam_ban_message layout
 * id. The forms without a component use DataBindingUtil's default component, and bind wraps a
 * panel view that is already inflated.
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
 * Binds panel_free_book_csam_ban_message: the notice shown instead of free books where they are not offered.
 */
public abstract class PanelFreeBookCsamBanMessageBinding extends ViewDataBinding {
  protected PanelFreeBookCsamBanMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PanelFreeBookCsamBanMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the panel is added to root; when it is false, root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PanelFreeBookCsamBanMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed through to inflateInternal as given.
    return ViewDataBinding.<PanelFreeBookCsamBanMessageBinding>inflateInternal(inflater, AppResourceIds.layout.panel_free_book_csam_ban_message, root, attachToRoot, component);
  }

  @NonNull
  public static PanelFreeBookCsamBanMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PanelFreeBookCsamBanMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflation is detached, with a null parent and attachToRoot false.
    return ViewDataBinding.<PanelFreeBookCsamBanMessageBinding>inflateInternal(inflater, AppResourceIds.layout.panel_free_book_csam_ban_message, null, false, component);
  }

  public static PanelFreeBookCsamBanMessageBinding bind(@NonNull View view) {
    // Uses the default component, the same one the short inflate forms use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PanelFreeBookCsamBanMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from the panel layout.
    return (PanelFreeBookCsamBanMessageBinding)bind(component, view, AppResourceIds.layout.panel_free_book_csam_ban_message);
  }
}
