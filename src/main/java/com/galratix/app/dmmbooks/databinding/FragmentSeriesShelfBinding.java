/*
 * Holds typed references to the views of the series shelf layout and to two bindable view models,
 * and offers static entry points that either inflate that layout or attach to an already inflated
 * view. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * AppResourceIds.layout.fragment_series_shelf, and the overloads without a component pass
 * DataBindingUtil's default one. The concrete subclass implements the two abstract setters, which
 * fill the protected fields that the getters return.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel;
import com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel;
import com.google.android.material.button.MaterialButton;

/**
 * Abstract because the concrete binding decides how a new view model marks state dirty and
 * schedules a rebind; this class only keeps the view references handed to its constructor.
 */
public abstract class FragmentSeriesShelfBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bookshelfEditFooter;

  @NonNull
  public final Button bookshelfEditFooterDeleteButton;

  @NonNull
  public final ProgressBar bookshelfLoadingProgress;

  @NonNull
  public final SwipeRefreshLayout bookshelfSwipeRefreshLayout;

  @NonNull
  public final MaterialButton seriesEditMenu;

  /**
   * Included layouts are exposed as their own binding objects, so their views and variables are
   * reached through these fields rather than as raw views.
   */
  @NonNull
  public final ShelfHeaderMenuViewSeriesBinding shelfHeaderMenuViewSeries;

  @NonNull
  public final ShelfBlankBinding swipeRefreshBlank;

  @NonNull
  public final MultiShelfViewBinding swipeRefreshContent;

  /**
   * Filled only by the concrete setter and null until then; the getter returns it as it stands.
   */
  @Bindable
  protected DefaultShelfViewModel mDefaultShelfViewModel;

  @Bindable
  protected SeriesShelfViewModel mSeriesShelfViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the concrete binding
   * passes 8.
   */
  protected FragmentSeriesShelfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bookshelfEditFooter, Button bookshelfEditFooterDeleteButton,
      ProgressBar bookshelfLoadingProgress, SwipeRefreshLayout bookshelfSwipeRefreshLayout,
      MaterialButton seriesEditMenu, ShelfHeaderMenuViewSeriesBinding shelfHeaderMenuViewSeries,
      ShelfBlankBinding swipeRefreshBlank, MultiShelfViewBinding swipeRefreshContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookshelfEditFooter = bookshelfEditFooter;
    this.bookshelfEditFooterDeleteButton = bookshelfEditFooterDeleteButton;
    this.bookshelfLoadingProgress = bookshelfLoadingProgress;
    this.bookshelfSwipeRefreshLayout = bookshelfSwipeRefreshLayout;
    this.seriesEditMenu = seriesEditMenu;
    this.shelfHeaderMenuViewSeries = shelfHeaderMenuViewSeries;
    this.swipeRefreshBlank = swipeRefreshBlank;
    this.swipeRefreshContent = swipeRefreshContent;
  }

  /**
   * Implementations are expected to store the model and schedule a rebind so the views pick up its
   * values.
   */
  public abstract void setDefaultShelfViewModel(@Nullable DefaultShelfViewModel defaultShelfViewModel);

  @Nullable
  public DefaultShelfViewModel getDefaultShelfViewModel() {
    return mDefaultShelfViewModel;
  }

  public abstract void setSeriesShelfViewModel(@Nullable SeriesShelfViewModel seriesShelfViewModel);

  @Nullable
  public SeriesShelfViewModel getSeriesShelfViewModel() {
    return mSeriesShelfViewModel;
  }

  @NonNull
  public static FragmentSeriesShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's app-wide default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSeriesShelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSeriesShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, a non-null root still supplies layout params to the inflated view
    // without the view being added to it.
    return ViewDataBinding.<FragmentSeriesShelfBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_series_shelf, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSeriesShelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a view with no parent, suited to a caller that
    // attaches it later.
    return ViewDataBinding.<FragmentSeriesShelfBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_series_shelf, null, false, component);
  }

  public static FragmentSeriesShelfBinding bind(@NonNull View view) {
    // Binds to a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSeriesShelfBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_series_shelf; the layout id tells the
    // base class which binding to create.
    return (FragmentSeriesShelfBinding)bind(component, view, AppResourceIds.layout.fragment_series_shelf);
  }
}
