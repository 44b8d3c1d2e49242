/*
 * Pushes an UnreadBookBindingModel and two listeners into the unread-book cell's views. Each
 * setter stores its value, sets one bit in mDirtyFlags and asks for a rebind; executeBindings
 * later takes and clears the bits, then updates only the views that depend on what changed. Clicks
 * on the whole cell pass through mCallback29 to _internalCallbackOnClick, which reads the listener
 * and model at click time. The flags are guarded by synchronized(this), so setters may run while a
 * bind is pending.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemBookshelfUnreadBooksBindingImpl extends ItemBookshelfUnreadBooksBinding implements com.galratix.app.dmmbooks.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views that have ids but no bound expression so mapBindings still finds them; the
        // values 9 and 10 are their slots in the bindings array the constructor casts.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.thumbnail_logo, 9);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.item_labels, 10);
    }
    /**
     * Built once in the constructor with source id 1 and forwards clicks to
     * _internalCallbackOnClick, so the view's click listener never has to change when the listener
     * variable does.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback29;
    /**
     * Bits: 0x1 listener, 0x2 glide listener, 0x4 binding model, 0x8 full refresh. Starting at all
     * ones makes hasPendingBindings report true before the first bind.
     */
    private long mDirtyFlags = -1L;

    public ItemBookshelfUnreadBooksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the bindings array: slots 0 to 8 for bound views plus 9 and 10 for the
        // views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemBookshelfUnreadBooksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (com.galratix.app.dmmbooks.shelf.thumbnail.ThumbnailView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // The tags that mark bound views in the layout have already been read by mapBindings;
        // clearing them leaves each view's tag empty for other code.
        this.bookshelfCellHasExpire.setTag(null);
        this.itemTitle.setTag(null);
        this.itemVolNo.setTag(null);
        this.notDownloadableIcon.setTag(null);
        this.notDownloadedIcon.setTag(null);
        this.progressbar.setTag(null);
        this.thumbnail.setTag(null);
        this.unreadBadge.setTag(null);
        this.unreadBookshelfCell.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback29 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 1);
        // Schedules a first full bind, so every view gets its values and the click listener is
        // attached even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone forces a full refresh, because each mask tested in executeBindings
                // (0xc, 0xe and 0x8) contains it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the listener bit, which no view update depends
            // on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match those sent to notifyPropertyChanged by the setters: 7 listener, 4 glide
        // listener, 1 binding model. Any other id returns false and changes nothing; a value of
        // the wrong type throws ClassCastException.
        if (7 == variableId) {
            setListener((com.galratix.app.dmmbooks.shelf.OnClickUnreadBookListener) variable);
        }
        else if (4 == variableId) {
            setGlideListener((com.galratix.app.dmmbooks.infra.glide.GlideRequestListener) variable);
        }
        else if (1 == variableId) {
            setBindingModel((com.galratix.app.dmmbooks.shelf.bindingmodel.UnreadBookBindingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.galratix.app.dmmbooks.shelf.OnClickUnreadBookListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 falls outside every mask in executeBindings, so a new listener updates no
            // view; the click handler reads mListener when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setGlideListener(@Nullable com.galratix.app.dmmbooks.infra.glide.GlideRequestListener GlideListener) {
        this.mGlideListener = GlideListener;
        synchronized(this) {
            // Bit 0x2 matches only the 0xe mask, so a new glide listener is handed to
            // loadThumbnail while texts and icons stay as they are.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setBindingModel(@Nullable com.galratix.app.dmmbooks.shelf.bindingmodel.UnreadBookBindingModel BindingModel) {
        this.mBindingModel = BindingModel;
        synchronized(this) {
            // Bit 0x4 matches both 0xc and 0xe, so a new model refreshes every text, icon and
            // progress value as well as the thumbnail.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no observable field is registered and there is
        // never a change to react to here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a setter that runs during this
            // bind sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once so every view in this pass sees the same values even if
        // a setter replaces them mid-bind.
        com.galratix.app.dmmbooks.infra.glide.GlideRequestListener glideListener = mGlideListener;
        boolean bindingModelIsExpireIconVisible = false;
        boolean bindingModelIsNotDownloadedIconVisible = false;
        java.lang.String bindingModelItemVolText = null;
        com.galratix.app.dmmbooks.shelf.bindingmodel.UnreadBookBindingModel bindingModel = mBindingModel;
        int bindingModelProgress = 0;
        java.lang.String bindingModelThumbnailUrl = null;
        boolean bindingModelIsUnreadIconVisible = false;
        java.lang.String bindingModelItemTitleText = null;
        boolean bindingModelIsProgressIndeterminate = false;
        android.graphics.drawable.Drawable bindingModelProgressDrawable = null;
        boolean bindingModelIsProgressVisible = false;
        boolean bindingModelIsNotDownloadableIconVisible = false;
        boolean bindingModelIsSeries = false;

        // 0xe covers glide listener, model and full refresh; 0xc narrows that to model and full
        // refresh. Example: after only setGlideListener the flags are 0x2, so 0x2 & 0xc is 0 and
        // only the thumbnail URL is read.
        if ((dirtyFlags & 0xeL) != 0) {

            if ((dirtyFlags & 0xcL) != 0) {

                    // With a null model the locals keep their defaults: every icon gone, texts
                    // null, progress 0, no progress drawable and not a series.
                    if (bindingModel != null) {
                        // read bindingModel.progressDrawable
                        bindingModelProgressDrawable = bindingModel.getProgressDrawable();
                        // read bindingModel.progressIndeterminate
                        bindingModelIsProgressIndeterminate = bindingModel.isProgressIndeterminate();
                        // read bindingModel.itemVolText
                        bindingModelItemVolText = bindingModel.getItemVolText();
                        // read bindingModel.progress
                        bindingModelProgress = bindingModel.getProgress();
                        // read bindingModel.progressVisible
                        bindingModelIsProgressVisible = bindingModel.isProgressVisible();
                        // read bindingModel.isSeries
                        bindingModelIsSeries = bindingModel.isSeries();
                        // read bindingModel.notDownloadableIconVisible
                        bindingModelIsNotDownloadableIconVisible = bindingModel.isNotDownloadableIconVisible();
                        // read bindingModel.itemTitleText
                        bindingModelItemTitleText = bindingModel.getItemTitleText();
                        // read bindingModel.notDownloadedIconVisible
                        bindingModelIsNotDownloadedIconVisible = bindingModel.isNotDownloadedIconVisible();
                        // read bindingModel.expireIconVisible
                        bindingModelIsExpireIconVisible = bindingModel.isExpireIconVisible();
                        // read bindingModel.unreadIconVisible
                        bindingModelIsUnreadIconVisible = bindingModel.isUnreadIconVisible();
                    }
            }

                // Read even when only the glide listener changed, because loadThumbnail takes the
                // URL and the listener together; a null model gives a null URL.
                if (bindingModel != null) {
                    // read bindingModel.thumbnailUrl
                    bindingModelThumbnailUrl = bindingModel.getThumbnailUrl();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfCellHasExpire, bindingModelIsExpireIconVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, bindingModelItemTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemVolNo, bindingModelItemVolText);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.notDownloadableIcon, bindingModelIsNotDownloadableIconVisible);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.notDownloadedIcon, bindingModelIsNotDownloadedIconVisible);
            this.progressbar.setIndeterminate(bindingModelIsProgressIndeterminate);
            this.progressbar.setProgress(bindingModelProgress);
            this.progressbar.setProgressDrawable(bindingModelProgressDrawable);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.progressbar, bindingModelIsProgressVisible);
            this.thumbnail.setSeries(bindingModelIsSeries);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.unreadBadge, bindingModelIsUnreadIconVisible);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs on any 0xe pass, so a change to either the glide listener or the model passes
            // the current URL and listener together.
            com.galratix.app.dmmbooks.util.extension.ThumbnailViewUtil.loadThumbnail(this.thumbnail, bindingModelThumbnailUrl, glideListener);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full refresh, since mCallback29 never changes; later listener
            // swaps need no new click listener.
            this.unreadBookshelfCell.setOnClickListener(mCallback29);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener callback
        com.galratix.app.dmmbooks.shelf.OnClickUnreadBookListener listener = mListener;
        // sourceId is not checked because mCallback29, created with id 1, is the only callback.
        com.galratix.app.dmmbooks.shelf.bindingmodel.UnreadBookBindingModel bindingModel = mBindingModel;
        // listener != null
        // bindingModel != null
        if ((listener) != (null) && (bindingModel) != (null)) {
            // The click is dropped when either the listener or the model is null, so a cell
            // clicked before both are set does nothing.
            listener.onClickUnreadBook(bindingModel.getItem());
        }
    }
}
