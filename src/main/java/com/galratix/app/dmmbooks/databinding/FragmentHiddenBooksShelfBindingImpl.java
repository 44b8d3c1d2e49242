/*
 * Connects the hidden-books shelf fragment layout to a DefaultShelfViewModel. The hasCheckedItem
 * LiveData enables the edit footer's delete button, and the shelfVisible LiveData shows or hides
 * the shelf container. Observer callbacks and setters set bits in mDirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those bits, re-reads only the LiveData whose
 * bits are set, updates the views, then runs the two included layout bindings. Lifecycle owner and
 * invalidation are passed down to those included bindings so they refresh with this one.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galratix.app.dmmbooks.AppResourceIds;

public class FragmentHiddenBooksShelfBindingImpl extends FragmentHiddenBooksShelfBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots, one per view tracked by index. Slot 1, the FrameLayout, hosts the two
        // included layouts, whose bindings land in slots 3 and 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"multi_shelf_view", "shelf_header_menu_view_deleted"},
            new int[] {3, 4},
            new int[] {AppResourceIds.layout.multi_shelf_view,
                AppResourceIds.layout.shelf_header_menu_view_deleted});
        // Views without binding tags are found by id and placed in slots 5 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(AppResourceIds.id.bookshelf_swipe_refresh_layout, 5);
        sViewsWithIds.put(AppResourceIds.id.bookshelf_edit_footer, 6);
        sViewsWithIds.put(AppResourceIds.id.bookshelf_loading_progress, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public FragmentHiddenBooksShelfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an eight-entry array from the two tables
        // above, which the private constructor then reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentHiddenBooksShelfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields are observed: ids 0 and 3 are the two LiveData objects, and 1 and 2
        // are the included bindings, matching the cases in onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewDeletedBinding) bindings[4]
            , (com.galratix.app.dmmbooks.databinding.MultiShelfViewBinding) bindings[3]
            );
        // Tags used only for mapping are cleared so the views keep no leftover binding markers.
        this.bookshelfEditFooterDeleteButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links each included binding to this one so its changes report back here.
        setContainedBinding(this.shelfHeaderMenuView);
        setContainedBinding(this.swipeRefreshContent);
        // Stores this binding on the root view so it can be looked up later from that view.
        setRootTag(root);
        // Schedules the first full bind; until it runs, no view reflects the view model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x20 rather than ORing it. That bit is in both masks used by
                // executeBindings, so the next pass re-reads both LiveData values.
                mDirtyFlags = 0x20L;
        }
        swipeRefreshContent.invalidateAll();
        shelfHeaderMenuView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included layout also counts, since executeBindings runs them too.
        if (swipeRefreshContent.hasPendingBindings()) {
            return true;
        }
        if (shelfHeaderMenuView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the generated id of the "viewModel" variable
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
        // A null view model is accepted; executeBindings then unboxes both values as false, which
        // disables the delete button.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in both masks, so replacing the view model re-reads both LiveData
            // objects and moves the observers to the new ones.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Included layouts get the same owner so their LiveData observers follow the same
        // lifecycle.
        swipeRefreshContent.setLifecycleOwner(lifecycleOwner);
        shelfHeaderMenuView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown local ids return false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHasCheckedItem((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeShelfHeaderMenuView((com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewDeletedBinding) object, fieldId);
            case 2 :
                return onChangeSwipeRefreshContent((com.galratix.app.dmmbooks.databinding.MultiShelfViewBinding) object, fieldId);
            case 3 :
                return onChangeViewModelShelfVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of the four handlers sets its own bit: 0x1 here, then 0x2, 0x4 and 0x8. Only fieldId 0
     * counts; any other field id returns false and changes nothing.
     */
    private boolean onChangeViewModelHasCheckedItem(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasCheckedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShelfHeaderMenuView(com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewDeletedBinding ShelfHeaderMenuView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwipeRefreshContent(com.galratix.app.dmmbooks.databinding.MultiShelfViewBinding SwipeRefreshContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShelfVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShelfVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving while views are updated sets
            // a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasCheckedItemGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasCheckedItem = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShelfVisible = null;
        com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel viewModel = mViewModel;
        boolean viewModelShelfVisibleGetValue = false;

        // 0x31 combines the hasCheckedItem bit 0x1, the view model bit 0x10 and the invalidate bit
        // 0x20. For example, after setViewModel only 0x10 is set, and 0x10 & 0x31 is nonzero.
        if ((dirtyFlags & 0x31L) != 0) {

                // read viewModel.hasCheckedItem
                viewModelHasCheckedItem = null;
                if (viewModel != null) {
                    viewModelHasCheckedItem = viewModel.getHasCheckedItem();
                }
                // Registering under local id 0 routes this LiveData's changes back to
                // onFieldChange case 0; passing null drops the previous observer.
                updateLiveDataRegistration(0, viewModelHasCheckedItem);
                // safeUnbox turns a missing view model or a null value into false.
                androidxDatabindingViewDataBindingSafeUnboxViewModelHasCheckedItemGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasCheckedItem != null ? viewModelHasCheckedItem.getValue() : null);
        }
        // 0x38 combines the shelfVisible bit 0x8 with 0x10 and 0x20, so a change to hasCheckedItem
        // alone (0x1) skips this block.
        if ((dirtyFlags & 0x38L) != 0) {

                // read viewModel.shelfVisible
                viewModelShelfVisible = null;
                if (viewModel != null) {
                    viewModelShelfVisible = viewModel.getShelfVisible();
                }
                updateLiveDataRegistration(3, viewModelShelfVisible);


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.shelfVisible.getValue())
                viewModelShelfVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShelfVisible != null ? viewModelShelfVisible.getValue() : null);
        }
        // The same masks guard the view writes, so a view is touched only when its value was
        // re-read above.
        if ((dirtyFlags & 0x31L) != 0) {

            this.bookshelfEditFooterDeleteButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelHasCheckedItemGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.mboundView1, viewModelShelfVisibleGetValue);
        }
        // Included bindings run after this one's views on every pass, whatever bits were set; bits
        // 0x2 and 0x4 are in neither mask.
        executeBindingsOn(swipeRefreshContent);
        executeBindingsOn(shelfHeaderMenuView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
