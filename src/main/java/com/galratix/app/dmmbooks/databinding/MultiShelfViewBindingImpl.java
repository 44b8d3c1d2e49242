/*
 * Connects the shelf RecyclerView to a scroll listener through the binding's rebind cycle.
 * setOnScrollListener stores the listener, sets bit 0x1, notifies observers and asks for a rebind.
 * The constructor's invalidateAll sets bit 0x2. executeBindings passes the current listener to the
 * RecyclerViewExKt.setOnScrollListener extension whenever either bit is set.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Adds the scroll listener to the shelf list whenever a new one is set.
 */
public class MultiShelfViewBindingImpl extends MultiShelfViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * All bits stay set until the constructor narrows them to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MultiShelfViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The two slots hold the root FrameLayout at 0 and the RecyclerView at 1, both found by
        // binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MultiShelfViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the tags that mapBindings used to find the views.
        this.bookshelfRecyclerView.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Because the listener is still null on the first pass after construction, that
                // null goes to the extension then.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.onScrollListener is accepted; any other id returns false.
        if (com.galratix.app.dmmbooks.BR.onScrollListener == variableId) {
            setOnScrollListener((com.galratix.app.dmmbooks.widget.OnScrollListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setOnScrollListener(@Nullable com.galratix.app.dmmbooks.widget.OnScrollListener OnScrollListener) {
        this.mOnScrollListener = OnScrollListener;
        synchronized(this) {
            // Several calls before one rebind merge into a single pass, and that pass uses the
            // latest listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.galratix.app.dmmbooks.BR.onScrollListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read after the flags are taken, so the pass uses whatever listener was set
        // last.
        com.galratix.app.dmmbooks.widget.OnScrollListener onScrollListener = mOnScrollListener;
        // For example, after setOnScrollListener the flags are 0x1 and 0x1 & 0x3 is non-zero, so
        // the extension runs. No null check is made, so a null listener is passed on as well.
        if ((dirtyFlags & 0x3L) != 0) {
            com.galratix.app.dmmbooks.util.extension.RecyclerViewExKt.setOnScrollListener(this.bookshelfRecyclerView, onScrollListener);
        }
    }

}
