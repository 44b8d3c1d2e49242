/*
 * Drives the series shelf screen from two view models: it observes LiveData flags on them, records
 * which inputs changed as bits in mDirtyFlags, and in executeBindings pushes the changed values to
 * footer visibility, button enabled state, the loading spinner, the refresh indicator and shelf
 * container visibility. Setters and onFieldChange only set bits and request a rebind;
 * executeBindings takes and clears the bits under the lock, then reads each value only when its
 * own bit, its view model's bit or the full-invalidation bit is set. Clicks on the delete button
 * and swipe refresh go through callback objects back into the _internalCallback methods, while the
 * edit menu click goes through a reused OnClickListenerImpl. Invalidation, pending checks,
 * lifecycle owner and execution are all passed on to the three included bindings.
 */
package com.galratix.app.dmmbooks.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel;
import com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel;
import com.galratix.app.dmmbooks.util.extension.ViewExKt;

/**
 * Implements both callback Listener interfaces so the callback objects built in the constructor
 * can call back into this binding.
 */
public class FragmentSeriesShelfBindingImpl extends FragmentSeriesShelfBinding implements com.galratix.app.dmmbooks.generated.callback.OnClickListener.Listener, com.galratix.app.dmmbooks.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eleven slots in total; slot 2 (a FrameLayout) hosts shelf_blank as slot 10, and slot 3
        // hosts multi_shelf_view as slot 8 and the series header menu as slot 9, matching the
        // indices cast in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(2, 
            new String[] {"shelf_blank"},
            new int[] {10},
            new int[] {AppResourceIds.layout.shelf_blank});
        sIncludes.setIncludes(3, 
            new String[] {"multi_shelf_view", "shelf_header_menu_view_series"},
            new int[] {8, 9},
            new int[] {AppResourceIds.layout.multi_shelf_view,
                AppResourceIds.layout.shelf_header_menu_view_series});
        // No views are looked up separately by id, so every view comes from the tag-indexed array
        // built by mapBindings.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    // listeners
    private OnClickListenerImpl mSeriesShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener;
    /**
     * Built with source id 2; there is only one click callback, so _internalCallbackOnClick does
     * not check the id.
     */
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final SwipeRefreshLayout.OnRefreshListener mCallback7;

    public FragmentSeriesShelfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns an 11-entry array indexed by binding slot, which
        // the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSeriesShelfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 local fields match cases 0 to 7 in onFieldChange and the slot numbers passed to
        // updateLiveDataRegistration.
        super(bindingComponent, root, 8
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.ProgressBar) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewSeriesBinding) bindings[9]
            , (com.galratix.app.dmmbooks.databinding.ShelfBlankBinding) bindings[10]
            , (com.galratix.app.dmmbooks.databinding.MultiShelfViewBinding) bindings[8]
            );
        // Clears the binding tags used during mapping; setRootTag below then tags the root with
        // this binding so a later bind(view) can find it.
        this.bookshelfEditFooter.setTag(null);
        this.bookshelfEditFooterDeleteButton.setTag(null);
        this.bookshelfLoadingProgress.setTag(null);
        this.bookshelfSwipeRefreshLayout.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.seriesEditMenu.setTag(null);
        // Registers each included binding as a child of this one.
        setContainedBinding(this.shelfHeaderMenuViewSeries);
        setContainedBinding(this.swipeRefreshBlank);
        setContainedBinding(this.swipeRefreshContent);
        setRootTag(root);
        // listeners
        mCallback8 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.galratix.app.dmmbooks.generated.callback.OnRefreshListener(this, 1);
        // Schedules the initial full bind rather than running it inside the constructor.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: only the 0x400 bit is needed, because every mask
                // tested in executeBindings (0x552, 0x502, 0x688, 0x600 and the rest) includes
                // 0x400, so all values are recomputed.
                mDirtyFlags = 0x400L;
        }
        // Children are invalidated too, so their layouts fully rebind in the same pass.
        swipeRefreshContent.invalidateAll();
        shelfHeaderMenuViewSeries.invalidateAll();
        swipeRefreshBlank.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock covers only this binding's flags; children are queried outside it, and any
        // pending work anywhere returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (swipeRefreshContent.hasPendingBindings()) {
            return true;
        }
        if (shelfHeaderMenuViewSeries.hasPendingBindings()) {
            return true;
        }
        if (swipeRefreshBlank.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 2 and 12 select the two view models; any other id returns false so the caller knows
        // it is unused here, and a value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (2 == variableId) {
            setDefaultShelfViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel) variable);
        }
        else if (12 == variableId) {
            setSeriesShelfViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDefaultShelfViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel DefaultShelfViewModel) {
        // The field is assigned before the bit is set so the next executeBindings reads the new
        // reference.
        this.mDefaultShelfViewModel = DefaultShelfViewModel;
        synchronized(this) {
            // 0x100 is covered by the masks 0x502, 0x510 and 0x540, so all three default view
            // model LiveData are re-read and re-registered against the new model.
            mDirtyFlags |= 0x100L;
        }
        // Tells observers of this binding that variable id 2 changed, then schedules the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setSeriesShelfViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel SeriesShelfViewModel) {
        this.mSeriesShelfViewModel = SeriesShelfViewModel;
        synchronized(this) {
            // 0x200 is covered by 0x608 for the footer, 0x600 for the edit menu listener and 0x680
            // for the loading spinner.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Children get the same owner so their LiveData observations follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        swipeRefreshContent.setLifecycleOwner(lifecycleOwner);
        shelfHeaderMenuViewSeries.setLifecycleOwner(lifecycleOwner);
        swipeRefreshBlank.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number used at registration: 1, 3, 4, 6 and 7 are the LiveData
        // registered in executeBindings, and 0, 2 and 5 are the included bindings; a true result
        // signals that a rebind is needed, and an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSwipeRefreshBlank((com.galratix.app.dmmbooks.databinding.ShelfBlankBinding) object, fieldId);
            case 1 :
                return onChangeDefaultShelfViewModelIsRefreshing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSwipeRefreshContent((com.galratix.app.dmmbooks.databinding.MultiShelfViewBinding) object, fieldId);
            case 3 :
                return onChangeSeriesShelfViewModelFooterVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeDefaultShelfViewModelHasCheckedItem((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeShelfHeaderMenuViewSeries((com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewSeriesBinding) object, fieldId);
            case 6 :
                return onChangeDefaultShelfViewModelShelfVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeSeriesShelfViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSwipeRefreshBlank(com.galratix.app.dmmbooks.databinding.ShelfBlankBinding SwipeRefreshBlank, int fieldId) {
        // fieldId 0 is the whole-object change; any other property id leaves the flags alone and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only the swipe layout's refreshing state through mask 0x502.
     */
    private boolean onChangeDefaultShelfViewModelIsRefreshing(androidx.lifecycle.LiveData<java.lang.Boolean> DefaultShelfViewModelIsRefreshing, int fieldId) {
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
    /**
     * Bit 0x8 feeds only the edit footer's visibility through mask 0x608.
     */
    private boolean onChangeSeriesShelfViewModelFooterVisible(androidx.lifecycle.LiveData<java.lang.Boolean> SeriesShelfViewModelFooterVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds the enabled state of both the delete button and the edit menu through mask
     * 0x510.
     */
    private boolean onChangeDefaultShelfViewModelHasCheckedItem(androidx.lifecycle.LiveData<java.lang.Boolean> DefaultShelfViewModelHasCheckedItem, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShelfHeaderMenuViewSeries(com.galratix.app.dmmbooks.databinding.ShelfHeaderMenuViewSeriesBinding ShelfHeaderMenuViewSeries, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 feeds the shelf container's visibility through mask 0x540.
     */
    private boolean onChangeDefaultShelfViewModelShelfVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> DefaultShelfViewModelShelfVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 feeds the loading spinner's visibility through mask 0x680.
     */
    private boolean onChangeSeriesShelfViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> SeriesShelfViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isLoadingBoolean = false;
        boolean defaultShelfViewModelIsRefreshingBoolean = false;
        boolean footerVisible = false;
        boolean defaultShelfViewModelHasCheckedItemBoolean = false;
        boolean shelfVisible = false;
        // The view models are copied into locals so a setter running during the pass cannot swap
        // them between reads.
        DefaultShelfViewModel defaultShelfViewModel = mDefaultShelfViewModel;
        LiveData<Boolean> defaultShelfViewModelIsRefreshing = null;
        SeriesShelfViewModel seriesShelfViewModel = mSeriesShelfViewModel;
        LiveData<Boolean> seriesShelfViewModelFooterVisible = null;
        LiveData<Boolean> defaultShelfViewModelHasCheckedItem = null;
        MutableLiveData<Boolean> defaultShelfViewModelShelfVisible = null;
        LiveData<Boolean> seriesShelfViewModelIsLoading = null;
        OnClickListenerImpl seriesShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener = null;

        // 0x552 is the union of 0x502, 0x510 and 0x540, so all default view model reads are
        // skipped when none of their bits is set.
        if ((dirtyFlags & 0x552L) != 0) {

            // Example: after setDefaultShelfViewModel the flags are 0x100, and 0x100 & 0x502 is
            // non-zero, so isRefreshing is read again; a lone isRefreshing change sets only 0x2,
            // which runs this block and the setRefreshing step but not the other two reads.
            if ((dirtyFlags & 0x502L) != 0) {

                if (defaultShelfViewModel != null) {
                    // read defaultShelfViewModel.isRefreshing
                    defaultShelfViewModelIsRefreshing = defaultShelfViewModel.isRefreshing();
                }
                // Registration runs even with null, which drops the observation of any LiveData
                // from a previous model; slot 1 matches case 1 in onFieldChange.
                updateLiveDataRegistration(1, defaultShelfViewModelIsRefreshing);

                // A null LiveData leaves the flag false, and safeUnbox turns a null Boolean into
                // false.
                if (defaultShelfViewModelIsRefreshing != null) {
                    // read defaultShelfViewModel.isRefreshing.getValue()
                    defaultShelfViewModelIsRefreshingBoolean = ViewDataBinding.safeUnbox(defaultShelfViewModelIsRefreshing.getValue());
                }
            }
            if ((dirtyFlags & 0x510L) != 0) {

                if (defaultShelfViewModel != null) {
                    // read defaultShelfViewModel.hasCheckedItem
                    defaultShelfViewModelHasCheckedItem = defaultShelfViewModel.getHasCheckedItem();
                }
                updateLiveDataRegistration(4, defaultShelfViewModelHasCheckedItem);

                if (defaultShelfViewModelHasCheckedItem != null) {
                    // read defaultShelfViewModel.hasCheckedItem.getValue()
                    defaultShelfViewModelHasCheckedItemBoolean = ViewDataBinding.safeUnbox(defaultShelfViewModelHasCheckedItem.getValue());
                }
            }
            if ((dirtyFlags & 0x540L) != 0) {

                if (defaultShelfViewModel != null) {
                    // read defaultShelfViewModel.shelfVisible
                    defaultShelfViewModelShelfVisible = defaultShelfViewModel.getShelfVisible();
                }
                updateLiveDataRegistration(6, defaultShelfViewModelShelfVisible);

                if (defaultShelfViewModelShelfVisible != null) {
                    // read defaultShelfViewModel.shelfVisible.getValue()
                    shelfVisible = ViewDataBinding.safeUnbox(defaultShelfViewModelShelfVisible.getValue());
                }
            }
        }
        // 0x688 is the union of 0x608, 0x600 and 0x680, the three series view model groups.
        if ((dirtyFlags & 0x688L) != 0) {

            if ((dirtyFlags & 0x608L) != 0) {

                if (seriesShelfViewModel != null) {
                    // read seriesShelfViewModel.footerVisible
                    seriesShelfViewModelFooterVisible = seriesShelfViewModel.getFooterVisible();
                }
                updateLiveDataRegistration(3, seriesShelfViewModelFooterVisible);

                if (seriesShelfViewModelFooterVisible != null) {
                    // read seriesShelfViewModel.footerVisible.getValue()
                    footerVisible = ViewDataBinding.safeUnbox(seriesShelfViewModelFooterVisible.getValue());
                }
            }
            // Only a new series view model or full invalidation sets these bits; no LiveData is
            // involved.
            if ((dirtyFlags & 0x600L) != 0) {

                    // A null series view model leaves the listener null, so the edit menu gets a
                    // null click listener below.
                    if (seriesShelfViewModel != null) {

                        if (mSeriesShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener == null) {
                            mSeriesShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        // setValue returns this same instance for a non-null model, so one
                        // listener object serves every rebind.
                        seriesShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener = mSeriesShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener.setValue(seriesShelfViewModel);
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                if (seriesShelfViewModel != null) {
                    // read seriesShelfViewModel.isLoading
                    seriesShelfViewModelIsLoading = seriesShelfViewModel.isLoading();
                }
                updateLiveDataRegistration(7, seriesShelfViewModelIsLoading);

                if (seriesShelfViewModelIsLoading != null) {
                    // read seriesShelfViewModel.isLoading.getValue()
                    isLoadingBoolean = ViewDataBinding.safeUnbox(seriesShelfViewModelIsLoading.getValue());
                }
            }
        }
        // Each view update uses the same mask that computed its value, so a view is touched only
        // when its input may have changed.
        if ((dirtyFlags & 0x608L) != 0) {
            ViewExKt.setVisibleOrGone(this.bookshelfEditFooter, footerVisible);
        }
        // Only full invalidation installs the fixed delete and refresh callbacks; they do not
        // depend on which view model is set.
        if ((dirtyFlags & 0x400L) != 0) {
            this.bookshelfEditFooterDeleteButton.setOnClickListener(mCallback8);
            this.bookshelfSwipeRefreshLayout.setOnRefreshListener(mCallback7);
        }
        if ((dirtyFlags & 0x510L) != 0) {
            // The delete button and the edit menu are both enabled only while hasCheckedItem is
            // true; a missing model or value disables them.
            this.bookshelfEditFooterDeleteButton.setEnabled(defaultShelfViewModelHasCheckedItemBoolean);
            this.seriesEditMenu.setEnabled(defaultShelfViewModelHasCheckedItemBoolean);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            ViewExKt.setVisibleOrGone(this.bookshelfLoadingProgress, isLoadingBoolean);
        }
        if ((dirtyFlags & 0x502L) != 0) {
            this.bookshelfSwipeRefreshLayout.setRefreshing(defaultShelfViewModelIsRefreshingBoolean);
        }
        if ((dirtyFlags & 0x540L) != 0) {
            // mboundView3 is the FrameLayout holding multi_shelf_view and the series header menu,
            // so both are shown or hidden together.
            ViewExKt.setVisibleOrGone(this.mboundView3, shelfVisible);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            this.seriesEditMenu.setOnClickListener(seriesShelfViewModelOnClickEditMenuAndroidViewViewOnClickListener);
        }
        // Runs any pending bindings of the included layouts in the same pass, after this binding's
        // own views are updated.
        executeBindingsOn(swipeRefreshContent);
        executeBindingsOn(shelfHeaderMenuViewSeries);
        executeBindingsOn(swipeRefreshBlank);
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The view model that clicks are forwarded to; it is replaced on each rebind instead of a
         * new listener being allocated.
         */
        private com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel value;
        public OnClickListenerImpl setValue(com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller install no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onClickEditMenu on whichever model was last set.
            this.value.onClickEditMenu(arg0);
        }
    }
    // Callback Stub
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel seriesShelfViewModel = mSeriesShelfViewModel;


        // The field is read once into a local; with no series view model set, a tap on the delete
        // button does nothing.
        if (seriesShelfViewModel != null) {

            // Takes no arguments, so the clicked view is not passed on.
            seriesShelfViewModel.onClickEditDeleteBook();
        }
    }
    // Callback Stub
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel defaultShelfViewModel = mDefaultShelfViewModel;


        // With no default view model set, a swipe does nothing here; the indicator's state is
        // still governed by isRefreshing through executeBindings.
        if (defaultShelfViewModel != null) {

            defaultShelfViewModel.onSwipeRefresh();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): swipeRefreshBlank
        flag 1 (0x2L): defaultShelfViewModel.isRefreshing
        flag 2 (0x4L): swipeRefreshContent
        flag 3 (0x8L): seriesShelfViewModel.footerVisible
        flag 4 (0x10L): defaultShelfViewModel.hasCheckedItem
        flag 5 (0x20L): shelfHeaderMenuViewSeries
        flag 6 (0x40L): defaultShelfViewModel.shelfVisible
        flag 7 (0x80L): seriesShelfViewModel.isLoading
        flag 8 (0x100L): defaultShelfViewModel
        flag 9 (0x200L): seriesShelfViewModel
        flag 10 (0x400L): invalidateAll
    flag mapping end*/
}
