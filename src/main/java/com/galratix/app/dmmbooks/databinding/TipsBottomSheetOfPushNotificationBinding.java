/*
 * Exposes the views of the push notification tips bottom sheet layout as typed public fields, and
 * offers static bind and inflate entry points that all lead into the data binding base class. The
 * short overloads supply DataBindingUtil's default binding component and forward to their
 * deprecated twins. Those twins pass this layout's resource id to the base class and cast the
 * binding it returns. The fields are final and set once by the protected constructor, which a
 * concrete subclass calls after it has located the views.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.google.android.material.button.MaterialButton;

/**
 * Abstract: a subclass must supply the located views and the rebinding methods that
 * ViewDataBinding leaves open.
 */
public abstract class TipsBottomSheetOfPushNotificationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout tipsBottomSheetBody;

  @NonNull
  public final MaterialButton tipsBottomSheetCloseButton;

  @NonNull
  public final FrameLayout tipsBottomSheetHeaderContainer;

  @NonNull
  public final ImageView tipsBottomSheetHeaderImage;

  @NonNull
  public final MaterialButton tipsBottomSheetMoveToSettingsButton;

  @NonNull
  public final TextView tipsBottomSheetText;

  @NonNull
  public final TextView tipsBottomSheetTitle;

  /**
   * _localFieldCount tells the base class how many observable fields it will track. The views
   * arrive already cast, so swapping two arguments of the same type, such as the two
   * MaterialButtons or the two TextViews, would compile and silently put a view in the wrong
   * field.
   */
  protected TipsBottomSheetOfPushNotificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout tipsBottomSheetBody,
      MaterialButton tipsBottomSheetCloseButton, FrameLayout tipsBottomSheetHeaderContainer,
      ImageView tipsBottomSheetHeaderImage, MaterialButton tipsBottomSheetMoveToSettingsButton,
      TextView tipsBottomSheetText, TextView tipsBottomSheetTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tipsBottomSheetBody = tipsBottomSheetBody;
    this.tipsBottomSheetCloseButton = tipsBottomSheetCloseButton;
    this.tipsBottomSheetHeaderContainer = tipsBottomSheetHeaderContainer;
    this.tipsBottomSheetHeaderImage = tipsBottomSheetHeaderImage;
    this.tipsBottomSheetMoveToSettingsButton = tipsBottomSheetMoveToSettingsButton;
    this.tipsBottomSheetText = tipsBottomSheetText;
    this.tipsBottomSheetTitle = tipsBottomSheetTitle;
  }

  /**
   * Uses whatever default component DataBindingUtil holds at call time, so changing the default
   * affects only bindings made afterwards.
   */
  public static TipsBottomSheetOfPushNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TipsBottomSheetOfPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TipsBottomSheetOfPushNotificationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the binding the base class returns for this layout id is of this type.
    return (TipsBottomSheetOfPushNotificationBinding)bind(component, view, AppResourceIds.layout.tips_bottom_sheet_of_push_notification);
  }

  @Deprecated
  @NonNull
  public static TipsBottomSheetOfPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout and binds it in one step; root and attachToRoot keep
    // their usual LayoutInflater meaning.
    return (TipsBottomSheetOfPushNotificationBinding)inflateInternal(inflater, AppResourceIds.layout.tips_bottom_sheet_of_push_notification, root, attachToRoot, component);
  }

  @NonNull
  public static TipsBottomSheetOfPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TipsBottomSheetOfPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the sheet comes back detached, and the caller must add its
    // root view to a container.
    return (TipsBottomSheetOfPushNotificationBinding)inflateInternal(inflater, AppResourceIds.layout.tips_bottom_sheet_of_push_notification, null, false, component);
  }
}
