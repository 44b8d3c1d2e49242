/*
 * Binds the purchased-shelf fragment layout to three shelf view models, keeping button states,
 * progress indicators, the edit footer and the shelf frame in step with LiveData values. Setters
 * and LiveData observers record what changed as bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, re-reads and re-observes only the values
 * whose masks match, writes the views, and then runs the four included layouts' bindings. Move,
 * delete and swipe-to-refresh events go through fixed callback objects that look up the current
 * view model when the event fires, while the edit menu gets a listener rebuilt whenever the
 * purchased view model is replaced.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements the two generated callback listener interfaces so the fixed callback objects created
 * in the constructor can route events back here by numeric source id.
 */
public class FragmentPurchasedShelfBindingImpl extends FragmentPurchasedShelfBinding implements com.galratix.app.dmmbooks.generated.callback.OnClickListener.Listener, com.galratix.app.dmmbooks.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Describes 14 binding slots: the frame at slot 2 holds the shelf_blank include in slot
        // 13, and the frame at slot 3 holds three includes in slots 10, 11 and 12, which the
        // constructor casts to their binding types.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(2, 
            new String[] {"shelf_blank"},
            new int[] {13},
            new int[] {com.galratix.app.dmmbooks.R.layout.shelf_blank});
        sIncludes.setIncludes(3, 
            new String[] {"multi_shelf_view", "shelf_view_empty", "shelf_header_menu_view"},
            new int[] {10, 11, 12},
            new int[] {com.galratix.app.dmmbooks.R.layout.multi_shelf_view,
                com.galratix.app.dmmbooks.R.layout.shelf_view_empty,
                com.galratix.app.dmmbooks.R.layout.shelf_header_menu_view});
        // No view is looked up by id alone, so every slot comes from the layout's binding tags or
        // from the include table above.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final android.widget.ProgressBar mboundView8;
    // listeners
    private OnClickListenerImpl mPurchasedShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener;
    /**
     * Per-instance listeners created once in the constructor; each carries the source id that
     * _internalCallbackOnClick or _internalCallbackOnRefresh switches on, so they never need
     * replacing when a view model changes.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback1;

    public FragmentPurchasedShelfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 14-slot array (indices 0 to 13) from the inflated view tree using
        // the include table, and the private constructor unpacks that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentPurchasedShelfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 10 is the number of observable local fields, matching the ids 0 to 9 that
        // onFieldChange handles.
        super(bindingComponent, root, 10
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.ProgressBar) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.galratix.app.dmmbooks.databinding.ShelfBlankBinding) bindings[13]
            , (com.galratix.app.dmmbooks.databinding.ShelfViewEmptyBinding) bindings[11]
            , (com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewBinding) bindings[12]
            , (com.galratix.app.dmmbooks.databinding.MultiShelfViewBinding) bindings[10]
            );
        // These views were located through tags written into the layout; once they are mapped, the
        // tags are cleared so each view's tag is free again.
        this.bookshelfEditFooter.setTag(null);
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
        this.mboundView8 = (android.widget.ProgressBar) bindings[8];
        this.mboundView8.setTag(null);
        this.purchasedEditMenu.setTag(null);
        // Registering each included binding lets its changes reach onFieldChange here (ids 2, 4, 5
        // and 7) and ties it to this binding's rebinding.
        setContainedBinding(this.shelfBlank);
        setContainedBinding(this.shelfFilterBlank);
        setContainedBinding(this.shelfHeaderMenuView);
        setContainedBinding(this.swipeRefreshContent);
        // Stores this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // listeners
        mCallback2 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.galratix.app.dmmbooks.generated.callback.OnRefreshListener(this, 1);
        // Schedules the first full binding pass; no view state is written before that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2000 alone is enough because it is part of every mask
                // tested in executeBindings, so the next pass recomputes everything and any
                // earlier partial bits would add nothing.
                mDirtyFlags = 0x2000L;
        }
        // Included layouts are invalidated too, so they fully rebind when executeBindingsOn runs
        // them at the end of the parent's pass.
        swipeRefreshContent.invalidateAll();
        shelfFilterBlank.invalidateAll();
        shelfHeaderMenuView.invalidateAll();
        shelfBlank.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding has any dirty bit set or any of the four included bindings still
        // has work.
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
        if (shelfBlank.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 2, 8 and 11 are the generated variable ids for the three view models; any other id
        // returns false so the caller can tell the variable is not part of this layout. A value of
        // the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (2 == variableId) {
            setDefaultShelfViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel) variable);
        }
        else if (8 == variableId) {
            setMainShelfViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel) variable);
        }
        else if (11 == variableId) {
            setPurchasedShelfViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.PurchasedShelfViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDefaultShelfViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel DefaultShelfViewModel) {
        // Bit 0x400 falls in the masks for isRefreshing, hasCheckedItem and shelfVisible, so the
        // next pass re-reads and re-observes all three from the new model.
        this.mDefaultShelfViewModel = DefaultShelfViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        // Notifies property-change listeners on this binding using the same variable id that
        // setVariable matched.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setMainShelfViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel MainShelfViewModel) {
        // Bit 0x800 matches only mask 0x2900, so the next pass re-reads isCsamLoading and updates
        // the progress bar in slot 8.
        this.mMainShelfViewModel = MainShelfViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setPurchasedShelfViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.PurchasedShelfViewModel PurchasedShelfViewModel) {
        // Bit 0x1000 matches masks 0x3001, 0x3008 and 0x3000, which refresh the loading progress,
        // the footer visibility and the edit menu listener.
        this.mPurchasedShelfViewModel = PurchasedShelfViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot a LiveData was registered under in executeBindings (0, 1, 3, 6,
        // 8, 9) or the slot of an included binding (2, 4, 5, 7); each handler sets bit 1 <<
        // localFieldId. Unknown ids return false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangePurchasedShelfViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDefaultShelfViewModelIsRefreshing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSwipeRefreshContent((com.galratix.app.dmmbooks.databinding.MultiShelfViewBinding) object, fieldId);
            case 3 :
                return onChangePurchasedShelfViewModelFooterVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeShelfFilterBlank((com.galratix.app.dmmbooks.databinding.ShelfViewEmptyBinding) object, fieldId);
            case 5 :
                return onChangeShelfBlank((com.galratix.app.dmmbooks.databinding.ShelfBlankBinding) object, fieldId);
            case 6 :
                return onChangeDefaultShelfViewModelHasCheckedItem((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeShelfHeaderMenuView((com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewBinding) object, fieldId);
            case 8 :
                return onChangeMainShelfViewModelIsCsamLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeDefaultShelfViewModelShelfVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePurchasedShelfViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> PurchasedShelfViewModelIsLoading, int fieldId) {
        // Only fieldId 0, the id for a change to the whole observed object, marks the bit; any
        // other field id returns false and no rebind follows.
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
    /**
     * Bit 0x4 matches no mask in executeBindings, so it only marks this binding as pending while
     * the included layout rebinds itself through executeBindingsOn; the same holds for 0x10, 0x20
     * and 0x80 below.
     */
    private boolean onChangeSwipeRefreshContent(com.galratix.app.dmmbooks.databinding.MultiShelfViewBinding SwipeRefreshContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePurchasedShelfViewModelFooterVisible(androidx.lifecycle.LiveData<java.lang.Boolean> PurchasedShelfViewModelFooterVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShelfFilterBlank(com.galratix.app.dmmbooks.databinding.ShelfViewEmptyBinding ShelfFilterBlank, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShelfBlank(com.galratix.app.dmmbooks.databinding.ShelfBlankBinding ShelfBlank, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDefaultShelfViewModelHasCheckedItem(androidx.lifecycle.LiveData<java.lang.Boolean> DefaultShelfViewModelHasCheckedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShelfHeaderMenuView(com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewBinding ShelfHeaderMenuView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainShelfViewModelIsCsamLoading(androidx.lifecycle.LiveData<java.lang.Boolean> MainShelfViewModelIsCsamLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDefaultShelfViewModelShelfVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DefaultShelfViewModelShelfVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to each included binding as well, because LiveData-backed
        // expressions in every binding need an owner to observe their values.
        super.setLifecycleOwner(lifecycleOwner);
        swipeRefreshContent.setLifecycleOwner(lifecycleOwner);
        shelfFilterBlank.setLifecycleOwner(lifecycleOwner);
        shelfHeaderMenuView.setLifecycleOwner(lifecycleOwner);
        shelfBlank.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags under the lock, so bits that observers set while
        // views are being written stay set for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each view model field is read once into a local, so the whole pass works on the same
        // references even if a setter runs during it.
        com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel defaultShelfViewModel = mDefaultShelfViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxPurchasedShelfViewModelFooterVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> defaultShelfViewModelIsRefreshing = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> purchasedShelfViewModelFooterVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> purchasedShelfViewModelIsLoading = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxDefaultShelfViewModelHasCheckedItemGetValue = false;
        boolean viewExKtSetVisibleOrGoneShelfViewFrameMboundView3DefaultShelfViewModelShelfVisibleValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxDefaultShelfViewModelIsRefreshingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> defaultShelfViewModelHasCheckedItem = null;
        com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel mainShelfViewModel = mMainShelfViewModel;
        boolean viewExKtSetVisibleOrGoneShelfViewProgressMboundView8MainShelfViewModelIsCsamLoadingValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> mainShelfViewModelIsCsamLoading = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> defaultShelfViewModelShelfVisible = null;
        com.galratix.app.dmmbooks.shelf.viewmodel.PurchasedShelfViewModel purchasedShelfViewModel = mPurchasedShelfViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxPurchasedShelfViewModelIsLoadingGetValue = false;
        OnClickListenerImpl purchasedShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener = null;

        // The outer mask groups every input from the default view model: 0x2000 full pass, 0x400
        // model replaced, 0x200 shelfVisible, 0x40 hasCheckedItem and 0x2 isRefreshing.
        if ((dirtyFlags & 0x2642L) != 0) {
            // Example: a change to isRefreshing sets 0x2. Both 0x2 & 0x2642 and 0x2 & 0x2402 are
            // nonzero, but 0x2 & 0x2440 and 0x2 & 0x2600 are zero, so only the refresh indicator
            // is updated below.
            if ((dirtyFlags & 0x2402L) != 0) {
                if (defaultShelfViewModel != null) {
                    // read defaultShelfViewModel.isRefreshing
                    defaultShelfViewModelIsRefreshing = defaultShelfViewModel.isRefreshing();
                }
                // Points observer slot 1 at the current LiveData; passing null, as happens when
                // the model is null, drops the old observation. safeUnbox then turns a null value
                // into false.
                updateLiveDataRegistration(1, defaultShelfViewModelIsRefreshing);
                // read androidx.databinding.ViewDataBinding.safeUnbox(defaultShelfViewModel.isRefreshing.getValue())
                androidxDatabindingViewDataBindingSafeUnboxDefaultShelfViewModelIsRefreshingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(defaultShelfViewModelIsRefreshing != null ? defaultShelfViewModelIsRefreshing.getValue() : null);
            }
            if ((dirtyFlags & 0x2440L) != 0) {
                if (defaultShelfViewModel != null) {
                    // read defaultShelfViewModel.hasCheckedItem
                    defaultShelfViewModelHasCheckedItem = defaultShelfViewModel.getHasCheckedItem();
                }
                updateLiveDataRegistration(6, defaultShelfViewModelHasCheckedItem);
                // read androidx.databinding.ViewDataBinding.safeUnbox(defaultShelfViewModel.hasCheckedItem.getValue())
                androidxDatabindingViewDataBindingSafeUnboxDefaultShelfViewModelHasCheckedItemGetValue = androidx.databinding.ViewDataBinding.safeUnbox(defaultShelfViewModelHasCheckedItem != null ? defaultShelfViewModelHasCheckedItem.getValue() : null);
            }
            if ((dirtyFlags & 0x2600L) != 0) {
                if (defaultShelfViewModel != null) {
                    // read defaultShelfViewModel.shelfVisible
                    defaultShelfViewModelShelfVisible = defaultShelfViewModel.getShelfVisible();
                }
                updateLiveDataRegistration(9, defaultShelfViewModelShelfVisible);
                // read androidx.databinding.ViewDataBinding.safeUnbox(defaultShelfViewModel.shelfVisible.getValue())
                viewExKtSetVisibleOrGoneShelfViewFrameMboundView3DefaultShelfViewModelShelfVisibleValue = androidx.databinding.ViewDataBinding.safeUnbox(defaultShelfViewModelShelfVisible != null ? defaultShelfViewModelShelfVisible.getValue() : null);
            }
        }
        // 0x2900 combines the full-pass bit, the main view model bit 0x800 and the isCsamLoading
        // bit 0x100.
        if ((dirtyFlags & 0x2900L) != 0) {
            if (mainShelfViewModel != null) {
                // read mainShelfViewModel.isCsamLoading
                mainShelfViewModelIsCsamLoading = mainShelfViewModel.isCsamLoading();
            }
            updateLiveDataRegistration(8, mainShelfViewModelIsCsamLoading);
            // read androidx.databinding.ViewDataBinding.safeUnbox(mainShelfViewModel.isCsamLoading.getValue())
            viewExKtSetVisibleOrGoneShelfViewProgressMboundView8MainShelfViewModelIsCsamLoadingValue = androidx.databinding.ViewDataBinding.safeUnbox(mainShelfViewModelIsCsamLoading != null ? mainShelfViewModelIsCsamLoading.getValue() : null);
        }
        // 0x3009 combines the full-pass bit, the purchased view model bit 0x1000, footerVisible
        // 0x8 and isLoading 0x1.
        if ((dirtyFlags & 0x3009L) != 0) {
            if ((dirtyFlags & 0x3001L) != 0) {
                if (purchasedShelfViewModel != null) {
                    // read purchasedShelfViewModel.isLoading
                    purchasedShelfViewModelIsLoading = purchasedShelfViewModel.isLoading();
                }
                updateLiveDataRegistration(0, purchasedShelfViewModelIsLoading);
                // read androidx.databinding.ViewDataBinding.safeUnbox(purchasedShelfViewModel.isLoading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxPurchasedShelfViewModelIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(purchasedShelfViewModelIsLoading != null ? purchasedShelfViewModelIsLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                if (purchasedShelfViewModel != null) {
                    // read purchasedShelfViewModel.footerVisible
                    purchasedShelfViewModelFooterVisible = purchasedShelfViewModel.getFooterVisible();
                }
                updateLiveDataRegistration(3, purchasedShelfViewModelFooterVisible);
                // read androidx.databinding.ViewDataBinding.safeUnbox(purchasedShelfViewModel.footerVisible.getValue())
                androidxDatabindingViewDataBindingSafeUnboxPurchasedShelfViewModelFooterVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(purchasedShelfViewModelFooterVisible != null ? purchasedShelfViewModelFooterVisible.getValue() : null);
            }
            // The listener is rebuilt only on a full pass or when the model itself is replaced; a
            // single OnClickListenerImpl is reused, and when the model is null the local stays
            // null, so purchasedEditMenu gets no listener.
            if ((dirtyFlags & 0x3000L) != 0 && purchasedShelfViewModel != null) {
                // read purchasedShelfViewModel::onClickEditMenu
                purchasedShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener = (((mPurchasedShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener == null) ? (mPurchasedShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mPurchasedShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener).setValue(purchasedShelfViewModel));
            }
        }
        // The view writes follow, each guarded by the same mask used to compute its value, so a
        // view is touched only when one of its inputs changed.
        if ((dirtyFlags & 0x3008L) != 0) {
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfEditFooter, androidxDatabindingViewDataBindingSafeUnboxPurchasedShelfViewModelFooterVisibleGetValue);
        }
        // The fixed callbacks are attached only on a full pass, because they read the current view
        // model when an event fires rather than capturing one.
        if ((dirtyFlags & 0x2000L) != 0) {
            this.bookshelfEditFooterDeleteButton.setOnClickListener(mCallback3);
            this.bookshelfEditFooterMoveButton.setOnClickListener(mCallback2);
            this.bookshelfSwipeRefreshLayout.setOnRefreshListener(mCallback1);
        }
        // One hasCheckedItem value enables or disables the delete button, the move button and the
        // edit menu together; with no model it is false and all three are disabled.
        if ((dirtyFlags & 0x2440L) != 0) {
            this.bookshelfEditFooterDeleteButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxDefaultShelfViewModelHasCheckedItemGetValue);
            this.bookshelfEditFooterMoveButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxDefaultShelfViewModelHasCheckedItemGetValue);
            this.purchasedEditMenu.setEnabled(androidxDatabindingViewDataBindingSafeUnboxDefaultShelfViewModelHasCheckedItemGetValue);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfLoadingProgress, androidxDatabindingViewDataBindingSafeUnboxPurchasedShelfViewModelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x2402L) != 0) {
            this.bookshelfSwipeRefreshLayout.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxDefaultShelfViewModelIsRefreshingGetValue);
        }
        if ((dirtyFlags & 0x2600L) != 0) {
            // mboundView3 is the frame holding the multi-shelf, empty and header includes, and its
            // visibility follows shelfVisible.
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.mboundView3, viewExKtSetVisibleOrGoneShelfViewFrameMboundView3DefaultShelfViewModelShelfVisibleValue);
        }
        if ((dirtyFlags & 0x2900L) != 0) {
            // The progress bar in slot 8 follows isCsamLoading from the main view model,
            // separately from bookshelfLoadingProgress, which follows isLoading.
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.mboundView8, viewExKtSetVisibleOrGoneShelfViewProgressMboundView8MainShelfViewModelIsCsamLoadingValue);
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            this.purchasedEditMenu.setOnClickListener(purchasedShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener);
        }
        // The included bindings run last, after this binding's own view writes.
        executeBindingsOn(swipeRefreshContent);
        executeBindingsOn(shelfFilterBlank);
        executeBindingsOn(shelfHeaderMenuView);
        executeBindingsOn(shelfBlank);
    }
    /**
     * Source id 2 (move button) lands here; a click while no purchased view model is set is
     * ignored.
     */
    private void _internalCallbackOnClick1(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // purchasedShelfViewModel
        com.galratix.app.dmmbooks.shelf.viewmodel.PurchasedShelfViewModel purchasedShelfViewModel = mPurchasedShelfViewModel;
        // purchasedShelfViewModel != null
        boolean purchasedShelfViewModelJavaLangObjectNull = false;

        purchasedShelfViewModelJavaLangObjectNull = (purchasedShelfViewModel) != (null);
        if (purchasedShelfViewModelJavaLangObjectNull) {
            purchasedShelfViewModel.onClickMoveBook();
        }
    }
    /**
     * Source id 3 (delete button) lands here and calls onClickDeleteBook on the current purchased
     * view model, if one is set.
     */
    private void _internalCallbackOnClick2(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // purchasedShelfViewModel != null
        boolean purchasedShelfViewModelJavaLangObjectNull = false;
        // purchasedShelfViewModel
        com.galratix.app.dmmbooks.shelf.viewmodel.PurchasedShelfViewModel purchasedShelfViewModel = mPurchasedShelfViewModel;

        purchasedShelfViewModelJavaLangObjectNull = (purchasedShelfViewModel) != (null);
        if (purchasedShelfViewModelJavaLangObjectNull) {
            purchasedShelfViewModel.onClickDeleteBook();
        }
    }
    /**
     * Handles source id 1: the refresh goes to the default view model rather than the purchased
     * one, and is dropped when that model is null.
     */
    private void _internalCallbackOnRefresh0(int sourceId ) {
        // localize variables for thread safety
        // defaultShelfViewModel != null
        boolean defaultShelfViewModelJavaLangObjectNull = false;
        // defaultShelfViewModel
        com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel defaultShelfViewModel = mDefaultShelfViewModel;

        defaultShelfViewModelJavaLangObjectNull = (defaultShelfViewModel) != (null);
        if (defaultShelfViewModelJavaLangObjectNull) {
            defaultShelfViewModel.onSwipeRefresh();
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Ids other than 2 and 3 fall through without action.
        switch(sourceId) {
            case 2: {
                _internalCallbackOnClick1(sourceId , callbackArg_0);
                break;
            }
            case 3: {
                _internalCallbackOnClick2(sourceId , callbackArg_0);
                break;
            }
        }
    }

    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // Only one refresh source exists, so sourceId is passed along without a switch.
        _internalCallbackOnRefresh0(sourceId);
    }

    /**
     * Edit-menu click listener that forwards to onClickEditMenu on the view model it holds; the
     * binding keeps one instance and swaps its target through setValue.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private com.galratix.app.dmmbooks.shelf.viewmodel.PurchasedShelfViewModel value;
        public OnClickListenerImpl setValue(com.galratix.app.dmmbooks.shelf.viewmodel.PurchasedShelfViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller install no listener rather than one
            // that would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // No null check: executeBindings installs this listener only when setValue returned
            // it, which requires a non-null model.
            this.value.onClickEditMenu(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): purchasedShelfViewModel.isLoading
        flag 1 (0x2L): defaultShelfViewModel.isRefreshing
        flag 2 (0x4L): swipeRefreshContent
        flag 3 (0x8L): purchasedShelfViewModel.footerVisible
        flag 4 (0x10L): shelfFilterBlank
        flag 5 (0x20L): shelfBlank
        flag 6 (0x40L): defaultShelfViewModel.hasCheckedItem
        flag 7 (0x80L): shelfHeaderMenuView
        flag 8 (0x100L): mainShelfViewModel.isCsamLoading
        flag 9 (0x200L): defaultShelfViewModel.shelfVisible
        flag 10 (0x400L): defaultShelfViewModel
        flag 11 (0x800L): mainShelfViewModel
        flag 12 (0x1000L): purchasedShelfViewModel
        flag 13 (0x2000L): null
    flag mapping end*/
}
