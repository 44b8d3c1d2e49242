/*
 * Abstract binding type for the reader's marker fragment layout, exposing its RecyclerView as
 * publusReaderMarkerList. The inflate and bind overloads create or attach the binding through
 * ViewDataBinding with the fragment_publus_reader_marker layout id. The short forms supply
 * DataBindingUtil's default component, so callers get this type without naming the concrete class.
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
 * Binds fragment_publus_reader_marker: the marker list of the viewer.
 */
public abstract class FragmentPublusReaderMarkerBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView publusReaderMarkerList;

  /**
   * The list is stored once in a final field, so it stays the same view for the life of the
   * binding.
   */
  protected FragmentPublusReaderMarkerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView publusReaderMarkerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.publusReaderMarkerList = publusReaderMarkerList;
  }

  @NonNull
  public static FragmentPublusReaderMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root; when false, root, if not
    // null, only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPublusReaderMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPublusReaderMarkerBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_publus_reader_marker, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPublusReaderMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPublusReaderMarkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentPublusReaderMarkerBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_publus_reader_marker, null, false, component);
  }

  public static FragmentPublusReaderMarkerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPublusReaderMarkerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library choose the binding to build for view.
    return (FragmentPublusReaderMarkerBinding)bind(component, view, AppResourceIds.layout.fragment_publus_reader_marker);
  }
}
