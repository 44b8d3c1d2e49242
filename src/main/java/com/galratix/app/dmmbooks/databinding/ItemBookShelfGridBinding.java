/*
 * Declares the data-binding class for the item_book_shelf_grid cell. It holds final references to
 * the cell's views, including the nested binding of an included finished-reading label. It also
 * holds three bindable variables: the item model, an image-load listener and a selection listener.
 * Every inflate overload ends in ViewDataBinding.inflateInternal, and every bind overload ends in
 * ViewDataBinding.bind, both with the same layout id. Overloads without a component argument pass
 * DataBindingUtil's default component. The setters for the variables are abstract, so their effect
 * on the views lives in the implementing subclass.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.infra.glide.GlideRequestListener;
import com.galratix.app.dmmbooks.shelf.OnItemSelectedListener;
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel;
import com.galratix.app.dmmbooks.shelf.thumbnail.ThumbnailView;
import com.galratix.app.dmmbooks.widget.CheckableImageView;

public abstract class ItemBookShelfGridBinding extends ViewDataBinding {
  /**
   * These are the bindable variables read by the layout's binding expressions. Each getter below
   * returns its field as is, so it reflects a setter call only when the implementing setter stores
   * into that field.
   */
  @Bindable
  protected ShelfItemBindingModel mBindingModel;

  @Bindable
  protected GlideRequestListener mGlideListener;

  @Bindable
  protected OnItemSelectedListener mListener;

  @NonNull
  public final CheckableImageView bookshelfCellEditCheck;

  @NonNull
  public final ImageView bookshelfCellHasExpire;

  @NonNull
  public final ImageView bookshelfCellNotDownloadable;

  @NonNull
  public final ImageView bookshelfCellNotDownloaded;

  @NonNull
  public final ImageView bookshelfCellNotPurchased;

  @NonNull
  public final ProgressBar bookshelfCellProgresbar;

  @NonNull
  public final TextView bookshelfCellReadingRatio;

  @NonNull
  public final ThumbnailView bookshelfCellThumbnail;

  @NonNull
  public final TextView bookshelfCellVolNo;

  @NonNull
  public final RelativeLayout dmmbooksBookshelfCell;

  /**
   * This is the binding of an included layout, so the label's own views are reached through this
   * field rather than directly on this class.
   */
  @NonNull
  public final ViewFinishedReadingLabelBinding finishedReadingLabel;

  @NonNull
  public final ImageView thumbnailLogo;

  @NonNull
  public final ImageView unreadBadge;

  /**
   * _localFieldCount is passed to the base class, which sizes its tracking of observable local
   * fields by it.
   */
  protected ItemBookShelfGridBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckableImageView bookshelfCellEditCheck, ImageView bookshelfCellHasExpire,
      ImageView bookshelfCellNotDownloadable, ImageView bookshelfCellNotDownloaded,
      ImageView bookshelfCellNotPurchased, ProgressBar bookshelfCellProgresbar,
      TextView bookshelfCellReadingRatio, ThumbnailView bookshelfCellThumbnail,
      TextView bookshelfCellVolNo, RelativeLayout dmmbooksBookshelfCell,
      ViewFinishedReadingLabelBinding finishedReadingLabel, ImageView thumbnailLogo,
      ImageView unreadBadge) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookshelfCellEditCheck = bookshelfCellEditCheck;
    this.bookshelfCellHasExpire = bookshelfCellHasExpire;
    this.bookshelfCellNotDownloadable = bookshelfCellNotDownloadable;
    this.bookshelfCellNotDownloaded = bookshelfCellNotDownloaded;
    this.bookshelfCellNotPurchased = bookshelfCellNotPurchased;
    this.bookshelfCellProgresbar = bookshelfCellProgresbar;
    this.bookshelfCellReadingRatio = bookshelfCellReadingRatio;
    this.bookshelfCellThumbnail = bookshelfCellThumbnail;
    this.bookshelfCellVolNo = bookshelfCellVolNo;
    this.dmmbooksBookshelfCell = dmmbooksBookshelfCell;
    this.finishedReadingLabel = finishedReadingLabel;
    this.thumbnailLogo = thumbnailLogo;
    this.unreadBadge = unreadBadge;
  }

  /**
   * Abstract: the implementation decides how a new model updates the bound views, and null is
   * allowed.
   */
  public abstract void setBindingModel(@Nullable ShelfItemBindingModel bindingModel);

  @Nullable
  public ShelfItemBindingModel getBindingModel() {
    return mBindingModel;
  }

  public abstract void setGlideListener(@Nullable GlideRequestListener glideListener);

  @Nullable
  public GlideRequestListener getGlideListener() {
    return mGlideListener;
  }

  public abstract void setListener(@Nullable OnItemSelectedListener listener);

  @Nullable
  public OnItemSelectedListener getListener() {
    return mListener;
  }

  @NonNull
  public static ItemBookShelfGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false) with the default component: there is no parent and
    // nothing is attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBookShelfGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookShelfGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through the data-binding machinery and returns the
    // binding typed to this class. root and attachToRoot behave as they do in
    // LayoutInflater.inflate.
    return ViewDataBinding.<ItemBookShelfGridBinding>inflateInternal(inflater, AppResourceIds.layout.item_book_shelf_grid, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemBookShelfGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBookShelfGridBinding>inflateInternal(inflater, AppResourceIds.layout.item_book_shelf_grid, null, false, component);
  }

  public static ItemBookShelfGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookShelfGridBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for the view by this layout id with the given component, then casts the
    // result to this class.
    return (ItemBookShelfGridBinding)bind(component, view, AppResourceIds.layout.item_book_shelf_grid);
  }
}
