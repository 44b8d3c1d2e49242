/*
 * Describes the notice dialog layout. It exposes the header, the title, the scrolling content, the
 * checkbox row with its label, and the refresh and close buttons. It holds two bindable variables:
 * a NoticeInfoBindingModel for content and a NoticeDialogViewModel for loading state and clicks.
 * FragmentNoticeDialogBindingImpl implements the setters to store the value, mark it dirty and
 * request a rebind, and the getters return whatever was last set. The static factories resolve to
 * the fragment_notice_dialog layout, with the default binding component or a given one.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.dialog.bindingmodel.NoticeInfoBindingModel;
import com.galratix.app.dmmbooks.dialog.viewmodel.NoticeDialogViewModel;

public abstract class FragmentNoticeDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ScrollView contentsScrollView;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ConstraintLayout layoutNoticeNextDisplayCheckbox;

  @NonNull
  public final CheckBox noticeNextDisplayCheckbox;

  @NonNull
  public final TextView noticeNextDisplayTextView;

  @NonNull
  public final TextView noticeTitleTextView;

  @NonNull
  public final ImageView refreshButton;

  @NonNull
  public final View titleBorderView;

  /**
   * Written by the subclass setter and read during binding; null until set.
   */
  @Bindable
  protected NoticeInfoBindingModel mBindingModel;

  /**
   * Also read when a click arrives, so clicks do nothing while this is null.
   */
  @Bindable
  protected NoticeDialogViewModel mViewModel;

  /**
   * Each view reference is assigned once here and, being final, points at the same view for the
   * binding's lifetime.
   */
  protected FragmentNoticeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeButton, ScrollView contentsScrollView, ConstraintLayout headerContainer,
      ConstraintLayout layoutNoticeNextDisplayCheckbox, CheckBox noticeNextDisplayCheckbox,
      TextView noticeNextDisplayTextView, TextView noticeTitleTextView, ImageView refreshButton,
      View titleBorderView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.contentsScrollView = contentsScrollView;
    this.headerContainer = headerContainer;
    this.layoutNoticeNextDisplayCheckbox = layoutNoticeNextDisplayCheckbox;
    this.noticeNextDisplayCheckbox = noticeNextDisplayCheckbox;
    this.noticeNextDisplayTextView = noticeNextDisplayTextView;
    this.noticeTitleTextView = noticeTitleTextView;
    this.refreshButton = refreshButton;
    this.titleBorderView = titleBorderView;
  }

  @NonNull
  public static FragmentNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, leaving attachment of the returned root to
    // the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentNoticeDialogBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNoticeDialogBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_notice_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentNoticeDialogBinding>inflateInternal(inflater, AppResourceIds.layout.fragment_notice_dialog, null, false, component);
  }

  @Deprecated
  public static FragmentNoticeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentNoticeDialogBinding)bind(component, view, AppResourceIds.layout.fragment_notice_dialog);
  }

  /**
   * Returns the model last given to setBindingModel or setVariable, or null if none was set.
   */
  @Nullable
  public NoticeInfoBindingModel getBindingModel() {
    return mBindingModel;
  }

  /**
   * The implementation marks flag 0x2 and notifies variable id 1, so the next pass redraws title,
   * description, checkbox and button visibility.
   */
  public abstract void setBindingModel(@Nullable NoticeInfoBindingModel bindingModel);

  @Nullable
  public NoticeDialogViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The implementation marks flag 0x4 and notifies variable id 15, so the loading observer and the
   * click handlers use the new model from the next pass on.
   */
  public abstract void setViewModel(@Nullable NoticeDialogViewModel viewModel);
}
