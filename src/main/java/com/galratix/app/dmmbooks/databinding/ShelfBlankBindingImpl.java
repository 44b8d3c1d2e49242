/*
 * Shows the blank-shelf screen and its find-content button from a DefaultShelfViewModel.
 * setViewModel, invalidateAll and a change in the model's blankViewVisible LiveData each set a
 * dirty bit. executeBindings takes a snapshot of the bits, clears them and re-reads the model. The
 * root's visibility follows blankViewVisible on any dirty bit, while the button's listener and
 * visibility change only when the model is replaced or everything is invalidated. A single
 * OnClickListenerImpl is kept and pointed at whichever model is current.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel;
import com.galratix.app.dmmbooks.util.extension.ViewExKt;

public class ShelfBlankBindingImpl extends ShelfBlankBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Three views get slots 2 to 4, and the constructor reads
        // the root from slot 0 and the button from slot 1.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.blank_shelf_title_text, 2);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.advertising_picture, 3);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.blank_promotion_text, 4);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Kept across rebinds; setValue retargets it to the current model instead of allocating a new
     * listener.
     */
    private OnClickListenerImpl mViewModelOnFindContentClickAndroidViewViewOnClickListener;

    public ShelfBlankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ShelfBlankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: slot 0 watches viewModel.blankViewVisible, matching
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.shelfBlankButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only the viewModel id is accepted, the same id that setViewModel passes to
        // notifyPropertyChanged; every other id returns false.
        if (15 == variableId) {
            setViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel ViewModel) {
        // Bit 0x2 makes the next executeBindings re-read both the button state and the LiveData.
        // The rebind is only requested here, not run.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBlankViewVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBlankViewVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBlankViewVisible, int fieldId) {
        // fieldId 0 means the LiveData's value changed. That marks 0x1, which refreshes the root's
        // visibility but leaves the button alone.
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
        // Copy, then clear under the lock, so a change that arrives during binding sets new bits
        // for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DefaultShelfViewModel viewModel = mViewModel;
        boolean blankViewVisibleValue = false;
        boolean findContentVisible = false;
        OnClickListenerImpl findContentClickListener = null;

        // 0x7 matches any bit. For example, after only a LiveData change the flags are 0x1, so the
        // 0x6 branch is skipped. findContentVisible stays false there but is never applied,
        // because the later 0x6 check also fails.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
                findContentVisible = viewModel.getFindContentVisible();
                // the click listener is created once and then reused
                if (mViewModelOnFindContentClickAndroidViewViewOnClickListener == null) {
                    mViewModelOnFindContentClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                findContentClickListener = mViewModelOnFindContentClickAndroidViewViewOnClickListener.setValue(viewModel);
            }

            // Registration runs on every dirty pass, so a new model's LiveData replaces the old
            // one in slot 0. A null model registers null in that slot.
            LiveData<Boolean> viewModelBlankViewVisible = null;
            if (viewModel != null) {
                viewModelBlankViewVisible = viewModel.getBlankViewVisible();
            }
            updateLiveDataRegistration(0, viewModelBlankViewVisible);
            // safeUnbox turns a null LiveData or a null value into false, so with no model the
            // root gets false.
            blankViewVisibleValue = ViewDataBinding.safeUnbox(viewModelBlankViewVisible != null ? viewModelBlankViewVisible.getValue() : null);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewExKt.setVisibleOrGone(this.mboundView0, blankViewVisibleValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null model the listener is null and the button gets findContentVisible false.
            this.shelfBlankButton.setOnClickListener(findContentClickListener);
            ViewExKt.setVisibleOrGone(this.shelfBlankButton, findContentVisible);
        }
    }
    /**
     * Forwards clicks to the stored model's onFindContentClick.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel value;
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onFindContentClick(arg0); 
        }

        public OnClickListenerImpl setValue(com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel value) {
            this.value = value;
            // Returns null for a null model, so the button gets no listener at all.
            return value == null ? null : this;
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x4, which
     * still matches both 0x7 and 0x6, so the first bind is a full one.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.blankViewVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): set by invalidateAll
    flag mapping end*/
}
