/*
 * Declares the abstract binding for the shelf filter bottom sheet: public references to its root
 * LinearLayout, one MaterialButton and eleven Chips, plus a bindable ShelfHeaderViewModel slot.
 * The static inflate and bind factories create or attach the bottom_sheet_shelf_filter layout
 * through ViewDataBinding and return it as this type. A concrete subclass supplies setViewModel
 * and the binding logic.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

public abstract class BottomSheetShelfFilterBinding extends ViewDataBinding {
  @NonNull
  public final Chip bottomSheetShelfFilterBookshelfNotAdded;

  @NonNull
  public final MaterialButton bottomSheetShelfFilterDone;

  @NonNull
  public final Chip bottomSheetShelfFilterDownloaded;

  @NonNull
  public final Chip bottomSheetShelfFilterGeneralBook;

  @NonNull
  public final Chip bottomSheetShelfFilterHasExpire;

  @NonNull
  public final Chip bottomSheetShelfFilterManga;

  @NonNull
  public final Chip bottomSheetShelfFilterNotDownloaded;

  @NonNull
  public final Chip bottomSheetShelfFilterNovel;

  @NonNull
  public final Chip bottomSheetShelfFilterOther;

  @NonNull
  public final Chip bottomSheetShelfFilterPhotobook;

  @NonNull
  public final Chip bottomSheetShelfFilterRead;

  @NonNull
  public final Chip bottomSheetShelfFilterUnread;

  @NonNull
  public final LinearLayout shelfFilterBottomSheet;

  /**
   * Holds the view model that getViewModel returns; it stays null unless a subclass assigns it.
   */
  @Bindable
  protected ShelfHeaderViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding and sizes its table of observed fields. The view
   * arguments are stored unchanged in the public final fields.
   */
  protected BottomSheetShelfFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Chip bottomSheetShelfFilterBookshelfNotAdded, MaterialButton bottomSheetShelfFilterDone,
      Chip bottomSheetShelfFilterDownloaded, Chip bottomSheetShelfFilterGeneralBook,
      Chip bottomSheetShelfFilterHasExpire, Chip bottomSheetShelfFilterManga,
      Chip bottomSheetShelfFilterNotDownloaded, Chip bottomSheetShelfFilterNovel,
      Chip bottomSheetShelfFilterOther, Chip bottomSheetShelfFilterPhotobook,
      Chip bottomSheetShelfFilterRead, Chip bottomSheetShelfFilterUnread,
      LinearLayout shelfFilterBottomSheet) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetShelfFilterBookshelfNotAdded = bottomSheetShelfFilterBookshelfNotAdded;
    this.bottomSheetShelfFilterDone = bottomSheetShelfFilterDone;
    this.bottomSheetShelfFilterDownloaded = bottomSheetShelfFilterDownloaded;
    this.bottomSheetShelfFilterGeneralBook = bottomSheetShelfFilterGeneralBook;
    this.bottomSheetShelfFilterHasExpire = bottomSheetShelfFilterHasExpire;
    this.bottomSheetShelfFilterManga = bottomSheetShelfFilterManga;
    this.bottomSheetShelfFilterNotDownloaded = bottomSheetShelfFilterNotDownloaded;
    this.bottomSheetShelfFilterNovel = bottomSheetShelfFilterNovel;
    this.bottomSheetShelfFilterOther = bottomSheetShelfFilterOther;
    this.bottomSheetShelfFilterPhotobook = bottomSheetShelfFilterPhotobook;
    this.bottomSheetShelfFilterRead = bottomSheetShelfFilterRead;
    this.bottomSheetShelfFilterUnread = bottomSheetShelfFilterUnread;
    this.shelfFilterBottomSheet = shelfFilterBottomSheet;
  }

  /**
   * Left to the concrete subclass; this class only declares it and exposes the field through
   * getViewModel.
   */
  public abstract void setViewModel(@Nullable ShelfHeaderViewModel viewModel);

  @Nullable
  public ShelfHeaderViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static BottomSheetShelfFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot false, root only supplies layout
    // params and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BottomSheetShelfFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root view has no parent until the
    // caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetShelfFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout through DataBindingUtil and casts the resulting binding
    // to this type.
    return ViewDataBinding.<BottomSheetShelfFilterBinding>inflateInternal(inflater, AppResourceIds.layout.bottom_sheet_shelf_filter, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static BottomSheetShelfFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomSheetShelfFilterBinding>inflateInternal(inflater, AppResourceIds.layout.bottom_sheet_shelf_filter, null, false, component);
  }

  /**
   * Attaches to a view of this layout that is already inflated, instead of inflating a new one.
   */
  public static BottomSheetShelfFilterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetShelfFilterBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout's id and casts the result to this type.
    return (BottomSheetShelfFilterBinding)bind(component, view, AppResourceIds.layout.bottom_sheet_shelf_filter);
  }
}
