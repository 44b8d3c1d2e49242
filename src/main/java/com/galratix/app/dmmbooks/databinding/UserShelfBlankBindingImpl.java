/*
 * Binds the empty shelf layout to a DefaultShelfViewModel. The model's blankViewVisible LiveData
 * decides whether the root scroll view shows, and its onAddBookClick handles taps on the add
 * button. Setters and LiveData changes only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and recomputes only what they
 * cover. The LiveData is observed as local field 0 and is registered again on each pass, so a new
 * model's LiveData replaces the old one.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * 書棚が空の場合に表示
 */
public class UserShelfBlankBindingImpl extends UserShelfBlankBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With both null, mapBindings finds the root and the button by their binding tags rather
        // than by id.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    // listeners
    private OnClickListenerImpl mViewModelOnAddBookClickAndroidViewViewOnClickListener;

    public UserShelfBlankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the scroll view root at 0 and the add button at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private UserShelfBlankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, matching the single LiveData slot that executeBindings registers as
        // field 0.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Once the views are captured, the tags used to find them during mapping are cleared.
        this.shelfBlankButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No setter uses 0x4. It falls inside both the 0x7 and 0x6 masks in
                // executeBindings, so a full invalidate recomputes both the visibility and the
                // click listener.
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
        // 15 is the same id that setViewModel reports through notifyPropertyChanged. Any other id
        // returns false and leaves the model unchanged.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 lies inside both masks, so the next pass redoes the listener (mask 0x6) and
            // the visibility (mask 0x7).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the blankViewVisible LiveData registered in executeBindings; no other
        // slot is in use.
        switch (localFieldId) {
        case 0 :
            return onChangeViewModelBlankViewVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBlankViewVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBlankViewVisible, int fieldId) {
        // Only a whole-value change (fieldId 0) sets bit 0x1. A true result tells the base class
        // that a rebind is needed, while false makes it ignore the change.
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
            // Copying and clearing the flags under the lock means a change that arrives mid-pass
            // sets fresh bits and is handled on a later pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel viewModel = mViewModel;
        boolean viewModelBlankViewVisible = false;
        OnClickListenerImpl viewModelOnAddBookClickAndroidViewViewOnClickListener = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBlankViewVisibleGetValue = null;
        java.lang.Boolean viewModelBlankViewVisibleGetValueGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Example: a LiveData update on its own leaves dirtyFlags at 0x1. Since 0x1 & 0x6 is
            // 0, the listener is neither rebuilt nor reapplied.
            if ((dirtyFlags & 0x6L) != 0) {

                    // One listener object is created lazily and then retargeted at each new model.
                    // With a null model the local stays null, so the button's listener is cleared
                    // below.
                    if (viewModel != null) {
                        // read viewModel::onAddBookClick
                        viewModelOnAddBookClickAndroidViewViewOnClickListener = (((mViewModelOnAddBookClickAndroidViewViewOnClickListener == null) ? (mViewModelOnAddBookClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnAddBookClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }

            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.blankViewVisible
                        viewModelBlankViewVisibleGetValue = viewModel.getBlankViewVisible();
                    }
                    // This runs even when the LiveData is null, which drops the observation of a
                    // previous model's LiveData. A non-null LiveData is observed as field 0 from
                    // here on.
                    updateLiveDataRegistration(0, viewModelBlankViewVisibleGetValue);


                    if (viewModelBlankViewVisibleGetValue != null) {
                        // read viewModel.blankViewVisible.getValue()
                        viewModelBlankViewVisibleGetValueGetValue = viewModelBlankViewVisibleGetValue.getValue();
                    }


                    // read safeUnbox(viewModel.blankViewVisible.getValue())
                    viewModelBlankViewVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBlankViewVisibleGetValueGetValue);
            }
        }
        // safeUnbox turns a null Boolean into false, so a missing model, a null LiveData or a null
        // value all pass false to setVisibleOrGone.
        if ((dirtyFlags & 0x7L) != 0) {
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.mboundView0, viewModelBlankViewVisible);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.shelfBlankButton.setOnClickListener(viewModelOnAddBookClickAndroidViewViewOnClickListener);
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel value;
        public OnClickListenerImpl setValue(com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel value) {
            this.value = value;
            // Returning null for a null model lets the result go straight to setOnClickListener,
            // which then removes the listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The listener is attached only after setValue has returned it, and that happens only
            // for a non-null model.
            this.value.onAddBookClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.blankViewVisible
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
