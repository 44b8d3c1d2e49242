/*
 * Binds one row of the shelf list to a ShelfContentItem and two click listeners. Each setter
 * stores its variable, ORs in its own dirty bit (item 0x1, listener 0x2, menuListener 0x4),
 * notifies observers and asks for a rebind. executeBindings copies the item's texts and icon
 * visibility onto the views, and it attaches the two click wrappers only on a full invalidate
 * (0x8). Clicks come back through _internalCallbackOnClick, which reads the current item and
 * listeners when the click happens. For that reason, a listener set later takes effect without
 * another rebind.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * One shelf row: title, book count, lock icon and, for user shelves, the menu button. A row tap goes to listener, a menu tap to menuListener.
 */
public class ItemShelfListContentBindingImpl extends ItemShelfListContentBinding implements com.galratix.app.dmmbooks.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * All bits stay set until the constructor's invalidateAll narrows them to the single
     * full-rebind bit.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemShelfListContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The five slots are root 0, title 1, count text 2, lock icon 3 and menu button 4, all
        // found by binding tag because sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemShelfListContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.lockIcon.setTag(null);
        this.menuIcon.setTag(null);
        this.shelfTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Source id 1 marks a row tap and 2 a menu tap. Both wrappers are built once here, so
        // every rebind attaches the same instances.
        mCallback1 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit: executeBindings's 0x8 test re-attaches the click
                // wrappers, and its 0x9 mask also refreshes the item views.
                mDirtyFlags = 0x8L;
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
        // Routes by BR id; an unknown id returns false, and a value of the wrong type fails the
        // cast with a ClassCastException.
        if (com.galratix.app.dmmbooks.BR.item == variableId) {
            setItem((com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfContentItem) variable);
        }
        else if (com.galratix.app.dmmbooks.BR.listener == variableId) {
            setListener((com.galratix.app.dmmbooks.shelf.OnClickShelfContentItemListener) variable);
        }
        else if (com.galratix.app.dmmbooks.BR.menuListener == variableId) {
            setMenuListener((com.galratix.app.dmmbooks.shelf.OnClickShelfMenuListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfContentItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x1 falls inside the 0x9 mask, so a new item, including null, refreshes the title,
            // count and both icons on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.galratix.app.dmmbooks.BR.item);
        super.requestRebind();
    }

    public void setListener(@Nullable com.galratix.app.dmmbooks.shelf.OnClickShelfContentItemListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No test in executeBindings uses 0x2, because the listener is read at click time;
            // this pass changes no view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.galratix.app.dmmbooks.BR.listener);
        super.requestRebind();
    }

    public void setMenuListener(@Nullable com.galratix.app.dmmbooks.shelf.OnClickShelfMenuListener MenuListener) {
        this.mMenuListener = MenuListener;
        synchronized(this) {
            // 0x4 is also untested in executeBindings: the menu listener is read when the menu is
            // clicked.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.galratix.app.dmmbooks.BR.menuListener);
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
        // The item is read once, after the flags are taken, so one pass uses a consistent
        // snapshot.
        com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfContentItem item = mItem;
        java.lang.String itemShelfTitle = null;
        java.lang.String itemBookCountText = null;
        // When the item is null these defaults still reach the views in the 0x9 block: the texts
        // are set to null and both icons hidden.
        int lockIconVisibility = android.view.View.GONE;
        int menuIconVisibility = android.view.View.GONE;
        // For example, after only setItem the flags are 0x1, and 0x1 & 0x9 is non-zero, so the
        // item is read; after only setListener they are 0x2, which gives 0, so nothing here runs.
        if ((dirtyFlags & 0x9L) != 0 && item != null) {
            itemShelfTitle = item.getShelfTitle();
            itemBookCountText = item.getBookCountText();
            lockIconVisibility = item.isItemLocked() ? android.view.View.VISIBLE : android.view.View.GONE;
            // The menu button is shown only for user content and the lock icon only for locked
            // items; otherwise each is GONE, taking no space.
            menuIconVisibility = item.isUserContent() ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Only invalidateAll sets 0x8, so the click wrappers are attached on the first pass and
        // after any later invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
            this.menuIcon.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shelfTitle, itemShelfTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemBookCountText);
            this.lockIcon.setVisibility(lockIconVisibility);
            this.menuIcon.setVisibility(menuIconVisibility);
        }
    }

    /**
     * Dispatches by the wrapper's source id. Without a bound item, both taps are ignored even when
     * listeners are set.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfContentItem item = mItem;
        if (item == null) {
            return;
        }
        switch(sourceId) {
            case 1: {
                com.galratix.app.dmmbooks.shelf.OnClickShelfContentItemListener listener = mListener;
                if (listener != null) {
                    // A null listener makes the row tap do nothing.
                    listener.onClickItem(item);
                }
                break;
            }
            case 2: {
                com.galratix.app.dmmbooks.shelf.OnClickShelfMenuListener menuListener = mMenuListener;
                if (menuListener != null) {
                    // Passes the clicked view (the menu button) along with the item.
                    menuListener.onClickMenu(item, callbackArg_0);
                }
                break;
            }
        }
    }

}
