/*
 * Binds a ShelfHeaderViewModel to the shelf header menu layout. Seven LiveData values and the view
 * model itself drive text, checked state, visibility, translation and sort entries, while three
 * click callbacks, a sort-selection listener and an inverse listener on one button send user
 * actions back. setViewModel, invalidateAll and the onChange handlers record what changed as bits
 * in mDirtyFlags, and requestRebind later runs executeBindings, which takes and clears the bits
 * and updates only the views whose bits are set. The initial-binding bit wires the listeners once;
 * the view-model bit re-reads every value and re-registers each LiveData observer.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galratix.app.dmmbooks.AppResourceIds;

public class ShelfHeaderMenuViewBindingW360dpImpl extends ShelfHeaderMenuViewBinding implements com.galratix.app.dmmbooks.generated.callback.OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings gets no include or id-only view tables for this layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView8;
    // listeners
    private OnItemSelectedListenerImpl mViewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener;
    /**
     * Runs when mboundView4's checked state changes and copies the button's state into
     * viewModel.isShelfStyleChecked. If the view model or its LiveData is null, the change is
     * dropped. The setValue call makes the LiveData notify, which sets bit 0x2 and schedules a
     * pass that writes the same state back to the button.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isShelfStyleChecked
            //         is com.galratix.app.dmmbooks.util.extension.MaterialButtonExKt.setCheckedAttrChangedBinding(mboundView4, mboundView4androidCheckedAttrChanged)
            boolean viewModelIsShelfStyleCheckedGet = com.galratix.app.dmmbooks.util.extension.MaterialButtonExKt.getCheckedBinding(mboundView4);
            // viewModel != null, then viewModel.isShelfStyleChecked != null
            boolean viewModelIsShelfStyleCheckedJavaLangObjectNull = false;
            // viewModel
            com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel = mViewModel;
            // viewModel.isShelfStyleChecked
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsShelfStyleChecked = null;

            // One flag serves both null checks in turn; the write happens only when the view model
            // and its LiveData are both present.
            viewModelIsShelfStyleCheckedJavaLangObjectNull = (viewModel) != (null);
            if (viewModelIsShelfStyleCheckedJavaLangObjectNull) {
                viewModelIsShelfStyleChecked = viewModel.isShelfStyleChecked();
                viewModelIsShelfStyleCheckedJavaLangObjectNull = (viewModelIsShelfStyleChecked) != (null);
                if (viewModelIsShelfStyleCheckedJavaLangObjectNull) {
                    viewModelIsShelfStyleChecked.setValue(viewModelIsShelfStyleCheckedGet);
                }
            }
        }
    };
    // dirty flags: 0x1 filterConditionsText, 0x2 isShelfStyleChecked, 0x4 sortTypeSelection, 0x8 isEditing,
    // 0x10 isFilterEnabled, 0x20 bookCount, 0x40 headerTranslationY, 0x80 viewModel, 0x100 initial binding
    private long mDirtyFlags = -1L;

    /**
     * Collects the nine tagged views under root into an array and hands it to the private
     * constructor.
     */
    public ShelfHeaderMenuViewBindingW360dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ShelfHeaderMenuViewBindingW360dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of LiveData slots, ids 0 to 6, used by onFieldChange and
        // updateLiveDataRegistration; the four views passed here become the parent's named view
        // fields.
        super(bindingComponent, root, 7
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.galratix.app.dmmbooks.widget.DropDownMaterialButton) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags are cleared once each mapped view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView4 = (com.google.android.material.button.MaterialButton) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.google.android.material.button.MaterialButton) bindings[8];
        this.mboundView8.setTag(null);
        this.shelfHeaderMenuCountTextview.setTag(null);
        this.shelfHeaderMenuEditButton.setTag(null);
        this.shelfHeaderMenuFilterIconCheckedTextview.setTag(null);
        this.shelfHeaderMenuSortButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 2);
        // Must come after the callbacks exist, because the first pass (bit 0x100) attaches them to
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x100 alone is enough because every section's mask
                // includes it, so all views are rebound and the listeners are attached again.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits from LiveData changes that no pass has
            // bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the variable id for viewModel; any other id is rejected with false and nothing
        // changes.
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
        // Stored before 0x80 is marked, so the next pass reads this instance. Null is accepted:
        // the next pass then unregisters every LiveData slot and binds default values.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding's own viewModel property (id 15) before scheduling
        // the pass.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings gave to updateLiveDataRegistration, from 0
        // for filterConditionsText to 6 for headerTranslationY. Returning true asks for a rebind;
        // unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFilterConditionsText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsShelfStyleChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSortTypeSelection((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelIsEditing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIsFilterEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelBookCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelHeaderTranslationY((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFilterConditionsText(androidx.lifecycle.LiveData<java.lang.String> ViewModelFilterConditionsText, int fieldId) {
        // Only fieldId 0, a change to the whole LiveData value, marks the bit; other field ids are
        // ignored. The six handlers below repeat this pattern, each with its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShelfStyleChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsShelfStyleChecked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSortTypeSelection(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelSortTypeSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEditing(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsEditing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFilterEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsFilterEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBookCount(androidx.lifecycle.LiveData<java.lang.String> ViewModelBookCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeaderTranslationY(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelHeaderTranslationY, int fieldId) {
        // Bit 0x40 reruns only the translation section (mask 0x1c0) and the root's
        // setTranslationY.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that arrives while views are
        // updating sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each local starts at a default (null, false or 0) and keeps it when its section is
        // skipped; the view update that uses it is guarded by the same mask, so a default is never
        // written by mistake.
        java.lang.String viewModelFilterConditionsTextGetValue = null;
        com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel = mViewModel;
        boolean viewModelIsShelfStyleCheckedSafeUnboxViewModelIsShelfStyleCheckedGetValue = false;
        int viewModelSortTypeSelectionSafeUnboxViewModelSortTypeSelectionGetValue = 0;
        boolean viewModelIsEditingGetValueNot = false;
        boolean viewModelIsFilterEnabledGetValueSafeUnboxViewModelIsFilterEnabledGetValue2 = false;
        int viewModelIsFilterEnabledViewVisibleViewGone = 0;
        java.lang.String shelfHeaderMenuCountTextviewResourcesGetStringShelfHeaderMenuCountTextviewAndroidStringBookshelfBookCountViewModelBookCountGetValue = null;
        int viewModelHeaderTranslationYSafeUnboxViewModelHeaderTranslationYGetValue = 0;
        boolean viewModelIsDeletedShelfSafeUnboxViewModelIsDeletedShelf = false;
        com.galratix.app.dmmbooks.widget.DropDownMaterialButton.OnItemSelectedListener viewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener = null;
        java.lang.String[] shelfHeaderMenuSortButtonResourcesGetStringArrayViewModelIsDeletedShelfSafeUnboxViewModelIsDeletedShelfBookshelfSortSimpleEntriesBookshelfSortFullEntries = null;

        // 0x1ff covers all nine bits; if none is set, nothing is read.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // Each mask is the field's own bit plus 0x80 and 0x100, so a section runs when its
            // LiveData changed, the view model was replaced, or everything was invalidated.
            // Example: isEditing emits, the bits become 0x8, and only the 0x188 section and the
            // edit button update run.
            if ((dirtyFlags & 0x181L) != 0) {
                // read viewModel.filterConditionsText
                androidx.lifecycle.LiveData<java.lang.String> viewModelFilterConditionsText = null;
                if (viewModel != null) {
                    viewModelFilterConditionsText = viewModel.getFilterConditionsText();
                }
                // Points slot 0's observer at the current LiveData; with a null view model it
                // passes null and the slot stops observing.
                updateLiveDataRegistration(0, viewModelFilterConditionsText);

                if (viewModelFilterConditionsText != null) {
                    // read viewModel.filterConditionsText.getValue()
                    viewModelFilterConditionsTextGetValue = viewModelFilterConditionsText.getValue();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {
                // read viewModel.isShelfStyleChecked
                androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsShelfStyleChecked = null;
                // read viewModel.isShelfStyleChecked.getValue()
                java.lang.Boolean viewModelIsShelfStyleCheckedGetValue = null;
                if (viewModel != null) {
                    viewModelIsShelfStyleChecked = viewModel.isShelfStyleChecked();
                }
                updateLiveDataRegistration(1, viewModelIsShelfStyleChecked);

                if (viewModelIsShelfStyleChecked != null) {
                    viewModelIsShelfStyleCheckedGetValue = viewModelIsShelfStyleChecked.getValue();
                }
                // safeUnbox turns a null Boolean into false, so an unset value unchecks the
                // toggle.
                viewModelIsShelfStyleCheckedSafeUnboxViewModelIsShelfStyleCheckedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShelfStyleCheckedGetValue);
            }
            if ((dirtyFlags & 0x184L) != 0) {
                // read viewModel.sortTypeSelection
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelSortTypeSelection = null;
                // read viewModel.sortTypeSelection.getValue()
                java.lang.Integer viewModelSortTypeSelectionGetValue = null;
                if (viewModel != null) {
                    viewModelSortTypeSelection = viewModel.getSortTypeSelection();
                }
                updateLiveDataRegistration(2, viewModelSortTypeSelection);

                if (viewModelSortTypeSelection != null) {
                    viewModelSortTypeSelectionGetValue = viewModelSortTypeSelection.getValue();
                }
                // A null selection becomes position 0.
                viewModelSortTypeSelectionSafeUnboxViewModelSortTypeSelectionGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSortTypeSelectionGetValue);
            }
            // The edit button is enabled only while not editing; a null isEditing counts as false,
            // so the button stays enabled.
            if ((dirtyFlags & 0x188L) != 0) {
                // read viewModel.isEditing
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEditing = null;
                // read viewModel.isEditing.getValue()
                java.lang.Boolean viewModelIsEditingGetValue = null;
                if (viewModel != null) {
                    viewModelIsEditing = viewModel.isEditing();
                }
                updateLiveDataRegistration(3, viewModelIsEditing);

                if (viewModelIsEditing != null) {
                    viewModelIsEditingGetValue = viewModelIsEditing.getValue();
                }
                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEditing.getValue())
                viewModelIsEditingGetValueNot = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEditingGetValue);
            }
            // isFilterEnabled drives two views: the filter row is VISIBLE when the value is true
            // and GONE otherwise, null included, and the filter icon's checked state follows the
            // same boolean.
            if ((dirtyFlags & 0x190L) != 0) {
                // read viewModel.isFilterEnabled
                androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsFilterEnabled = null;
                // read viewModel.isFilterEnabled.getValue()
                java.lang.Boolean viewModelIsFilterEnabledGetValue = null;
                if (viewModel != null) {
                    viewModelIsFilterEnabled = viewModel.isFilterEnabled();
                }
                updateLiveDataRegistration(4, viewModelIsFilterEnabled);

                if (viewModelIsFilterEnabled != null) {
                    viewModelIsFilterEnabledGetValue = viewModelIsFilterEnabled.getValue();
                }
                viewModelIsFilterEnabledGetValueSafeUnboxViewModelIsFilterEnabledGetValue2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFilterEnabledGetValue);

                if ((dirtyFlags & 0x190L) != 0) {
                    if (viewModelIsFilterEnabledGetValueSafeUnboxViewModelIsFilterEnabledGetValue2) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }

                // read viewModel.isFilterEnabled ? android.view.View.VISIBLE : android.view.View.GONE
                viewModelIsFilterEnabledViewVisibleViewGone = viewModelIsFilterEnabledGetValueSafeUnboxViewModelIsFilterEnabledGetValue2 ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // The count text comes from a format string resource with the raw bookCount value as
            // its argument; a null value is passed as that argument.
            if ((dirtyFlags & 0x1a0L) != 0) {
                // read viewModel.bookCount
                androidx.lifecycle.LiveData<java.lang.String> viewModelBookCount = null;
                // read viewModel.bookCount.getValue()
                java.lang.String viewModelBookCountGetValue = null;
                if (viewModel != null) {
                    viewModelBookCount = viewModel.getBookCount();
                }
                updateLiveDataRegistration(5, viewModelBookCount);

                if (viewModelBookCount != null) {
                    viewModelBookCountGetValue = viewModelBookCount.getValue();
                }
                // read shelfHeaderMenuCountTextview.getResources().getString(R.string.bookshelf_book_count, viewModel.bookCount.getValue())
                shelfHeaderMenuCountTextviewResourcesGetStringShelfHeaderMenuCountTextviewAndroidStringBookshelfBookCountViewModelBookCountGetValue = shelfHeaderMenuCountTextview.getResources().getString(AppResourceIds.string.bookshelf_book_count, viewModelBookCountGetValue);
            }
            // A null translation falls back to 0, and the int is widened to float and applied to
            // the root as pixels.
            if ((dirtyFlags & 0x1c0L) != 0) {
                // read viewModel.headerTranslationY
                androidx.lifecycle.LiveData<java.lang.Integer> viewModelHeaderTranslationY = null;
                // read viewModel.headerTranslationY.getValue()
                java.lang.Integer viewModelHeaderTranslationYGetValue = null;
                if (viewModel != null) {
                    viewModelHeaderTranslationY = viewModel.getHeaderTranslationY();
                }
                updateLiveDataRegistration(6, viewModelHeaderTranslationY);

                if (viewModelHeaderTranslationY != null) {
                    viewModelHeaderTranslationYGetValue = viewModelHeaderTranslationY.getValue();
                }
                viewModelHeaderTranslationYSafeUnboxViewModelHeaderTranslationYGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHeaderTranslationYGetValue);
            }
            // isDeletedShelf() and the sort callback are plain reads, not LiveData, so they are
            // read again only when the view model is replaced or everything is invalidated. A
            // deleted shelf gets the simple sort entries and a hidden filter icon; otherwise the
            // full entries show and the icon is visible. A null view model counts as not deleted.
            if ((dirtyFlags & 0x180L) != 0) {
                // read viewModel.isDeletedShelf()
                boolean viewModelIsDeletedShelf = false;
                if (viewModel != null) {
                    // read viewModel::onSortTypeSelected
                    viewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener = (((mViewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener == null) ? (mViewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener = new OnItemSelectedListenerImpl()) : mViewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener).setValue(viewModel));
                    viewModelIsDeletedShelf = viewModel.isDeletedShelf();
                }

                if ((dirtyFlags & 0x180L) != 0) {
                    if (viewModelIsDeletedShelf) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }

                // read viewModel.isDeletedShelf() ? @array/bookshelf_sort_simple_entries : @array/bookshelf_sort_full_entries
                shelfHeaderMenuSortButtonResourcesGetStringArrayViewModelIsDeletedShelfSafeUnboxViewModelIsDeletedShelfBookshelfSortSimpleEntriesBookshelfSortFullEntries = shelfHeaderMenuSortButton.getResources().getStringArray(viewModelIsDeletedShelf ? AppResourceIds.array.bookshelf_sort_simple_entries : AppResourceIds.array.bookshelf_sort_full_entries);
                // read !viewModel.isDeletedShelf()
                viewModelIsDeletedShelfSafeUnboxViewModelIsDeletedShelf = !viewModelIsDeletedShelf;
            }
        }

        if ((dirtyFlags & 0x1c0L) != 0) {
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 11) {

                this.mboundView0.setTranslationY(viewModelHeaderTranslationYSafeUnboxViewModelHeaderTranslationYGetValue);
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // Runs only on the initial pass (0x100): the root is set to block touch events, and
            // the inverse listener and three click callbacks are attached. A view model swap
            // (0x80) does not attach them again.
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setBlockTouchEvent(this.mboundView0, true);
            com.galratix.app.dmmbooks.util.extension.MaterialButtonExKt.setCheckedAttrChangedBinding(this.mboundView4, mboundView4androidCheckedAttrChanged);
            this.mboundView8.setOnClickListener(mCallback6);
            this.shelfHeaderMenuEditButton.setOnClickListener(mCallback5);
            this.shelfHeaderMenuFilterIconCheckedTextview.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // Writes the model value to the toggle; when the inverse listener's own write caused
            // this pass, the value equals the button's current state.
            com.galratix.app.dmmbooks.util.extension.MaterialButtonExKt.setCheckedBinding(this.mboundView4, viewModelIsShelfStyleCheckedSafeUnboxViewModelIsShelfStyleCheckedGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {
            this.mboundView6.setVisibility(viewModelIsFilterEnabledViewVisibleViewGone);
            com.galratix.app.dmmbooks.util.extension.MaterialButtonExKt.setCheckedBinding(this.shelfHeaderMenuFilterIconCheckedTextview, viewModelIsFilterEnabledGetValueSafeUnboxViewModelIsFilterEnabledGetValue2);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelFilterConditionsTextGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shelfHeaderMenuCountTextview, shelfHeaderMenuCountTextviewResourcesGetStringShelfHeaderMenuCountTextviewAndroidStringBookshelfBookCountViewModelBookCountGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {
            this.shelfHeaderMenuEditButton.setEnabled(viewModelIsEditingGetValueNot);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            // The entries are replaced before selectedItemPosition runs later in this pass, so
            // when both are dirty, as on a view model swap, the selection is set after the new
            // entries.
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.shelfHeaderMenuFilterIconCheckedTextview, viewModelIsDeletedShelfSafeUnboxViewModelIsDeletedShelf);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.items(this.shelfHeaderMenuSortButton, shelfHeaderMenuSortButtonResourcesGetStringArrayViewModelIsDeletedShelfSafeUnboxViewModelIsDeletedShelfBookshelfSortSimpleEntriesBookshelfSortFullEntries);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.onItemSelected(this.shelfHeaderMenuSortButton, viewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener);
        }
        if ((dirtyFlags & 0x184L) != 0) {
            // Also runs on a sortTypeSelection change alone, without resetting the entries.
            com.galratix.app.dmmbooks.util.extension.ViewExKt.selectedItemPosition(this.shelfHeaderMenuSortButton, viewModelSortTypeSelectionSafeUnboxViewModelSortTypeSelectionGetValue);
        }
    }
    // Listener for onClick
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId 1 comes from the filter icon, 2 from the edit button and 3 from mboundView8. A
        // click does nothing while the view model is null.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // mViewModel is read once into a local, so the null check and the call use the
                // same instance even if setViewModel runs in between.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.requestShowBottomSheet();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClickEdit();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.clearFilter();
                }
                break;
            }
        }
    }
    /**
     * The three callbacks are created in the constructor and attached on the initial pass; they
     * are final and are not reassigned.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Adapts the sort button's item callback to the view model's onSortTypeSelected, using the
     * view model held in value.
     */
    public static class OnItemSelectedListenerImpl implements com.galratix.app.dmmbooks.widget.DropDownMaterialButton.OnItemSelectedListener{
        private com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel value;
        @Override
        public void onItemSelected(int arg0) {
            // Forwards the selected position unchanged. executeBindings attaches this instance
            // only after setValue with a non-null view model.
            this.value.onSortTypeSelected(arg0);
        }
        public OnItemSelectedListenerImpl setValue(com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel value) {
            this.value = value;
            // Returns null for a null view model, so a caller gets no listener to attach.
            return value == null ? null : this;
        }
    }
}
