/*
 * Declares the views and bindable variables of one marker row and offers static inflate and bind
 * factories for its layout. A subclass supplies the eight views through the constructor and
 * implements the two abstract setters, which must store into mBindingModel and mListener; the
 * getters here only read those fields back. Each factory resolves the layout
 * item_publus_reader_marker through ViewDataBinding and casts the result to this type.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.viewer.pbr.MarkerAdapter;
import com.galratix.app.dmmbooks.viewer.pbr.bindindmodel.MarkerBindingModel;

public abstract class ItemPublusReaderMarkerBinding extends ViewDataBinding {

    @NonNull
    public final TextView publusReaderNavMarkerDate;
    @NonNull
    public final TextView publusReaderNavMarkerDateLabel;
    @NonNull
    public final Button publusReaderNavMarkerEditButton;
    @NonNull
    public final TextView publusReaderNavMarkerHighlight;
    @NonNull
    public final TextView publusReaderNavMarkerMemo;
    @NonNull
    public final TextView publusReaderNavMarkerMemoLabel;
    @NonNull
    public final TextView publusReaderNavMarkerPage;
    @NonNull
    public final TextView publusReaderNavMarkerPageLabel;
    @Bindable
    protected MarkerBindingModel mBindingModel;
    /**
     * Read at click time by the subclass, so replacing it takes effect on the next click without
     * touching the views.
     */
    @Bindable
    protected MarkerAdapter.MarkerAdapterListener mListener;

    /**
     * _localFieldCount is the number of observable fields a subclass watches; the marker
     * implementation passes 0 and its onFieldChange always returns false.
     */
    protected ItemPublusReaderMarkerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView publusReaderNavMarkerDate, TextView publusReaderNavMarkerDateLabel, Button publusReaderNavMarkerEditButton, TextView publusReaderNavMarkerHighlight, TextView publusReaderNavMarkerMemo, TextView publusReaderNavMarkerMemoLabel, TextView publusReaderNavMarkerPage, TextView publusReaderNavMarkerPageLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.publusReaderNavMarkerDate = publusReaderNavMarkerDate;
        this.publusReaderNavMarkerDateLabel = publusReaderNavMarkerDateLabel;
        this.publusReaderNavMarkerEditButton = publusReaderNavMarkerEditButton;
        this.publusReaderNavMarkerHighlight = publusReaderNavMarkerHighlight;
        this.publusReaderNavMarkerMemo = publusReaderNavMarkerMemo;
        this.publusReaderNavMarkerMemoLabel = publusReaderNavMarkerMemoLabel;
        this.publusReaderNavMarkerPage = publusReaderNavMarkerPage;
        this.publusReaderNavMarkerPageLabel = publusReaderNavMarkerPageLabel;
    }

    /**
     * Implementations store the model and schedule a rebind, so the row's texts refresh on the
     * next pass; a null model empties them.
     */
    public abstract void setBindingModel(@Nullable MarkerBindingModel markerBindingModel);

    /**
     * Implementations store the listener; a null listener makes row and edit-button clicks do
     * nothing.
     */
    public abstract void setListener(@Nullable MarkerAdapter.MarkerAdapterListener markerAdapterListener);

    @Nullable
    public MarkerBindingModel getBindingModel() {
        return this.mBindingModel;
    }

    @Nullable
    public MarkerAdapter.MarkerAdapterListener getListener() {
        return this.mListener;
    }

    @NonNull
    public static ItemPublusReaderMarkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPublusReaderMarkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemPublusReaderMarkerBinding) ViewDataBinding.inflateInternal(inflater, AppResourceIds.layout.item_publus_reader_marker, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPublusReaderMarkerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the caller must add the returned root view to a container
        // itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemPublusReaderMarkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ItemPublusReaderMarkerBinding) ViewDataBinding.inflateInternal(inflater, AppResourceIds.layout.item_publus_reader_marker, null, false, component);
    }

    /**
     * Binds an already inflated view of this layout instead of inflating a new one.
     */
    public static ItemPublusReaderMarkerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPublusReaderMarkerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the binding created for the view is of another
        // type.
        return (ItemPublusReaderMarkerBinding) ViewDataBinding.bind(component, view, AppResourceIds.layout.item_publus_reader_marker);
    }
}
