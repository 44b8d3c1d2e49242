/*
 * Binds a bottom-sheet filter panel of eleven chips, a clear button, and a group of three views
 * that show or hide together to a ShelfHeaderViewModel. The view model supplies three LiveData
 * values: a map of checked states keyed by resource id, a Boolean that enables the clear button,
 * and a Boolean that sets the group's visibility. A static companion map supplies the chip labels.
 * Setters and LiveData observers set bits in mDirtyFlags and request a rebind, and executeBindings
 * later snapshots those bits and pushes only the affected values into the views. User input flows
 * the other way: chip toggles call checkFilter with the chip's view id, and the button click calls
 * clearFilter.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements both callback Listener interfaces so the per-view listener wrappers built in the
 * constructor can route every event back into this object, tagged with an integer source id.
 */
public class BottomSheetShelfFilterBindingImpl extends BottomSheetShelfFilterBinding implements com.galratix.app.dmmbooks.generated.callback.OnCheckedChangeListener.Listener, com.galratix.app.dmmbooks.generated.callback.OnClickListener.Listener {

    /**
     * No included sub-layouts are bound here, so the include table stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots in the bindings array for views that are found by id rather
     * than by a binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The done button lands in slot 16, the last of the 17 slots passed to mapBindings, and it
        // gets no tag clearing or binding in this class.
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_done, 16);
    }
    // views
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView15;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final com.google.android.material.chip.ChipGroup mboundView6;
    @NonNull
    private final com.google.android.material.divider.MaterialDivider mboundView8;
    // listeners
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback39;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback47;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback43;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback42;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback48;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback44;
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback45;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback40;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback38;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback46;
    @Nullable
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback41;

    /**
     * mapBindings scans the inflated tree into a 17-element array, with the root at index 0 and
     * the views listed in sViewsWithIds at their mapped slots.
     */
    public BottomSheetShelfFilterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * Private constructor that takes the already-mapped views, so the public constructor can scan
     * the tree once before super runs.
     */
    private BottomSheetShelfFilterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable local fields, matching localFieldIds 0, 1 and 2 in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 3
            , (com.google.android.material.chip.Chip) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (com.google.android.material.chip.Chip) bindings[4]
            , (com.google.android.material.chip.Chip) bindings[13]
            , (com.google.android.material.chip.Chip) bindings[9]
            , (com.google.android.material.chip.Chip) bindings[10]
            , (com.google.android.material.chip.Chip) bindings[3]
            , (com.google.android.material.chip.Chip) bindings[11]
            , (com.google.android.material.chip.Chip) bindings[14]
            , (com.google.android.material.chip.Chip) bindings[12]
            , (com.google.android.material.chip.Chip) bindings[2]
            , (com.google.android.material.chip.Chip) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            );
        // mapBindings finds these views through their binding tags; the tags are cleared
        // afterwards so they are not left on the views.
        this.bottomSheetShelfFilterBookshelfNotAdded.setTag(null);
        this.bottomSheetShelfFilterDownloaded.setTag(null);
        this.bottomSheetShelfFilterGeneralBook.setTag(null);
        this.bottomSheetShelfFilterHasExpire.setTag(null);
        this.bottomSheetShelfFilterManga.setTag(null);
        this.bottomSheetShelfFilterNotDownloaded.setTag(null);
        this.bottomSheetShelfFilterNovel.setTag(null);
        this.bottomSheetShelfFilterOther.setTag(null);
        this.bottomSheetShelfFilterPhotobook.setTag(null);
        this.bottomSheetShelfFilterRead.setTag(null);
        this.bottomSheetShelfFilterUnread.setTag(null);
        // Views that the base class does not expose are kept here as private fields because
        // executeBindings still writes to them.
        this.mboundView15 = (com.google.android.material.button.MaterialButton) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.google.android.material.chip.ChipGroup) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.google.android.material.divider.MaterialDivider) bindings[8];
        this.mboundView8.setTag(null);
        this.shelfFilterBottomSheet.setTag(null);
        // Links the root view back to this binding object.
        setRootTag(root);
        // listeners
        mCallback39 = new com.galratix.app.dmmbooks.generated.callback.OnCheckedChangeListener(this, 2);
        mCallback47 = new com.galratix.app.dmmbooks.generated.callback.OnCheckedChangeListener(this, 10);
        mCallback43 = new com.galratix.app.dmmbooks.generated.callback.OnCheckedChangeListener(this, 6);
        mCallback42 = new com.galratix.app.dmmbooks.generated.callback.OnCheckedChangeListener(this, 5);
        mCallback48 = new com.galratix.app.dmmbooks.generated.callback.OnCheckedChangeListener(this, 11);
        mCallback44 = new com.galratix.app.dmmbooks.generated.callback.OnCheckedChangeListener(this, 7);
        mCallback49 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 12);
        mCallback45 = new com.galratix.app.dmmbooks.generated.callback.OnCheckedChangeListener(this, 8);
        mCallback40 = new com.galratix.app.dmmbooks.generated.callback.OnCheckedChangeListener(this, 3);
        mCallback38 = new com.galratix.app.dmmbooks.generated.callback.OnCheckedChangeListener(this, 1);
        mCallback46 = new com.galratix.app.dmmbooks.generated.callback.OnCheckedChangeListener(this, 9);
        mCallback41 = new com.galratix.app.dmmbooks.generated.callback.OnCheckedChangeListener(this, 4);
        // Queues the first full bind; without it the chips would have no labels or listeners until
        // something else set a dirty bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not OR-ed: any pending partial bits are superseded because 0x10
                // already covers them.
                mDirtyFlags = 0x10L;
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
        if (15 == variableId) {
            // The cast throws ClassCastException if a non-ShelfHeaderViewModel object is passed
            // for id 15; null is accepted.
            setViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel ViewModel) {
        // Assigned before the flag is set, so any executeBindings that sees bit 0x8 already reads
        // the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsFilterEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFilterStatus((androidx.lifecycle.LiveData<java.util.Map<java.lang.Integer, java.lang.Boolean>>) object, fieldId);
            case 2 :
                return onChangeViewModelBookshelfNotAddedVisibility((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * A LiveData change arrives with fieldId 0; any other fieldId is ignored and reported as no
     * change. Bit 0x1 alone only reaches the 0x19 block, so only the button's enabled state is
     * rebound.
     */
    private boolean onChangeViewModelIsFilterEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsFilterEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which only the 0x1a mask contains, so only the eleven chips' checked states
     * are refreshed.
     */
    private boolean onChangeViewModelFilterStatus(androidx.lifecycle.LiveData<java.util.Map<java.lang.Integer, java.lang.Boolean>> ViewModelFilterStatus, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which only the 0x1c mask contains, so only the visibility of the three grouped
     * views is refreshed.
     */
    private boolean onChangeViewModelBookshelfNotAddedVisibility(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelBookshelfNotAddedVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock; a change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one view model even if setViewModel runs
        // concurrently.
        com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel = mViewModel;
        java.util.Map<java.lang.Integer, java.lang.String> viewModelFILTERCHIPMAP = null;
        java.lang.String viewModelBookshelfNotAddedLabel = null;
        java.lang.String viewModelDownloadedLabel = null;
        java.lang.String viewModelGeneralBookLabel = null;
        java.lang.String viewModelHasExpireLabel = null;
        java.lang.String viewModelMangaLabel = null;
        java.lang.String viewModelNotDownloadedLabel = null;
        java.lang.String viewModelNovelLabel = null;
        java.lang.String viewModelOtherLabel = null;
        java.lang.String viewModelPhotobookLabel = null;
        java.lang.String viewModelReadLabel = null;
        java.lang.String viewModelUnreadLabel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsFilterEnabled = null;
        java.lang.Boolean viewModelIsFilterEnabledGetValue = null;
        boolean viewModelIsFilterEnabledGetValue1 = false;
        androidx.lifecycle.LiveData<java.util.Map<java.lang.Integer, java.lang.Boolean>> viewModelFilterStatus = null;
        java.util.Map<java.lang.Integer, java.lang.Boolean> viewModelFilterStatusGetValue = null;
        java.lang.Boolean viewModelFilterStatusGetValueBottomSheetShelfFilterBookshelfNotAddedBoolean = null;
        java.lang.Boolean viewModelFilterStatusGetValueBottomSheetShelfFilterDownloadedBoolean = null;
        java.lang.Boolean viewModelFilterStatusGetValueBottomSheetShelfFilterGeneralBookBoolean = null;
        java.lang.Boolean viewModelFilterStatusGetValueBottomSheetShelfFilterHasExpireBoolean = null;
        java.lang.Boolean viewModelFilterStatusGetValueBottomSheetShelfFilterMangaBoolean = null;
        java.lang.Boolean viewModelFilterStatusGetValueBottomSheetShelfFilterNotDownloadedBoolean = null;
        java.lang.Boolean viewModelFilterStatusGetValueBottomSheetShelfFilterNovelBoolean = null;
        java.lang.Boolean viewModelFilterStatusGetValueBottomSheetShelfFilterOtherBoolean = null;
        java.lang.Boolean viewModelFilterStatusGetValueBottomSheetShelfFilterPhotobookBoolean = null;
        java.lang.Boolean viewModelFilterStatusGetValueBottomSheetShelfFilterReadBoolean = null;
        java.lang.Boolean viewModelFilterStatusGetValueBottomSheetShelfFilterUnreadBoolean = null;
        boolean viewModelFilterStatusGetValueBottomSheetShelfFilterBookshelfNotAddedBooleanFalse = false;
        boolean viewModelFilterStatusGetValueBottomSheetShelfFilterDownloadedBooleanFalse = false;
        boolean viewModelFilterStatusGetValueBottomSheetShelfFilterGeneralBookBooleanFalse = false;
        boolean viewModelFilterStatusGetValueBottomSheetShelfFilterHasExpireBooleanFalse = false;
        boolean viewModelFilterStatusGetValueBottomSheetShelfFilterMangaBooleanFalse = false;
        boolean viewModelFilterStatusGetValueBottomSheetShelfFilterNotDownloadedBooleanFalse = false;
        boolean viewModelFilterStatusGetValueBottomSheetShelfFilterNovelBooleanFalse = false;
        boolean viewModelFilterStatusGetValueBottomSheetShelfFilterOtherBooleanFalse = false;
        boolean viewModelFilterStatusGetValueBottomSheetShelfFilterPhotobookBooleanFalse = false;
        boolean viewModelFilterStatusGetValueBottomSheetShelfFilterReadBooleanFalse = false;
        boolean viewModelFilterStatusGetValueBottomSheetShelfFilterUnreadBooleanFalse = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBookshelfNotAddedVisibility = null;
        java.lang.Boolean viewModelBookshelfNotAddedVisibilityGetValue = null;
        boolean viewModelBookshelfNotAddedVisibilityGetValue1 = false;

        // The labels come from a static companion map, not the view model instance, so they are
        // read only on a full rebind (bit 0x10) and not when the view model changes.
        if ((dirtyFlags & 0x10L) != 0) {

                // read ShelfHeaderViewModel.FILTER_CHIP_MAP
                viewModelFILTERCHIPMAP = com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel.Companion.getFILTER_CHIP_MAP();

                // With a null map every label stays null and is passed to setText as null; a
                // missing key likewise yields a null label for that chip.
                if (viewModelFILTERCHIPMAP != null) {
                    // read the chip labels from FILTER_CHIP_MAP
                    viewModelPhotobookLabel = viewModelFILTERCHIPMAP.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_photobook);
                    viewModelGeneralBookLabel = viewModelFILTERCHIPMAP.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_general_book);
                    viewModelOtherLabel = viewModelFILTERCHIPMAP.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_other);
                    viewModelNovelLabel = viewModelFILTERCHIPMAP.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_novel);
                    viewModelReadLabel = viewModelFILTERCHIPMAP.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_read);
                    viewModelBookshelfNotAddedLabel = viewModelFILTERCHIPMAP.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_bookshelf_not_added);
                    viewModelNotDownloadedLabel = viewModelFILTERCHIPMAP.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_not_downloaded);
                    viewModelHasExpireLabel = viewModelFILTERCHIPMAP.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_has_expire);
                    viewModelMangaLabel = viewModelFILTERCHIPMAP.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_manga);
                    viewModelUnreadLabel = viewModelFILTERCHIPMAP.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_unread);
                    viewModelDownloadedLabel = viewModelFILTERCHIPMAP.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_downloaded);
                }
        }
        // 0x1f is the union of all five bits; the inner masks then choose which LiveData to
        // re-read.
        if ((dirtyFlags & 0x1fL) != 0) {



                // 0x19 = isFilterEnabled (0x1) plus viewModel (0x8) plus full rebind (0x10).
                if ((dirtyFlags & 0x19L) != 0) {

                        // With a null view model the LiveData stays null, which unregisters any
                        // earlier observer and leaves the value false.
                        if (viewModel != null) {
                            // read viewModel.isFilterEnabled
                            viewModelIsFilterEnabled = viewModel.isFilterEnabled();
                        }
                        // Re-registering on each pass moves the observer to the current LiveData
                        // when the view model changes; passing null drops the old registration.
                        updateLiveDataRegistration(0, viewModelIsFilterEnabled);


                        if (viewModelIsFilterEnabled != null) {
                            // read viewModel.isFilterEnabled.getValue()
                            viewModelIsFilterEnabledGetValue = viewModelIsFilterEnabled.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFilterEnabled.getValue())
                        viewModelIsFilterEnabledGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFilterEnabledGetValue);
                }
                // 0x1a = filterStatus (0x2) plus viewModel plus full rebind.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.getFilterStatus()
                            viewModelFilterStatus = viewModel.getFilterStatus();
                        }
                        // localFieldId 1 routes changes from this LiveData to
                        // onChangeViewModelFilterStatus.
                        updateLiveDataRegistration(1, viewModelFilterStatus);


                        if (viewModelFilterStatus != null) {
                            // read viewModel.filterStatus.getValue()
                            viewModelFilterStatusGetValue = viewModelFilterStatus.getValue();
                        }


                        // A null map leaves all eleven Booleans null, which unbox to false below,
                        // so every chip is shown unchecked.
                        if (viewModelFilterStatusGetValue != null) {
                            // read the checked state of each chip from viewModel.filterStatus.getValue()
                            viewModelFilterStatusGetValueBottomSheetShelfFilterHasExpireBoolean = viewModelFilterStatusGetValue.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_has_expire);
                            viewModelFilterStatusGetValueBottomSheetShelfFilterMangaBoolean = viewModelFilterStatusGetValue.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_manga);
                            viewModelFilterStatusGetValueBottomSheetShelfFilterDownloadedBoolean = viewModelFilterStatusGetValue.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_downloaded);
                            viewModelFilterStatusGetValueBottomSheetShelfFilterReadBoolean = viewModelFilterStatusGetValue.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_read);
                            viewModelFilterStatusGetValueBottomSheetShelfFilterOtherBoolean = viewModelFilterStatusGetValue.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_other);
                            viewModelFilterStatusGetValueBottomSheetShelfFilterNotDownloadedBoolean = viewModelFilterStatusGetValue.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_not_downloaded);
                            viewModelFilterStatusGetValueBottomSheetShelfFilterBookshelfNotAddedBoolean = viewModelFilterStatusGetValue.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_bookshelf_not_added);
                            viewModelFilterStatusGetValueBottomSheetShelfFilterGeneralBookBoolean = viewModelFilterStatusGetValue.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_general_book);
                            viewModelFilterStatusGetValueBottomSheetShelfFilterPhotobookBoolean = viewModelFilterStatusGetValue.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_photobook);
                            viewModelFilterStatusGetValueBottomSheetShelfFilterUnreadBoolean = viewModelFilterStatusGetValue.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_unread);
                            viewModelFilterStatusGetValueBottomSheetShelfFilterNovelBoolean = viewModelFilterStatusGetValue.get(com.galratix.app.dmmbooks.AppResourceIds.id.bottom_sheet_shelf_filter_novel);
                        }


                        // For example, a map holding only the manga id mapped to true leaves the
                        // manga chip checked and the other ten unbox to false.
                        viewModelFilterStatusGetValueBottomSheetShelfFilterHasExpireBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilterStatusGetValueBottomSheetShelfFilterHasExpireBoolean);
                        viewModelFilterStatusGetValueBottomSheetShelfFilterMangaBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilterStatusGetValueBottomSheetShelfFilterMangaBoolean);
                        viewModelFilterStatusGetValueBottomSheetShelfFilterDownloadedBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilterStatusGetValueBottomSheetShelfFilterDownloadedBoolean);
                        viewModelFilterStatusGetValueBottomSheetShelfFilterReadBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilterStatusGetValueBottomSheetShelfFilterReadBoolean);
                        viewModelFilterStatusGetValueBottomSheetShelfFilterOtherBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilterStatusGetValueBottomSheetShelfFilterOtherBoolean);
                        viewModelFilterStatusGetValueBottomSheetShelfFilterNotDownloadedBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilterStatusGetValueBottomSheetShelfFilterNotDownloadedBoolean);
                        viewModelFilterStatusGetValueBottomSheetShelfFilterBookshelfNotAddedBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilterStatusGetValueBottomSheetShelfFilterBookshelfNotAddedBoolean);
                        viewModelFilterStatusGetValueBottomSheetShelfFilterGeneralBookBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilterStatusGetValueBottomSheetShelfFilterGeneralBookBoolean);
                        viewModelFilterStatusGetValueBottomSheetShelfFilterPhotobookBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilterStatusGetValueBottomSheetShelfFilterPhotobookBoolean);
                        viewModelFilterStatusGetValueBottomSheetShelfFilterUnreadBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilterStatusGetValueBottomSheetShelfFilterUnreadBoolean);
                        viewModelFilterStatusGetValueBottomSheetShelfFilterNovelBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilterStatusGetValueBottomSheetShelfFilterNovelBoolean);
                }
                // 0x1c = isBookshelfNotAddedVisibility (0x4) plus viewModel plus full rebind.
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.isBookshelfNotAddedVisibility
                            viewModelBookshelfNotAddedVisibility = viewModel.isBookshelfNotAddedVisibility();
                        }
                        // localFieldId 2 routes changes from this LiveData to
                        // onChangeViewModelBookshelfNotAddedVisibility.
                        updateLiveDataRegistration(2, viewModelBookshelfNotAddedVisibility);


                        if (viewModelBookshelfNotAddedVisibility != null) {
                            // read viewModel.isBookshelfNotAddedVisibility.getValue()
                            viewModelBookshelfNotAddedVisibilityGetValue = viewModelBookshelfNotAddedVisibility.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBookshelfNotAddedVisibility.getValue())
                        viewModelBookshelfNotAddedVisibilityGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBookshelfNotAddedVisibilityGetValue);
                }
        }
        // Uses the same 0x1a mask as the read block above, so the chips are only written in a pass
        // that has just recomputed their states.
        if ((dirtyFlags & 0x1aL) != 0) {

                // setChecked can fire the chip's checked-change listener, so a chip's state from
                // the view model can flow back into checkFilter.
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.bottomSheetShelfFilterBookshelfNotAdded, viewModelFilterStatusGetValueBottomSheetShelfFilterBookshelfNotAddedBooleanFalse);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.bottomSheetShelfFilterDownloaded, viewModelFilterStatusGetValueBottomSheetShelfFilterDownloadedBooleanFalse);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.bottomSheetShelfFilterGeneralBook, viewModelFilterStatusGetValueBottomSheetShelfFilterGeneralBookBooleanFalse);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.bottomSheetShelfFilterHasExpire, viewModelFilterStatusGetValueBottomSheetShelfFilterHasExpireBooleanFalse);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.bottomSheetShelfFilterManga, viewModelFilterStatusGetValueBottomSheetShelfFilterMangaBooleanFalse);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.bottomSheetShelfFilterNotDownloaded, viewModelFilterStatusGetValueBottomSheetShelfFilterNotDownloadedBooleanFalse);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.bottomSheetShelfFilterNovel, viewModelFilterStatusGetValueBottomSheetShelfFilterNovelBooleanFalse);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.bottomSheetShelfFilterOther, viewModelFilterStatusGetValueBottomSheetShelfFilterOtherBooleanFalse);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.bottomSheetShelfFilterPhotobook, viewModelFilterStatusGetValueBottomSheetShelfFilterPhotobookBooleanFalse);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.bottomSheetShelfFilterRead, viewModelFilterStatusGetValueBottomSheetShelfFilterReadBooleanFalse);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.bottomSheetShelfFilterUnread, viewModelFilterStatusGetValueBottomSheetShelfFilterUnreadBooleanFalse);
        }
        // Labels and listeners are attached only on a full rebind, since neither depends on the
        // view model instance or its LiveData.
        if ((dirtyFlags & 0x10L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomSheetShelfFilterBookshelfNotAdded, viewModelBookshelfNotAddedLabel);
                // The attrChanged argument is null, so only the direct listener is installed and
                // nothing here writes chip state back into a binding expression.
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.bottomSheetShelfFilterBookshelfNotAdded, mCallback42, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomSheetShelfFilterDownloaded, viewModelDownloadedLabel);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.bottomSheetShelfFilterDownloaded, mCallback41, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomSheetShelfFilterGeneralBook, viewModelGeneralBookLabel);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.bottomSheetShelfFilterGeneralBook, mCallback47, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomSheetShelfFilterHasExpire, viewModelHasExpireLabel);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.bottomSheetShelfFilterHasExpire, mCallback43, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomSheetShelfFilterManga, viewModelMangaLabel);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.bottomSheetShelfFilterManga, mCallback44, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomSheetShelfFilterNotDownloaded, viewModelNotDownloadedLabel);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.bottomSheetShelfFilterNotDownloaded, mCallback40, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomSheetShelfFilterNovel, viewModelNovelLabel);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.bottomSheetShelfFilterNovel, mCallback45, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomSheetShelfFilterOther, viewModelOtherLabel);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.bottomSheetShelfFilterOther, mCallback48, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomSheetShelfFilterPhotobook, viewModelPhotobookLabel);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.bottomSheetShelfFilterPhotobook, mCallback46, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomSheetShelfFilterRead, viewModelReadLabel);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.bottomSheetShelfFilterRead, mCallback39, null);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomSheetShelfFilterUnread, viewModelUnreadLabel);
                androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.bottomSheetShelfFilterUnread, mCallback38, null);
                // The click listener is attached once per full rebind and reads mViewModel at
                // click time, so it does not need rebinding when the view model changes.
                this.mboundView15.setOnClickListener(mCallback49);
        }
        // Same 0x19 mask as the isFilterEnabled read, so enabled is set only right after that
        // value is recomputed.
        if ((dirtyFlags & 0x19L) != 0) {

                this.mboundView15.setEnabled(viewModelIsFilterEnabledGetValue1);
        }
        // The same unboxed value drives all three views, so they are always shown or hidden
        // together.
        if ((dirtyFlags & 0x1cL) != 0) {

                com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.mboundView5, viewModelBookshelfNotAddedVisibilityGetValue1);
                com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.mboundView6, viewModelBookshelfNotAddedVisibilityGetValue1);
                com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.mboundView8, viewModelBookshelfNotAddedVisibilityGetValue1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // callbackArg_0
        android.widget.CompoundButton callbackArg_01 = callbackArg_0;
        // callbackArg_1
        boolean isHas = callbackArg_1;



        // Every case from 1 to 11 makes the same call; the chip's own view id, not sourceId, tells
        // checkFilter which filter changed.
        switch(sourceId) {
            // Source id 1 comes from mCallback38, which is attached to the unread chip.
            case 1: {
                // viewModel
                com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel0 = mViewModel;

                // Skipped when no view model is bound, so toggling a chip before setViewModel only
                // changes the chip itself.
                if (viewModel0 != null && callbackArg_01 != null) {
                    // isHas is the new checked state reported by the CompoundButton.
                    viewModel0.checkFilter(callbackArg_01.getId(), isHas);
                }
                break;
            }
            // Source id 2 comes from mCallback39 on the read chip; ids 3 to 11 follow the pairing
            // set up in the 0x10 listener block.
            case 2: {
                // viewModel
                com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel1 = mViewModel;

                if (viewModel1 != null && callbackArg_01 != null) {
                    viewModel1.checkFilter(callbackArg_01.getId(), isHas);
                }
                break;
            }
            case 3: {
                // viewModel
                com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel2 = mViewModel;

                if (viewModel2 != null && callbackArg_01 != null) {
                    viewModel2.checkFilter(callbackArg_01.getId(), isHas);
                }
                break;
            }
            case 4: {
                // viewModel
                com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel3 = mViewModel;

                if (viewModel3 != null && callbackArg_01 != null) {
                    viewModel3.checkFilter(callbackArg_01.getId(), isHas);
                }
                break;
            }
            // Source id 5 comes from mCallback42 on the bookshelfNotAdded chip, whose surrounding
            // group may be hidden by the visibility binding.
            case 5: {
                // viewModel
                com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel4 = mViewModel;

                if (viewModel4 != null && callbackArg_01 != null) {
                    viewModel4.checkFilter(callbackArg_01.getId(), isHas);
                }
                break;
            }
            case 6: {
                // viewModel
                com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel5 = mViewModel;

                if (viewModel5 != null && callbackArg_01 != null) {
                    viewModel5.checkFilter(callbackArg_01.getId(), isHas);
                }
                break;
            }
            case 7: {
                // viewModel
                com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel6 = mViewModel;

                if (viewModel6 != null && callbackArg_01 != null) {
                    viewModel6.checkFilter(callbackArg_01.getId(), isHas);
                }
                break;
            }
            case 8: {
                // viewModel
                com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel7 = mViewModel;

                if (viewModel7 != null && callbackArg_01 != null) {
                    viewModel7.checkFilter(callbackArg_01.getId(), isHas);
                }
                break;
            }
            case 9: {
                // viewModel
                com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel8 = mViewModel;

                if (viewModel8 != null && callbackArg_01 != null) {
                    viewModel8.checkFilter(callbackArg_01.getId(), isHas);
                }
                break;
            }
            case 10: {
                // viewModel
                com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel9 = mViewModel;

                if (viewModel9 != null && callbackArg_01 != null) {
                    viewModel9.checkFilter(callbackArg_01.getId(), isHas);
                }
                break;
            }
            case 11: {
                // viewModel
                com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel10 = mViewModel;

                if (viewModel10 != null && callbackArg_01 != null) {
                    viewModel10.checkFilter(callbackArg_01.getId(), isHas);
                }
                break;
            }
            // Ids outside 1 to 11 are ignored; id 12 is a click and never arrives here.
            default:
                break;
        }
    }
    /**
     * Only one click wrapper exists, so sourceId and the clicked view are ignored and every click
     * is treated as the clear-filters action.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel = mViewModel;



        // The view model is read into a local once, so the null check and the call below act on
        // the same object.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // Nothing happens when no view model is bound; after clearFilter, any change it makes
            // to the LiveData returns through onFieldChange and the next rebind.
            viewModel.clearFilter();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isFilterEnabled
        flag 1 (0x2L): viewModel.filterStatus
        flag 2 (0x4L): viewModel.isBookshelfNotAddedVisibility
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): viewModel.FILTER_CHIP_MAP
    flag mapping end*/
}
