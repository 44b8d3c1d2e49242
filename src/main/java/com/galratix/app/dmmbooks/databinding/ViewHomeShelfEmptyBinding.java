/*
 * Declares the abstract binding for the empty-shelf layout, which has a description, an icon and a
 * title view and four bindable values: description, icon, title and visible. The static inflate
 * and bind overloads create a binding from the layout resource or attach one to an existing view.
 * The concrete subclass implements the setters and pushes the values into the views.
 */
package com.galratix.app.dmmbooks.databinding;

import android.graphics.drawable.Drawable;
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

public abstract class ViewHomeShelfEmptyBinding extends ViewDataBinding {
    /**
     * The view references are set once in the constructor and are never reassigned. The subclass
     * passes them in from its mapped binding slots.
     */
    @NonNull
    public final TextView description;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;

    /**
     * These fields hold the last value passed to each setter. They are protected so that the
     * implementing subclass can write them and read them while binding.
     */
    @Bindable
    protected String mDescription;
    @Bindable
    protected Drawable mIcon;
    @Bindable
    protected String mTitle;
    @Bindable
    protected Boolean mVisible;

    protected ViewHomeShelfEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView description, ImageView icon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.icon = icon;
        this.title = title;
    }

    /**
     * Implementations store the value, mark it dirty and schedule a rebind. Storing the value
     * alone would not update the view.
     */
    public abstract void setDescription(@Nullable String descriptionText);

    /**
     * Returns the stored value, which stays null until setDescription is called.
     */
    public @Nullable
    String getDescription() {
        return this.mDescription;
    }

    public abstract void setIcon(@Nullable Drawable iconDrawable);

    public @Nullable
    Drawable getIcon() {
        return this.mIcon;
    }

    public abstract void setTitle(@Nullable String titleText);

    /**
     * Like the other getters, this returns the last value set and does not read the text from the
     * view.
     */
    public @Nullable
    String getTitle() {
        return this.mTitle;
    }

    public abstract void setVisible(@Nullable Boolean visible);

    /**
     * A null result is possible, and the implementation treats it as hidden when binding.
     */
    public @Nullable
    Boolean getVisible() {
        return this.mVisible;
    }

    /**
     * Delegates to the four-argument overload with the default DataBindingComponent, so callers do
     * not need to supply a component.
     */
    @NonNull
    public static ViewHomeShelfEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, so the root view is not attached and gets no parent layout
     * parameters.
     */
    @NonNull
    public static ViewHomeShelfEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewHomeShelfEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // All inflate paths end here with the view_home_shelf_empty layout id, which is what
        // decides which binding class is created.
        return ViewDataBinding.inflateInternal(inflater, AppResourceIds.layout.view_home_shelf_empty, root, attachToRoot,
                component);
    }

    @Deprecated
    @NonNull
    public static ViewHomeShelfEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, AppResourceIds.layout.view_home_shelf_empty, null, false, component);
    }

    /**
     * Attaches a binding to a view that has already been inflated, using the default component.
     */
    public static ViewHomeShelfEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewHomeShelfEmptyBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast relies on the binding created for view_home_shelf_empty being a subclass of
        // this type.
        return (ViewHomeShelfEmptyBinding) ViewDataBinding.bind(component, view, AppResourceIds.layout.view_home_shelf_empty);
    }
}
