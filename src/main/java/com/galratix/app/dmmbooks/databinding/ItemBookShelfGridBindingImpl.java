/*
 * Binds one shelf item's model to a grid cell layout. It maps the inflated views into fields,
 * records each changed input as a bit in a dirty mask, and on the next binding pass copies model
 * values into the views. The three setters and invalidateAll only set bits and request a rebind.
 * executeBindings later takes and clears the mask under the instance lock, then updates only the
 * views tied to the set bits. An included finished-reading label binding gets the same model,
 * lifecycle owner and invalidation, and runs its own pass at the end of each parent pass. Taps and
 * long presses on the cell root go through two fixed callback objects that forward the current
 * model to the current listener.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implements both callback listener interfaces so the two fixed callback objects can route click
 * and long-click events back here, each tagged with a source id.
 */
public class ItemBookShelfGridBindingImpl extends ItemBookShelfGridBinding implements com.galratix.app.dmmbooks.generated.callback.OnLongClickListener.Listener, com.galratix.app.dmmbooks.generated.callback.OnClickListener.Listener {

    /**
     * Describes the one included layout: the label layout sits inside the view at binding index 2,
     * and its binding is stored at index 12 of the 14 slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by resource id rather than by binding tag; the thumbnail logo lands in slot 13.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(2, 
            new String[] {"view_finished_reading_label"},
            new int[] {12},
            new int[] {com.galratix.app.dmmbooks.AppResourceIds.layout.view_finished_reading_label});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.thumbnail_logo, 13);
    }
    /**
     * Bit mask of pending changes: 0x1 is a label change, 0x2 the listener, 0x4 the image
     * listener, 0x8 the model and 0x10 full invalidation. It starts with every bit set, but the
     * constructor's invalidateAll replaces it with 0x10 before any pass. It is read and written
     * only under this instance's lock.
     */
    private long mDirtyFlags = -1L;
    /**
     * Container that holds the included label; it has no field in the base class, so it is kept
     * here only so its tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnLongClickListener mCallback19;
    /**
     * Fixed callback objects for the click (source id 1) and the long click above (source id 2),
     * built once in the constructor. They read the listener and model only when an event fires, so
     * a later setListener needs no view update.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * mapBindings walks root and fills a 14-slot array using the include and id tables; the
     * private constructor then unpacks that array.
     */
    public ItemBookShelfGridBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ItemBookShelfGridBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and slot 0 is the included label binding
        // handled in onFieldChange. Each bindings index must match the order of the base
        // constructor's parameters; for example, index 7 becomes the edit checkbox.
        super(bindingComponent, root, 1
            , (com.galratix.app.dmmbooks.widget.CheckableImageView) bindings[7]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.galratix.app.dmmbooks.shelf.thumbnail.ThumbnailView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.galratix.app.dmmbooks.databinding.ViewFinishedReadingLabelBinding) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            );
        // Tags used to locate views during mapping are cleared once each view is held in a field.
        this.bookshelfCellEditCheck.setTag(null);
        this.bookshelfCellHasExpire.setTag(null);
        this.bookshelfCellNotDownloadable.setTag(null);
        this.bookshelfCellNotDownloaded.setTag(null);
        this.bookshelfCellNotPurchased.setTag(null);
        this.bookshelfCellProgresbar.setTag(null);
        this.bookshelfCellReadingRatio.setTag(null);
        this.bookshelfCellThumbnail.setTag(null);
        this.bookshelfCellVolNo.setTag(null);
        this.dmmbooksBookshelfCell.setTag(null);
        // Links the included label binding to this one as its container.
        setContainedBinding(this.finishedReadingLabel);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.unreadBadge.setTag(null);
        // Stores this binding on the root view so later lookups of the root return this instance.
        setRootTag(root);
        // listeners
        mCallback19 = new com.galratix.app.dmmbooks.generated.callback.OnLongClickListener(this, 2);
        mCallback18 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 1);
        // Schedules the first full pass so every view, click listeners included, is bound once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping other pending bits. Nothing is lost, because
                // 0x10 is part of every mask tested in executeBindings.
                mDirtyFlags = 0x10L;
        }
        // The child is invalidated too, since its pass runs from executeBindingsOn at the end of
        // this binding's pass.
        finishedReadingLabel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock the setters use when they set bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The child is checked outside the lock; a pending child pass alone counts as pending for
        // this binding.
        if (finishedReadingLabel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match those each setter passes to notifyPropertyChanged. An unknown id leaves
        // state untouched and returns false, and a value of the wrong type fails with a
        // ClassCastException at the cast.
        if (7 == variableId) {
            setListener((com.galratix.app.dmmbooks.shelf.OnItemSelectedListener) variable);
        }
        else if (4 == variableId) {
            setGlideListener((com.galratix.app.dmmbooks.infra.glide.GlideRequestListener) variable);
        }
        else if (1 == variableId) {
            setBindingModel((com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.galratix.app.dmmbooks.shelf.OnItemSelectedListener Listener) {
        // The field is written before the bit is set, so the pass triggered by requestRebind sees
        // the new value. Bit 0x2 is not tested in executeBindings, because the click callbacks
        // read mListener directly.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setGlideListener(@Nullable com.galratix.app.dmmbooks.infra.glide.GlideRequestListener GlideListener) {
        // Bit 0x4 appears only in the 0x1c mask. A pass started by this change alone reloads the
        // thumbnail with the new listener and leaves the other views as they are.
        this.mGlideListener = GlideListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setBindingModel(@Nullable com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel BindingModel) {
        // Bit 0x8 appears in both the 0x18 and 0x1c masks. A new model, null included, therefore
        // rebinds every model-driven view and reloads the thumbnail.
        this.mBindingModel = BindingModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The included label binding follows the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        finishedReadingLabel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included label binding, is observed. Any other id is ignored and
        // returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeFinishedReadingLabel((com.galratix.app.dmmbooks.databinding.ViewFinishedReadingLabelBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFinishedReadingLabel(com.galratix.app.dmmbooks.databinding.ViewFinishedReadingLabelBinding FinishedReadingLabel, int fieldId) {
        // Only property id 0 sets bit 0x1. That bit is in no mask tested in executeBindings, so
        // such a change only leads to the child pass at the end.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared in one locked step. A setter that runs during the
            // pass sets its bit afresh and schedules another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read into locals once, so every view in this pass sees one consistent set of
        // inputs.
        com.galratix.app.dmmbooks.infra.glide.GlideRequestListener glideListener = mGlideListener;
        com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel bindingModel = mBindingModel;
        // Defaults apply when the model or a sub-model is null: texts and the drawable are null,
        // progress is 0, and every visibility flag is false when passed to setVisibleOrGone.
        java.lang.String bindingModelThumbnailBindingModelImageSrc = null;
        android.graphics.drawable.Drawable bindingModelProgressBindingModelProgressDrawable = null;
        boolean bindingModelReadingRatioBindingModelReadingRateIconEnable = false;
        java.lang.String bindingModelReadingRatioBindingModelReadingRatioText = null;
        boolean bindingModelReadingRatioBindingModelVisible = false;
        int bindingModelProgressBindingModelProgress = 0;
        boolean bindingModelProgressBindingModelIndeterminate = false;
        boolean bindingModelProgressBindingModelVisible = false;
        boolean bindingModelNotPurchasedIconVisible = false;
        boolean bindingModelNotDownloadIconVisible = false;
        boolean bindingModelUnreadIconVisible = false;
        boolean bindingModelNotDownloadableIconVisible = false;
        boolean bindingModelExpireIconVisible = false;
        com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel.ThumbnailBindingModel bindingModelThumbnailBindingModel = null;
        boolean bindingModelThumbnailBindingModelIsSeries = false;
        int bindingModelThumbnailBindingModelColorFilter = 0;
        boolean bindingModelThumbnailBindingModelChecked = false;
        boolean bindingModelThumbnailBindingModelVisible = false;
        com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel.ReadingRatioBindingModel bindingModelReadingRatioBindingModel = null;
        com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel.CheckBoxBindingModel bindingModelCheckBoxBindingModel = null;
        boolean bindingModelCheckBoxBindingModelVisible = false;
        boolean bindingModelCheckBoxBindingModelChecked = false;
        com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel.VolumeNumberBindingModel bindingModelVolumeNumberBindingModel = null;
        java.lang.String bindingModelVolumeNumberBindingModelText = null;
        boolean bindingModelVolumeNumberBindingModelVisible = false;
        com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel.ProgressBindingModel bindingModelProgressBindingModel = null;

        // 0x1c covers the image listener, model and full-invalidation bits; 0x18 narrows this to
        // model and full invalidation. Example: setGlideListener alone gives mask 0x4, so this
        // block runs, the 0x18 parts are skipped, and only the thumbnail sub-model and its image
        // source are read.
        if ((dirtyFlags & 0x1cL) != 0) {
            if ((dirtyFlags & 0x18L) != 0) {

                if (bindingModel != null) {
                    // read bindingModel.progressBindingModel
                    bindingModelProgressBindingModel = bindingModel.getProgressBindingModel();
                    // read bindingModel.readingRatioBindingModel
                    bindingModelReadingRatioBindingModel = bindingModel.getReadingRatioBindingModel();
                    // read bindingModel.notPurchasedIconVisible
                    bindingModelNotPurchasedIconVisible = bindingModel.isNotPurchasedIconVisible();
                    // read bindingModel.notDownloadIconVisible
                    bindingModelNotDownloadIconVisible = bindingModel.isNotDownloadIconVisible();
                    // read bindingModel.checkBoxBindingModel
                    bindingModelCheckBoxBindingModel = bindingModel.getCheckBoxBindingModel();
                    // read bindingModel.notDownloadableIconVisible
                    bindingModelNotDownloadableIconVisible = bindingModel.isNotDownloadableIconVisible();
                    // read bindingModel.unreadIconVisible
                    bindingModelUnreadIconVisible = bindingModel.isUnreadIconVisible();
                    // read bindingModel.expireIconVisible
                    bindingModelExpireIconVisible = bindingModel.isExpireIconVisible();
                    // read bindingModel.volumeNumberBindingModel
                    bindingModelVolumeNumberBindingModel = bindingModel.getVolumeNumberBindingModel();
                }


                // Each sub-model is null-checked on its own, so a model missing one sub-model
                // leaves only that group at its defaults.
                if (bindingModelProgressBindingModel != null) {
                    // read bindingModel.progressBindingModel.indeterminate
                    bindingModelProgressBindingModelIndeterminate = bindingModelProgressBindingModel.isIndeterminate();
                    // read bindingModel.progressBindingModel.visible
                    bindingModelProgressBindingModelVisible = bindingModelProgressBindingModel.isVisible();
                    // read bindingModel.progressBindingModel.progressDrawable
                    bindingModelProgressBindingModelProgressDrawable = bindingModelProgressBindingModel.getProgressDrawable();
                    // read bindingModel.progressBindingModel.progress
                    bindingModelProgressBindingModelProgress = bindingModelProgressBindingModel.getProgress();
                }
                if (bindingModelReadingRatioBindingModel != null) {
                    // read bindingModel.readingRatioBindingModel.readingRateIconEnable
                    bindingModelReadingRatioBindingModelReadingRateIconEnable = bindingModelReadingRatioBindingModel.isReadingRateIconEnable();
                    // read bindingModel.readingRatioBindingModel.readingRatioText
                    bindingModelReadingRatioBindingModelReadingRatioText = bindingModelReadingRatioBindingModel.getReadingRatioText();
                    // read bindingModel.readingRatioBindingModel.visible
                    bindingModelReadingRatioBindingModelVisible = bindingModelReadingRatioBindingModel.isVisible();
                }
                if (bindingModelCheckBoxBindingModel != null) {
                    // read bindingModel.checkBoxBindingModel.visible
                    bindingModelCheckBoxBindingModelVisible = bindingModelCheckBoxBindingModel.isVisible();
                    // read bindingModel.checkBoxBindingModel.checked
                    bindingModelCheckBoxBindingModelChecked = bindingModelCheckBoxBindingModel.isChecked();
                }
                if (bindingModelVolumeNumberBindingModel != null) {
                    // read bindingModel.volumeNumberBindingModel.text
                    bindingModelVolumeNumberBindingModelText = bindingModelVolumeNumberBindingModel.getText();
                    // read bindingModel.volumeNumberBindingModel.visible
                    bindingModelVolumeNumberBindingModelVisible = bindingModelVolumeNumberBindingModel.isVisible();
                }
            }

                // The thumbnail sub-model is read under the wider 0x1c mask because loadThumbnail
                // needs its image source whenever the image listener changes.
                if (bindingModel != null) {
                    // read bindingModel.thumbnailBindingModel
                    bindingModelThumbnailBindingModel = bindingModel.getThumbnailBindingModel();
                }

            if ((dirtyFlags & 0x18L) != 0) {
                if (bindingModelThumbnailBindingModel != null) {
                    // read bindingModel.thumbnailBindingModel.series
                    bindingModelThumbnailBindingModelIsSeries = bindingModelThumbnailBindingModel.isSeries();
                    // read bindingModel.thumbnailBindingModel.colorFilter
                    bindingModelThumbnailBindingModelColorFilter = bindingModelThumbnailBindingModel.getColorFilter();
                    // read bindingModel.thumbnailBindingModel.checked
                    bindingModelThumbnailBindingModelChecked = bindingModelThumbnailBindingModel.isChecked();
                    // read bindingModel.thumbnailBindingModel.visible
                    bindingModelThumbnailBindingModelVisible = bindingModelThumbnailBindingModel.isVisible();
                }
            }

                // imageSrc stays null if either the model or its thumbnail sub-model is null, and
                // that null is passed on to loadThumbnail.
                if (bindingModelThumbnailBindingModel != null) {
                    // read bindingModel.thumbnailBindingModel.imageSrc
                    bindingModelThumbnailBindingModelImageSrc = bindingModelThumbnailBindingModel.getImageSrc();
                }
        }

        // Writes every model-driven view in one block. The image load is kept separate so that a
        // listener-only change leaves these views untouched.
        if ((dirtyFlags & 0x18L) != 0) {
            this.bookshelfCellEditCheck.setChecked(bindingModelCheckBoxBindingModelChecked);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfCellEditCheck, bindingModelCheckBoxBindingModelVisible);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfCellHasExpire, bindingModelExpireIconVisible);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfCellNotDownloadable, bindingModelNotDownloadableIconVisible);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfCellNotDownloaded, bindingModelNotDownloadIconVisible);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfCellNotPurchased, bindingModelNotPurchasedIconVisible);
            this.bookshelfCellProgresbar.setProgress(bindingModelProgressBindingModelProgress);
            this.bookshelfCellProgresbar.setProgressDrawable(bindingModelProgressBindingModelProgressDrawable);
            this.bookshelfCellProgresbar.setIndeterminate(bindingModelProgressBindingModelIndeterminate);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfCellProgresbar, bindingModelProgressBindingModelVisible);
            this.bookshelfCellReadingRatio.setEnabled(bindingModelReadingRatioBindingModelReadingRateIconEnable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookshelfCellReadingRatio, bindingModelReadingRatioBindingModelReadingRatioText);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfCellReadingRatio, bindingModelReadingRatioBindingModelVisible);
            this.bookshelfCellThumbnail.setChecked(bindingModelThumbnailBindingModelChecked);
            this.bookshelfCellThumbnail.setDefaultColorFilter(bindingModelThumbnailBindingModelColorFilter);
            this.bookshelfCellThumbnail.setSeries(bindingModelThumbnailBindingModelIsSeries);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfCellThumbnail, bindingModelThumbnailBindingModelVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookshelfCellVolNo, bindingModelVolumeNumberBindingModelText);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfCellVolNo, bindingModelVolumeNumberBindingModelVisible);
            // The included label receives the whole item model, null included; its own pass at the
            // end of this method applies it.
            this.finishedReadingLabel.setBindingModel(bindingModel);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.unreadBadge, bindingModelUnreadIconVisible);
        }
        // Runs after a model, image-listener or full-invalidation change, using the image source
        // and listener read at the start of this pass.
        if ((dirtyFlags & 0x1cL) != 0) {
            com.galratix.app.dmmbooks.util.extension.ThumbnailViewUtil.loadThumbnail(this.bookshelfCellThumbnail, bindingModelThumbnailBindingModelImageSrc, glideListener);
        }
        // Listeners are attached only on full invalidation, which the constructor triggers,
        // because the callback objects never change.
        if ((dirtyFlags & 0x10L) != 0) {
            this.dmmbooksBookshelfCell.setOnClickListener(mCallback18);
            this.dmmbooksBookshelfCell.setOnLongClickListener(mCallback19);
        }
        // Runs the included label's pending bindings on every pass, after this binding's views are
        // set.
        executeBindingsOn(finishedReadingLabel);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        com.galratix.app.dmmbooks.shelf.OnItemSelectedListener listener = mListener;
        // bindingModel
        com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel bindingModel = mBindingModel;

        // With no listener set, the tap is ignored; the model passed on may be null. sourceId is
        // not examined because this binding has only one click callback.
        if (listener != null) {
            listener.onItemSelected(bindingModel);
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        com.galratix.app.dmmbooks.shelf.OnItemSelectedListener listener = mListener;
        // bindingModel
        com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel bindingModel = mBindingModel;

        // Returns false, leaving the long press unconsumed, when no listener is set; otherwise the
        // listener's result decides.
        return listener != null ? listener.onItemLongSelected(bindingModel) : false;
    }
}
