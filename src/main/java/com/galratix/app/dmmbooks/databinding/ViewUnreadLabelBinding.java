/*
 * Declares the abstract binding for the unread-label layout. It exposes the unreadBadge image view
 * and a bindable shelf item model. The static inflate and bind overloads create the binding from
 * view_unread_label or attach one to an existing view, and the subclass reacts to changes of the
 * model.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel;

public abstract class ViewUnreadLabelBinding extends ViewDataBinding {
    /**
     * Set in the constructor from the binding slot the subclass resolves for the unread_badge id.
     */
    @NonNull
    public final ImageView unreadBadge;

    /**
     * Holds the last model passed to setBindingModel and is read by the subclass when it binds.
     */
    @Bindable
    protected ShelfItemBindingModel mBindingModel;

    protected ViewUnreadLabelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView unreadBadge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.unreadBadge = unreadBadge;
    }

    /**
     * Implementations store the model and schedule a rebind, so the view changes on the next
     * binding pass and not during this call.
     */
    public abstract void setBindingModel(@Nullable ShelfItemBindingModel bindingModel);

    public @Nullable
    ShelfItemBindingModel getBindingModel() {
        // Returns null until a model is set.
        return this.mBindingModel;
    }

    @NonNull
    public static ViewUnreadLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component so that callers can omit it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewUnreadLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewUnreadLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id passed here decides which binding class inflateInternal creates.
        return ViewDataBinding.inflateInternal(inflater, AppResourceIds.layout.view_unread_label, root, attachToRoot,
                component);
    }

    @Deprecated
    @NonNull
    public static ViewUnreadLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates without a parent, so the root receives no parent layout parameters.
        return ViewDataBinding.inflateInternal(inflater, AppResourceIds.layout.view_unread_label, null, false, component);
    }

    public static ViewUnreadLabelBinding bind(@NonNull View view) {
        // Wraps an already inflated view by using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ViewUnreadLabelBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes that the binding registered for view_unread_label extends this class.
        return (ViewUnreadLabelBinding) ViewDataBinding.bind(component, view, AppResourceIds.layout.view_unread_label);
    }
}
