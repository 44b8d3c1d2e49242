/*
 * Declares the data binding type for the iconable seek-bar preference layout, with fields for two
 * ImageViews, a SeekBar and a title TextView. Unlike the view bindings beside it, it is abstract
 * and extends ViewDataBinding, so instances come from the data binding library through
 * inflateInternal or its static bind, both keyed by the layout resource id. The overloads without
 * a component argument fill it in with DataBindingUtil.getDefaultComponent() and then delegate to
 * the deprecated forms that take one.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;

public abstract class PublusIconableSeekbarPreferenceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageFrom;

  @NonNull
  public final ImageView imageTo;

  @NonNull
  public final SeekBar seekbar;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount goes to the ViewDataBinding constructor along with the binding component and
   * root view, and the four views are stored directly.
   */
  protected PublusIconableSeekbarPreferenceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageFrom, ImageView imageTo, SeekBar seekbar,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageFrom = imageFrom;
    this.imageTo = imageTo;
    this.seekbar = seekbar;
    this.title = title;
  }

  @NonNull
  public static PublusIconableSeekbarPreferenceBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PublusIconableSeekbarPreferenceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PublusIconableSeekbarPreferenceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PublusIconableSeekbarPreferenceBinding>inflateInternal(inflater, AppResourceIds.layout.publus_iconable_seekbar_preference, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PublusIconableSeekbarPreferenceBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null root with no attachment, which is what the single-argument inflate relies on.
    return ViewDataBinding.<PublusIconableSeekbarPreferenceBinding>inflateInternal(inflater, AppResourceIds.layout.publus_iconable_seekbar_preference, null, false, component);
  }

  public static PublusIconableSeekbarPreferenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PublusIconableSeekbarPreferenceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library resolves a binding for this layout id from the view, and the result is cast to
    // this type.
    return (PublusIconableSeekbarPreferenceBinding)bind(component, view, AppResourceIds.layout.publus_iconable_seekbar_preference);
  }
}
