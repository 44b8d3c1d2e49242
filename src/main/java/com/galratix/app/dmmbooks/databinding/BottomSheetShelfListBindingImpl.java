/*
 * Binds the shelf-list bottom sheet to its ShelfListViewModel: the inner FrameLayout is shown only
 * while viewModel.isLoading() holds true, and it consumes every touch. Setters and LiveData
 * callbacks only set bits in mDirtyFlags under the instance lock and request a rebind.
 * executeBindings later takes and clears those bits and does only the work they call for. Bit 1
 * marks an isLoading change, bit 2 a new view model, and bit 4 a full refresh, which the
 * constructor requests through invalidateAll.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galratix.app.dmmbooks.AppResourceIds;

public class BottomSheetShelfListBindingImpl extends BottomSheetShelfListBinding implements com.galratix.app.dmmbooks.generated.callback.OnTouchListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(AppResourceIds.id.top_app_bar, 2);
        sViewsWithIds.put(AppResourceIds.id.shelf_list, 3);
        sViewsWithIds.put(AppResourceIds.id.extended_fab, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @Nullable
    private final android.view.View.OnTouchListener mCallback28;

    // dirty flag
    private long mDirtyFlags = -1L;

    public BottomSheetShelfListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the bindings array, one slot for each index from 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BottomSheetShelfListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the local field count: the only observed field is the isLoading LiveData,
        // registered as field 0 in executeBindings.
        super(bindingComponent, root, 1
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.FrameLayout) bindings[0]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            );
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.shelfListBottomSheet.setTag(null);
        setRootTag(root);
        // listeners
        mCallback28 = new com.galratix.app.dmmbooks.generated.callback.OnTouchListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so pending bits 1 and 2 are dropped; bit 4 alone still
                // redoes everything, since both checks in executeBindings include it.
                mDirtyFlags = 4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 15 is accepted, the same id setViewModel reports to
        // notifyPropertyChanged; any other id returns false and changes nothing.
        if (15 == variableId) {
            setViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.ShelfListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.ShelfListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 makes the next pass read isLoading from the new model and move the field 0
            // registration to it.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // Only fieldId 0 sets bit 1; any other value returns false and leaves the flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galratix.app.dmmbooks.shelf.viewmodel.ShelfListViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading = null;
        boolean viewModelIsLoadingGetValue = false;
        java.lang.Boolean viewModelIsLoadingGetValueJavaLangBooleanBoolean = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isLoading()
                    ViewModelIsLoading = viewModel.isLoading();
                }
                // Registers the current isLoading LiveData, or null when there is no model, as
                // local field 0, whose changes come back through onFieldChange case 0.
                updateLiveDataRegistration(0, ViewModelIsLoading);


                if (ViewModelIsLoading != null) {
                    // read viewModel.isLoading().getValue()
                    viewModelIsLoadingGetValueJavaLangBooleanBoolean = ViewModelIsLoading.getValue();
                }

                // safeUnbox turns a null Boolean into false, so with no model, no LiveData or no
                // value yet, false is what reaches setVisibleOrGone.
                viewModelIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValueJavaLangBooleanBoolean);
        }
        // Only a full refresh attaches the touch listener; after setViewModel the flags are 2, so
        // the listener set on the first pass stays in place.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView1.setOnTouchListener(mCallback28);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Any of the three bits reapplies visibility; for example, flags 1 with getValue()
            // true pass true to setVisibleOrGone, and a later false passes false.
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.mboundView1, viewModelIsLoadingGetValue);
        }
    }

    @Override
    public final boolean _internalCallbackOnTouch(int sourceId , android.view.View callbackArg_0, android.view.MotionEvent callbackArg_1) {
        // Returning true for every event consumes it, so touches on the loading frame do not reach
        // the views beneath it.
        return true;
    }
}
