/*
 * Describes the reader's bookmark panel layout: an add-bookmark button, a RecyclerView list and
 * one bindable BookmarkViewModel variable. Static factories inflate or bind the
 * fragment_publus_reader_bookmark layout, using DataBindingUtil's default component unless one is
 * given. getViewModel returns whatever the setter last stored.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.viewer.pbr.viewmodel.BookmarkViewModel;

public abstract class FragmentPublusReaderBookmarkBinding extends ViewDataBinding {
  @NonNull
  public final Button publulsReaderAddBookmarkButton;

  @NonNull
  public final RecyclerView publusReaderBookmarkList;

  /**
   * Null until the setter runs; a subclass implements the abstract setter and decides how the new
   * value reaches the views.
   */
  @Bindable
  protected BookmarkViewModel mViewModel;

  /**
   * Both view references are final and assigned once, so they stay tied to the views passed in at
   * construction.
   */
  protected FragmentPublusReaderBookmarkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button publulsReaderAddBookmarkButton,
      RecyclerView publusReaderBookmarkList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.publulsReaderAddBookmarkButton = publulsReaderAddBookmarkButton;
    this.publusReaderBookmarkList = publusReaderBookmarkList;
  }

  @NonNull
  public static FragmentPublusReaderBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPublusReaderBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and attachToRoot false, so the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentPublusReaderBookmarkBinding bind(@NonNull View view) {
    // Binds an existing view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads that take an explicit component do the actual work; the others
   * delegate to them with the default component.
   */
  @Deprecated
  @NonNull
  public static FragmentPublusReaderBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPublusReaderBookmarkBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_publus_reader_bookmark, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPublusReaderBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPublusReaderBookmarkBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_publus_reader_bookmark, null, false, component);
  }

  @Deprecated
  public static FragmentPublusReaderBookmarkBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentPublusReaderBookmarkBinding)bind(component, view, AppResourceIds.layout.fragment_publus_reader_bookmark);
  }

  @Nullable
  public BookmarkViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Subclasses implement this; the getter above only reads back the stored field.
   */
  public abstract void setViewModel(@Nullable BookmarkViewModel viewModel);
}
