/*
 * Shows or hides the unread label depending on whether the bound shelf item reports its unread
 * icon as visible. It uses the usual dirty-flag cycle: setBindingModel or invalidateAll set bits
 * and request a rebind, and executeBindings snapshots and clears the bits before applying
 * visibility. The toggle acts on the whole root ConstraintLayout, so the badge inside it is hidden
 * together with its container.
 */
package com.galratix.app.dmmbooks.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel;
import com.galratix.app.dmmbooks.util.extension.ViewExKt;

public class ViewUnreadLabelBindingImpl extends ViewUnreadLabelBinding {

    // region variables

    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    /**
     * Bit 1 is the model and bit 2 is a full rebind. The constructor replaces the initial value
     * with 2.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout containerLayout;

    // endregion

    // region constructors

    static {
        includes = null;
        // The badge is found by its view id instead of by a binding tag, and it is put into slot
        // 1.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(AppResourceIds.id.unread_badge, 1);
    }

    public ViewUnreadLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are used: 0 is the root ConstraintLayout and 1 is the badge.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private ViewUnreadLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The badge's tag is not cleared because the badge was looked up by id and never carried a
        // binding tag.
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        setRootTag(root);

        // Ensures that the first pass applies the model state even if setBindingModel is never
        // called.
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
        // Only variable id 1, the binding model, is accepted. Any other id returns false.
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
            // The flag is ORed in so that a pending full rebind is kept.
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
        boolean boundBooleanBindingModelIsUnreadIconVisible = false;

        // The mask 3 is the model bit plus the full-rebind bit. After setBindingModel alone the
        // flags are 1, and 1 & 3 = 1, so the visibility is recomputed.
        long dirtyFlagsAndCondition = dirtyFlags & 3L;
        if (dirtyFlagsAndCondition != 0L) {
            if (bindingModel != null) {
                // A null model leaves the flag false, so the label is hidden.
                boundBooleanBindingModelIsUnreadIconVisible = bindingModel.isUnreadIconVisible();
            }


        }
        if (dirtyFlagsAndCondition != 0L) {
            // Gone removes the container from layout entirely instead of leaving an empty gap.
            ViewExKt.setVisibleOrGone(this.containerLayout, boundBooleanBindingModelIsUnreadIconVisible);
        }

    }

    // endregion
}
