/*
 * Declares the binding for the shelf list row layout. Public final fields hold the row's views,
 * and three bindable fields hold the item model, the image request listener and the selection
 * listener. Subclasses supply the setters, while the getters here return the stored fields. Static
 * inflate and bind helpers create an instance for the list row layout resource or attach one to an
 * existing view.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.infra.glide.GlideRequestListener;
import com.galratix.app.dmmbooks.shelf.OnItemSelectedListener;
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel;
import com.galratix.app.dmmbooks.shelf.thumbnail.ThumbnailView;
import com.galratix.app.dmmbooks.widget.CheckableImageView;

/**
 * Instances come from the static inflate or bind helpers below, which resolve to a concrete
 * subclass through the data binding library.
 */
public abstract class ItemBookShelfListBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bookListRowReadingRateLayout;
    @NonNull
    public final LinearLayout booklistRow;
    @NonNull
    public final TextView booklistRowAuthor;
    @NonNull
    public final CheckableImageView booklistRowEditCheck;
    @NonNull
    public final LinearLayout booklistRowExpireItemContainer;
    @NonNull
    public final ImageView booklistRowExpireItemIcon;
    @NonNull
    public final TextView booklistRowExpireItemText;
    @NonNull
    public final LinearLayoutCompat booklistRowExpireSingleItemErrorContainer;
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
    public final TextView booklistRowVolNo;
    @NonNull
    public final ImageView bookshelfCellNotPurchased;
    @NonNull
    public final ImageView thumbnailLogo;

    /**
     * Bindable fields that subclass setters write and a binding pass reads; each is null until
     * something assigns it.
     */
    @Bindable
    protected ShelfItemBindingModel mBindingModel;

    @Bindable
    protected GlideRequestListener mGlideListener;

    @Bindable
    protected OnItemSelectedListener mListener;

    /**
     * Each view argument is stored unchanged. _localFieldCount tells the base class how many
     * observable fields the subclass tracks.
     */
    protected ItemBookShelfListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout bookListRowReadingRateLayout, LinearLayout booklistRow,
        TextView booklistRowAuthor, CheckableImageView booklistRowEditCheck,
        LinearLayout booklistRowExpireItemContainer, ImageView booklistRowExpireItemIcon,
        TextView booklistRowExpireItemText,
        LinearLayoutCompat booklistRowExpireSingleItemErrorContainer,
        ImageView booklistRowNotDownloadable, ImageView booklistRowNotDownloaded,
        ProgressBar booklistRowProgresbar, ThumbnailView booklistRowThumbnail,
        TextView booklistRowTitle, TextView booklistRowVolNo, ImageView bookshelfCellNotPurchased,
        ImageView thumbnailLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookListRowReadingRateLayout = bookListRowReadingRateLayout;
        this.booklistRow = booklistRow;
        this.booklistRowAuthor = booklistRowAuthor;
        this.booklistRowEditCheck = booklistRowEditCheck;
        this.booklistRowExpireItemContainer = booklistRowExpireItemContainer;
        this.booklistRowExpireItemIcon = booklistRowExpireItemIcon;
        this.booklistRowExpireItemText = booklistRowExpireItemText;
        this.booklistRowExpireSingleItemErrorContainer = booklistRowExpireSingleItemErrorContainer;
        this.booklistRowNotDownloadable = booklistRowNotDownloadable;
        this.booklistRowNotDownloaded = booklistRowNotDownloaded;
        this.booklistRowProgresbar = booklistRowProgresbar;
        this.booklistRowThumbnail = booklistRowThumbnail;
        this.booklistRowTitle = booklistRowTitle;
        this.booklistRowVolNo = booklistRowVolNo;
        this.bookshelfCellNotPurchased = bookshelfCellNotPurchased;
        this.thumbnailLogo = thumbnailLogo;
    }

    public abstract void setBindingModel(@Nullable ShelfItemBindingModel bindingModel);

    /**
     * Returns mBindingModel as it stands, null before any assignment.
     */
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

    /**
     * Uses the library's default binding component. The new root view is added to root only when
     * attachToRoot is true.
     */
    @NonNull
    public static ItemBookShelfListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBookShelfListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the list row layout and returns its binding. A non-null root still supplies
        // layout parameters when attachToRoot is false, following LayoutInflater's usual rules.
        return ViewDataBinding.<ItemBookShelfListBinding>inflateInternal(inflater, AppResourceIds.layout.item_book_shelf_list, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, so the returned root view is detached and gets no
     * parent layout parameters.
     */
    @NonNull
    public static ItemBookShelfListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBookShelfListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The null parent and false attach flag match the detached behaviour of the
        // single-argument overload above.
        return ViewDataBinding.<ItemBookShelfListBinding>inflateInternal(inflater, AppResourceIds.layout.item_book_shelf_list, null, false, component);
    }

    /**
     * Binds an already inflated view with the default component instead of inflating a new one.
     */
    public static ItemBookShelfListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBookShelfListBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id passed here selects the binding class, so view is expected to come from
        // the list row layout for the cast to hold.
        return (ItemBookShelfListBinding)bind(component, view, AppResourceIds.layout.item_book_shelf_list);
    }
}
