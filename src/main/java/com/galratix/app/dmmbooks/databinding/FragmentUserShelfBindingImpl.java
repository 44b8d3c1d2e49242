/*
 * Binds the user shelf screen's layout to three view models: a default shelf view model drives the
 * refresh spinner, the enabled state of the edit controls and the shelf container's visibility; a
 * main shelf view model drives one progress bar; and a user shelf view model drives the edit
 * footer, its three buttons, the loading bar and the edit-menu click. Setters and LiveData change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits, re-reads just the values whose bits are set, re-registers LiveData observers
 * and writes the views. Button and swipe-to-refresh events come back through fixed source ids into
 * _internalCallbackOnClick and _internalCallbackOnRefresh, which call whichever view model is set
 * when the event fires. Four included layouts are nested bindings; this binding forwards
 * invalidation, pending checks, the lifecycle owner and execution to them.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements both callback listener interfaces so that the small OnClickListener and
 * OnRefreshListener objects built in the constructor can hand each event back here, tagged with
 * the source id they were created with.
 */
public class FragmentUserShelfBindingImpl extends FragmentUserShelfBinding implements com.galratix.app.dmmbooks.generated.callback.OnClickListener.Listener, com.galratix.app.dmmbooks.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Capacity 15 matches the 15 slots that mapBindings fills. Slot 2 holds one included
        // layout, stored at binding index 14. Slot 3 holds three included layouts, stored at
        // indexes 11, 12 and 13.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(2, 
            new String[] {"user_shelf_blank"},
            new int[] {14},
            new int[] {com.galratix.app.dmmbooks.AppResourceIds.layout.user_shelf_blank});
        sIncludes.setIncludes(3, 
            new String[] {"multi_shelf_view", "shelf_view_empty", "shelf_header_menu_view"},
            new int[] {11, 12, 13},
            new int[] {com.galratix.app.dmmbooks.AppResourceIds.layout.multi_shelf_view,
                com.galratix.app.dmmbooks.AppResourceIds.layout.shelf_view_empty,
                com.galratix.app.dmmbooks.AppResourceIds.layout.shelf_header_menu_view});
        // Null means there are no extra views to locate by id, so the bindings array is filled
        // only from tagged views and the include table.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Frame that hosts the user_shelf_blank include; it is only captured and untagged here and
     * receives no bound value.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    /**
     * Frame that hosts the shelf list, empty-filter and header-menu includes; its visibility
     * follows defaultShelfViewModel.shelfVisible.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    /**
     * Progress bar whose visibility follows mainShelfViewModel.isCsamLoading().
     */
    @NonNull
    private final android.widget.ProgressBar mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback33;
    /**
     * Refresh callback with source id 1, attached to the swipe layout; it ends in
     * _internalCallbackOnRefresh.
     */
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback30;
    /**
     * Click callback with source id 3, attached to the delete button; it ends in onClickDeleteBook
     * on the user shelf view model.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback32;
    /**
     * Click callback with source id 2, attached to the move button; it ends in onClickMoveBook on
     * the user shelf view model.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback31;
    /**
     * Cached edit-menu listener, created on the first bind that has a user shelf view model and
     * reused afterwards; setValue swaps the view model it calls into.
     */
    private OnClickListenerImpl mUserShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root view and fills a 15-slot array with the tagged views and included
     * bindings, using the include table above. The private constructor then unpacks that array.
     */
    public FragmentUserShelfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentUserShelfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 passed here is the number of local observable slots, matching ids 0 to 12 used by
        // onFieldChange and updateLiveDataRegistration. The remaining arguments cast array entries
        // to their view or binding types and pass them by position to the base class fields.
        super(bindingComponent, root, 13
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (com.galratix.app.dmmbooks.databinding.ShelfViewEmptyBinding) bindings[12]
            , (com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewBinding) bindings[13]
            , (com.galratix.app.dmmbooks.databinding.MultiShelfViewBinding) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.galratix.app.dmmbooks.databinding.UserShelfBlankBinding) bindings[14]
            );
        // Each captured view has its tag reset to null once the array holds it.
        this.bookshelfEditFooter.setTag(null);
        this.bookshelfEditFooterAddButton.setTag(null);
        this.bookshelfEditFooterDeleteButton.setTag(null);
        this.bookshelfEditFooterMoveButton.setTag(null);
        this.bookshelfLoadingProgress.setTag(null);
        this.bookshelfSwipeRefreshLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView9 = (android.widget.ProgressBar) bindings[9];
        this.mboundView9.setTag(null);
        // Links each included binding to this one as its containing binding. The methods below
        // forward invalidation, pending checks, the lifecycle owner and execution to these four.
        setContainedBinding(this.shelfFilterBlank);
        setContainedBinding(this.shelfHeaderMenuView);
        setContainedBinding(this.swipeRefreshContent);
        this.userEditMenu.setTag(null);
        setContainedBinding(this.userShelfBlank);
        // Attaches this binding to the root view so it can later be found from that view.
        setRootTag(root);
        // listeners
        mCallback33 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 4);
        mCallback30 = new com.galratix.app.dmmbooks.generated.callback.OnRefreshListener(this, 1);
        mCallback32 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 3);
        mCallback31 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 2);
        // Sets the full-invalidation bit and requests the first bind, so the all-ones initial
        // value of mDirtyFlags is replaced before any bind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any earlier bits. Nothing is lost, because
                // 0x10000 is part of every mask tested in executeBindings, so every value is
                // re-read and every view rewritten.
                mDirtyFlags = 0x10000L;
        }
        // The included bindings keep dirty flags of their own, so each is invalidated separately.
        swipeRefreshContent.invalidateAll();
        shelfFilterBlank.invalidateAll();
        shelfHeaderMenuView.invalidateAll();
        userShelfBlank.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits first, then each included binding in turn, returning true
        // at the first one that still has work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (swipeRefreshContent.hasPendingBindings()) {
            return true;
        }
        if (shelfFilterBlank.hasPendingBindings()) {
            return true;
        }
        if (shelfHeaderMenuView.hasPendingBindings()) {
            return true;
        }
        if (userShelfBlank.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id: 2, 8 and 14 select the three view model setters. Any other id
        // returns false so the caller knows the variable was not used here. A value of the wrong
        // type for a matched id fails the cast.
        boolean variableSet = true;
        if (2 == variableId) {
            setDefaultShelfViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel) variable);
        }
        else if (8 == variableId) {
            setMainShelfViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel) variable);
        }
        else if (14 == variableId) {
            setUserShelfViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.UserShelfViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDefaultShelfViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel DefaultShelfViewModel) {
        // The field is stored before the dirty bit is set, so the bind that the bit triggers reads
        // the new view model. Bit 0x2000 makes executeBindings re-read isRefreshing,
        // hasCheckedItem and shelfVisible from it.
        this.mDefaultShelfViewModel = DefaultShelfViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setMainShelfViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel MainShelfViewModel) {
        // Bit 0x4000 appears only in mask 0x14800, so only isCsamLoading is re-read and only the
        // mboundView9 bar is rewritten.
        this.mMainShelfViewModel = MainShelfViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setUserShelfViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.UserShelfViewModel UserShelfViewModel) {
        // Bit 0x8000 is in every 0x18xxx mask, so the edit-menu listener and all five user shelf
        // LiveData values are re-read.
        this.mUserShelfViewModel = UserShelfViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down to every included binding, so LiveData observed in them follows
        // the same lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        swipeRefreshContent.setLifecycleOwner(lifecycleOwner);
        shelfFilterBlank.setLifecycleOwner(lifecycleOwner);
        shelfHeaderMenuView.setLifecycleOwner(lifecycleOwner);
        userShelfBlank.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 12 are either slots passed to updateLiveDataRegistration or included
        // bindings. Each case maps a change in its slot to a dirty bit of its own. An unknown id
        // returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeUserShelfViewModelFooterVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDefaultShelfViewModelIsRefreshing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeUserShelfViewModelMoveBookVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeSwipeRefreshContent((com.galratix.app.dmmbooks.databinding.MultiShelfViewBinding) object, fieldId);
            case 4 :
                return onChangeUserShelfViewModelAddBookVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeUserShelfViewModelDeleteBookVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeShelfFilterBlank((com.galratix.app.dmmbooks.databinding.ShelfViewEmptyBinding) object, fieldId);
            case 7 :
                return onChangeUserShelfBlank((com.galratix.app.dmmbooks.databinding.UserShelfBlankBinding) object, fieldId);
            case 8 :
                return onChangeDefaultShelfViewModelHasCheckedItem((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeUserShelfViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeShelfHeaderMenuView((com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewBinding) object, fieldId);
            case 11 :
                return onChangeMainShelfViewModelIsCsamLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeDefaultShelfViewModelShelfVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change: it marks 0x1 and returns true, so the base class requests
     * a rebind. Any other field id returns false. The onChange methods below follow the same
     * pattern, each with its own bit.
     */
    private boolean onChangeUserShelfViewModelFooterVisible(androidx.lifecycle.LiveData<java.lang.Boolean> UserShelfViewModelFooterVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDefaultShelfViewModelIsRefreshing(androidx.lifecycle.LiveData<java.lang.Boolean> DefaultShelfViewModelIsRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserShelfViewModelMoveBookVisible(androidx.lifecycle.LiveData<java.lang.Boolean> UserShelfViewModelMoveBookVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 records a change in the included shelf list binding. No mask in executeBindings
     * tests it, so it only keeps hasPendingBindings true until the next pass, where
     * executeBindingsOn runs the child. Bits 0x40, 0x80 and 0x400 work the same way.
     */
    private boolean onChangeSwipeRefreshContent(com.galratix.app.dmmbooks.databinding.MultiShelfViewBinding SwipeRefreshContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserShelfViewModelAddBookVisible(androidx.lifecycle.LiveData<java.lang.Boolean> UserShelfViewModelAddBookVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserShelfViewModelDeleteBookVisible(androidx.lifecycle.LiveData<java.lang.Boolean> UserShelfViewModelDeleteBookVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShelfFilterBlank(com.galratix.app.dmmbooks.databinding.ShelfViewEmptyBinding ShelfFilterBlank, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserShelfBlank(com.galratix.app.dmmbooks.databinding.UserShelfBlankBinding UserShelfBlank, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDefaultShelfViewModelHasCheckedItem(androidx.lifecycle.LiveData<java.lang.Boolean> DefaultShelfViewModelHasCheckedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserShelfViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> UserShelfViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShelfHeaderMenuView(com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewBinding ShelfHeaderMenuView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainShelfViewModelIsCsamLoading(androidx.lifecycle.LiveData<java.lang.Boolean> MainShelfViewModelIsCsamLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDefaultShelfViewModelShelfVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DefaultShelfViewModelShelfVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the bits and clears them in one locked step. A change that arrives while the views
        // are being written therefore sets fresh bits and schedules another pass instead of being
        // wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view models are read once into locals, so this pass works from one consistent set
        // even if a setter runs meanwhile.
        com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel defaultShelfViewModel = mDefaultShelfViewModel;
        com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel mainShelfViewModel = mMainShelfViewModel;
        com.galratix.app.dmmbooks.shelf.viewmodel.UserShelfViewModel userShelfViewModel = mUserShelfViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> userShelfViewModelFooterVisible = null;
        // Every unboxed value starts false, so a missing view model or LiveData yields false for
        // each visibility, enabled and refreshing value written below.
        boolean userShelfViewModelFooterVisibleGetValue = false;
        boolean defaultShelfViewModelIsRefreshingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> userShelfViewModelMoveBookVisible = null;
        boolean userShelfViewModelMoveBookVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> defaultShelfViewModelIsRefreshing = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> userShelfViewModelAddBookVisible = null;
        boolean userShelfViewModelAddBookVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> defaultShelfViewModelHasCheckedItem = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> userShelfViewModelDeleteBookVisible = null;
        boolean userShelfViewModelDeleteBookVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> userShelfViewModelIsLoading = null;
        boolean userShelfViewModelIsLoadingGetValue = false;
        boolean defaultShelfViewModelHasCheckedItemGetValue = false;
        boolean mainShelfViewModelIsCsamLoadingGetValue = false;
        android.view.View.OnClickListener userShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener = null;
        boolean defaultShelfViewModelShelfVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> defaultShelfViewModelShelfVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> mainShelfViewModelIsCsamLoading = null;

        // 0x13102 is the union of the three inner masks for the default shelf view model: full
        // invalidation, the view model itself, and its shelfVisible, hasCheckedItem and
        // isRefreshing slots.
        if ((dirtyFlags & 0x13102L) != 0) {


            if ((dirtyFlags & 0x12002L) != 0) {

                    if (defaultShelfViewModel != null) {
                        // read defaultShelfViewModel.isRefreshing()
                        defaultShelfViewModelIsRefreshing = defaultShelfViewModel.isRefreshing();
                    }
                    // Re-points observation slot 1 at whatever LiveData the view model now
                    // returns. Passing null when there is no view model drops the previous
                    // observation, so a replaced view model stops triggering rebinds. safeUnbox
                    // then turns a null value into false.
                    updateLiveDataRegistration(1, defaultShelfViewModelIsRefreshing);


                    // read defaultShelfViewModel.isRefreshing().value
                    defaultShelfViewModelIsRefreshingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(defaultShelfViewModelIsRefreshing != null ? defaultShelfViewModelIsRefreshing.getValue() : null);
            }
            // Example: a hasCheckedItem change sets only 0x100. This block and the setEnabled
            // block further down run, while the isRefreshing and shelfVisible blocks are skipped.
            if ((dirtyFlags & 0x12100L) != 0) {

                    if (defaultShelfViewModel != null) {
                        // read defaultShelfViewModel.hasCheckedItem
                        defaultShelfViewModelHasCheckedItem = defaultShelfViewModel.getHasCheckedItem();
                    }
                    updateLiveDataRegistration(8, defaultShelfViewModelHasCheckedItem);


                    // read defaultShelfViewModel.hasCheckedItem.value
                    defaultShelfViewModelHasCheckedItemGetValue = androidx.databinding.ViewDataBinding.safeUnbox(defaultShelfViewModelHasCheckedItem != null ? defaultShelfViewModelHasCheckedItem.getValue() : null);
            }
            if ((dirtyFlags & 0x13000L) != 0) {

                    if (defaultShelfViewModel != null) {
                        // read defaultShelfViewModel.shelfVisible
                        defaultShelfViewModelShelfVisible = defaultShelfViewModel.getShelfVisible();
                    }
                    // Slot 12 is the shelfVisible observation, matching case 12 in onFieldChange.
                    updateLiveDataRegistration(12, defaultShelfViewModelShelfVisible);


                    // read defaultShelfViewModel.shelfVisible.value
                    defaultShelfViewModelShelfVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(defaultShelfViewModelShelfVisible != null ? defaultShelfViewModelShelfVisible.getValue() : null);
            }
        }
        // The main shelf view model has a single bound value, slot 11. It is read on full
        // invalidation, on a new view model (0x4000) or on a change in isCsamLoading (0x800).
        if ((dirtyFlags & 0x14800L) != 0) {

                if (mainShelfViewModel != null) {
                    // read mainShelfViewModel.isCsamLoading()
                    mainShelfViewModelIsCsamLoading = mainShelfViewModel.isCsamLoading();
                }
                updateLiveDataRegistration(11, mainShelfViewModelIsCsamLoading);


                // read mainShelfViewModel.isCsamLoading().value
                mainShelfViewModelIsCsamLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(mainShelfViewModelIsCsamLoading != null ? mainShelfViewModelIsCsamLoading.getValue() : null);
        }
        // 0x18235 is the union of the inner masks for the user shelf view model: full
        // invalidation, the view model itself, and slots 0, 2, 4, 5 and 9.
        if ((dirtyFlags & 0x18235L) != 0) {


            // The edit-menu listener depends only on the view model reference, not on any
            // LiveData. It is recomputed only on full invalidation or when a new user shelf view
            // model is set.
            if ((dirtyFlags & 0x18000L) != 0) {

                // setValue returns the cached listener, or null when given null. Here the view
                // model is non-null, so the local becomes the listener. With no view model the
                // local stays null and the edit menu's listener is cleared below.
                if (userShelfViewModel != null) {
                    // read userShelfViewModel::onClickEditMenu
                    userShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener = (((mUserShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener == null) ? (mUserShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mUserShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener).setValue(userShelfViewModel));
                }
            }
            // Worked example: footerVisible posting true sets 0x1. Both 0x1 & 0x18235 and 0x1 &
            // 0x18001 are non-zero, while 0x1 & 0x18000 is zero. So only footerVisible is re-read
            // here, and only the footer's visibility is written.
            if ((dirtyFlags & 0x18001L) != 0) {

                    if (userShelfViewModel != null) {
                        // read userShelfViewModel.footerVisible
                        userShelfViewModelFooterVisible = userShelfViewModel.getFooterVisible();
                    }
                    updateLiveDataRegistration(0, userShelfViewModelFooterVisible);


                    // read userShelfViewModel.footerVisible.value
                    userShelfViewModelFooterVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(userShelfViewModelFooterVisible != null ? userShelfViewModelFooterVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x18004L) != 0) {

                    if (userShelfViewModel != null) {
                        // read userShelfViewModel.moveBookVisible
                        userShelfViewModelMoveBookVisible = userShelfViewModel.getMoveBookVisible();
                    }
                    updateLiveDataRegistration(2, userShelfViewModelMoveBookVisible);


                    // read userShelfViewModel.moveBookVisible.value
                    userShelfViewModelMoveBookVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(userShelfViewModelMoveBookVisible != null ? userShelfViewModelMoveBookVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x18010L) != 0) {

                    if (userShelfViewModel != null) {
                        // read userShelfViewModel.addBookVisible
                        userShelfViewModelAddBookVisible = userShelfViewModel.getAddBookVisible();
                    }
                    updateLiveDataRegistration(4, userShelfViewModelAddBookVisible);


                    // read userShelfViewModel.addBookVisible.value
                    userShelfViewModelAddBookVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(userShelfViewModelAddBookVisible != null ? userShelfViewModelAddBookVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x18020L) != 0) {

                    if (userShelfViewModel != null) {
                        // read userShelfViewModel.deleteBookVisible
                        userShelfViewModelDeleteBookVisible = userShelfViewModel.getDeleteBookVisible();
                    }
                    updateLiveDataRegistration(5, userShelfViewModelDeleteBookVisible);


                    // read userShelfViewModel.deleteBookVisible.value
                    userShelfViewModelDeleteBookVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(userShelfViewModelDeleteBookVisible != null ? userShelfViewModelDeleteBookVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x18200L) != 0) {

                    if (userShelfViewModel != null) {
                        // read userShelfViewModel.isLoading
                        userShelfViewModelIsLoading = userShelfViewModel.isLoading();
                    }
                    updateLiveDataRegistration(9, userShelfViewModelIsLoading);


                    // read userShelfViewModel.isLoading.value
                    userShelfViewModelIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(userShelfViewModelIsLoading != null ? userShelfViewModelIsLoading.getValue() : null);
            }
        }
        // The write blocks reuse the masks of the reads, so a view is touched only when a value it
        // shows was re-read in this pass.
        if ((dirtyFlags & 0x18001L) != 0) {

            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfEditFooter, userShelfViewModelFooterVisibleGetValue);
        }
        // The four listeners are final and look up the current view model when they fire, so they
        // are attached only on full invalidation. Replacing a view model needs no re-attach.
        if ((dirtyFlags & 0x10000L) != 0) {

            this.bookshelfEditFooterAddButton.setOnClickListener(mCallback33);
            this.bookshelfEditFooterDeleteButton.setOnClickListener(mCallback32);
            this.bookshelfEditFooterMoveButton.setOnClickListener(mCallback31);
            this.bookshelfSwipeRefreshLayout.setOnRefreshListener(mCallback30);
        }
        // The single hasCheckedItem value enables or disables all three footer buttons and the
        // edit menu together.
        if ((dirtyFlags & 0x12100L) != 0) {

            this.bookshelfEditFooterAddButton.setEnabled(defaultShelfViewModelHasCheckedItemGetValue);
            this.bookshelfEditFooterDeleteButton.setEnabled(defaultShelfViewModelHasCheckedItemGetValue);
            this.bookshelfEditFooterMoveButton.setEnabled(defaultShelfViewModelHasCheckedItemGetValue);
            this.userEditMenu.setEnabled(defaultShelfViewModelHasCheckedItemGetValue);
        }
        if ((dirtyFlags & 0x18010L) != 0) {

            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfEditFooterAddButton, userShelfViewModelAddBookVisibleGetValue);
        }
        if ((dirtyFlags & 0x18020L) != 0) {

            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfEditFooterDeleteButton, userShelfViewModelDeleteBookVisibleGetValue);
        }
        if ((dirtyFlags & 0x18004L) != 0) {

            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfEditFooterMoveButton, userShelfViewModelMoveBookVisibleGetValue);
        }
        if ((dirtyFlags & 0x18200L) != 0) {

            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfLoadingProgress, userShelfViewModelIsLoadingGetValue);
        }
        // Writes the spinner state to the swipe layout, so after a user pull the spinner follows
        // isRefreshing from the view model.
        if ((dirtyFlags & 0x12002L) != 0) {

            this.bookshelfSwipeRefreshLayout.setRefreshing(defaultShelfViewModelIsRefreshingGetValue);
        }
        // mboundView3 holds the three included shelf layouts, so shelfVisible shows or hides all
        // of them at once.
        if ((dirtyFlags & 0x13000L) != 0) {

            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.mboundView3, defaultShelfViewModelShelfVisibleGetValue);
        }
        if ((dirtyFlags & 0x14800L) != 0) {

            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.mboundView9, mainShelfViewModelIsCsamLoadingGetValue);
        }
        // Sets the cached listener, or null when no user shelf view model is set.
        if ((dirtyFlags & 0x18000L) != 0) {

            this.userEditMenu.setOnClickListener(userShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener);
        }
        // Each included binding runs its own pending bindings after this binding has written its
        // views.
        executeBindingsOn(swipeRefreshContent);
        executeBindingsOn(shelfFilterBlank);
        executeBindingsOn(shelfHeaderMenuView);
        executeBindingsOn(userShelfBlank);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The view model that edit-menu clicks are sent to; it is replaced on every pass whose
         * bits match 0x18000 while a user shelf view model is set.
         */
        private com.galratix.app.dmmbooks.shelf.viewmodel.UserShelfViewModel value;
        /**
         * Returns null for a null view model, so the caller clears the listener instead of
         * attaching one with nothing to call.
         */
        public OnClickListenerImpl setValue(com.galratix.app.dmmbooks.shelf.viewmodel.UserShelfViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view on to the view model's onClickEditMenu.
            value.onClickEditMenu(arg0);
        }
    }
    // Callback Impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids 2 (move) and 3 (delete) call the user shelf view model with no arguments. Id
        // 4 (add) also needs the default shelf view model for its checked items. A click whose
        // needed view model is unset does nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // userShelfViewModel
                com.galratix.app.dmmbooks.shelf.viewmodel.UserShelfViewModel userShelfViewModel = mUserShelfViewModel;
                // userShelfViewModel != null
                boolean userShelfViewModelJavaLangObjectNull = false;



                // The field is copied once, then tested and used through the same local, so a
                // setter clearing the field cannot slip between the check and the call.
                userShelfViewModelJavaLangObjectNull = (userShelfViewModel) != (null);
                if (userShelfViewModelJavaLangObjectNull) {



                    userShelfViewModel.onClickMoveBook();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // userShelfViewModel
                com.galratix.app.dmmbooks.shelf.viewmodel.UserShelfViewModel userShelfViewModel = mUserShelfViewModel;
                // userShelfViewModel != null
                boolean userShelfViewModelJavaLangObjectNull = false;



                userShelfViewModelJavaLangObjectNull = (userShelfViewModel) != (null);
                if (userShelfViewModelJavaLangObjectNull) {



                    userShelfViewModel.onClickDeleteBook();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // defaultShelfViewModel != null
                boolean defaultShelfViewModelJavaLangObjectNull = false;
                // defaultShelfViewModel.checkedItems
                java.util.List<com.galratix.app.dmmbooks.database.entity.MyLibraryItem> defaultShelfViewModelCheckedItems = null;
                // userShelfViewModel != null
                boolean userShelfViewModelJavaLangObjectNull = false;
                // userShelfViewModel
                com.galratix.app.dmmbooks.shelf.viewmodel.UserShelfViewModel userShelfViewModel = mUserShelfViewModel;
                // defaultShelfViewModel
                com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel defaultShelfViewModel = mDefaultShelfViewModel;



                defaultShelfViewModelJavaLangObjectNull = (defaultShelfViewModel) != (null);
                userShelfViewModelJavaLangObjectNull = (userShelfViewModel) != (null);
                // Add is sent only when both view models are set. The checked items are read at
                // click time, so they reflect the current selection rather than the one at the
                // last bind.
                if ((userShelfViewModelJavaLangObjectNull) && (defaultShelfViewModelJavaLangObjectNull)) {


                    // read defaultShelfViewModel.checkedItems
                    defaultShelfViewModelCheckedItems = defaultShelfViewModel.getCheckedItems();

                    userShelfViewModel.onClickAddBook(defaultShelfViewModelCheckedItems);
                }
                break;
            }
        }
    }
    /**
     * Only one refresh listener exists, with source id 1, so sourceId is not examined. The pull is
     * passed to the default shelf view model if one is set and is otherwise ignored.
     */
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // Listener - DefaultShelfViewModel.onSwipeRefresh()
        // localize variables for thread safety
        // defaultShelfViewModel
        com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel defaultShelfViewModel = mDefaultShelfViewModel;
        // defaultShelfViewModel != null
        boolean defaultShelfViewModelJavaLangObjectNull = false;



        defaultShelfViewModelJavaLangObjectNull = (defaultShelfViewModel) != (null);
        if (defaultShelfViewModelJavaLangObjectNull) {



            defaultShelfViewModel.onSwipeRefresh();
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userShelfViewModel.footerVisible
        flag 1 (0x2L): defaultShelfViewModel.isRefreshing()
        flag 2 (0x4L): userShelfViewModel.moveBookVisible
        flag 3 (0x8L): swipeRefreshContent
        flag 4 (0x10L): userShelfViewModel.addBookVisible
        flag 5 (0x20L): userShelfViewModel.deleteBookVisible
        flag 6 (0x40L): shelfFilterBlank
        flag 7 (0x80L): userShelfBlank
        flag 8 (0x100L): defaultShelfViewModel.hasCheckedItem
        flag 9 (0x200L): userShelfViewModel.isLoading
        flag 10 (0x400L): shelfHeaderMenuView
        flag 11 (0x800L): mainShelfViewModel.isCsamLoading()
        flag 12 (0x1000L): defaultShelfViewModel.shelfVisible
        flag 13 (0x2000L): defaultShelfViewModel
        flag 14 (0x4000L): mainShelfViewModel
        flag 15 (0x8000L): userShelfViewModel
        flag 16 (0x10000L): null
    flag mapping end*/
}
