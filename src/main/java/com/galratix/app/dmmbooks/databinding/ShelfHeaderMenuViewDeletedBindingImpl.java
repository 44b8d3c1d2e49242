/*
 * Binds a ShelfHeaderViewModel's LiveData values to a header row: a book-count text, a sort
 * drop-down, a filter toggle, a shelf-style button, a filter-conditions row and the root's
 * vertical offset. Each LiveData is observed under a local field id 0–5, and onFieldChange turns a
 * change into one bit of mDirtyFlags. setViewModel sets bit 0x40 and invalidateAll sets 0x80.
 * executeBindings takes and clears those bits under a lock, re-reads only the values whose masks
 * overlap them, moves the observers to the current LiveData objects and then pushes the results to
 * the views. User input flows back through an inverse listener on the shelf-style button, two
 * click callbacks and a sort-selection listener, each of which reads mViewModel at the moment it
 * fires.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galratix.app.dmmbooks.generated.callback.OnClickListener;
import com.google.android.material.button.MaterialButton;

/**
 * Implementing OnClickListener.Listener routes the clicks wrapped by mCallback20 and mCallback21
 * into _internalCallbackOnClick, tagged with the source ids 1 and 2.
 */
public class ShelfHeaderMenuViewDeletedBindingImpl extends ShelfHeaderMenuViewDeletedBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With both tables null, mapBindings collects views only through their binding tags; no
        // included layouts and no id-only views are mapped.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView7;
    /**
     * mCallback21 carries source id 2 (clear filter) and mCallback20 carries id 1 (show bottom
     * sheet); both are fixed for the binding's lifetime.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    // listeners
    private OnItemSelectedListenerImpl mViewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView4androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when the shelf-style button's checked state changes, and copies that state back
        // into the view model.
        @Override
        public void onChange() {
            // Writes the button's checked state back to viewModel.isShelfStyleChecked
            boolean isShelfStyleCheckedViewModelValue = com.galratix.app.dmmbooks.util.extension.MaterialButtonExKt.getCheckedBinding(getShelfStyleButton(ShelfHeaderMenuViewDeletedBindingImpl.this));
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel = mViewModel;

            // If the view model or its LiveData is null, the user's toggle is dropped and the view
            // model keeps its old value.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // viewModel.isShelfStyleChecked != null
                boolean viewModelIsShelfStyleCheckedJavaLangObjectNull = false;
                // viewModel.isShelfStyleChecked
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsShelfStyleChecked = viewModel.isShelfStyleChecked();

                viewModelIsShelfStyleCheckedJavaLangObjectNull = (viewModelIsShelfStyleChecked) != (null);
                if (viewModelIsShelfStyleCheckedJavaLangObjectNull) {




                    // MutableLiveData.setValue must run on the main thread; the change comes back
                    // through field id 1 as dirty bit 0x2.
                    viewModelIsShelfStyleChecked.setValue(((java.lang.Boolean) (isShelfStyleCheckedViewModelValue)));
                }
            }
        }
    };
    /**
     * The static accessor lets the anonymous inverse listener reach the private button field
     * through the outer instance.
     */
    static MaterialButton getShelfStyleButton(ShelfHeaderMenuViewDeletedBindingImpl object) {
        return object.mboundView4;
    }

    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true even before the first
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ShelfHeaderMenuViewDeletedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the number of tagged views mapped into bindings[0] through bindings[7].
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ShelfHeaderMenuViewDeletedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData observer slots (ids 0–5); bindings[1], [3] and [2] become
        // the superclass fields for the count text, the filter toggle and the sort button.
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.galratix.app.dmmbooks.widget.DropDownMaterialButton) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding tags are cleared once each view has been mapped to its field.
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.google.android.material.button.MaterialButton) bindings[7];
        this.mboundView7.setTag(null);
        this.shelfHeaderMenuCountTextview.setTag(null);
        this.shelfHeaderMenuFilterIconCheckedTextview.setTag(null);
        this.shelfHeaderMenuSortButton.setTag(null);
        // setRootTag ties this binding to the root view so that DataBindingUtil can find it from
        // that view later.
        setRootTag(root);
        // listeners
        mCallback21 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 2);
        mCallback20 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass, which wires the listeners and reads every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because each block mask in
                // executeBindings includes 0x80, so this one bit re-runs every block.
                mDirtyFlags = 0x80L;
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
            // Variable id 15 is viewModel, the same id passed to notifyPropertyChanged below; any
            // other id returns false to signal that the variable does not belong to this layout.
            if (15 == variableId) {
                setViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every read mask includes 0x40, so a new view model causes every value to be re-read
            // and every observer to be re-registered.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index used in updateLiveDataRegistration, and each index i sets
        // dirty bit 1 << i; unknown ids return false and schedule nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFilterConditionsText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsShelfStyleChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSortTypeSelection((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelIsFilterEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelBookCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelHeaderTranslationY((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFilterConditionsText(androidx.lifecycle.LiveData<java.lang.String> ViewModelFilterConditionsText, int fieldId) {
        // LiveData changes arrive with fieldId 0; any other fieldId is ignored and returns false,
        // so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShelfStyleChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsShelfStyleChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSortTypeSelection(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSortTypeSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFilterEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsFilterEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBookCount(androidx.lifecycle.LiveData<java.lang.String> ViewModelBookCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeaderTranslationY(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelHeaderTranslationY, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and clearing the flags under the lock means a change that lands during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFilterConditionsTextGetValue = null;
        java.lang.String viewModelBookCountGetValue = null;
        com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsShelfStyleCheckedGetValue = null;
        int viewModelHeaderTranslationYGetValueUnbox = 0;
        java.lang.Integer viewModelHeaderTranslationYGetValue = null;
        OnItemSelectedListenerImpl viewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListenerSetValue = null;
        int viewModelSortTypeSelectionGetValueUnbox = 0;
        java.lang.String viewModelBookCountString = null;
        java.lang.Integer viewModelSortTypeSelectionGetValue = null;
        java.lang.String[] viewModelIsDeletedShelfSortEntries = null;
        boolean viewModelIsDeletedShelf = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsShelfStyleChecked = null;
        boolean viewModelIsShelfStyleCheckedGetValueUnbox = false;
        OnItemSelectedListenerImpl viewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelFilterConditionsText1 = null;
        int viewGroupGONEViewGroupVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelSortTypeSelection = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsFilterEnabled = null;
        java.lang.Boolean viewModelIsFilterEnabledGetValue = null;
        boolean viewModelIsFilterEnabledGetValueUnbox = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelBookCount = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelHeaderTranslationY = null;
        boolean viewModelIsDeletedShelfNot = false;

        // 0xff covers the request bits 0–7; bits 8–11 are only ever set inside this method.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each mask is the value's own bit plus 0x40 (view model) and 0x80 (all). For example,
            // a bookCount change sets 0x10: 0x10 & 0xd0 is nonzero but 0x10 & 0xc1 is zero, so
            // only the count text is refreshed.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.filterConditionsText
                        viewModelFilterConditionsText1 = viewModel.getFilterConditionsText();
                    }
                // This runs even when the view model is null, so the observer at id 0 moves to the
                // current LiveData or is dropped, and a replaced view model stops triggering
                // rebinds.
                updateLiveDataRegistration(0, viewModelFilterConditionsText1);


                if ((dirtyFlags & 0xc1L) != 0) {
                        if (viewModelFilterConditionsText1 != null) {
                            // read viewModel.filterConditionsText.getValue()
                            viewModelFilterConditionsTextGetValue = viewModelFilterConditionsText1.getValue();
                        }
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShelfStyleChecked
                        viewModelIsShelfStyleChecked = viewModel.isShelfStyleChecked();
                    }
                updateLiveDataRegistration(1, viewModelIsShelfStyleChecked);


                if ((dirtyFlags & 0xc2L) != 0) {
                        if (viewModelIsShelfStyleChecked != null) {
                            // read viewModel.isShelfStyleChecked.getValue()
                            viewModelIsShelfStyleCheckedGetValue = viewModelIsShelfStyleChecked.getValue();
                        }


                        // read safeUnbox(viewModel.isShelfStyleChecked.getValue())
                        viewModelIsShelfStyleCheckedGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShelfStyleCheckedGetValue);
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSortTypeSelection()
                        viewModelSortTypeSelection = viewModel.getSortTypeSelection();
                    }
                updateLiveDataRegistration(2, viewModelSortTypeSelection);


                if ((dirtyFlags & 0xc4L) != 0) {
                        if (viewModelSortTypeSelection != null) {
                            // read viewModel.getSortTypeSelection().getValue()
                            viewModelSortTypeSelectionGetValue = viewModelSortTypeSelection.getValue();
                        }


                        // read safeUnbox(viewModel.getSortTypeSelection().getValue())
                        viewModelSortTypeSelectionGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSortTypeSelectionGetValue);
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isFilterEnabled
                        viewModelIsFilterEnabled = viewModel.isFilterEnabled();
                    }
                updateLiveDataRegistration(3, viewModelIsFilterEnabled);


                if ((dirtyFlags & 0xc8L) != 0) {
                        if (viewModelIsFilterEnabled != null) {
                            // read viewModel.isFilterEnabled.getValue()
                            viewModelIsFilterEnabledGetValue = viewModelIsFilterEnabled.getValue();
                        }


                        // read safeUnbox(viewModel.isFilterEnabled.getValue())
                        viewModelIsFilterEnabledGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFilterEnabledGetValue);
                    if((dirtyFlags & 0xc8L) != 0) {
                        if(viewModelIsFilterEnabledGetValueUnbox) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                        // read viewModel.isFilterEnabled.getValue() ? View.VISIBLE : View.GONE
                        viewGroupGONEViewGroupVISIBLE = ((viewModelIsFilterEnabledGetValueUnbox) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getBookCount()
                        viewModelBookCount = viewModel.getBookCount();
                    }
                updateLiveDataRegistration(4, viewModelBookCount);


                if ((dirtyFlags & 0xd0L) != 0) {
                        if (viewModelBookCount != null) {
                            // read viewModel.getBookCount().getValue()
                            viewModelBookCountGetValue = viewModelBookCount.getValue();
                        }


                        // read @string/bookshelf_book_count with the book count
                        viewModelBookCountString = shelfHeaderMenuCountTextview.getResources().getString(com.galratix.app.dmmbooks.AppResourceIds.string.bookshelf_book_count, viewModelBookCountGetValue);
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getHeaderTranslationY()
                        viewModelHeaderTranslationY = viewModel.getHeaderTranslationY();
                    }
                updateLiveDataRegistration(5, viewModelHeaderTranslationY);


                if ((dirtyFlags & 0xe0L) != 0) {
                        if (viewModelHeaderTranslationY != null) {
                            // read viewModel.getHeaderTranslationY().getValue()
                            viewModelHeaderTranslationYGetValue = viewModelHeaderTranslationY.getValue();
                        }


                        // read safeUnbox(viewModel.getHeaderTranslationY().getValue())
                        viewModelHeaderTranslationYGetValueUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHeaderTranslationYGetValue);
                }
            }
            if ((dirtyFlags & 0xc0L) != 0) {



                    // One listener object is created lazily and reused across passes; setValue
                    // points it at the current view model and returns null when the view model is
                    // null, so the drop-down then receives a null listener.
                    if (viewModel != null) {
                        // read viewModel::onSortTypeSelected, reusing the cached listener
                        viewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener = mViewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener;
                        if (viewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener == null) {
                            viewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener = new OnItemSelectedListenerImpl();
                            mViewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener = viewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener;
                        }
                        viewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListenerSetValue = viewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener.setValue(viewModel);
                    }


                    if (viewModel != null) {
                        // read viewModel.isDeletedShelf()
                        viewModelIsDeletedShelf = viewModel.isDeletedShelf();
                    }
                if((dirtyFlags & 0xc0L) != 0) {
                    if(viewModelIsDeletedShelf) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.isDeletedShelf() ? @array/bookshelf_sort_simple_entries : @array/bookshelf_sort_full_entries
                    viewModelIsDeletedShelfSortEntries = shelfHeaderMenuSortButton.getResources().getStringArray(viewModelIsDeletedShelf ? com.galratix.app.dmmbooks.AppResourceIds.array.bookshelf_sort_simple_entries : com.galratix.app.dmmbooks.AppResourceIds.array.bookshelf_sort_full_entries);

                    // read !viewModel.isDeletedShelf()
                    viewModelIsDeletedShelfNot = !viewModelIsDeletedShelf;
            }
        }
        // The entries are set here before selectedItemPosition runs further down, so on a full or
        // view-model pass the selection index refers to the new list.
        if ((dirtyFlags & 0xc0L) != 0) {
            // api target 1

            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.shelfHeaderMenuFilterIconCheckedTextview, viewModelIsDeletedShelfNot);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.items(this.shelfHeaderMenuSortButton, viewModelIsDeletedShelfSortEntries);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.onItemSelected(this.shelfHeaderMenuSortButton, viewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListenerSetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // api target 11

            if (getBuildSdkInt() >= 11) {
                mboundView0.setTranslationY(viewModelHeaderTranslationYGetValueUnbox);
            }
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // api target 1

            com.galratix.app.dmmbooks.util.extension.ViewExKt.selectedItemPosition(this.shelfHeaderMenuSortButton, viewModelSortTypeSelectionGetValueUnbox);
        }
        // Runs only on a full invalidation; swapping the view model alone (0x40) does not rewire
        // these views, because the callbacks read mViewModel when they fire.
        if ((dirtyFlags & 0x80L) != 0) {
            // api target 1

            com.galratix.app.dmmbooks.util.extension.ViewExKt.setBlockTouchEvent(this.mboundView0, true);
            com.galratix.app.dmmbooks.util.extension.MaterialButtonExKt.setCheckedAttrChangedBinding(this.mboundView4, mboundView4androidCheckedAttrChanged);
            this.mboundView7.setOnClickListener(mCallback21);
            this.shelfHeaderMenuFilterIconCheckedTextview.setOnClickListener(mCallback20);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // api target 1

            com.galratix.app.dmmbooks.util.extension.MaterialButtonExKt.setCheckedBinding(this.mboundView4, viewModelIsShelfStyleCheckedGetValueUnbox);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // api target 1

            this.mboundView5.setVisibility(viewGroupGONEViewGroupVISIBLE);
            // The same isFilterEnabled value both shows the conditions row and checks the filter
            // toggle, so the two always agree.
            com.galratix.app.dmmbooks.util.extension.MaterialButtonExKt.setCheckedBinding(this.shelfHeaderMenuFilterIconCheckedTextview, viewModelIsFilterEnabledGetValueUnbox);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelFilterConditionsTextGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shelfHeaderMenuCountTextview, viewModelBookCountString);
        }
    }
    // Listener Stub Implementations
    public static class OnItemSelectedListenerImpl implements com.galratix.app.dmmbooks.widget.DropDownMaterialButton.OnItemSelectedListener{
        /**
         * The view model that receives sort selections; it is replaced by each setValue call.
         */
        private com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel value;
        /**
         * Returning null for a null view model lets the caller pass no listener at all rather than
         * one with nothing to call.
         */
        public OnItemSelectedListenerImpl setValue(com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onItemSelected(int position) {
            // position is an index into the entries array that executeBindings handed to the
            // drop-down.
            value.onSortTypeSelected(position);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // Source id 1 comes from the filter toggle (mCallback20) and id 2 from mboundView7
        // (mCallback21).
        switch (sourceId) {
            case 1: {
                // viewModel.requestShowBottomSheet()
                com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel = mViewModel;
                // The view model is read at click time, so clicks follow a swapped view model, and
                // clicks made while none is set do nothing.
                if (viewModel != null) {
                    viewModel.requestShowBottomSheet();
                }
                break;
            }
            case 2: {
                // viewModel.clearFilter()
                com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.clearFilter();
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.filterConditionsText
        flag 1 (0x2L): viewModel.isShelfStyleChecked
        flag 2 (0x4L): viewModel.sortTypeSelection
        flag 3 (0x8L): viewModel.isFilterEnabled
        flag 4 (0x10L): viewModel.bookCount
        flag 5 (0x20L): viewModel.headerTranslationY
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): isFilterEnabled false
        flag 9 (0x200L): isFilterEnabled true
        flag 10 (0x400L): isDeletedShelf false
        flag 11 (0x800L): isDeletedShelf true
    flag mapping end*/
}
