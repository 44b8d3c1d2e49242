/*
 * Declares the binding type for a navigation layout holding a toolbar, a TabLayout and a
 * ViewPager2 inside a LinearLayout, all exposed as final fields. It also carries a bindable
 * NavActivityViewModel whose setter is left to the concrete subclass, while the getter reads the
 * shared protected field. Inflation and binding go through ViewDataBinding.inflateInternal or the
 * base bind with the activity_publus_nav layout, and DataBindingUtil.getDefaultComponent() fills
 * in when no component is given.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.viewer.pbr.viewmodel.NavActivityViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class ActivityPublusNavBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout publusReaderNavLayout;

  @NonNull
  public final TabLayout publusReaderNavTabs;

  @NonNull
  public final ViewPager2 publusReaderNavViewPager;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected NavActivityViewModel mViewModel;

  protected ActivityPublusNavBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout publusReaderNavLayout, TabLayout publusReaderNavTabs,
      ViewPager2 publusReaderNavViewPager, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.publusReaderNavLayout = publusReaderNavLayout;
    this.publusReaderNavTabs = publusReaderNavTabs;
    this.publusReaderNavViewPager = publusReaderNavViewPager;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable NavActivityViewModel viewModel);

  @Nullable
  public NavActivityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityPublusNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPublusNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component-taking overload with the default component, so every inflation
    // path shares one route.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPublusNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPublusNavBinding>inflateInternal(inflater, AppResourceIds.layout.activity_publus_nav, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityPublusNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated hierarchy comes back unattached.
    return ViewDataBinding.<ActivityPublusNavBinding>inflateInternal(inflater, AppResourceIds.layout.activity_publus_nav, null, false, component);
  }

  public static ActivityPublusNavBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPublusNavBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree that already exists rather than inflating the layout again, and casts the
    // result to this type.
    return (ActivityPublusNavBinding)bind(component, view, AppResourceIds.layout.activity_publus_nav);
  }
}
