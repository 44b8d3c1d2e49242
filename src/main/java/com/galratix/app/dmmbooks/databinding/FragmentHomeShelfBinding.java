/*
 * Declares the typed view holder for the fragment_home_shelf layout. It exposes public final
 * references to the layout's views and to three included layout bindings, plus two bindable view
 * model slots whose setters are left to a subclass. The static inflate and bind overloads all end
 * in ViewDataBinding.inflateInternal or bind with this layout's id. The overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(). Callers obtain an instance from inflate
 * or bind and then set the view models.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel;
import com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * Abstract: the two view model setters are supplied by a subclass, and instances come from inflate
 * or bind rather than a constructor call.
 */
abstract public class FragmentHomeShelfBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bookIcon;

  @NonNull
  public final ViewHomeShelfEmptyBinding bookshelfHomeRecentEmpty;

  @NonNull
  public final RecyclerView bookshelfHomeRecentList;

  @NonNull
  public final ProgressBar bookshelfLoadingProgress;

  @NonNull
  public final SwipeRefreshLayout bookshelfSwipeRefreshLayout;

  @NonNull
  public final BookshelfHomeFreeBooksBinding freeBooks;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final ConstraintLayout loginUserContents;

  @NonNull
  public final ConstraintLayout notLoginUserContents;

  @NonNull
  public final TextView notLoginUserDescription;

  @NonNull
  public final TextView notLoginUserTitle;

  @NonNull
  public final TextView recentTitle;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final View spacerBetweenRecentAndUnreadBooks;

  @NonNull
  public final View spacerBetweenUnreadBooksAndFreeBooks;

  @NonNull
  public final BookshelfHomeUnreadBooksBinding unreadBooks;

  @NonNull
  public final Barrier userContentBarrier;

  /**
   * Read back by getMainShelfViewModel; it stays null until a subclass setter stores a value.
   */
  @Bindable
  protected MainShelfViewModel mMainShelfViewModel;

  /**
   * Read back by getViewModel; it stays null until setViewModel is implemented and called with a
   * value.
   */
  @Bindable
  protected HomeShelfViewModel mViewModel;

  /**
   * Receives every view and included binding already located in the inflated tree; the subclass
   * must pass them in exactly this parameter order.
   */
  protected FragmentHomeShelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bookIcon, ViewHomeShelfEmptyBinding bookshelfHomeRecentEmpty,
      RecyclerView bookshelfHomeRecentList, ProgressBar bookshelfLoadingProgress,
      SwipeRefreshLayout bookshelfSwipeRefreshLayout, BookshelfHomeFreeBooksBinding freeBooks,
      MaterialButton loginButton, ConstraintLayout loginUserContents,
      ConstraintLayout notLoginUserContents, TextView notLoginUserDescription,
      TextView notLoginUserTitle, TextView recentTitle, NestedScrollView scrollview,
      View spacerBetweenRecentAndUnreadBooks, View spacerBetweenUnreadBooksAndFreeBooks,
      BookshelfHomeUnreadBooksBinding unreadBooks, Barrier userContentBarrier) {
    // _localFieldCount is the number of observed fields the subclass tracks for change callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.bookIcon = bookIcon;
    this.bookshelfHomeRecentEmpty = bookshelfHomeRecentEmpty;
    this.bookshelfHomeRecentList = bookshelfHomeRecentList;
    this.bookshelfLoadingProgress = bookshelfLoadingProgress;
    this.bookshelfSwipeRefreshLayout = bookshelfSwipeRefreshLayout;
    this.freeBooks = freeBooks;
    this.loginButton = loginButton;
    this.loginUserContents = loginUserContents;
    this.notLoginUserContents = notLoginUserContents;
    this.notLoginUserDescription = notLoginUserDescription;
    this.notLoginUserTitle = notLoginUserTitle;
    this.recentTitle = recentTitle;
    this.scrollview = scrollview;
    this.spacerBetweenRecentAndUnreadBooks = spacerBetweenRecentAndUnreadBooks;
    this.spacerBetweenUnreadBooksAndFreeBooks = spacerBetweenUnreadBooksAndFreeBooks;
    this.unreadBooks = unreadBooks;
    this.userContentBarrier = userContentBarrier;
  }

  /**
   * Declared here so callers can set the model through this type without knowing the concrete
   * subclass.
   */
  public abstract void setMainShelfViewModel(@Nullable MainShelfViewModel mainShelfViewModel);

  @Nullable
  public MainShelfViewModel getMainShelfViewModel() {
    return mMainShelfViewModel;
  }

  public abstract void setViewModel(@Nullable HomeShelfViewModel viewModel);

  @Nullable
  public HomeShelfViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentHomeShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaches the inflated layout to root only when attachToRoot is true; root may be null, and
    // the layout is then inflated without a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentHomeShelfBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHomeShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false mirrors the single-argument overload, differing only in the
    // explicit binding component.
    return ViewDataBinding.<FragmentHomeShelfBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_home_shelf, null, false, component);
  }

  @Deprecated
  @NonNull
  public static FragmentHomeShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the call above, always with this layout's id.
    return ViewDataBinding.<FragmentHomeShelfBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_home_shelf, root, attachToRoot, component);
  }

  /**
   * Binds a view already inflated from fragment_home_shelf, using the default binding component.
   */
  public static FragmentHomeShelfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeShelfBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding is built for the view; the result is cast to this type.
    return (FragmentHomeShelfBinding)bind(component, view, AppResourceIds.layout.fragment_home_shelf);
  }
}
