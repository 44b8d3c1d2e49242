/*
 * Binds one free-book shelf cell to a FreeBookBindingModel and an OnClickFreeBookListener. The
 * cell holds a root ConstraintLayout, a ThumbnailView and a title TextView. Each setter stores its
 * variable, sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the object lock, loads the thumbnail from the model's package source and
 * sets the title. One click callback on the thumbnail reads the listener and model at click time
 * and forwards the model, so the listener is never read during binding.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galratix.app.dmmbooks.generated.callback.OnClickListener;

public class ItemBookshelfFreeBooksBindingImpl extends ItemBookshelfFreeBooksBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback22;

    public ItemBookshelfFreeBooksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array with this cell's views: slot 0 is the root, 1 the
        // thumbnail and 2 the title, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBookshelfFreeBooksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.galratix.app.dmmbooks.shelf.thumbnail.ThumbnailView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // mapBindings located these views by their tags; once the views are held in final fields,
        // the tags are cleared.
        this.bookshelfFreeBooksCell.setTag(null);
        this.bookshelfFreeBooksCellThumbnail.setTag(null);
        this.itemTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback22 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so after construction only bit 0x4 is set. That
                // bit lies inside mask 0x6, so the first executeBindings still reads the model and
                // attaches the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including the listener-only bit 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An id not handled here returns false, which tells the caller this layout has no such
        // variable; id 7 goes to setListener and id 1 to setBindingModel.
        if (7 == variableId) {
            setListener((com.galratix.app.dmmbooks.shelf.OnClickFreeBookListener) variable);
        }
        else if (1 == variableId) {
            setBindingModel((com.galratix.app.dmmbooks.shelf.bindingmodel.FreeBookBindingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.galratix.app.dmmbooks.shelf.OnClickFreeBookListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No step in executeBindings tests bit 0x1, because the listener is read when a click
            // arrives, so this bit only marks a binding as pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setBindingModel(@Nullable com.galratix.app.dmmbooks.shelf.bindingmodel.FreeBookBindingModel BindingModel) {
        this.mBindingModel = BindingModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.galratix.app.dmmbooks.shelf.OnClickFreeBookListener listener = mListener;
        com.galratix.app.dmmbooks.shelf.bindingmodel.FreeBookBindingModel bindingModel = mBindingModel;

        // A null listener drops the click. A null bindingModel is still passed through, so
        // onClickFreeBook can receive null. sourceId is not checked because this class creates
        // only one callback.
        if (listener != null) {
            listener.onClickFreeBook(bindingModel);
        }
    }

    /**
     * Executes the data binding of this class's bindable properties.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and zeroed under the lock, so a setter that runs after this point
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galratix.app.dmmbooks.shelf.bindingmodel.FreeBookBindingModel bindingModel = mBindingModel;
        java.lang.String bindingModelTitle = null;
        java.lang.String bindingModelPackageSource = null;

        // Mask 0x6 is bindingModel (0x2) or a full invalidate (0x4). For example, after
        // setBindingModel alone dirtyFlags is 0x2, and 0x2 & 0x6 = 0x2, so the title and package
        // source are reread. With a null model both stay null and are still applied below.
        if ((dirtyFlags & 0x6L) != 0) {
            if (bindingModel != null) {
                bindingModelTitle = bindingModel.getTitle();
                bindingModelPackageSource = bindingModel.getPackageSource();
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            com.galratix.app.dmmbooks.util.extension.ThumbnailViewUtil.loadThumbnail(this.bookshelfFreeBooksCellThumbnail, bindingModelPackageSource);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, bindingModelTitle);
        }
        // mCallback22 never changes, so it is attached only on a full invalidate. A model-only
        // pass gives 0x2 & 0x4 = 0 and skips this.
        if ((dirtyFlags & 0x4L) != 0) {
            this.bookshelfFreeBooksCellThumbnail.setOnClickListener(mCallback22);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): bindingModel
        flag 2 (0x4L): null
    flag mapping end*/
}
