/*
 * Concrete binding for the reader's bookmark fragment: a root FrameLayout, an add button and a
 * RecyclerView list. One click listener object is made in the constructor and attached to the
 * button during the first executeBindings. It forwards clicks to _internalCallbackOnClick, which
 * reads the current viewModel at click time. So the button stays wired when the view model is set
 * later or replaced, and setViewModel only needs to flag bit 0x1 and request a rebind.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The add button calls viewModel.onAddBookmarkClick().
 */
public class FragmentPublusReaderBookmarkBindingImpl extends FragmentPublusReaderBookmarkBinding implements com.galratix.app.dmmbooks.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The list is found by id at slot 2; the button at slot 1 is found by mapBindings from its
        // tag instead.
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.publus_reader_bookmark_list, 2);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentPublusReaderBookmarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentPublusReaderBookmarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.publulsReaderAddBookmarkButton.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The id 1 comes back as sourceId on each click; the listener must exist before
        // invalidateAll schedules the pass that attaches it.
        mCallback1 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit and the only one that attaches the listener; the
                // 0x1 set by setViewModel alone leaves the button as it is.
                mDirtyFlags = 0x2L;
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
        if (com.galratix.app.dmmbooks.BR.viewModel == variableId) {
            setViewModel((com.galratix.app.dmmbooks.viewer.pbr.viewmodel.BookmarkViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.galratix.app.dmmbooks.viewer.pbr.viewmodel.BookmarkViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.galratix.app.dmmbooks.BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.publulsReaderAddBookmarkButton.setOnClickListener(mCallback1);
        }
    }

    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.galratix.app.dmmbooks.viewer.pbr.viewmodel.BookmarkViewModel viewModel = mViewModel;
        // A click before any view model is set, or after it is set to null, is ignored.
        if (viewModel != null) {
            viewModel.onAddBookmarkClick();
        }
    }

}
