/*
 * Declares the views and bindable variables of the free-book shelf cell and supplies factories
 * that inflate or bind the item_bookshelf_free_books layout. Each overload without a component
 * argument delegates to its counterpart with DataBindingUtil's default component. Those
 * counterparts call ViewDataBinding's inflateInternal or bind with the layout id. The setters are
 * abstract, so a subclass decides how a new model or listener is applied, while the getters here
 * return the stored fields.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.shelf.OnClickFreeBookListener;
import com.galratix.app.dmmbooks.shelf.bindingmodel.FreeBookBindingModel;
import com.galratix.app.dmmbooks.shelf.thumbnail.ThumbnailView;

public abstract class ItemBookshelfFreeBooksBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout bookshelfFreeBooksCell;

    @NonNull
    public final ThumbnailView bookshelfFreeBooksCellThumbnail;

    @NonNull
    public final TextView itemTitle;

    /**
     * Protected so that a subclass setter can store the model that getBindingModel returns; the
     * listener field below works the same way with getListener.
     */
    @Bindable
    protected FreeBookBindingModel mBindingModel;

    @Bindable
    protected OnClickFreeBookListener mListener;

    /**
     * Views arrive already located and are only stored here; _localFieldCount tells the superclass
     * how many observed fields the subclass tracks.
     */
    protected ItemBookshelfFreeBooksBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout bookshelfFreeBooksCell, ThumbnailView bookshelfFreeBooksCellThumbnail,
            TextView itemTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bookshelfFreeBooksCell = bookshelfFreeBooksCell;
        this.bookshelfFreeBooksCellThumbnail = bookshelfFreeBooksCellThumbnail;
        this.itemTitle = itemTitle;
    }

    public abstract void setBindingModel(@Nullable FreeBookBindingModel bindingModel);

    @Nullable
    public FreeBookBindingModel getBindingModel() {
        return mBindingModel;
    }

    public abstract void setListener(@Nullable OnClickFreeBookListener listener);

    @Nullable
    public OnClickFreeBookListener getListener() {
        return mListener;
    }

    /**
     * With attachToRoot false, root can still supply layout parameters, but the inflated view is
     * not added to it.
     */
    @NonNull
    public static ItemBookshelfFreeBooksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBookshelfFreeBooksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return ViewDataBinding.<ItemBookshelfFreeBooksBinding>inflateInternal(inflater, com.galratix.app.dmmbooks.AppResourceIds.layout.item_bookshelf_free_books, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemBookshelfFreeBooksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemBookshelfFreeBooksBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the view is inflated detached, with no parent layout
        // parameters.
        return ViewDataBinding.<ItemBookshelfFreeBooksBinding>inflateInternal(inflater, com.galratix.app.dmmbooks.AppResourceIds.layout.item_bookshelf_free_books, null, false, bindingComponent);
    }

    /**
     * Binds a view already inflated from item_bookshelf_free_books instead of inflating a new one.
     */
    public static ItemBookshelfFreeBooksBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBookshelfFreeBooksBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // The cast assumes the view came from this layout.
        return (ItemBookshelfFreeBooksBinding)bind(bindingComponent, view, com.galratix.app.dmmbooks.AppResourceIds.layout.item_bookshelf_free_books);
    }
}
