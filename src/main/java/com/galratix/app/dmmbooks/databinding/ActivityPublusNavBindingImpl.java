/*
 * Connects the navigation activity's layout to a NavActivityViewModel so that the tab strip
 * follows the model's isTabVisible LiveData. The constructor maps the inflated views and marks
 * everything dirty. Replacing the view model, or a change to that LiveData, sets a bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears the flags, re-registers
 * the LiveData observer, and applies the current value to the tabs. The flags are only read or
 * written inside synchronized(this), so setters on other threads and the binding pass always see
 * the same bits.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityPublusNavBindingImpl extends ActivityPublusNavBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to a slot in the bindings array: the toolbar goes to slot 2 and the view
        // pager to slot 3. Slots 0 and 1 (the layout and the tabs) have no id entry here, and the
        // 4 passed to mapBindings is the array size.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.toolbar, 2);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.publus_reader_nav_view_pager, 3);
    }

    public ActivityPublusNavBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityPublusNavBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local observable fields; its only slot, 0, holds the isTabVisible
        // LiveData registered in executeBindings.
        super(bindingComponent, root, 1
            ,(android.widget.LinearLayout) bindings[0]
            ,(com.google.android.material.tabs.TabLayout) bindings[1]
            ,(androidx.viewpager2.widget.ViewPager2) bindings[3]
            ,(androidx.appcompat.widget.Toolbar) bindings[2]
            );
        // Clears the tags that mapping used to find these two views.
        this.publusReaderNavLayout.setTag(null);
        this.publusReaderNavTabs.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 2 (0x4) belongs to no variable, but it still falls inside the 0x7 mask, so
                // the next pass recomputes everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings, so this object's own flags are the only source of
            // pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 15 is the same id that setViewModel reports through notifyPropertyChanged.
        // Any other id returns false, so the caller learns that this layout has no such variable.
        if (15 == variableId) {
            setViewModel((com.galratix.app.dmmbooks.viewer.pbr.viewmodel.NavActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galratix.app.dmmbooks.viewer.pbr.viewmodel.NavActivityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 1 records that the view model reference itself changed; the reference is stored
            // before the flag so that the next pass reads the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsTabVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsTabVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsTabVisible, int fieldId) {
        // A fieldId of 0 means the LiveData's value changed; it sets flag 0 and returns true,
        // which requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and the reset happen under one lock, so a change that arrives during
            // this pass sets fresh bits for a later pass.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsTabVisible = null;
        com.galratix.app.dmmbooks.viewer.pbr.viewmodel.NavActivityViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsTabVisibleGet = null;
        boolean viewModelIsTabVisibleGetValueUnboxed = false;

        // The 0x7 mask covers all three flags, so any cause recomputes the whole chain. For
        // example, setViewModel alone gives 0x2 & 0x7 = 2, which is not zero.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isTabVisible
                    viewModelIsTabVisible = viewModel.isTabVisible();
                }
                // This is called even when the value is null, so a replaced or cleared view
                // model's LiveData is no longer observed in slot 0.
                updateLiveDataRegistration(0, viewModelIsTabVisible);


                if (viewModelIsTabVisible != null) {
                    // read viewModel.isTabVisible.getValue()
                    viewModelIsTabVisibleGet = viewModelIsTabVisible.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isTabVisible.getValue())
                viewModelIsTabVisibleGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsTabVisibleGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // safeUnbox turned a missing view model, a missing LiveData, or a null value into
            // false before this call.
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.publusReaderNavTabs, viewModelIsTabVisibleGetValueUnboxed);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isTabVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
