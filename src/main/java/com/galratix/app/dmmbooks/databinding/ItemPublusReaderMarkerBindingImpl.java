/*
 * Binds one marker row to a MarkerBindingModel and a MarkerAdapter listener, writing the model's
 * date, memo, label and highlight text plus a highlight background drawable into five views.
 * Setters record dirty bits under the object's lock and request a rebind, and executeBindings
 * consumes all bits at once: bit 1 means a new model, bit 2 a new listener and bit 4 a full
 * invalidation. Only bit 4 attaches the two click callbacks, which route root clicks and
 * edit-button clicks into _internalCallbackOnClick with source ids 1 and 2. The highlight and page
 * views thus show model values, while the three label views at slots 6 to 8 are never written.
 */
package com.galratix.app.dmmbooks.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.generated.callback.OnClickListener;
import com.galratix.app.dmmbooks.viewer.pbr.MarkerAdapter;
import com.galratix.app.dmmbooks.viewer.pbr.bindindmodel.MarkerBindingModel;

public class ItemPublusReaderMarkerBindingImpl extends ItemPublusReaderMarkerBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback34;
    @Nullable
    private final View.OnClickListener mCallback35;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slots 6 to 8 come from these resource ids; mapBindings fills slots 0 to 5 of the
        // nine-slot array from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResourceIds.id.publus_reader_nav_marker_memo_label, 6);
        sViewsWithIds.put(AppResourceIds.id.publus_reader_nav_marker_page_label, 7);
        sViewsWithIds.put(AppResourceIds.id.publus_reader_nav_marker_date_label, 8);
    }

    public ItemPublusReaderMarkerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemPublusReaderMarkerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts must match the view at each slot and follow the superclass constructor's order:
        // date, date label, edit button, highlight, memo, memo label, page, page label.
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[8], (Button) bindings[5],
                (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[3],
                (TextView) bindings[7]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Tags are cleared on the root and the five views this binding writes to; the label views
        // found by id keep theirs.
        this.mboundView0.setTag(null);
        this.publusReaderNavMarkerDate.setTag(null);
        this.publusReaderNavMarkerEditButton.setTag(null);
        this.publusReaderNavMarkerHighlight.setTag(null);
        this.publusReaderNavMarkerMemo.setTag(null);
        this.publusReaderNavMarkerPage.setTag(null);
        setRootTag(root);
        // Source id 1 is the row root and 2 the edit button; these must match the switch cases in
        // _internalCallbackOnClick.
        this.mCallback34 = new OnClickListener(this, 1);
        this.mCallback35 = new OnClickListener(this, 2);
        // Replaces the -1 set above with bit 4, so the first executeBindings both attaches
        // listeners and fills every view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 1 matches the notifyPropertyChanged id in setBindingModel and 7 the one in
        // setListener; other ids return false so the caller can tell this layout lacks that
        // variable.
        if (1 == variableId) {
            setBindingModel((MarkerBindingModel) variable);
        } else if (7 != variableId) {
            return false;
        } else {
            setListener((MarkerAdapter.MarkerAdapterListener) variable);
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setBindingModel(@Nullable MarkerBindingModel BindingModel) {
        this.mBindingModel = BindingModel;
        // Locked so the bit cannot be lost between executeBindings reading the flags and zeroing
        // them.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable MarkerAdapter.MarkerAdapterListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // The listener bit changes no view; it only causes a rebind pass, since clicks look up
            // mListener themselves.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String highlightText;
        String date;
        String label;
        String memo;
        Drawable highlightBackground;
        // The snapshot and reset happen together, so bits set during this pass wait for the next
        // one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MarkerBindingModel bindingModel = this.mBindingModel;
        // Example: flags 2 (listener only) give 2 & 5 = 0, so nothing is read and no view is
        // written; flags 1 give 1, so all five values are read.
        if ((dirtyFlags & 5) == 0 || bindingModel == null) {
            highlightText = null;
            date = null;
            label = null;
            memo = null;
            highlightBackground = null;
        } else {
            label = bindingModel.getLabel();
            highlightText = bindingModel.getHighlightText();
            highlightBackground = bindingModel.getHighlightBackground();
            date = bindingModel.getDate();
            memo = bindingModel.getMemo();
        }
        // Listeners are attached only on a full invalidation; the callback objects never change,
        // so once is enough.
        if ((dirtyFlags & 4) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback34);
            this.publusReaderNavMarkerEditButton.setOnClickListener(this.mCallback35);
        }
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.publusReaderNavMarkerDate, date);
            // A null drawable from the model, or a null model, clears the highlight's background.
            ViewBindingAdapter.setBackground(this.publusReaderNavMarkerHighlight, highlightBackground);
            TextViewBindingAdapter.setText(this.publusReaderNavMarkerHighlight, highlightText);
            TextViewBindingAdapter.setText(this.publusReaderNavMarkerMemo, memo);
            // The page view is filled from getLabel, not from a page value.
            TextViewBindingAdapter.setText(this.publusReaderNavMarkerPage, label);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        MarkerBindingModel bindingModel;
        MarkerAdapter.MarkerAdapterListener listener;
        boolean listenerNotNull = true;
        // Each case ignores the click unless both listener and model are set; then the model's
        // marker goes to onItemClick for the row or onEditClick for the edit button.
        switch (sourceId) {
            case 1:
                listener = this.mListener;
                bindingModel = this.mBindingModel;
                if (listener == null || bindingModel == null) {
                    listenerNotNull = false;
                }
                if (listenerNotNull) {
                    listener.onItemClick(bindingModel.getMarker());
                    return;
                }
                return;
            case 2:
                listener = this.mListener;
                bindingModel = this.mBindingModel;
                if (listener == null || bindingModel == null) {
                    listenerNotNull = false;
                }
                if (listenerNotNull) {
                    listener.onEditClick(bindingModel.getMarker());
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        boolean z;
        // True while any bit is set, including the initial bit 4, until executeBindings zeroes the
        // flags.
        if (this.mDirtyFlags != 0) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops pending bits 1 and 2, but bit 4 alone makes executeBindings re-read
            // the model and reattach listeners.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }
}
