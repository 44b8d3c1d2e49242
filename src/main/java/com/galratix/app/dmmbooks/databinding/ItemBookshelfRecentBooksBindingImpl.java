/*
 * Binds one recently read shelf cell to a RecentReadBookBindingModel, a GlideRequestListener and
 * an OnClickRecentReadBookListener. Each setter stores its variable, sets one bit in mDirtyFlags
 * and requests a rebind. executeBindings then snapshots and clears the bits and uses two masks to
 * decide what to reread. The model's labels, icons and progress are reread only when the model
 * changed or everything was invalidated; the thumbnail is reloaded in those cases and also when
 * the Glide listener changed. Clicks on the root cell go through one callback that reads the
 * listener and model at click time and passes the model's item to the listener.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galratix.app.dmmbooks.generated.callback.OnClickListener;

public class ItemBookshelfRecentBooksBindingImpl extends ItemBookshelfRecentBooksBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views have no binding expression, so they are found by id into slots 10 and 11
        // rather than by tag. Below, their tags are not cleared and they are never updated.
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.thumbnail_logo, 10);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.item_labels, 11);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback11;

    public ItemBookshelfRecentBooksBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has twelve slots: 0 to 9 hold the tagged views, and 10 and 11 hold the two
        // views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemBookshelfRecentBooksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the base constructor's parameter order; for example, slot 0,
        // the root RelativeLayout, becomes recentBookshelfCell, and slot 1 becomes thumbnail.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.galratix.app.dmmbooks.shelf.thumbnail.ThumbnailView) bindings[1]
            , (android.widget.ImageView) bindings[10]
            );
        // Only the ten tagged views have their tags cleared; itemLabels and thumbnailLogo were
        // found by id.
        this.bookshelfCellHasExpire.setTag(null);
        this.finishedReadingLabel.setTag(null);
        this.itemTitle.setTag(null);
        this.itemVolNo.setTag(null);
        this.notDownloadableIcon.setTag(null);
        this.notDownloadedIcon.setTag(null);
        this.progressbar.setTag(null);
        this.readingRatio.setTag(null);
        this.recentBookshelfCell.setTag(null);
        this.thumbnail.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones starting value with bit 0x8 alone. Because 0x8 lies
                // in both 0xe and 0xc, the first pass still reads the whole model, loads the
                // thumbnail and attaches the click listener.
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
        // Id 7 goes to setListener, 4 to setGlideListener and 1 to setBindingModel; any other id
        // returns false and changes nothing.
        boolean variableSet = true;
        if (7 == variableId) {
            setListener((com.galratix.app.dmmbooks.shelf.OnClickRecentReadBookListener) variable);
        }
        else if (4 == variableId) {
            setGlideListener((com.galratix.app.dmmbooks.infra.glide.GlideRequestListener) variable);
        }
        else if (1 == variableId) {
            setBindingModel((com.galratix.app.dmmbooks.shelf.bindingmodel.RecentReadBookBindingModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.galratix.app.dmmbooks.shelf.OnClickRecentReadBookListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 is in none of the masks executeBindings tests (0xe, 0xc, 0x8), because the
            // listener is read only when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setGlideListener(@Nullable com.galratix.app.dmmbooks.infra.glide.GlideRequestListener GlideListener) {
        this.mGlideListener = GlideListener;
        synchronized(this) {
            // Bit 0x2 lies inside 0xe but not 0xc, so a new Glide listener reloads only the
            // thumbnail.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setBindingModel(@Nullable com.galratix.app.dmmbooks.shelf.bindingmodel.RecentReadBookBindingModel BindingModel) {
        this.mBindingModel = BindingModel;
        synchronized(this) {
            // Bit 0x4 lies in both 0xe and 0xc, so a new model refreshes every label, every icon,
            // the progress bar and the thumbnail.
            mDirtyFlags |= 0x4L;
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
        // listener
        com.galratix.app.dmmbooks.shelf.OnClickRecentReadBookListener listener = mListener;
        // bindingModel
        com.galratix.app.dmmbooks.shelf.bindingmodel.RecentReadBookBindingModel bindingModel = mBindingModel;

        // Both must be non-null: with no model there is no item to pass, and with no listener the
        // click is dropped. sourceId is not checked because this class creates only one callback.
        if ((listener != null) && (bindingModel != null)) {
            listener.onClickRecentReadBook(bindingModel.getItem());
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
        com.galratix.app.dmmbooks.infra.glide.GlideRequestListener glideListener = mGlideListener;
        com.galratix.app.dmmbooks.shelf.bindingmodel.RecentReadBookBindingModel bindingModel = mBindingModel;

        android.graphics.drawable.Drawable progressbarProgressDrawable = null;
        boolean progressbarIsIndeterminate = false;
        boolean bindingModelIsFinishedReadingIconVisible = false;
        java.lang.String bindingModelItemVolText = null;
        boolean readingRatioEnabled = false;
        int progressbarProgress = 0;
        boolean bindingModelIsProgressVisible = false;
        boolean bindingModelIsNotDownloadableIconVisible = false;
        boolean bindingModelIsReadingRatioVisible = false;
        java.lang.String bindingModelItemTitleText = null;
        boolean bindingModelIsNotDownloadedIconVisible = false;
        java.lang.String bindingModelReadingRatioText = null;
        boolean bindingModelIsExpireIconVisible = false;
        java.lang.String bindingModelThumbnailUrl = null;

        // Mask 0xe is glideListener (0x2), bindingModel (0x4) or a full invalidate (0x8). When the
        // model is null, every value keeps the default declared above.
        if ((dirtyFlags & 0xeL) != 0) {

            // Mask 0xc leaves out the Glide bit. For example, setGlideListener alone leaves
            // dirtyFlags at 0x2, and 0x2 & 0xc = 0, so these getters are skipped. Their defaults
            // are never applied, because the 0xc block below is skipped as well.
            if ((dirtyFlags & 0xcL) != 0) {

                if (bindingModel != null) {
                    // read bindingModel.progressDrawable
                    progressbarProgressDrawable = bindingModel.getProgressDrawable();
                    // read bindingModel.progressIndeterminate
                    progressbarIsIndeterminate = bindingModel.isProgressIndeterminate();
                    // read bindingModel.finishedReadingIconVisible
                    bindingModelIsFinishedReadingIconVisible = bindingModel.isFinishedReadingIconVisible();
                    // read bindingModel.itemVolText
                    bindingModelItemVolText = bindingModel.getItemVolText();
                    // read bindingModel.readingRateIconEnable
                    readingRatioEnabled = bindingModel.isReadingRateIconEnable();
                    // read bindingModel.progress
                    progressbarProgress = bindingModel.getProgress();
                    // read bindingModel.progressVisible
                    bindingModelIsProgressVisible = bindingModel.isProgressVisible();
                    // read bindingModel.notDownloadableIconVisible
                    bindingModelIsNotDownloadableIconVisible = bindingModel.isNotDownloadableIconVisible();
                    // read bindingModel.readingRatioVisible
                    bindingModelIsReadingRatioVisible = bindingModel.isReadingRatioVisible();
                    // read bindingModel.itemTitleText
                    bindingModelItemTitleText = bindingModel.getItemTitleText();
                    // read bindingModel.notDownloadedIconVisible
                    bindingModelIsNotDownloadedIconVisible = bindingModel.isNotDownloadedIconVisible();
                    // read bindingModel.readingRatioText
                    bindingModelReadingRatioText = bindingModel.getReadingRatioText();
                    // read bindingModel.expireIconVisible
                    bindingModelIsExpireIconVisible = bindingModel.isExpireIconVisible();
                }
            }

            // The URL is read outside the 0xc test because the thumbnail load also depends on the
            // Glide listener, so a pass with only 0x2 set still needs the current URL.
            if (bindingModel != null) {
                // read bindingModel.thumbnailUrl
                bindingModelThumbnailUrl = bindingModel.getThumbnailUrl();
            }
        }
        // mCallback11 never changes, so it is attached only on a full invalidate.
        if ((dirtyFlags & 0x8L) != 0) {
            this.recentBookshelfCell.setOnClickListener(mCallback11);
        }
        // With a null model, every setVisibleOrGone call here receives false and every text is set
        // to null.
        if ((dirtyFlags & 0xcL) != 0) {
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.bookshelfCellHasExpire, bindingModelIsExpireIconVisible);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.finishedReadingLabel, bindingModelIsFinishedReadingIconVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemTitle, bindingModelItemTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemVolNo, bindingModelItemVolText);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.notDownloadableIcon, bindingModelIsNotDownloadableIconVisible);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.notDownloadedIcon, bindingModelIsNotDownloadedIconVisible);
            // A null model leaves the bar determinate, at progress 0 and with a null drawable; all
            // four bar properties come from the same snapshot.
            this.progressbar.setIndeterminate(progressbarIsIndeterminate);
            this.progressbar.setProgress(progressbarProgress);
            this.progressbar.setProgressDrawable(progressbarProgressDrawable);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.progressbar, bindingModelIsProgressVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.readingRatio, bindingModelReadingRatioText);
            // The enabled state comes from isReadingRateIconEnable, which is separate from the
            // visibility set on the next line.
            this.readingRatio.setEnabled(readingRatioEnabled);
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.readingRatio, bindingModelIsReadingRatioVisible);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // The Glide listener is passed with the URL, so a change to either reruns the load.
            // With no model, a null URL is passed.
            com.galratix.app.dmmbooks.util.extension.ThumbnailViewUtil.loadThumbnail(this.thumbnail, bindingModelThumbnailUrl, glideListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): glideListener
        flag 2 (0x4L): bindingModel
        flag 3 (0x8L): null
    flag mapping end*/
}
