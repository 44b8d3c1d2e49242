/*
 * Binds the home shelf's unread-books section: it shows or hides an embedded empty-state layout, a
 * RecyclerView and a ProgressBar from three Boolean LiveData values read off two view models.
 * Setters and LiveData change callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and updates just the views whose inputs
 * changed. The included empty-state binding is invalidated, checked for pending work, given the
 * lifecycle owner and executed alongside this one.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galratix.app.dmmbooks.AppResourceIds;

public class BookshelfHomeUnreadBooksBindingImpl extends BookshelfHomeUnreadBooksBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Describes one include at the root (index 0): view_home_shelf_empty, whose binding
        // mapBindings stores in slot 3 of the five-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"view_home_shelf_empty"},
            new int[] {3},
            new int[] {AppResourceIds.layout.view_home_shelf_empty});
        // Lets mapBindings find the title TextView by its id and place it in slot 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(AppResourceIds.id.bookshelf_home_unread_books_title_text, 4);
    }
    // views
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    public BookshelfHomeUnreadBooksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills five slots: 0 root ConstraintLayout, 1 RecyclerView, 2
        // ProgressBar, 3 included empty-state binding, 4 title TextView. The private constructor
        // unpacks them by those indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BookshelfHomeUnreadBooksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching localFieldId cases 0 through 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (com.galratix.app.dmmbooks.databinding.ViewHomeShelfEmptyBinding) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // Clears the tags that were set on these views during mapping.
        this.bookshelfHomeUnreadBooks.setTag(null);
        // Marks the include as contained by this binding; its bindings are run from
        // executeBindingsOn at the end of executeBindings.
        setContainedBinding(this.bookshelfHomeUnreadEmpty);
        this.bookshelfHomeUnreadList.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        // Tags the root with this binding so later lookups on the same view return this instance.
        setRootTag(root);
        // Schedules a full first bind; by this point the field initializer's all-ones value is
        // replaced with 0x40.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 alone passes every mask in executeBindings (0x59,
                // 0x51, 0x58, 0x64 and 0x40), so one pass refreshes every view and also sets the
                // fixed icon and title.
                mDirtyFlags = 0x40L;
        }
        // The include keeps its own dirty state, so it is invalidated as well.
        bookshelfHomeUnreadEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if the include still has any, even when this binding's own flags
        // are clear.
        if (bookshelfHomeUnreadEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by variable id: 15 goes to setViewModel and 8 to setMainShelfViewModel. Any other
        // id returns false, so the caller knows the variable was not consumed.
        if (15 == variableId) {
            setViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel) variable);
        }
        else if (8 == variableId) {
            setMainShelfViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is part of masks 0x59, 0x51 and 0x58, so a new viewModel re-reads both of its
            // LiveData but leaves isCsamLoading untouched.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setMainShelfViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel MainShelfViewModel) {
        this.mMainShelfViewModel = MainShelfViewModel;
        synchronized(this) {
            // 0x20 is part of mask 0x64 only, so a new mainShelfViewModel re-reads only
            // isCsamLoading and updates only the ProgressBar.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so its LiveData observers follow this binding's
        // lifecycle.
        bookshelfHomeUnreadEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration in executeBindings (0, 2
        // or 3), or 1 for the include. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUnreadBookBlankLayoutVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeBookshelfHomeUnreadEmpty((com.galratix.app.dmmbooks.databinding.ViewHomeShelfEmptyBinding) object, fieldId);
            case 2 :
                return onChangeMainShelfViewModelIsCsamLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelUnreadBookVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUnreadBookBlankLayoutVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelUnreadBookBlankLayoutVisible, int fieldId) {
        // Only fieldId 0 marks the binding dirty; any other field id returns false and triggers no
        // rebind. The three handlers below follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBookshelfHomeUnreadEmpty(com.galratix.app.dmmbooks.databinding.ViewHomeShelfEmptyBinding BookshelfHomeUnreadEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainShelfViewModelIsCsamLoading(androidx.lifecycle.LiveData<java.lang.Boolean> MainShelfViewModelIsCsamLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUnreadBookVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelUnreadBookVisible, int fieldId) {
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
            // Flags are copied and cleared under the lock, so a change that arrives mid-bind sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUnreadBookBlankLayoutVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelUnreadBookVisible = null;
        boolean viewModelUnreadBookVisibleGetValue = false;
        com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel mainShelfViewModel = mMainShelfViewModel;
        java.lang.Boolean viewModelUnreadBookBlankLayoutVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> mainShelfViewModelIsCsamLoading = null;
        boolean mainShelfViewModelIsCsamLoadingGetValue = false;

        if ((dirtyFlags & 0x59L) != 0) {


            // Example: a blank-layout LiveData update sets 0x1. 0x1 & 0x51 is nonzero, but 0x1 &
            // 0x58 and 0x1 & 0x64 are zero, so only the empty layout's visibility is recomputed.
            if ((dirtyFlags & 0x51L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.unreadBookBlankLayoutVisible
                        viewModelUnreadBookBlankLayoutVisible = viewModel.getUnreadBookBlankLayoutVisible();
                    }
                    // Re-points slot 0 at the current LiveData, which is null when there is no
                    // view model, so updates from a replaced view model's LiveData stop reaching
                    // this binding.
                    updateLiveDataRegistration(0, viewModelUnreadBookBlankLayoutVisible);


                    if (viewModelUnreadBookBlankLayoutVisible != null) {
                        // read viewModel.unreadBookBlankLayoutVisible.getValue()
                        viewModelUnreadBookBlankLayoutVisibleGetValue = viewModelUnreadBookBlankLayoutVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x58L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.unreadBookVisible
                        viewModelUnreadBookVisible = viewModel.getUnreadBookVisible();
                    }
                    updateLiveDataRegistration(3, viewModelUnreadBookVisible);


                    // read viewModel.unreadBookVisible.getValue()
                    viewModelUnreadBookVisibleGetValue = safeUnbox(viewModelUnreadBookVisible != null ? viewModelUnreadBookVisible.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {

                if (mainShelfViewModel != null) {
                    // read mainShelfViewModel.isCsamLoading
                    mainShelfViewModelIsCsamLoading = mainShelfViewModel.isCsamLoading();
                }
                // safeUnbox below turns a missing LiveData or a null value into false, and false
                // is then passed to setVisibleOrGone for the ProgressBar.
                updateLiveDataRegistration(2, mainShelfViewModelIsCsamLoading);


                // read mainShelfViewModel.isCsamLoading.getValue()
                mainShelfViewModelIsCsamLoadingGetValue = safeUnbox(mainShelfViewModelIsCsamLoading != null ? mainShelfViewModelIsCsamLoading.getValue() : null);
        }
        if ((dirtyFlags & 0x51L) != 0) {

                bookshelfHomeUnreadEmpty.setVisible(viewModelUnreadBookBlankLayoutVisibleGetValue);
        }
        // Runs only on a full invalidation, because the icon and title come from fixed resources
        // and depend on no variable.
        if ((dirtyFlags & 0x40L) != 0) {

                bookshelfHomeUnreadEmpty.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), AppResourceIds.drawable.icon_check_circle));
                bookshelfHomeUnreadEmpty.setTitle(getRoot().getResources().getString(AppResourceIds.string.bookshelf_home_unread_empty));
        }
        if ((dirtyFlags & 0x58L) != 0) {

                com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfHomeUnreadList, viewModelUnreadBookVisibleGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

                com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.mboundView2, mainShelfViewModelIsCsamLoadingGetValue);
        }
        // Runs the include's own pending bindings after the values above have been pushed to it.
        executeBindingsOn(bookshelfHomeUnreadEmpty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.unreadBookBlankLayoutVisible
        flag 1 (0x2L): bookshelfHomeUnreadEmpty
        flag 2 (0x4L): mainShelfViewModel.isCsamLoading
        flag 3 (0x8L): viewModel.unreadBookVisible
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): mainShelfViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
