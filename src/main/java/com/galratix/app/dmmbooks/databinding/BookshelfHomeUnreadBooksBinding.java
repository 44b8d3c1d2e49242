/*
 * Abstract binding type for the home tab's unread books section. Its constructor sets the
 * ConstraintLayout, title text, included empty-shelf binding and RecyclerView list once, as public
 * final fields. Two bindable view models are held here, but their setters are left to the concrete
 * class, so setting one can record dirty state and request a rebind; the getters just read the
 * stored fields. The static inflate and bind overloads build or attach the binding from the
 * bookshelf_home_unread_books layout. Where the caller gives no component, they supply
 * DataBindingUtil's default one.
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
 * Binds bookshelf_home_unread_books: the unread books list of the home tab with its empty view.
 */
public abstract class BookshelfHomeUnreadBooksBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout bookshelfHomeUnreadBooks;

  @NonNull
  public final android.widget.TextView bookshelfHomeUnreadBooksTitleText;

  /**
   * This is the binding of an included layout, not a view; its views are reached through that
   * binding and its getRoot.
   */
  @NonNull
  public final com.galratix.app.dmmbooks.databinding.ViewHomeShelfEmptyBinding bookshelfHomeUnreadEmpty;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView bookshelfHomeUnreadList;

  /**
   * Written only by the concrete setViewModel; the getter returns null until a value is set.
   */
  @Bindable
  protected com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel mViewModel;

  @Bindable
  protected com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel mMainShelfViewModel;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the views arrive already
   * located by the concrete class and are stored unchanged.
   */
  protected BookshelfHomeUnreadBooksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout bookshelfHomeUnreadBooks,
      android.widget.TextView bookshelfHomeUnreadBooksTitleText,
      com.galratix.app.dmmbooks.databinding.ViewHomeShelfEmptyBinding bookshelfHomeUnreadEmpty,
      androidx.recyclerview.widget.RecyclerView bookshelfHomeUnreadList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookshelfHomeUnreadBooks = bookshelfHomeUnreadBooks;
    this.bookshelfHomeUnreadBooksTitleText = bookshelfHomeUnreadBooksTitleText;
    this.bookshelfHomeUnreadEmpty = bookshelfHomeUnreadEmpty;
    this.bookshelfHomeUnreadList = bookshelfHomeUnreadList;
  }

  /**
   * Abstract so the concrete binding can set its dirty bit and request a rebind along with storing
   * the value.
   */
  public abstract void setViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel viewModel);

  @Nullable
  public com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setMainShelfViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel mainShelfViewModel);

  @Nullable
  public com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel getMainShelfViewModel() {
    return mMainShelfViewModel;
  }

  @NonNull
  public static BookshelfHomeUnreadBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * component may be null; the layout id picks which concrete binding the library creates.
   */
  @NonNull
  @Deprecated
  public static BookshelfHomeUnreadBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BookshelfHomeUnreadBooksBinding>inflateInternal(inflater, AppResourceIds.layout.bookshelf_home_unread_books, root, attachToRoot, component);
  }

  @NonNull
  public static BookshelfHomeUnreadBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookshelfHomeUnreadBooksBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BookshelfHomeUnreadBooksBinding>inflateInternal(inflater, AppResourceIds.layout.bookshelf_home_unread_books, null, false, component);
  }

  public static BookshelfHomeUnreadBooksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookshelfHomeUnreadBooksBinding bind(@NonNull View view, @Nullable Object component) {
    return (BookshelfHomeUnreadBooksBinding)bind(component, view, AppResourceIds.layout.bookshelf_home_unread_books);
  }
}
