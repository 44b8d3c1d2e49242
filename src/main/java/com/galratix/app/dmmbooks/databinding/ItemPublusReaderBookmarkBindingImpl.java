/*
 * Binds one bookmark row to a BookmarkBindingModel and a BookmarkAdapter listener. The setters
 * store a value, set a dirty bit and ask for a rebind, and executeBindings later copies the
 * model's label, memo and date strings into three text views. Bit 1 marks a new model, bit 2 a new
 * listener and bit 4 a full invalidation; bits 1 and 4 change text, and only bit 4 attaches click
 * listeners. Clicks on the row root and the edit button reach _internalCallbackOnClick with source
 * ids 1 and 2, which read the current listener and model at click time.
 */
package com.galratix.app.dmmbooks.databinding;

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

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.generated.callback.OnClickListener;
import com.galratix.app.dmmbooks.viewer.pbr.BookmarkAdapter;
import com.galratix.app.dmmbooks.viewer.pbr.bindindmodel.BookmarkBindingModel;

public class ItemPublusReaderBookmarkBindingImpl extends ItemPublusReaderBookmarkBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback9;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Only the three title views are found by resource id, at slots 5 to 7; mapBindings fills
        // the other slots of the eight-slot array from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResourceIds.id.publus_reader_nav_bookmark_memo_title, 5);
        sViewsWithIds.put(AppResourceIds.id.publus_reader_nav_bookmark_label_title, 6);
        sViewsWithIds.put(AppResourceIds.id.publus_reader_nav_bookmark_date_title, 7);
    }

    public ItemPublusReaderBookmarkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemPublusReaderBookmarkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view at that slot and the order must follow the superclass
        // constructor's view parameters, or construction throws ClassCastException or wires the
        // wrong views.
        super(bindingComponent, root, 0, (TextView) bindings[3], (TextView) bindings[7], (Button) bindings[4],
                (TextView) bindings[2], (TextView) bindings[6], (TextView) bindings[1], (TextView) bindings[5]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Tags are cleared only on the root and the four views this binding writes to; the title
        // views found by id are left as they are.
        this.mboundView0.setTag(null);
        this.publusReaderNavBookmarkDate.setTag(null);
        this.publusReaderNavBookmarkEditButton.setTag(null);
        this.publusReaderNavBookmarkLabel.setTag(null);
        this.publusReaderNavBookmarkMemo.setTag(null);
        setRootTag(root);
        // The ids 1 and 2 are only compared in _internalCallbackOnClick, so they must stay in step
        // with its switch cases: 1 for the row root, 2 for the edit button.
        this.mCallback10 = new OnClickListener(this, 2);
        this.mCallback9 = new OnClickListener(this, 1);
        // Replaces the -1 set above with bit 4 alone, so the first executeBindings attaches both
        // click listeners and writes the texts.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 1 is the one setBindingModel passes to notifyPropertyChanged and 7 the one
        // setListener passes; any other id returns false, and a value of the wrong type throws
        // ClassCastException.
        if (1 == variableId) {
            setBindingModel((BookmarkBindingModel) variable);
        } else if (7 != variableId) {
            return false;
        } else {
            setListener((BookmarkAdapter.BookmarkAdapterListener) variable);
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setBindingModel(@Nullable BookmarkBindingModel BindingModel) {
        this.mBindingModel = BindingModel;
        // The flag update is locked because executeBindings reads and clears mDirtyFlags under the
        // same lock.
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable BookmarkAdapter.BookmarkAdapterListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // Bit 2 alone changes nothing executeBindings writes, since clicks read mListener when
            // they happen.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String label;
        String memo;
        String data;
        // Reading and zeroing the flags in one locked step keeps a bit set by a concurrent setter
        // for the next pass instead of losing it.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BookmarkBindingModel bindingModel = this.mBindingModel;
        // Example: after setBindingModel and setListener the flags are 3; 3 & 5 is 1, so the
        // strings are read, while 3 & 4 is 0, so click listeners are not set again. A null model
        // gives three null strings.
        if ((dirtyFlags & 5) == 0 || bindingModel == null) {
            label = null;
            memo = null;
            data = null;
        } else {
            label = bindingModel.getLabel();
            memo = bindingModel.getMemo();
            data = bindingModel.getData();
        }
        // The callbacks are final fields, so attaching them on the full invalidation pass is
        // enough.
        if ((dirtyFlags & 4) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback9);
            this.publusReaderNavBookmarkEditButton.setOnClickListener(this.mCallback10);
        }
        // With a null model the three views are given null, which empties their text.
        if ((dirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(this.publusReaderNavBookmarkDate, data);
            TextViewBindingAdapter.setText(this.publusReaderNavBookmarkLabel, label);
            TextViewBindingAdapter.setText(this.publusReaderNavBookmarkMemo, memo);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        BookmarkBindingModel bindingModel;
        BookmarkAdapter.BookmarkAdapterListener listener;
        boolean listenerNotNull = true;
        // Each case drops the click when the listener or the model is null; otherwise the model's
        // bookmark goes to onItemClick for the row or onEditClick for the edit button.
        switch (sourceId) {
            case 1:
                listener = this.mListener;
                bindingModel = this.mBindingModel;
                if (listener == null || bindingModel == null) {
                    listenerNotNull = false;
                }
                if (listenerNotNull) {
                    listener.onItemClick(bindingModel.getBookmark());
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
                    listener.onEditClick(bindingModel.getBookmark());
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
        // Any set bit, including the constructor's bit 4, counts as pending until executeBindings
        // clears the flags.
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
            // Assignment replaces any pending bits 1 and 2, and bit 4 alone makes executeBindings
            // re-read the model and reattach the listeners.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }
}
