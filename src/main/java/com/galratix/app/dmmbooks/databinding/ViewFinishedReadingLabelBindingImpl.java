/*
 * Shows or hides a single label view depending on whether the bound shelf item reports its
 * finished-reading icon as visible. A setter or invalidateAll records a dirty bit in mDirtyFlags
 * and asks for a rebind, and executeBindings later reads and clears those bits under the object
 * lock before it touches the view. Because of this, any number of setter calls made between frames
 * are merged into one pass over the view.
 */
package com.galratix.app.dmmbooks.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel;
import com.galratix.app.dmmbooks.util.extension.ViewExKt;

public class ViewFinishedReadingLabelBindingImpl extends ViewFinishedReadingLabelBinding {

    // region variables

    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    /**
     * Bit 1 means the binding model changed and bit 2 means everything must be rebound. The
     * constructor's call to invalidateAll replaces this initial value with 2.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final TextView labelView;

    // endregion

    // region constructors

    static {
        includes = null;
        viewsWithIds = null;
    }

    public ViewFinishedReadingLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one binding slot is allocated, and slot 0 is the root TextView. No view is looked
        // up by id because viewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    private ViewFinishedReadingLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.labelView = (TextView) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this view, so the
        // view's tag no longer holds binding metadata.
        this.labelView.setTag(null);
        setRootTag(root);

        // Forces the first executeBindings call to apply the model's current state even when no
        // setter has been called yet.
        invalidateAll();
    }

    // endregion

    // region override

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setBindingModel((ShelfItemBindingModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBindingModel(@Nullable ShelfItemBindingModel BindingModel) {
        this.mBindingModel = BindingModel;
        synchronized (this) {
            // The flag is ORed in rather than assigned, so a pending full rebind (bit 2) is kept.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        ShelfItemBindingModel bindingModel = mBindingModel;
        boolean boundBooleanBindingModelIsFinishedReadingIconVisible = false;

        // The mask 3 covers both the model bit (1) and the full-rebind bit (2). For example, after
        // the constructor the flags are 2, 2 & 3 = 2 is nonzero, and the label is updated.
        long dirtyFlagsAndCondition = dirtyFlags & 3L;
        if (dirtyFlagsAndCondition != 0L) {
            if (bindingModel != null) {
                // When no model has been set, the flag stays false, so the label is hidden.
                boundBooleanBindingModelIsFinishedReadingIconVisible = bindingModel.isFinishedReadingIconVisible();
            }

        }
        if (dirtyFlagsAndCondition != 0L) {
            // Gone rather than invisible, so a hidden label takes up no layout space.
            ViewExKt.setVisibleOrGone(this.labelView, boundBooleanBindingModelIsFinishedReadingIconVisible);
        }

    }

    // endregion
}
