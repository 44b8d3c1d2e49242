/*
 * Declares the binding for the library fragment layout: four views from the layout, exposed as
 * final fields, and a bindable LibraryViewModel that subclasses store through setViewModel. Static
 * inflate and bind methods build the binding from the layout resource or from an existing view,
 * and the shorter forms supply DataBindingUtil's default component.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.shelf.library.LibraryViewModel;
import com.galratix.app.dmmbooks.widget.CustomPagerTabLayout;
import com.galratix.app.dmmbooks.widget.FixableViewPager;

public abstract class FragmentLibraryBinding extends ViewDataBinding {
  @NonNull
  public final FixableViewPager dmmbooksPager;

  @NonNull
  public final CustomPagerTabLayout dmmbooksPagerTabLayout;

  @NonNull
  public final FrameLayout libraryFragmentContainer;

  @NonNull
  public final ProgressBar shelfDeleteProgress;

  /**
   * Written by subclasses in setViewModel; getViewModel returns it as is, so it is null until set.
   */
  @Bindable
  protected LibraryViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass uses, and it goes straight to
   * ViewDataBinding.
   */
  protected FragmentLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FixableViewPager dmmbooksPager, CustomPagerTabLayout dmmbooksPagerTabLayout,
      FrameLayout libraryFragmentContainer, ProgressBar shelfDeleteProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dmmbooksPager = dmmbooksPager;
    this.dmmbooksPagerTabLayout = dmmbooksPagerTabLayout;
    this.libraryFragmentContainer = libraryFragmentContainer;
    this.shelfDeleteProgress = shelfDeleteProgress;
  }

  public abstract void setViewModel(@Nullable LibraryViewModel viewModel);

  @Nullable
  public LibraryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_library and creates its binding; when attachToRoot is true, the inflated
    // view is added to root.
    return ViewDataBinding.<FragmentLibraryBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_library, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching the view anywhere.
    return ViewDataBinding.<FragmentLibraryBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_library, null, false, component);
  }

  public static FragmentLibraryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static FragmentLibraryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_library, because the binding is looked
    // up for that layout id.
    return (FragmentLibraryBinding)bind(component, view, AppResourceIds.layout.fragment_library);
  }
}
