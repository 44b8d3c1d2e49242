/*
 * Binds a LibraryViewModel to a library fragment layout that holds a pager, a tab strip, a
 * container and a progress bar, and keeps only the progress bar in step with the model. Setting
 * the model, or a change in its isShelfDeleting LiveData, ORs a bit into mDirtyFlags and asks for
 * a rebind. executeBindings then takes and clears those bits under the lock, re-reads the LiveData
 * and shows or hides the bar. The pager and tab strip are only passed to the base type.
 */
package com.galratix.app.dmmbooks.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentLibraryBindingImpl extends FragmentLibraryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The pager and tab strip are found by resource id and stored at indices 2 and 3 of the
        // four-slot array that mapBindings fills; slots 0 and 1 hold the container and the
        // progress bar.
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.dmmbooks_pager, 2);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.dmmbooks_pager_tab_layout, 3);
    }

    public FragmentLibraryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentLibraryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed fields, matching the single LiveData slot 0 registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (com.galratix.app.dmmbooks.widget.FixableViewPager) bindings[2]
            , (com.galratix.app.dmmbooks.widget.CustomPagerTabLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.libraryFragmentContainer.setTag(null);
        this.shelfDeleteProgress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x4 alone falls inside the 0x7 mask, so the
                // next executeBindings runs its whole body.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsShelfDeleting((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsShelfDeleting(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsShelfDeleting, int fieldId) {
        // Only a BR._all notice dirties flag 0x1 and returns true so the base schedules a rebind;
        // any other field id is ignored.
        if (fieldId == com.galratix.app.dmmbooks.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable com.galratix.app.dmmbooks.shelf.library.LibraryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 15 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setViewModel((com.galratix.app.dmmbooks.shelf.library.LibraryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives while views are
        // updated sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean viewModelIsShelfDeletingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsShelfDeleting = null;
        com.galratix.app.dmmbooks.shelf.library.LibraryViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isShelfDeleting()
                    viewModelIsShelfDeleting = viewModel.isShelfDeleting();
                }
                // Re-registering slot 0 on every pass moves the observer to the current LiveData;
                // passing null when there is no model drops the earlier observation.
                updateLiveDataRegistration(0, viewModelIsShelfDeleting);


                // A null LiveData or a null value leaves the flag false, which hides the bar.
                // Example: setViewModel with isShelfDeleting holding true sets 0x2, the 0x7 test
                // passes, and the bar is shown; a later false from the LiveData sets 0x1 and hides
                // it.
                if (viewModelIsShelfDeleting != null) {
                    // read viewModel.isShelfDeleting().getValue()
                    viewModelIsShelfDeletingGetValue = ViewDataBinding.safeUnbox(viewModelIsShelfDeleting.getValue());
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.shelfDeleteProgress, viewModelIsShelfDeletingGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isShelfDeleting()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
