/*
 * Gives typed access to the views of one unread-book cell on the bookshelf and holds three
 * bindable inputs: a click listener, an image-request listener and the book's binding model. The
 * static inflate and bind methods build an instance from the item_bookshelf_unread_books layout,
 * and the shorter overloads pass DataBindingUtil's default component on to the longer ones. The
 * setters are abstract, so a subclass decides how a new value reaches the views, while the getters
 * here just return the protected fields that subclass writes.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.infra.glide.GlideRequestListener;
import com.galratix.app.dmmbooks.shelf.OnClickUnreadBookListener;
import com.galratix.app.dmmbooks.shelf.bindingmodel.UnreadBookBindingModel;
import com.galratix.app.dmmbooks.shelf.thumbnail.ThumbnailView;

public abstract class ItemBookshelfUnreadBooksBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bookshelfCellHasExpire;

  @NonNull
  public final ConstraintLayout itemLabels;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemVolNo;

  @NonNull
  public final ImageView notDownloadableIcon;

  @NonNull
  public final ImageView notDownloadedIcon;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final ThumbnailView thumbnail;

  @NonNull
  public final ImageView thumbnailLogo;

  @NonNull
  public final ImageView unreadBadge;

  @NonNull
  public final RelativeLayout unreadBookshelfCell;

  /**
   * Read by subclasses when the cell is clicked; stays null until setListener is called, and
   * getListener returns it unchanged.
   */
  @Bindable
  protected OnClickUnreadBookListener mListener;

  @Bindable
  protected GlideRequestListener mGlideListener;

  /**
   * Source of the title, volume text, icon flags, progress and thumbnail URL shown in the cell;
   * null until setBindingModel runs.
   */
  @Bindable
  protected UnreadBookBindingModel mBindingModel;

  /**
   * Every view must already be found in the inflated layout by the caller, because the fields are
   * final and cannot be filled in later.
   */
  protected ItemBookshelfUnreadBooksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bookshelfCellHasExpire, ConstraintLayout itemLabels, TextView itemTitle,
      TextView itemVolNo, ImageView notDownloadableIcon, ImageView notDownloadedIcon,
      ProgressBar progressbar, ThumbnailView thumbnail, ImageView thumbnailLogo,
      ImageView unreadBadge, RelativeLayout unreadBookshelfCell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookshelfCellHasExpire = bookshelfCellHasExpire;
    this.itemLabels = itemLabels;
    this.itemTitle = itemTitle;
    this.itemVolNo = itemVolNo;
    this.notDownloadableIcon = notDownloadableIcon;
    this.notDownloadedIcon = notDownloadedIcon;
    this.progressbar = progressbar;
    this.thumbnail = thumbnail;
    this.thumbnailLogo = thumbnailLogo;
    this.unreadBadge = unreadBadge;
    this.unreadBookshelfCell = unreadBookshelfCell;
  }

  public abstract void setListener(@Nullable OnClickUnreadBookListener listener);

  @Nullable
  public OnClickUnreadBookListener getListener() {
    return mListener;
  }

  public abstract void setGlideListener(@Nullable GlideRequestListener glideListener);

  @Nullable
  public GlideRequestListener getGlideListener() {
    return mGlideListener;
  }

  public abstract void setBindingModel(@Nullable UnreadBookBindingModel bindingModel);

  @Nullable
  public UnreadBookBindingModel getBindingModel() {
    return mBindingModel;
  }

  @NonNull
  public static ItemBookshelfUnreadBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default binding component, which may be null when none has
    // been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBookshelfUnreadBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBookshelfUnreadBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the cell is not attached anywhere and layout params meant for a
    // container are not applied; use the overload taking root when the parent is known.
    return ViewDataBinding.<ItemBookshelfUnreadBooksBinding>inflateInternal(inflater, com.galratix.app.dmmbooks.AppResourceIds.layout.item_bookshelf_unread_books, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemBookshelfUnreadBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBookshelfUnreadBooksBinding>inflateInternal(inflater, com.galratix.app.dmmbooks.AppResourceIds.layout.item_bookshelf_unread_books, root, attachToRoot, component);
  }

  public static ItemBookshelfUnreadBooksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookshelfUnreadBooksBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_bookshelf_unread_books, whose
    // layout id is passed so the matching binding is chosen.
    return (ItemBookshelfUnreadBooksBinding)bind(component, view, com.galratix.app.dmmbooks.AppResourceIds.layout.item_bookshelf_unread_books);
  }
}
