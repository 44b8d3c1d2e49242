/*
 * Declares the views of one search result row as an abstract data-binding class. The row holds a
 * thumbnail, title and author, reading-rate text, expiry containers, download-state icons, an edit
 * menu button, and two included label layouts with their own nested bindings. The concrete
 * instance comes from ViewDataBinding.inflateInternal or ViewDataBinding.bind, keyed by the
 * search_shelf_list layout id, and is cast back to this type. The overloads that take no component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that do.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.shelf.thumbnail.ThumbnailView;
import com.google.android.material.button.MaterialButton;

public abstract class SearchShelfListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView bookListRowReadingRateImage;

  @NonNull
  public final LinearLayout bookListRowReadingRateLayout;

  @NonNull
  public final TextView bookListRowReadingRateSubtext;

  @NonNull
  public final TextView bookListRowReadingRateText;

  @NonNull
  public final LinearLayout booklistRow;

  @NonNull
  public final TextView booklistRowAuthor;

  @NonNull
  public final LinearLayoutCompat booklistRowExpireDateContainer;

  @NonNull
  public final LinearLayoutCompat booklistRowExpireDateErrorContainer;

  @NonNull
  public final TextView booklistRowExpireDateText;

  @NonNull
  public final LinearLayout booklistRowExpireItemContainer;

  @NonNull
  public final ImageView booklistRowExpireItemIcon;

  @NonNull
  public final ViewFinishedReadingLabelBinding booklistRowFinishedReadingLabel;

  @NonNull
  public final ImageView booklistRowNotDownloadable;

  @NonNull
  public final ImageView booklistRowNotDownloaded;

  @NonNull
  public final ProgressBar booklistRowProgresbar;

  @NonNull
  public final ThumbnailView booklistRowThumbnail;

  @NonNull
  public final TextView booklistRowTitle;

  @NonNull
  public final ViewUnreadLabelBinding booklistRowUnreadLabel;

  @NonNull
  public final MaterialButton searchEditMenu;

  @NonNull
  public final ImageView thumbnailLogo;

  /**
   * Protected, so only a concrete subclass can call it. _bindingComponent, _root and
   * _localFieldCount go unchanged to ViewDataBinding; the remaining arguments are only stored.
   */
  protected SearchShelfListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView bookListRowReadingRateImage, LinearLayout bookListRowReadingRateLayout,
      TextView bookListRowReadingRateSubtext, TextView bookListRowReadingRateText,
      LinearLayout booklistRow, TextView booklistRowAuthor,
      LinearLayoutCompat booklistRowExpireDateContainer,
      LinearLayoutCompat booklistRowExpireDateErrorContainer, TextView booklistRowExpireDateText,
      LinearLayout booklistRowExpireItemContainer, ImageView booklistRowExpireItemIcon,
      ViewFinishedReadingLabelBinding booklistRowFinishedReadingLabel,
      ImageView booklistRowNotDownloadable, ImageView booklistRowNotDownloaded,
      ProgressBar booklistRowProgresbar, ThumbnailView booklistRowThumbnail,
      TextView booklistRowTitle, ViewUnreadLabelBinding booklistRowUnreadLabel,
      MaterialButton searchEditMenu, ImageView thumbnailLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookListRowReadingRateImage = bookListRowReadingRateImage;
    this.bookListRowReadingRateLayout = bookListRowReadingRateLayout;
    this.bookListRowReadingRateSubtext = bookListRowReadingRateSubtext;
    this.bookListRowReadingRateText = bookListRowReadingRateText;
    this.booklistRow = booklistRow;
    this.booklistRowAuthor = booklistRowAuthor;
    this.booklistRowExpireDateContainer = booklistRowExpireDateContainer;
    this.booklistRowExpireDateErrorContainer = booklistRowExpireDateErrorContainer;
    this.booklistRowExpireDateText = booklistRowExpireDateText;
    this.booklistRowExpireItemContainer = booklistRowExpireItemContainer;
    this.booklistRowExpireItemIcon = booklistRowExpireItemIcon;
    this.booklistRowFinishedReadingLabel = booklistRowFinishedReadingLabel;
    this.booklistRowNotDownloadable = booklistRowNotDownloadable;
    this.booklistRowNotDownloaded = booklistRowNotDownloaded;
    this.booklistRowProgresbar = booklistRowProgresbar;
    this.booklistRowThumbnail = booklistRowThumbnail;
    this.booklistRowTitle = booklistRowTitle;
    this.booklistRowUnreadLabel = booklistRowUnreadLabel;
    this.searchEditMenu = searchEditMenu;
    this.thumbnailLogo = thumbnailLogo;
  }

  /**
   * Convenience overload that fills in the default binding component. Its result is the same as
   * calling the four-argument overload with DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static SearchShelfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchShelfListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchShelfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the concrete binding class. The result is returned as this abstract
    // type, so callers only see the fields declared here.
    return ViewDataBinding.inflateInternal(inflater, AppResourceIds.layout.search_shelf_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SearchShelfListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument overload with a null root and attachToRoot false, so the row's
    // layout parameters are not resolved against any parent.
    return ViewDataBinding.inflateInternal(inflater, AppResourceIds.layout.search_shelf_list, null, false, component);
  }

  /**
   * Binds an already inflated row view using the default component; the view must have been
   * inflated from search_shelf_list.
   */
  public static SearchShelfListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchShelfListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type. It succeeds only when
    // the binding produced for this layout id is a subclass of this class.
    return (SearchShelfListBinding)ViewDataBinding.bind(component, view, AppResourceIds.layout.search_shelf_list);
  }
}
