/*
 * Implements the header binding. The root TextView is the only view, and setItem is the only way
 * in. setItem sets dirty bit 0x1, and the constructor's invalidateAll sets 0x2. executeBindings
 * reacts to either bit by loading the item's title resource into the TextView.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Shows the heading string of the bound header item.
 */
public class ItemShelfListHeaderBindingImpl extends ItemShelfListHeaderBinding {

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
    private final android.widget.TextView mboundView0;
    /**
     * All bits stay set until the constructor narrows them to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemShelfListHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The one slot holds the root TextView, which is also the bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemShelfListHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; the 0x3 mask in executeBindings covers it together
                // with the item bit.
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
        // Only BR.item is accepted; any other id returns false, and a value of the wrong type
        // fails the cast.
        if (com.galratix.app.dmmbooks.BR.item == variableId) {
            setItem((com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfHeaderItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfHeaderItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 falls inside the 0x3 mask, so the next pass reloads the text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.galratix.app.dmmbooks.BR.item);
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
        com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfHeaderItem item = mItem;
        // A null item leaves the current text unchanged, unlike the content row, which blanks its
        // texts. For example, right after construction the flags are 0x2 and 0x2 & 0x3 is
        // non-zero, but the item is still null, so nothing is set.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            // setText with an int loads a string resource, and an id that does not resolve throws
            // Resources.NotFoundException.
            this.mboundView0.setText(item.getTitleResId());
        }
    }

}
