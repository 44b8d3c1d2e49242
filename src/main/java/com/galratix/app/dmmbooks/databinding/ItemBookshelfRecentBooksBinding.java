/*
 * Declares the abstract binding for a recently read book cell. It holds twelve view references
 * captured once at construction and three nullable bindable variables: the model, a Glide request
 * listener and a click listener. Static entry points inflate or bind the
 * item_bookshelf_recent_books layout. Subclasses implement the three setters, which write the
 * protected fields and schedule a rebind; the getters only return what was last stored. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones
 * that take a component.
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

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.infra.glide.GlideRequestListener;
import com.galratix.app.dmmbooks.shelf.OnClickRecentReadBookListener;
import com.galratix.app.dmmbooks.shelf.bindingmodel.RecentReadBookBindingModel;
import com.galratix.app.dmmbooks.shelf.thumbnail.ThumbnailView;

public abstract class ItemBookshelfRecentBooksBinding extends ViewDataBinding {

  /**
   * Only subclass setters write this field. It is null until set, and getBindingModel returns it
   * unchanged.
   */
  @Bindable
  protected RecentReadBookBindingModel mBindingModel;

  /**
   * Kept beside the model because the subclass hands it to the thumbnail load, so replacing it
   * reruns that load.
   */
  @Bindable
  protected GlideRequestListener mGlideListener;

  /**
   * Read by the subclass when a click arrives, not while binding views.
   */
  @Bindable
  protected OnClickRecentReadBookListener mListener;

  /**
   * Each view field is final, never null and assigned once in the constructor from views the
   * subclass has already located in the inflated layout.
   */
  @NonNull
  public final ImageView bookshelfCellHasExpire;

  @NonNull
  public final TextView finishedReadingLabel;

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
  public final TextView readingRatio;

  @NonNull
  public final RelativeLayout recentBookshelfCell;

  @NonNull
  public final ThumbnailView thumbnail;

  @NonNull
  public final ImageView thumbnailLogo;

  /**
   * The view parameters follow the field order, not the layout's order, so a subclass must pass
   * each view in exactly this sequence. _localFieldCount is forwarded to ViewDataBinding
   * unchanged.
   */
  protected ItemBookshelfRecentBooksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bookshelfCellHasExpire, TextView finishedReadingLabel, ConstraintLayout itemLabels,
      TextView itemTitle, TextView itemVolNo, ImageView notDownloadableIcon,
      ImageView notDownloadedIcon, ProgressBar progressbar, TextView readingRatio,
      RelativeLayout recentBookshelfCell, ThumbnailView thumbnail, ImageView thumbnailLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookshelfCellHasExpire = bookshelfCellHasExpire;
    this.finishedReadingLabel = finishedReadingLabel;
    this.itemLabels = itemLabels;
    this.itemTitle = itemTitle;
    this.itemVolNo = itemVolNo;
    this.notDownloadableIcon = notDownloadableIcon;
    this.notDownloadedIcon = notDownloadedIcon;
    this.progressbar = progressbar;
    this.readingRatio = readingRatio;
    this.recentBookshelfCell = recentBookshelfCell;
    this.thumbnail = thumbnail;
    this.thumbnailLogo = thumbnailLogo;
  }

  public abstract void setBindingModel(@Nullable RecentReadBookBindingModel bindingModel);

  public abstract void setGlideListener(@Nullable GlideRequestListener glideListener);

  public abstract void setListener(@Nullable OnClickRecentReadBookListener listener);

  @Nullable
  public RecentReadBookBindingModel getBindingModel() {
    return mBindingModel;
  }

  @Nullable
  public GlideRequestListener getGlideListener() {
    return mGlideListener;
  }

  @Nullable
  public OnClickRecentReadBookListener getListener() {
    return mListener;
  }

  @NonNull
  public static ItemBookshelfRecentBooksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root view stands alone.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBookshelfRecentBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the new view is also added to root; with false, root is used only
    // as the inflation parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBookshelfRecentBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemBookshelfRecentBooksBinding>inflateInternal(inflater, AppResourceIds.layout.item_bookshelf_recent_books, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ItemBookshelfRecentBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here with the same layout id, so the binding type always matches
    // item_bookshelf_recent_books.
    return ViewDataBinding.<ItemBookshelfRecentBooksBinding>inflateInternal(inflater, AppResourceIds.layout.item_bookshelf_recent_books, root, attachToRoot, component);
  }

  /**
   * view must be the root of an item_bookshelf_recent_books layout; the binding found for it is
   * cast to this type.
   */
  public static ItemBookshelfRecentBooksBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBookshelfRecentBooksBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemBookshelfRecentBooksBinding) ViewDataBinding.bind(component, view, AppResourceIds.layout.item_bookshelf_recent_books);
  }
}
