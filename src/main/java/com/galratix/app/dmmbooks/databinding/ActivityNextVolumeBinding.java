/*
 * Data binding for the activity_next_volume layout. It holds a final reference to each of its
 * named views and a bindable NextVolumeViewModel. Every inflate overload goes through
 * ViewDataBinding.inflateInternal with this layout, and every bind overload goes through
 * ViewDataBinding.bind. The shorter forms pass DataBindingUtil's default component, and
 * setViewModel is left abstract for a subclass to implement.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.shelf.thumbnail.ThumbnailView;
import com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel;
import com.galratix.app.dmmbooks.widget.MultilineEllipsizeTextView;

public abstract class ActivityNextVolumeBinding extends ViewDataBinding {
  @NonNull
  public final View buttonBase;

  @NonNull
  public final ConstraintLayout nextVolContainer;

  @NonNull
  public final FrameLayout viewerLastPageAddBuyLaterButtonLayout;

  @NonNull
  public final AppCompatTextView viewerLastPageBackSeriesList;

  @NonNull
  public final TextView viewerLastPageBackViewer;

  @NonNull
  public final Button viewerLastPageCloseBtn;

  @NonNull
  public final TextView viewerLastPageDialogTitle;

  @NonNull
  public final TextView viewerLastPageFeeLatestVol;

  @NonNull
  public final View viewerLastPageHeaderShadow;

  @NonNull
  public final View viewerLastPageMainArea;

  @NonNull
  public final Button viewerLastPageNextVolDetailBtn;

  @NonNull
  public final Button viewerLastPageNextVolReadBtn;

  @NonNull
  public final TextView viewerLastPageNextVolStatusText;

  @NonNull
  public final ThumbnailView viewerLastPageNextVolThumbnail;

  @NonNull
  public final MultilineEllipsizeTextView viewerLastPageNextVolTitle;

  @NonNull
  public final TextView viewerLastPageTachiyomi;

  @Bindable
  protected NextVolumeViewModel mViewModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, which sizes its table of observed
   * local fields from it. Each view argument is stored unchanged in the public field of the same
   * name.
   */
  protected ActivityNextVolumeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View buttonBase, ConstraintLayout nextVolContainer,
      FrameLayout viewerLastPageAddBuyLaterButtonLayout,
      AppCompatTextView viewerLastPageBackSeriesList, TextView viewerLastPageBackViewer,
      Button viewerLastPageCloseBtn, TextView viewerLastPageDialogTitle,
      TextView viewerLastPageFeeLatestVol, View viewerLastPageHeaderShadow,
      View viewerLastPageMainArea, Button viewerLastPageNextVolDetailBtn,
      Button viewerLastPageNextVolReadBtn, TextView viewerLastPageNextVolStatusText,
      ThumbnailView viewerLastPageNextVolThumbnail,
      MultilineEllipsizeTextView viewerLastPageNextVolTitle, TextView viewerLastPageTachiyomi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBase = buttonBase;
    this.nextVolContainer = nextVolContainer;
    this.viewerLastPageAddBuyLaterButtonLayout = viewerLastPageAddBuyLaterButtonLayout;
    this.viewerLastPageBackSeriesList = viewerLastPageBackSeriesList;
    this.viewerLastPageBackViewer = viewerLastPageBackViewer;
    this.viewerLastPageCloseBtn = viewerLastPageCloseBtn;
    this.viewerLastPageDialogTitle = viewerLastPageDialogTitle;
    this.viewerLastPageFeeLatestVol = viewerLastPageFeeLatestVol;
    this.viewerLastPageHeaderShadow = viewerLastPageHeaderShadow;
    this.viewerLastPageMainArea = viewerLastPageMainArea;
    this.viewerLastPageNextVolDetailBtn = viewerLastPageNextVolDetailBtn;
    this.viewerLastPageNextVolReadBtn = viewerLastPageNextVolReadBtn;
    this.viewerLastPageNextVolStatusText = viewerLastPageNextVolStatusText;
    this.viewerLastPageNextVolThumbnail = viewerLastPageNextVolThumbnail;
    this.viewerLastPageNextVolTitle = viewerLastPageNextVolTitle;
    this.viewerLastPageTachiyomi = viewerLastPageTachiyomi;
  }

  public abstract void setViewModel(@Nullable NextVolumeViewModel viewModel);

  @Nullable
  public NextVolumeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityNextVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default binding component, so callers without a custom component need
    // not pass one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityNextVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityNextVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding registered for that layout. The cast holds only because the layout
    // maps to this type.
    return (ActivityNextVolumeBinding) ViewDataBinding.inflateInternal(inflater,
        com.galratix.app.dmmbooks.R.layout.activity_next_volume, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityNextVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Acts like the four-argument form with no parent and no attachment. The XML root's layout
    // params are therefore not resolved against any parent.
    return (ActivityNextVolumeBinding) ViewDataBinding.inflateInternal(inflater,
        com.galratix.app.dmmbooks.R.layout.activity_next_volume, null, false, component);
  }

  /**
   * The view must be the root of an activity_next_volume layout, or the lookup by layout id will
   * not give back this binding type.
   */
  public static ActivityNextVolumeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNextVolumeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityNextVolumeBinding)bind(component, view, com.galratix.app.dmmbooks.R.layout.activity_next_volume);
  }
}
