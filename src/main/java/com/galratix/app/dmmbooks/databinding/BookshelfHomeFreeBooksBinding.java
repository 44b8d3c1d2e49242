/*
 * Declares the data-binding base for the free-books section of the home shelf. It holds that
 * section's views and two bindable view models, and leaves the two setters abstract for a subclass
 * that performs the actual binding. Every static inflate overload ends in
 * ViewDataBinding.inflateInternal with the bookshelf_home_free_books layout id. Both bind
 * overloads end in ViewDataBinding.bind with that same id. Overloads that take no component use
 * DataBindingUtil's default one. The getters return whatever the subclass setters last stored.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel;
import com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel;

public abstract class BookshelfHomeFreeBooksBinding extends ViewDataBinding {
  /**
   * This field holds the included empty-state layout's own binding object, not a plain view.
   */
  @NonNull
  public final ViewHomeShelfEmptyBinding bookshelfHomeFreeBooksEmpty;

  @NonNull
  public final RecyclerView bookshelfHomeFreeBooksGrid;

  @NonNull
  public final TextView bookshelfHomeFreeBooksTitleText;

  @NonNull
  public final ConstraintLayout freeBookContentsArea;

  @NonNull
  public final ConstraintLayout loginFreeBookContainer;

  /**
   * The field is protected so that subclass setters can write it, while getViewModel reads it
   * directly.
   */
  @Bindable
  protected HomeShelfViewModel mViewModel;

  @Bindable
  protected MainShelfViewModel mMainShelfViewModel;

  /**
   * _localFieldCount tells the ViewDataBinding base how many observable slots the subclass will
   * register.
   */
  protected BookshelfHomeFreeBooksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewHomeShelfEmptyBinding bookshelfHomeFreeBooksEmpty, RecyclerView bookshelfHomeFreeBooksGrid,
      TextView bookshelfHomeFreeBooksTitleText, ConstraintLayout freeBookContentsArea,
      ConstraintLayout loginFreeBookContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookshelfHomeFreeBooksEmpty = bookshelfHomeFreeBooksEmpty;
    this.bookshelfHomeFreeBooksGrid = bookshelfHomeFreeBooksGrid;
    this.bookshelfHomeFreeBooksTitleText = bookshelfHomeFreeBooksTitleText;
    this.freeBookContentsArea = freeBookContentsArea;
    this.loginFreeBookContainer = loginFreeBookContainer;
  }

  /**
   * The subclass implements this to store the model and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable HomeShelfViewModel viewModel);

  @Nullable
  public HomeShelfViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setMainShelfViewModel(@Nullable MainShelfViewModel mainShelfViewModel);

  @Nullable
  public MainShelfViewModel getMainShelfViewModel() {
    return mMainShelfViewModel;
  }

  @NonNull
  public static BookshelfHomeFreeBooksBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates to the component overload, which inflates with no parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BookshelfHomeFreeBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root supplies layout params and, when attachToRoot is true, also receives the inflated
    // view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BookshelfHomeFreeBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is typed as Object so that the call can pass whatever DataBindingUtil returns
    // as its default.
    return ViewDataBinding.<BookshelfHomeFreeBooksBinding>inflateInternal(inflater, com.galratix.app.dmmbooks.AppResourceIds.layout.bookshelf_home_free_books, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BookshelfHomeFreeBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BookshelfHomeFreeBooksBinding>inflateInternal(inflater, com.galratix.app.dmmbooks.AppResourceIds.layout.bookshelf_home_free_books, null, false, component);
  }

  public static BookshelfHomeFreeBooksBinding bind(@NonNull View view) {
    // This overload binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BookshelfHomeFreeBooksBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this base type; the layout id tells ViewDataBinding which binding
    // class to build for the view.
    return (BookshelfHomeFreeBooksBinding)ViewDataBinding.bind(component, view, com.galratix.app.dmmbooks.AppResourceIds.layout.bookshelf_home_free_books);
  }
}
