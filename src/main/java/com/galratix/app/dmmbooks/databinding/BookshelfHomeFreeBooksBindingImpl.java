/*
 * Concrete binding for the free books section of the home tab. It holds a root FrameLayout, an
 * included empty-shelf layout with its own binding, a grid RecyclerView, a title TextView and two
 * ConstraintLayouts. Static tables place the include at slot 1 and the id-found views at slots 2
 * to 5, so mapBindings fills six slots. Each of the two view models marks its own dirty bit and
 * requests a rebind. Invalidation, pending checks, the lifecycle owner and rebinding are all
 * forwarded to the included binding so both stay in step.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The free books section of the home tab; its views are set up by the fragment.
 */
public class BookshelfHomeFreeBooksBindingImpl extends BookshelfHomeFreeBooksBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 6 is the size of the whole slot table; the include is registered under the root at
        // index 0, and its binding goes to slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0,
            new String[] {"view_home_shelf_empty"},
            new int[] {1},
            new int[] {com.galratix.app.dmmbooks.AppResourceIds.layout.view_home_shelf_empty});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.bookshelf_home_free_books_grid, 2);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.bookshelf_home_free_books_title_text, 3);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.free_book_contents_area, 4);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.login_free_book_container, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public BookshelfHomeFreeBooksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BookshelfHomeFreeBooksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.galratix.app.dmmbooks.databinding.ViewHomeShelfEmptyBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            );
        // Makes the included binding route its rebind requests through this one.
        setContainedBinding(this.bookshelfHomeFreeBooksEmpty);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 tracks viewModel, 0x2 tracks mainShelfViewModel and 0x4 tracks the
                // invalidate-all state, so a full invalidation stores 0x4.
                mDirtyFlags = 0x4L;
        }
        bookshelfHomeFreeBooksEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This mask may be clear while the included layout still waits to bind, so its state is
        // checked too.
        if (bookshelfHomeFreeBooksEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The id is matched against BR constants; any other id leaves variableSet false so the
        // caller can tell nothing was stored, while a value of the wrong type for a matched id
        // fails the cast.
        if (com.galratix.app.dmmbooks.BR.viewModel == variableId) {
            setViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel) variable);
        }
        else if (com.galratix.app.dmmbooks.BR.mainShelfViewModel == variableId) {
            setMainShelfViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The bits accumulate, so several setter calls before the next frame merge into one rebind
        // pass.
        notifyPropertyChanged(com.galratix.app.dmmbooks.BR.viewModel);
        super.requestRebind();
    }

    public void setMainShelfViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel MainShelfViewModel) {
        this.mMainShelfViewModel = MainShelfViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.galratix.app.dmmbooks.BR.mainShelfViewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layout gets the same owner so it follows the same lifecycle.
        bookshelfHomeFreeBooksEmpty.setLifecycleOwner(lifecycleOwner);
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

        // The included binding runs its pending work within this binding's pass.
        executeBindingsOn(bookshelfHomeFreeBooksEmpty);
    }

}
