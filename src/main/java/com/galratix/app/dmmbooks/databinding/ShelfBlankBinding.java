/*
 * Declares the blank shelf view's binding: four child views, a DefaultShelfViewModel field and
 * static entry points for inflating or binding the shelf_blank layout. A subclass supplies
 * setViewModel and the actual bindings. The plain inflate and bind overloads fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads that take a
 * component.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel;
import com.google.android.material.button.MaterialButton;

public abstract class ShelfBlankBinding extends ViewDataBinding {
  @NonNull
  public final ImageView advertisingPicture;

  @NonNull
  public final TextView blankPromotionText;

  @NonNull
  public final TextView blankShelfTitleText;

  @NonNull
  public final MaterialButton shelfBlankButton;

  /**
   * Written by the subclass's setViewModel. getViewModel returns it as is, so it stays null until
   * a model is set.
   */
  @Bindable
  protected DefaultShelfViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; ShelfBlankBindingImpl
   * passes 1.
   */
  protected ShelfBlankBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView advertisingPicture, TextView blankPromotionText, TextView blankShelfTitleText,
      MaterialButton shelfBlankButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertisingPicture = advertisingPicture;
    this.blankPromotionText = blankPromotionText;
    this.blankShelfTitleText = blankShelfTitleText;
    this.shelfBlankButton = shelfBlankButton;
  }

  public abstract void setViewModel(@Nullable DefaultShelfViewModel viewModel);

  @Nullable
  public DefaultShelfViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ShelfBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShelfBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ShelfBlankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShelfBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates shelf_blank with the given root and attach flag and returns the
    // binding for it, typed as ShelfBlankBinding.
    return ViewDataBinding.<ShelfBlankBinding>inflateInternal(inflater, AppResourceIds.layout.shelf_blank, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ShelfBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ShelfBlankBinding>inflateInternal(inflater, AppResourceIds.layout.shelf_blank, null, false, component);
  }

  @Deprecated
  public static ShelfBlankBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The cast assumes the view was inflated from shelf_blank.
    return (ShelfBlankBinding)bind(component, view, AppResourceIds.layout.shelf_blank);
  }
}
