/*
 * Declares the abstract binding for the shelf_header_menu_view_series layout. It exposes the count
 * text view and a bindable SeriesShelfViewModel that a concrete subclass stores through
 * setViewModel. The static inflate and bind overloads resolve that layout id through
 * ViewDataBinding and cast the result to this type.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel;

public abstract class ShelfHeaderMenuViewSeriesBinding extends ViewDataBinding {
    @NonNull
    public final TextView shelfHeaderMenuCountTextview;
    /**
     * Written by the subclass's setViewModel; getViewModel returns null until a view model is set.
     */
    @Bindable
    protected SeriesShelfViewModel mViewModel;

    protected ShelfHeaderMenuViewSeriesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView shelfHeaderMenuCountTextview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shelfHeaderMenuCountTextview = shelfHeaderMenuCountTextview;
    }
    public abstract void setViewModel(@Nullable SeriesShelfViewModel viewModel);
    @Nullable
    public SeriesShelfViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The overloads without a component pass DataBindingUtil's default component to the deprecated
     * ones.
     */
    @NonNull
    public static ShelfHeaderMenuViewSeriesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ShelfHeaderMenuViewSeriesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ShelfHeaderMenuViewSeriesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without a parent and without attaching, so the root's layout params come from
        // no container.
        return (ShelfHeaderMenuViewSeriesBinding)ViewDataBinding.inflateInternal(
            inflater, AppResourceIds.layout.shelf_header_menu_view_series, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ShelfHeaderMenuViewSeriesBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ShelfHeaderMenuViewSeriesBinding)ViewDataBinding.inflateInternal(
            inflater, AppResourceIds.layout.shelf_header_menu_view_series, root, attachToRoot, component);
    }

    /**
     * Binds a view that was already inflated from this layout, using the default component.
     */
    public static ShelfHeaderMenuViewSeriesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShelfHeaderMenuViewSeriesBinding bind(@NonNull View view,
        @Nullable Object component) {
        return (ShelfHeaderMenuViewSeriesBinding)bind(component, view, AppResourceIds.layout.shelf_header_menu_view_series);
    }
}
