/*
 * Binds a SeriesShelfViewModel to a header menu row made of a LinearLayout root, a book-count
 * TextView and two MaterialButtons. A change arrives either through setViewModel or through one of
 * the four observed LiveData fields. Each of these ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings then takes and clears the flags, rereads only the LiveData whose bits
 * are set, and pushes the values onto the views. The two buttons also write their checked state
 * back into the view model through InverseBindingListeners, so the sort and style values flow both
 * ways. The bits are 0x1 translation, 0x2 style, 0x4 count, 0x8 sort, 0x10 view model and 0x20
 * full invalidation.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShelfHeaderMenuViewSeriesBindingImpl extends ShelfHeaderMenuViewSeriesBinding  {

    /**
     * Null, because the layout has no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, because no view is looked up by id alone; all four views are found through their
     * binding tags by mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView2;
    @NonNull
    private final com.google.android.material.button.MaterialButton mboundView3;
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x20.
     * Every read and write happens under synchronized(this), because changes can be flagged from
     * other threads while a bind runs.
     */
    private long mDirtyFlags = -1L;

    public ShelfHeaderMenuViewSeriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a four-slot array: 0 is the root LinearLayout, 1 the
        // count TextView, 2 and 3 the two buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ShelfHeaderMenuViewSeriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, one for each LiveData handled in onFieldChange
        // (ids 0 to 3). bindings[1] goes to the superclass, which exposes it as
        // shelfHeaderMenuCountTextview.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, now that the reference is held
        // in a field.
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.google.android.material.button.MaterialButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.google.android.material.button.MaterialButton) bindings[3];
        this.mboundView3.setTag(null);
        this.shelfHeaderMenuCountTextview.setTag(null);
        // Ties this binding to root so that it can later be looked up from the view.
        setRootTag(root);
        // Schedules the first full bind; without it the views would show no view-model data until
        // something changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x20 is part of every mask tested in
                // executeBindings (0x31, 0x32, 0x34, 0x38), so any pending single bits are covered
                // anyway. It is also the only bit that runs the one-time listener and touch setup.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still owed; this layout has no included child
            // bindings to check as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 15 is routed to setViewModel. Any other id returns false, telling the caller
        // that this layout has no such variable.
        if (15 == variableId) {
            setViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel ViewModel) {
        // The field is assigned before the flag is raised so that the pending bind reads the new
        // instance. Bit 0x10 is in all four read masks, so a new view model rereads and
        // re-registers every LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies observers of this binding that the view-model property changed, then schedules
        // the bind.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateLiveDataRegistration: 0 translation, 1
        // style checked, 2 book count, 3 sort checked. Returning true tells the base class to
        // rebind; unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelHeaderTranslationY((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelIsShelfStyleChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelBookCount((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelShelfSortChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelHeaderTranslationY(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelHeaderTranslationY, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Only then is bit 0x1 raised, which
        // rereads the translation and reapplies it to the root.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShelfStyleChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsShelfStyleChecked, int fieldId) {
        // Raises 0x2, so the next bind rereads isShelfStyleChecked and updates the checked state
        // of mboundView3.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBookCount(androidx.lifecycle.LiveData<java.lang.String> ViewModelBookCount, int fieldId) {
        // Raises 0x4, so the next bind reformats the count label.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShelfSortChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShelfSortChecked, int fieldId) {
        // Raises 0x8, which refreshes both the checked state and the ascending or descending label
        // of mboundView2.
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
        // The flags are copied and reset under the lock. A change that arrives while this bind
        // runs sets fresh bits for the next pass instead of being cleared by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBookCountText = null;
        java.lang.String viewModelShelfSortText = null;
        int viewModelHeaderTranslationYInt0 = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsShelfStyleChecked = null;
        boolean viewModelShelfSortCheckedBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShelfSortChecked = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelBookCount = null;
        // mViewModel is read once into a local, so every read below uses the same instance even if
        // setViewModel runs meanwhile.
        com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel viewModel = mViewModel;
        java.lang.String viewModelBookCountJavaLangString = null;
        java.lang.Boolean viewModelShelfSortCheckedJavaLangBooleanFalse = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelHeaderTranslationY = null;
        boolean androidLifeDataLiveDataValuePos1 = false;
        java.lang.Integer viewModelHeaderTranslationYInt1 = null;
        java.lang.Boolean viewModelIsShelfStyleCheckedJavaLangBooleanTrue = null;

        // 0x3f covers all six bits; when none is set, every read is skipped.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is translation (0x1), view model (0x10) and full invalidation (0x20). For
            // example, flags of 0x4 give 0x4 & 0x31 = 0, so only the count block below runs.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.headerTranslationY
                        viewModelHeaderTranslationY = viewModel.getHeaderTranslationY();
                    }
                    // Registers the current LiveData in slot 0 so that its later changes reach
                    // onFieldChange. When viewModel is null, null replaces any earlier source.
                    updateLiveDataRegistration(0, viewModelHeaderTranslationY);


                    // safeUnbox turns a null value, or a missing LiveData, into 0, so the header
                    // then sits at translation 0.
                    if (viewModelHeaderTranslationY != null) {
                        // read viewModel.headerTranslationY.getValue()
                        viewModelHeaderTranslationYInt1 = viewModelHeaderTranslationY.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.headerTranslationY.getValue())
                    viewModelHeaderTranslationYInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHeaderTranslationYInt1);
            }
            // 0x32 is style (0x2) plus view model and invalidation. A null value unboxes to false,
            // leaving the style button unchecked.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShelfStyleChecked()
                        viewModelIsShelfStyleChecked = viewModel.isShelfStyleChecked();
                    }
                    updateLiveDataRegistration(1, viewModelIsShelfStyleChecked);


                    if (viewModelIsShelfStyleChecked != null) {
                        // read viewModel.isShelfStyleChecked().getValue()
                        viewModelIsShelfStyleCheckedJavaLangBooleanTrue = viewModelIsShelfStyleChecked.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShelfStyleChecked().getValue())
                    androidLifeDataLiveDataValuePos1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShelfStyleCheckedJavaLangBooleanTrue);
            }
            // 0x34 is count (0x4) plus view model and invalidation. The count string, which may be
            // null, is passed as the format argument of the bookshelf_book_count resource.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bookCount
                        viewModelBookCount = viewModel.getBookCount();
                    }
                    updateLiveDataRegistration(2, viewModelBookCount);


                    if (viewModelBookCount != null) {
                        // read viewModel.bookCount.getValue()
                        viewModelBookCountJavaLangString = viewModelBookCount.getValue();
                    }


                    // format the book count label with viewModel.bookCount.getValue()
                    viewModelBookCountText = this.shelfHeaderMenuCountTextview.getResources().getString(com.galratix.app.dmmbooks.AppResourceIds.string.bookshelf_book_count, viewModelBookCountJavaLangString);
            }
            // 0x38 is sort (0x8) plus view model and invalidation. A null value unboxes to false,
            // which selects the descending text.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.shelfSortChecked
                        viewModelShelfSortChecked = viewModel.getShelfSortChecked();
                    }
                    updateLiveDataRegistration(3, viewModelShelfSortChecked);


                    if (viewModelShelfSortChecked != null) {
                        // read viewModel.shelfSortChecked.getValue()
                        viewModelShelfSortCheckedJavaLangBooleanFalse = viewModelShelfSortChecked.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.shelfSortChecked.getValue())
                    viewModelShelfSortCheckedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShelfSortCheckedJavaLangBooleanFalse);
                    // Bits 0x80 and 0x40 record, in the local copy only, which label branch was
                    // taken; mDirtyFlags is never given them.
                    if((dirtyFlags & 0x38L) != 0) {
                        if(viewModelShelfSortCheckedBoolean) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                    // ascending or descending sort label depending on viewModel.shelfSortChecked
                    viewModelShelfSortText = this.mboundView2.getResources().getString(viewModelShelfSortCheckedBoolean ? com.galratix.app.dmmbooks.AppResourceIds.string.series_shelf_sort_asc_text : com.galratix.app.dmmbooks.AppResourceIds.string.series_shelf_sort_desc_text);
            }
        }
        // Same 0x31 mask as the read above, so the translation is applied exactly when it was
        // reread. The version check guards View.setTranslationY, which exists only from API 11.
        if ((dirtyFlags & 0x31L) != 0) {

            if (getBuildSdkInt() >= 11) {
                this.mboundView0.setTranslationY((float) viewModelHeaderTranslationYInt0);
            }
        }
        // Only invalidateAll sets 0x20, so this setup runs on a full invalidation, not on
        // single-value changes. It passes true to setBlockTouchEvent on the root and attaches the
        // two listeners that write the button states back.
        if ((dirtyFlags & 0x20L) != 0) {

            com.galratix.app.dmmbooks.util.extension.ViewExKt.setBlockTouchEvent(this.mboundView0, true);
            com.galratix.app.dmmbooks.util.extension.MaterialButtonExKt.setCheckedAttrChangedBinding(this.mboundView2, mboundView2androidCheckedAttrChanged);
            com.galratix.app.dmmbooks.util.extension.MaterialButtonExKt.setCheckedAttrChangedBinding(this.mboundView3, mboundView3androidCheckedAttrChanged);
        }
        // Both the checked state and the text of mboundView2 come from shelfSortChecked, for
        // example true gives a checked button with the ascending text.
        if ((dirtyFlags & 0x38L) != 0) {

            com.galratix.app.dmmbooks.util.extension.MaterialButtonExKt.setCheckedBinding(this.mboundView2, viewModelShelfSortCheckedBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelShelfSortText);
        }
        // mboundView3 mirrors isShelfStyleChecked; it has no text binding.
        if ((dirtyFlags & 0x32L) != 0) {

            com.galratix.app.dmmbooks.util.extension.MaterialButtonExKt.setCheckedBinding(this.mboundView3, androidLifeDataLiveDataValuePos1);
        }
        // Shows the formatted count text computed in the 0x34 block.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shelfHeaderMenuCountTextview, viewModelBookCountText);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView2androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when mboundView2's checked state changes. It reads the new state with
        // getCheckedBinding and stores it in shelfSortChecked. That LiveData is registered in slot
        // 3, so the store can come back as bit 0x8 and rebind the button's checked state and
        // label.
        @Override
        public void onChange() {
            // writes the checked state of mboundView2 back to viewModel.shelfSortChecked
            boolean isChecked = com.galratix.app.dmmbooks.util.extension.MaterialButtonExKt.getCheckedBinding(mboundView2);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.shelfSortChecked
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShelfSortChecked = null;
            // viewModel
            com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel viewModel = mViewModel;



            // With no view model, the toggle is dropped and nothing is written back.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelShelfSortChecked = viewModel.getShelfSortChecked();
                if (viewModelShelfSortChecked != null) {
                    // MutableLiveData.setValue must run on the main thread; this listener is
                    // expected to fire from UI events there.
                    viewModelShelfSortChecked.setValue(((java.lang.Boolean) (isChecked)));
                }
            }
        }
    };
    /**
     * Same write-back as the sort listener, but for mboundView3 into isShelfStyleChecked, slot 1,
     * bit 0x2.
     */
    private androidx.databinding.InverseBindingListener mboundView3androidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the checked state of mboundView3 back to viewModel.isShelfStyleChecked()
            boolean isChecked = com.galratix.app.dmmbooks.util.extension.MaterialButtonExKt.getCheckedBinding(mboundView3);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isShelfStyleChecked()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsShelfStyleChecked = null;
            // viewModel
            com.galratix.app.dmmbooks.shelf.viewmodel.SeriesShelfViewModel viewModel = mViewModel;



            // A null view model or a null isShelfStyleChecked LiveData drops the change silently.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelIsShelfStyleChecked = viewModel.isShelfStyleChecked();
                if (viewModelIsShelfStyleChecked != null) {
                    viewModelIsShelfStyleChecked.setValue(((java.lang.Boolean) (isChecked)));
                }
            }
        }
    };
}
