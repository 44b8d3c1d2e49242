/*
 * Keeps the shelf header menu views in step with a ShelfHeaderViewModel and sends user actions
 * back to it. Three things set bits in mDirtyFlags and schedule a rebind: setViewModel, a change
 * in any of seven LiveData fields, and invalidateAll. executeBindings takes and clears those bits
 * under the lock. It then reads only the flagged values, re-registers their observers against the
 * current model, and writes the results to the views. Click callbacks and the sort drop-down
 * listener call view-model methods, and an inverse listener writes the style toggle's checked
 * state back into isShelfStyleChecked.
 */
package com.galratix.app.dmmbooks.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.generated.callback.OnClickListener;
import com.galratix.app.dmmbooks.shelf.viewmodel.ShelfHeaderViewModel;
import com.galratix.app.dmmbooks.util.extension.MaterialButtonExKt;
import com.galratix.app.dmmbooks.util.extension.ViewExKt;
import com.galratix.app.dmmbooks.widget.DropDownMaterialButton;
import com.google.android.material.button.MaterialButton;

public class ShelfHeaderMenuViewBindingImpl extends ShelfHeaderMenuViewBinding implements OnClickListener.Listener {

    /**
     * Both stay null, so mapBindings gets no table of included layouts and no extra id-to-index
     * map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private OnItemSelectedListenerImpl mViewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener;

    // listeners
    // writes the checked state of mboundView3 back into viewModel.isShelfStyleChecked
    private InverseBindingListener mboundView3androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the button's current checked state. If the model or its LiveData is null, the
            // change is dropped instead of stored.
            boolean checkedBinding = MaterialButtonExKt.getCheckedBinding(mboundView3);
            ShelfHeaderViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> viewModelIsShelfStyleChecked = viewModel.isShelfStyleChecked();
                if (viewModelIsShelfStyleChecked != null) {
                    // Writing here fires the observer on slot 1. That sets bit 0x2 and schedules a
                    // rebind, which passes the same value back to the button through
                    // setCheckedBinding.
                    viewModelIsShelfStyleChecked.setValue(checkedBinding);
                }
            }
        }
    };


    // OnClickListener
    @Nullable
    private final View.OnClickListener mCallback25;
    /**
     * Each listener carries a source id that picks the case in _internalCallbackOnClick.
     * mCallback23 is 1 (filter icon, requestShowBottomSheet), mCallback24 is 2 (edit button,
     * onClickEdit), and mCallback25 is 3 (mboundView8, clearFilter).
     */
    @Nullable
    private final View.OnClickListener mCallback23;
    @Nullable
    private final View.OnClickListener mCallback24;
    /**
     * Bits 0x1 through 0x40 mark the seven observed LiveData fields in slot order 0 to 6, 0x80
     * marks a new view model, and 0x100 marks a full invalidate. The initial -1 is replaced by
     * invalidateAll before any bind runs.
     */
    private long mDirtyFlags = -1L;
 
    public ShelfHeaderMenuViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 9-slot array, matching indices 0 through 8 that the private
        // constructor reads. Index 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ShelfHeaderMenuViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observer slots, one per LiveData id 0 to 6 handled in onFieldChange.
        super(bindingComponent, root, 7
            , (TextView) bindings[5]
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[2]
            , (DropDownMaterialButton) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tags only served to let mapBindings find each view, so they are cleared once the
        // references are stored.
        this.mboundView0.setTag(null);
        this.mboundView3 = (MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (MaterialButton) bindings[8];
        this.mboundView8.setTag(null);
        this.shelfHeaderMenuCountTextview.setTag(null);
        this.shelfHeaderMenuEditButton.setTag(null);
        this.shelfHeaderMenuFilterIconCheckedTextview.setTag(null);
        this.shelfHeaderMenuSortButton.setTag(null);
        // Marks the root with this binding, so a later bind or getBinding on the root view returns
        // this instance.
        setRootTag(root);
        // listeners
        mCallback25 = new OnClickListener(this, 3);
        mCallback23 = new OnClickListener(this, 1);
        mCallback24 = new OnClickListener(this, 2);
        // Called last, after every field is assigned. It sets only 0x100, and executeBindings
        // treats that as all-dirty because every mask it tests contains 0x100.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, because 0x100 already enters every branch and any
                // earlier bits would add nothing.
                mDirtyFlags = 0x100L;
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
        // Only id 15 is accepted; it is the same id setViewModel announces. Any other id returns
        // false, telling the caller this binding has no such variable.
        if (15 == variableId) {
            setViewModel((ShelfHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ShelfHeaderViewModel ViewModel) {
        // The field is written before the flag is set, so the rebind reads the new model. Bit 0x80
        // appears in every group mask except the plain 0x100 one, so a model change re-reads and
        // re-registers all seven LiveData fields against the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        // Tells property observers of this binding that variable 15, the view model, has changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings.
        // Returning true tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFilterConditionsText((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsShelfStyleChecked((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSortTypeSelection((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelIsEditing((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelIsFilterEnabled((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelBookCount((LiveData<String>) object, fieldId);
            case 6 :
                return onChangeViewModelHeaderTranslationY((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFilterConditionsText(LiveData<String> ViewModelFilterConditionsText, int fieldId) {
        // LiveData observers report BR._all, so any value change sets bit 0x1. Any other field id
        // is ignored and returns false, so no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShelfStyleChecked(MutableLiveData<Boolean> ViewModelIsShelfStyleChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSortTypeSelection(LiveData<Integer> ViewModelSortTypeSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsEditing(LiveData<Boolean> ViewModelIsEditing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsFilterEnabled(LiveData<Boolean> ViewModelIsFilterEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBookCount(LiveData<String> ViewModelBookCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 only enters mask 0x1c0, the single group that reads headerTranslationY and sets
     * translationY.
     */
    private boolean onChangeViewModelHeaderTranslationY(LiveData<Integer> ViewModelHeaderTranslationY, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed under the lock. A change that arrives during this pass
        // therefore sets fresh bits and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelBookCountGetValue = null;
        LiveData<String> viewModelFilterConditionsText = null;
        String viewModelFilterConditionsTextGetValue = null;
        String shelfHeaderMenuCountTextviewAndroidStringBookshelfBookCountViewModelBookCount = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsShelfStyleCheckedGetValue = false;
        ShelfHeaderViewModel viewModel = mViewModel;
        boolean viewModelIsDeletedShelf = false;
        Integer viewModelHeaderTranslationYGetValue = null;
        Boolean viewModelIsFilterEnabledGetValue = null;
        OnItemSelectedListenerImpl viewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener = null;
        boolean viewModelIsDeletedShelfBooleanNot = false;
        int viewModelIsFilterEnabledViewVISIBLEViewGONE = 0;
        LiveData<Integer> viewModelSortTypeSelection = null;
        Integer viewModelSortTypeSelectionGetValue = null;
        LiveData<Boolean> viewModelIsEditing = null;
        LiveData<String> viewModelBookCount = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsEditingGetValueBooleanNot = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsFilterEnabledGetValue = false;
        Boolean viewModelIsShelfStyleCheckedGetValue = null;
        LiveData<Integer> viewModelHeaderTranslationY = null;
        MutableLiveData<Boolean> viewModelIsShelfStyleChecked = null;
        LiveData<Boolean> viewModelIsFilterEnabled = null;
        boolean viewModelIsDeletedShelf1 = false;
        boolean viewModelIsDeletedShelf1BooleanNot = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelSortTypeSelectionGetValue = 0;
        Boolean viewModelIsEditingGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelHeaderTranslationYGetValue = 0;
        String[] viewModelIsDeletedShelfShelfHeaderMenuSortButtonAndroidResourcesGetStringArrayBookshelfSortSimpleEntriesShelfHeaderMenuSortButtonAndroidResourcesGetStringArrayBookshelfSortFullEntries = null;

        // 0x1ff spans bits 0x1 through 0x100, so this block runs for any reason to read the model.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Example: a filterConditionsText change sets 0x1, and 0x1 & 0x181 is nonzero. Only
            // this group and the matching setText below run, while 0x180, 0x182 and the other
            // masks test zero. A new model (0x80) or an invalidate (0x100) also enters this group.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.filterConditionsText
                        viewModelFilterConditionsText = viewModel.getFilterConditionsText();
                    }
                    // Runs even when the model or its LiveData is null. Registering null drops the
                    // observer in slot 0, so the previous model's LiveData stops triggering
                    // rebinds.
                    updateLiveDataRegistration(0, viewModelFilterConditionsText);


                    if (viewModelFilterConditionsText != null) {
                        // read viewModel.filterConditionsText.getValue()
                        viewModelFilterConditionsTextGetValue = viewModelFilterConditionsText.getValue();
                    }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShelfStyleChecked
                        viewModelIsShelfStyleChecked = viewModel.isShelfStyleChecked();
                    }
                    updateLiveDataRegistration(1, viewModelIsShelfStyleChecked);


                    // safeUnbox turns a null value into false, so a LiveData with no value yet
                    // leaves the style button unchecked.
                    if (viewModelIsShelfStyleChecked != null) {
                        // read viewModel.isShelfStyleChecked.getValue()
                        viewModelIsShelfStyleCheckedGetValue = viewModelIsShelfStyleChecked.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShelfStyleChecked.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsShelfStyleCheckedGetValue = ViewDataBinding.safeUnbox(viewModelIsShelfStyleCheckedGetValue);
            }
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sortTypeSelection
                        viewModelSortTypeSelection = viewModel.getSortTypeSelection();
                    }
                    updateLiveDataRegistration(2, viewModelSortTypeSelection);


                    if (viewModelSortTypeSelection != null) {
                        // read viewModel.sortTypeSelection.getValue()
                        viewModelSortTypeSelectionGetValue = viewModelSortTypeSelection.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.sortTypeSelection.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSortTypeSelectionGetValue = ViewDataBinding.safeUnbox(viewModelSortTypeSelectionGetValue);
            }
            // This group has no LiveData bit. isDeletedShelf is a plain value, so it is re-read
            // only when the model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x180L) != 0) {

                    // The sort listener is created lazily and then pointed at the current model,
                    // so the drop-down keeps one listener object across model changes.
                    if (viewModel != null) {
                        // read viewModel.isDeletedShelf
                        viewModelIsDeletedShelf = viewModel.isDeletedShelf();
                        // val viewModel.onSortTypeSelected(position)
                        viewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener = (((mViewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener == null) ? (mViewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener = new OnItemSelectedListenerImpl()) : mViewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener).setValue(viewModel));
                        // read viewModel.isDeletedShelf
                        viewModelIsDeletedShelf1 = viewModel.isDeletedShelf();
                    }
                if((dirtyFlags & 0x180L) != 0) {
                    if(viewModelIsDeletedShelf1) {
                            dirtyFlags |= 0x1000L;
                                                    }
                    else {
                            dirtyFlags |= 0x800L;
                                                    }
                }


                    // read !viewModel.isDeletedShelf
                    viewModelIsDeletedShelfBooleanNot = !viewModelIsDeletedShelf;
                    // A deleted shelf gets the simple sort entries and any other shelf the full
                    // list. With a null model, viewModelIsDeletedShelf1 stays false, so the full
                    // list is chosen.
                    if (viewModelIsDeletedShelf1) {
                        // read @array/bookshelf_sort_simple_entries
                        viewModelIsDeletedShelfShelfHeaderMenuSortButtonAndroidResourcesGetStringArrayBookshelfSortSimpleEntriesShelfHeaderMenuSortButtonAndroidResourcesGetStringArrayBookshelfSortFullEntries = shelfHeaderMenuSortButton.getResources().getStringArray(AppResourceIds.array.bookshelf_sort_simple_entries);
                    } else {
                        // read @array/bookshelf_sort_full_entries
                        viewModelIsDeletedShelfShelfHeaderMenuSortButtonAndroidResourcesGetStringArrayBookshelfSortSimpleEntriesShelfHeaderMenuSortButtonAndroidResourcesGetStringArrayBookshelfSortFullEntries = shelfHeaderMenuSortButton.getResources().getStringArray(AppResourceIds.array.bookshelf_sort_full_entries);
                    }
                    // read !viewModel.isDeletedShelf
                    viewModelIsDeletedShelf1BooleanNot = !viewModelIsDeletedShelf1;
            }
            // The edit button is enabled only while isEditing is not true. A null value unboxes to
            // false, so the button is enabled.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEditing
                        viewModelIsEditing = viewModel.isEditing();
                    }
                    updateLiveDataRegistration(3, viewModelIsEditing);


                    if (viewModelIsEditing != null) {
                        // read viewModel.isEditing.getValue()
                        viewModelIsEditingGetValue = viewModelIsEditing.getValue();
                    }


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEditing.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsEditingGetValueBooleanNot = !ViewDataBinding.safeUnbox(viewModelIsEditingGetValue);
            }
            // isFilterEnabled controls two things: mboundView6 becomes VISIBLE when it is true and
            // GONE otherwise (null included), and the filter icon button's checked state follows
            // the same boolean.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isFilterEnabled
                        viewModelIsFilterEnabled = viewModel.isFilterEnabled();
                    }
                    updateLiveDataRegistration(4, viewModelIsFilterEnabled);


                    if (viewModelIsFilterEnabled != null) {
                        // read viewModel.isFilterEnabled.getValue()
                        viewModelIsFilterEnabledGetValue = viewModelIsFilterEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFilterEnabled.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsFilterEnabledGetValue = ViewDataBinding.safeUnbox(viewModelIsFilterEnabledGetValue);
                if((dirtyFlags & 0x190L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsFilterEnabledGetValue) {
                            dirtyFlags |= 0x400L;
                                                    }
                    else {
                            dirtyFlags |= 0x200L;
                                                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFilterEnabled.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsFilterEnabledViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsFilterEnabledGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // The count is formatted into @string/bookshelf_book_count. The string is built even
            // when the LiveData or its value is null, in which case null is passed as the format
            // argument.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bookCount
                        viewModelBookCount = viewModel.getBookCount();
                    }
                    updateLiveDataRegistration(5, viewModelBookCount);


                    if (viewModelBookCount != null) {
                        // read viewModel.bookCount.getValue()
                        viewModelBookCountGetValue = viewModelBookCount.getValue();
                    }


                    // read @string/bookshelf_book_count
                    shelfHeaderMenuCountTextviewAndroidStringBookshelfBookCountViewModelBookCount = shelfHeaderMenuCountTextview.getResources().getString(AppResourceIds.string.bookshelf_book_count, viewModelBookCountGetValue);
            }
            // A missing translation unboxes to 0, so the header is drawn without an offset.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.headerTranslationY
                        viewModelHeaderTranslationY = viewModel.getHeaderTranslationY();
                    }
                    updateLiveDataRegistration(6, viewModelHeaderTranslationY);


                    if (viewModelHeaderTranslationY != null) {
                        // read viewModel.headerTranslationY.getValue()
                        viewModelHeaderTranslationYGetValue = viewModelHeaderTranslationY.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.headerTranslationY.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelHeaderTranslationYGetValue = ViewDataBinding.safeUnbox(viewModelHeaderTranslationYGetValue);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1c0L) != 0) {

            if (getBuildSdkInt() >= 11) {
                // The unboxed int is widened to the float that setTranslationY takes.
                this.mboundView0.setTranslationY(androidxDatabindingViewDataBindingSafeUnboxViewModelHeaderTranslationYGetValue);
            }
        }
        // Runs only after invalidateAll, which the constructor calls. Listeners and touch blocking
        // are wired once and not rewired on a model change, because each callback reads mViewModel
        // at click time.
        if ((dirtyFlags & 0x100L) != 0) {

            ViewExKt.setBlockTouchEvent(this.mboundView0, true);
            // Hooks the inverse listener so that a user toggle of mboundView3 flows back into
            // isShelfStyleChecked.
            MaterialButtonExKt.setCheckedAttrChangedBinding(this.mboundView3, mboundView3androidCheckedAttrChanged);
            this.mboundView8.setOnClickListener(mCallback25);
            this.shelfHeaderMenuEditButton.setOnClickListener(mCallback24);
            this.shelfHeaderMenuFilterIconCheckedTextview.setOnClickListener(mCallback23);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            MaterialButtonExKt.setCheckedBinding(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxViewModelIsShelfStyleCheckedGetValue);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            this.mboundView6.setVisibility(viewModelIsFilterEnabledViewVISIBLEViewGONE);
            MaterialButtonExKt.setCheckedBinding(this.shelfHeaderMenuFilterIconCheckedTextview, androidxDatabindingViewDataBindingSafeUnboxViewModelIsFilterEnabledGetValue);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView7, viewModelFilterConditionsTextGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            TextViewBindingAdapter.setText(this.shelfHeaderMenuCountTextview, shelfHeaderMenuCountTextviewAndroidStringBookshelfBookCountViewModelBookCount);
        }
        if ((dirtyFlags & 0x180L) != 0) {

            // The edit and filter buttons are hidden for a deleted shelf. With a null model, both
            // flags work out to true, so both buttons stay visible.
            ViewExKt.setVisibleOrGone(this.shelfHeaderMenuEditButton, viewModelIsDeletedShelfBooleanNot);
            ViewExKt.setVisibleOrGone(this.shelfHeaderMenuFilterIconCheckedTextview, viewModelIsDeletedShelf1BooleanNot);
            // The entry array is set before the selection listener is attached, and before the
            // 0x184 block below applies a position.
            ViewExKt.items(this.shelfHeaderMenuSortButton, viewModelIsDeletedShelfShelfHeaderMenuSortButtonAndroidResourcesGetStringArrayBookshelfSortSimpleEntriesShelfHeaderMenuSortButtonAndroidResourcesGetStringArrayBookshelfSortFullEntries);
            ViewExKt.onItemSelected(this.shelfHeaderMenuSortButton, viewModelOnSortTypeSelectedComDmmAppDmmbooksWidgetDropDownMaterialButtonOnItemSelectedListener);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.shelfHeaderMenuEditButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelIsEditingGetValueBooleanNot);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // Runs after the items are applied in the 0x180 block, so the position indexes into
            // the current entry array. A null selection unboxes to 0, the first entry.
            ViewExKt.selectedItemPosition(this.shelfHeaderMenuSortButton, androidxDatabindingViewDataBindingSafeUnboxViewModelSortTypeSelectionGetValue);
        }
    }
    @NonNull
    private final MaterialButton mboundView3;
    @NonNull
    private final LinearLayout mboundView6;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final MaterialButton mboundView8;
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // sourceId is the id each OnClickListener received in the constructor. In each case
        // mViewModel is copied to a local, so the null check and the call use the same reference;
        // with no model the click does nothing.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel
                ShelfHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.clearFilter();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                ShelfHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.requestShowBottomSheet();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                ShelfHeaderViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.onClickEdit();
                }
                break;
            }
        }
    }
    /**
     * Holds the current model, so the drop-down can keep one listener while models come and go.
     * The selected position is passed unchanged to onSortTypeSelected.
     */
    public static class OnItemSelectedListenerImpl implements DropDownMaterialButton.OnItemSelectedListener{
        private ShelfHeaderViewModel value;
        @Override
        public void onItemSelected(int arg0) { 
            this.value.onSortTypeSelected(arg0);
        }
        public OnItemSelectedListenerImpl setValue(ShelfHeaderViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller bind no listener at all instead of
            // one with nothing to call.
            return value == null ? null : this;
        }
    }
}
