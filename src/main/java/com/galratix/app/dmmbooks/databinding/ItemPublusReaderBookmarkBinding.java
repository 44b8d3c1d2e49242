/*
 * Gives typed access to the seven views of one bookmark item and holds two bindable inputs, a
 * BookmarkBindingModel and a BookmarkAdapter.BookmarkAdapterListener. Instances come from the
 * static inflate and bind methods, all of which resolve to the item_publus_reader_bookmark layout;
 * the shorter overloads pass DataBindingUtil's default component on. The setters are abstract, so
 * a subclass defines how values reach the views, while the getters return the protected fields it
 * fills.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.viewer.pbr.BookmarkAdapter;
import com.galratix.app.dmmbooks.viewer.pbr.bindindmodel.BookmarkBindingModel;

public abstract class ItemPublusReaderBookmarkBinding extends ViewDataBinding {
  @NonNull
  public final TextView publusReaderNavBookmarkDate;

  @NonNull
  public final TextView publusReaderNavBookmarkDateTitle;

  @NonNull
  public final Button publusReaderNavBookmarkEditButton;

  @NonNull
  public final TextView publusReaderNavBookmarkLabel;

  @NonNull
  public final TextView publusReaderNavBookmarkLabelTitle;

  @NonNull
  public final TextView publusReaderNavBookmarkMemo;

  @NonNull
  public final TextView publusReaderNavBookmarkMemoTitle;

  /**
   * Null until setBindingModel is called; getBindingModel returns it unchanged.
   */
  @Bindable
  protected BookmarkBindingModel mBindingModel;

  /**
   * Null until setListener is called; getListener returns it unchanged for subclasses and callers.
   */
  @Bindable
  protected BookmarkAdapter.BookmarkAdapterListener mListener;

  /**
   * Every view must already come from the inflated layout, because the fields are final and are
   * set only here.
   */
  protected ItemPublusReaderBookmarkBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView publusReaderNavBookmarkDate,
      TextView publusReaderNavBookmarkDateTitle, Button publusReaderNavBookmarkEditButton,
      TextView publusReaderNavBookmarkLabel, TextView publusReaderNavBookmarkLabelTitle,
      TextView publusReaderNavBookmarkMemo, TextView publusReaderNavBookmarkMemoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.publusReaderNavBookmarkDate = publusReaderNavBookmarkDate;
    this.publusReaderNavBookmarkDateTitle = publusReaderNavBookmarkDateTitle;
    this.publusReaderNavBookmarkEditButton = publusReaderNavBookmarkEditButton;
    this.publusReaderNavBookmarkLabel = publusReaderNavBookmarkLabel;
    this.publusReaderNavBookmarkLabelTitle = publusReaderNavBookmarkLabelTitle;
    this.publusReaderNavBookmarkMemo = publusReaderNavBookmarkMemo;
    this.publusReaderNavBookmarkMemoTitle = publusReaderNavBookmarkMemoTitle;
  }

  public abstract void setBindingModel(@Nullable BookmarkBindingModel bindingModel);

  @Nullable
  public BookmarkBindingModel getBindingModel() {
    return mBindingModel;
  }

  public abstract void setListener(@Nullable BookmarkAdapter.BookmarkAdapterListener listener);

  @Nullable
  public BookmarkAdapter.BookmarkAdapterListener getListener() {
    return mListener;
  }

  @NonNull
  public static ItemPublusReaderBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default binding component, which may be null when none has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemPublusReaderBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPublusReaderBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the item is not attached and layout params meant for a container are
    // not applied; pass a root through the other overload when one is known.
    return ViewDataBinding.<ItemPublusReaderBookmarkBinding>inflateInternal(inflater, com.galratix.app.dmmbooks.AppResourceIds.layout.item_publus_reader_bookmark, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemPublusReaderBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPublusReaderBookmarkBinding>inflateInternal(inflater, com.galratix.app.dmmbooks.AppResourceIds.layout.item_publus_reader_bookmark, root, attachToRoot, component);
  }

  public static ItemPublusReaderBookmarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPublusReaderBookmarkBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_publus_reader_bookmark, whose
    // layout id is passed so the matching binding is chosen.
    return (ItemPublusReaderBookmarkBinding)bind(component, view, com.galratix.app.dmmbooks.AppResourceIds.layout.item_publus_reader_bookmark);
  }
}
