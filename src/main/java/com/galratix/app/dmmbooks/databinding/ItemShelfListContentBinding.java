/*
 * Declares the views and three bindable variables of one shelf list entry: the item, a click
 * listener and a menu listener. The lock icon, menu button and title view arrive through the
 * constructor from a subclass that implements the three setters; the getters only read the stored
 * fields. The static factories inflate or bind the layout item_shelf_list_content through
 * ViewDataBinding, using the default DataBindingComponent unless one is passed to the deprecated
 * overloads.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.shelf.OnClickShelfContentItemListener;
import com.galratix.app.dmmbooks.shelf.OnClickShelfMenuListener;
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfContentItem;
import com.google.android.material.button.MaterialButton;

public abstract class ItemShelfListContentBinding extends ViewDataBinding {

    @NonNull
    public final ImageView lockIcon;
    @NonNull
    public final MaterialButton menuIcon;
    @NonNull
    public final TextView shelfTitle;
    @Bindable
    protected ShelfContentItem mItem;
    /**
     * Kept apart from mMenuListener so the entry and its menu button can be given different
     * handlers.
     */
    @Bindable
    protected OnClickShelfContentItemListener mListener;
    @Bindable
    protected OnClickShelfMenuListener mMenuListener;

    /**
     * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches.
     */
    protected ItemShelfListContentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView lockIcon, MaterialButton menuIcon, TextView shelfTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lockIcon = lockIcon;
        this.menuIcon = menuIcon;
        this.shelfTitle = shelfTitle;
    }

    /**
     * Implementations must store the value in mItem so getItem returns it.
     */
    public abstract void setItem(@Nullable ShelfContentItem shelfContentItem);

    public abstract void setListener(@Nullable OnClickShelfContentItemListener onClickShelfContentItemListener);

    public abstract void setMenuListener(@Nullable OnClickShelfMenuListener onClickShelfMenuListener);

    @Nullable
    public ShelfContentItem getItem() {
        return this.mItem;
    }

    @Nullable
    public OnClickShelfContentItemListener getListener() {
        return this.mListener;
    }

    @Nullable
    public OnClickShelfMenuListener getMenuListener() {
        return this.mMenuListener;
    }

    @NonNull
    public static ItemShelfListContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemShelfListContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemShelfListContentBinding) ViewDataBinding.inflateInternal(inflater, AppResourceIds.layout.item_shelf_list_content, root, attachToRoot, component);
    }

    @NonNull
    public static ItemShelfListContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must attach the returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemShelfListContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemShelfListContentBinding) ViewDataBinding.inflateInternal(inflater, AppResourceIds.layout.item_shelf_list_content, null, false, component);
    }

    /**
     * Binds an existing view of this layout instead of inflating a new one.
     */
    public static ItemShelfListContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemShelfListContentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the binding created for the view is of another
        // type.
        return (ItemShelfListContentBinding) ViewDataBinding.bind(component, view, AppResourceIds.layout.item_shelf_list_content);
    }
}
