/*
 * Implements the empty-shelf binding by mapping five views and watching three Boolean LiveData
 * fields of DefaultShelfViewModel. Like the header binding, changes OR bits into mDirtyFlags under
 * a lock, and executeBindings takes and clears them. It then sets the description text and the
 * visibility of the description, the scroll view and a bottom Space. The bits are 0x1 description
 * visible, 0x2 empty view visible, 0x4 bottom space visible, 0x8 view model and 0x10 full
 * invalidation.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ShelfViewEmptyBindingImpl extends ShelfViewEmptyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The image and message views carry ids but no bound values, so mapBindings finds them by
        // id and stores them in array slots 3 and 4, after the tagged slots 0 to 2.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.filter_empty_image, 3);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.filter_empty_message, 4);
    }
    // views
    @NonNull
    private final android.widget.Space mboundView2;
    /**
     * Reset to 0x10 by the constructor's invalidateAll before the first bind.
     */
    private long mDirtyFlags = -1L;

    public ShelfViewEmptyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the array size: 0 scroll view, 1 description, 2 Space, 3 image, 4 message.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ShelfViewEmptyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots, matching the three cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            );
        // Only the tagged views have their tags cleared; the image and message were found by id
        // and had no binding tag.
        this.filterEmptyDescription.setTag(null);
        this.filterEmptyView.setTag(null);
        this.mboundView2 = (android.widget.Space) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so visibility and text match the view model from the
        // start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings (0x18, 0x19, 0x1a, 0x1c), so this
                // one value forces every read and view update.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means some bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 15 is the view model; any other id returns false.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is also in every mask, so a new view model rereads the description and all three
            // LiveData and moves their registrations to the new instance.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match updateLiveDataRegistration below: 0 description visible, 1 empty view
        // visible, 2 bottom space visible.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEmptyDescriptionVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFilterEmptyViewVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelIsBottomSpaceVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsEmptyDescriptionVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsEmptyDescriptionVisible, int fieldId) {
        // Only a change of the LiveData value itself (fieldId 0) raises 0x1, which updates the
        // description's visibility only.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFilterEmptyViewVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFilterEmptyViewVisible, int fieldId) {
        // Raises 0x2, so only the scroll view's visibility is reapplied.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsBottomSpaceVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsBottomSpaceVisible, int fieldId) {
        // Raises 0x4, so only the Space's visibility is reapplied.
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
        // The flags are copied and zeroed in one locked step, so a change that arrives during the
        // bind waits for the next pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidLifeDataLiveDataValueIsEmptyDescriptionVisible = false;
        boolean androidLifeDataLiveDataValueIsBottomSpaceVisible = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelFilterEmptyViewVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsBottomSpaceVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEmptyDescriptionVisible = null;
        java.lang.String viewModelEmptyDescription = null;
        boolean androidLifeDataLiveDataValueFilterEmptyViewVisible = false;
        // A single read of mViewModel keeps all values below from the same instance.
        com.galratix.app.dmmbooks.shelf.viewmodel.DefaultShelfViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelFilterEmptyViewVisibleJavaLangBooleanTrue = null;
        java.lang.Boolean viewModelIsBottomSpaceVisibleJavaLangBooleanTrue = null;
        java.lang.Boolean viewModelIsEmptyDescriptionVisibleJavaLangBooleanTrue = null;

        // 0x1f covers all five bits; with none set, nothing is read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // emptyDescription is read as a plain value, not a LiveData, so it is reread only on
            // 0x8 or 0x10, that is when a view model is set or everything is invalidated.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyDescription
                        viewModelEmptyDescription = viewModel.getEmptyDescription();
                    }
            }
            // 0x19 is bit 0x1 plus view model and invalidation. A null view model or value unboxes
            // to false, so the description is hidden.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isEmptyDescriptionVisible
                        viewModelIsEmptyDescriptionVisible = viewModel.isEmptyDescriptionVisible();
                    }
                    updateLiveDataRegistration(0, viewModelIsEmptyDescriptionVisible);


                    if (viewModelIsEmptyDescriptionVisible != null) {
                        // read viewModel.isEmptyDescriptionVisible.getValue()
                        viewModelIsEmptyDescriptionVisibleJavaLangBooleanTrue = viewModelIsEmptyDescriptionVisible.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isEmptyDescriptionVisible.getValue())
                    androidLifeDataLiveDataValueIsEmptyDescriptionVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsEmptyDescriptionVisibleJavaLangBooleanTrue);
            }
            // 0x1a adds bit 0x2. For example, flags of 0x2 pass only this mask and the 0x1a update
            // below, leaving the text and the other views untouched.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.filterEmptyViewVisible
                        viewModelFilterEmptyViewVisible = viewModel.getFilterEmptyViewVisible();
                    }
                    updateLiveDataRegistration(1, viewModelFilterEmptyViewVisible);


                    if (viewModelFilterEmptyViewVisible != null) {
                        // read viewModel.filterEmptyViewVisible.getValue()
                        viewModelFilterEmptyViewVisibleJavaLangBooleanTrue = viewModelFilterEmptyViewVisible.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.filterEmptyViewVisible.getValue())
                    androidLifeDataLiveDataValueFilterEmptyViewVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilterEmptyViewVisibleJavaLangBooleanTrue);
            }
            // 0x1c adds bit 0x4; a missing value likewise unboxes to false.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isBottomSpaceVisible
                        viewModelIsBottomSpaceVisible = viewModel.isBottomSpaceVisible();
                    }
                    updateLiveDataRegistration(2, viewModelIsBottomSpaceVisible);


                    if (viewModelIsBottomSpaceVisible != null) {
                        // read viewModel.isBottomSpaceVisible.getValue()
                        viewModelIsBottomSpaceVisibleJavaLangBooleanTrue = viewModelIsBottomSpaceVisible.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBottomSpaceVisible.getValue())
                    androidLifeDataLiveDataValueIsBottomSpaceVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBottomSpaceVisibleJavaLangBooleanTrue);
            }
        }
        // The text is set only when it was reread, since it shares the 0x18 mask with its read.
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.filterEmptyDescription, viewModelEmptyDescription);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // setVisibleOrGone receives the unboxed flag; the description's text and visibility
            // are updated independently.
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.filterEmptyDescription, androidLifeDataLiveDataValueIsEmptyDescriptionVisible);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // filterEmptyView is the root ScrollView, so this flag controls whether the whole
            // empty view shows.
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.filterEmptyView, androidLifeDataLiveDataValueFilterEmptyViewVisible);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // mboundView2 is the Space at array slot 2, driven by isBottomSpaceVisible.
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.mboundView2, androidLifeDataLiveDataValueIsBottomSpaceVisible);
        }
    }
}
