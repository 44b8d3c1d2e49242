/*
 * Binds one shelf list row to a ShelfItemBindingModel. The three setters store the model, the item
 * listener or the Glide listener, mark a dirty bit and request a rebind. executeBindings later
 * copies the model's values onto the row's views, loads the thumbnail and hands the model to the
 * two included label bindings. The dirty bits are read and cleared together under the object's
 * lock, so each pass acts only on what changed since the previous one. Taps and long taps come
 * back through two callback objects and go to the current listener with the model as it stands at
 * that moment.
 */
package com.galratix.app.dmmbooks.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.infra.glide.GlideRequestListener;
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel;
import com.galratix.app.dmmbooks.util.extension.ThumbnailViewUtil;
import com.galratix.app.dmmbooks.util.extension.ViewExKt;

/**
 * Implements both callback listener interfaces so the click and long-click objects built in the
 * constructor can route row taps back into _internalCallbackOnClick and
 * _internalCallbackOnLongClick.
 */
public class ItemBookShelfListBindingImpl extends ItemBookShelfListBinding implements com.galratix.app.dmmbooks.generated.callback.OnLongClickListener.Listener, com.galratix.app.dmmbooks.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 23 is the number of slots mapBindings fills: indices 0 to 18 for laid-out views, 19 and
        // 20 for the two included label layouts, and 21 and 22 for the views found by resource id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        // Both label layouts sit inside the view at index 7 (mboundView7), and their bindings land
        // in slots 19 and 20, which the constructor reads back as mboundView71 and mboundView72.
        sIncludes.setIncludes(7, 
            new String[] {"view_unread_label", "view_finished_reading_label"},
            new int[] {19, 20},
            new int[] {com.galratix.app.dmmbooks.AppResourceIds.layout.view_unread_label, com.galratix.app.dmmbooks.AppResourceIds.layout.view_finished_reading_label});
        // These two views are located by id; the constructor passes slot 22 to the superclass as
        // the expire-item icon and slot 21 as the thumbnail logo.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.thumbnail_logo, 21);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.booklist_row_expire_item_icon, 22);
    }
    // dirty flags: 0x1 listener, 0x2 bindingModel, 0x4 glideListener, 0x8 invalidate all
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView16;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Binding of the unread label inside mboundView7; it is invalidated, given the lifecycle owner
     * and executed together with this binding, as is mboundView72 below.
     */
    @Nullable
    private final com.galratix.app.dmmbooks.databinding.ViewUnreadLabelBinding mboundView71;
    @Nullable
    private final com.galratix.app.dmmbooks.databinding.ViewFinishedReadingLabelBinding mboundView72;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnLongClickListener mCallback27;
    /**
     * Both callback objects are created once in the constructor, so changing the listener later
     * never requires attaching them to the row again.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback26;

    /**
     * mapBindings walks root and fills the 23-slot array that the private constructor casts into
     * typed fields.
     */
    public ItemBookShelfListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ItemBookShelfListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the number of observed local fields, which is why onFieldChange has nothing
        // to handle.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[14]
            , (com.galratix.app.dmmbooks.widget.CheckableImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[18]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[3]
            , (com.galratix.app.dmmbooks.shelf.thumbnail.ThumbnailView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[21]
            );
        // Each mapped view's tag is cleared once mapBindings has placed that view in the array.
        this.bookListRowReadingRateLayout.setTag(null);
        this.booklistRow.setTag(null);
        this.booklistRowAuthor.setTag(null);
        this.booklistRowEditCheck.setTag(null);
        this.booklistRowExpireItemContainer.setTag(null);
        this.booklistRowExpireItemText.setTag(null);
        this.booklistRowExpireSingleItemErrorContainer.setTag(null);
        this.booklistRowNotDownloadable.setTag(null);
        this.booklistRowNotDownloaded.setTag(null);
        this.booklistRowProgresbar.setTag(null);
        this.booklistRowThumbnail.setTag(null);
        this.booklistRowTitle.setTag(null);
        this.booklistRowVolNo.setTag(null);
        this.bookshelfCellNotPurchased.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView16 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView71 = (com.galratix.app.dmmbooks.databinding.ViewUnreadLabelBinding) bindings[19];
        // Registers the included label binding as a child of this binding.
        setContainedBinding(this.mboundView71);
        this.mboundView72 = (com.galratix.app.dmmbooks.databinding.ViewFinishedReadingLabelBinding) bindings[20];
        setContainedBinding(this.mboundView72);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatImageView) bindings[9];
        this.mboundView9.setTag(null);
        // Stores this binding on the root view so the root can later be resolved back to it.
        setRootTag(root);
        // listeners
        mCallback27 = new com.galratix.app.dmmbooks.generated.callback.OnLongClickListener(this, 2);
        // The trailing 1 and 2 come back as sourceId; the callback methods ignore it because each
        // kind of callback has a single source.
        mCallback26 = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 1);
        // Forces the first pass to bind every view and attach the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags rather than ORing them in; 0x8 on its own is enough because every
        // mask tested in executeBindings (0xe, 0xa, 0x8) contains it.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The included labels are invalidated too, so the next pass rebinds them even if their
        // model is unchanged.
        mboundView71.invalidateAll();
        mboundView72.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or either included label has changes not yet
        // applied.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView71.hasPendingBindings()) {
            return true;
        }
        if (mboundView72.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Maps variable ids to setters: 7 to setListener, 1 to setBindingModel, 4 to
        // setGlideListener. Any other id returns false without a cast, and a value of the wrong
        // type for a known id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (7 == variableId) {
            setListener((com.galratix.app.dmmbooks.shelf.OnItemSelectedListener) variable);
        }
        else if (1 == variableId) {
            setBindingModel((com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel) variable);
        }
        else if (4 == variableId) {
            setGlideListener((com.galratix.app.dmmbooks.infra.glide.GlideRequestListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.galratix.app.dmmbooks.shelf.OnItemSelectedListener Listener) {
        // Only 0x1 is set, and no branch of executeBindings tests it; the new listener still takes
        // effect because the click callbacks read mListener at tap time.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setBindingModel(@Nullable com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel BindingModel) {
        // Bit 0x2 triggers both the view-state block (mask 0xa) and the thumbnail load (mask 0xe).
        this.mBindingModel = BindingModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setGlideListener(@Nullable com.galratix.app.dmmbooks.infra.glide.GlideRequestListener GlideListener) {
        // Bit 0x4 matches only the 0xe checks, so a new Glide listener reloads the thumbnail while
        // the text, visibility and progress setters are skipped.
        this.mGlideListener = GlideListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to both included labels so they follow the same owner as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView71.setLifecycleOwner(lifecycleOwner);
        mboundView72.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the superclass was given zero local fields and so no observed
        // field can report a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed in one locked step, so a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so the whole pass works from one model and one Glide
        // listener.
        ShelfItemBindingModel bindingModel = mBindingModel;
        GlideRequestListener glideListener = mGlideListener;
        // Every local starts as null, false or 0, and that is what the views receive when the
        // model or a nested model is null: empty text, hidden or disabled views, progress 0.
        java.lang.String authorName = null;
        boolean authorNameNotNull = false;
        boolean notPurchasedIconVisible = false;
        java.lang.String expireItemText = null;
        boolean expireItemTextIsEmpty = false;
        boolean expireItemTextNotEmpty = false;
        boolean notDownloadIconVisible = false;
        boolean notDownloadableIconVisible = false;
        java.lang.String titleText = null;
        boolean expireItemAreaVisible = false;
        boolean readingRateIconEnable = false;
        boolean readingRateIconDisabled = false;
        boolean readingRatioVisible = false;
        java.lang.String readingStateText = null;
        java.lang.String volumeNumberText = null;
        boolean volumeNumberVisible = false;
        int progress = 0;
        boolean progressIndeterminate = false;
        boolean progressVisible = false;
        Drawable progressDrawable = null;
        boolean checkBoxVisible = false;
        boolean checkBoxChecked = false;
        ShelfItemBindingModel.ThumbnailBindingModel thumbnailBindingModel = null;
        boolean thumbnailChecked = false;
        int thumbnailColorFilter = 0;
        boolean thumbnailVisible = false;
        boolean thumbnailSeries = false;
        java.lang.String thumbnailImageSrc = null;

        // 0xe covers the model, the Glide listener and invalidate-all; a listener-only change
        // (0x1) skips every model read.
        if ((dirtyFlags & 0xeL) != 0) {
            // 0xa covers the model and invalidate-all; a Glide-only change skips this block and
            // the view setters that use its results.
            if ((dirtyFlags & 0xaL) != 0) {
                ShelfItemBindingModel.ReadingRatioBindingModel readingRatioBindingModel = null;
                ShelfItemBindingModel.VolumeNumberBindingModel volumeNumberBindingModel = null;
                ShelfItemBindingModel.ProgressBindingModel progressBindingModel = null;
                ShelfItemBindingModel.CheckBoxBindingModel checkBoxBindingModel = null;
                int readingRatio = 0;

                if (bindingModel != null) {
                    authorName = bindingModel.getAuthorName();
                    readingRatioBindingModel = bindingModel.getReadingRatioBindingModel();
                    notPurchasedIconVisible = bindingModel.isNotPurchasedIconVisible();
                    expireItemText = bindingModel.getExpireItemText();
                    notDownloadIconVisible = bindingModel.isNotDownloadIconVisible();
                    titleText = bindingModel.getTitleText();
                    expireItemAreaVisible = bindingModel.isExpireItemAreaVisible();
                    volumeNumberBindingModel = bindingModel.getVolumeNumberBindingModel();
                    progressBindingModel = bindingModel.getProgressBindingModel();
                    checkBoxBindingModel = bindingModel.getCheckBoxBindingModel();
                    notDownloadableIconVisible = bindingModel.isNotDownloadableIconVisible();
                }
                // read bindingModel.getAuthorName() != null
                authorNameNotNull = authorName != null;
                if (readingRatioBindingModel != null) {
                    readingRatio = readingRatioBindingModel.getReadingRatio();
                    readingRatioVisible = readingRatioBindingModel.isVisible();
                    readingRateIconEnable = readingRatioBindingModel.isReadingRateIconEnable();
                }
                // A null expire text leaves expireItemTextIsEmpty false and so makes
                // expireItemTextNotEmpty true. Null text therefore hides the single-item error
                // container and shows mboundView16, exactly as a non-empty string does, while ""
                // does the reverse.
                if (expireItemText != null) {
                    expireItemTextIsEmpty = expireItemText.isEmpty();
                }
                if (volumeNumberBindingModel != null) {
                    volumeNumberText = volumeNumberBindingModel.getText();
                    volumeNumberVisible = volumeNumberBindingModel.isVisible();
                }
                if (progressBindingModel != null) {
                    progressIndeterminate = progressBindingModel.isIndeterminate();
                    progressVisible = progressBindingModel.isVisible();
                    progressDrawable = progressBindingModel.getProgressDrawable();
                    progress = progressBindingModel.getProgress();
                }
                if (checkBoxBindingModel != null) {
                    checkBoxVisible = checkBoxBindingModel.isVisible();
                    checkBoxChecked = checkBoxBindingModel.isChecked();
                }
                // readingRatio, which is 0 when there is no reading-ratio model, is the only
                // argument formatted into the list_style_reading_state string, looked up through
                // mboundView10's resources.
                readingStateText = java.lang.String.format(mboundView10.getResources().getString(AppResourceIds.string.list_style_reading_state), readingRatio);
                // Inverted so that mboundView11 is shown exactly when the reading-rate icon is
                // disabled.
                readingRateIconDisabled = !readingRateIconEnable;
                expireItemTextNotEmpty = !expireItemTextIsEmpty;
            }
            // Fetched outside the 0xa block because the image source is also needed when only the
            // Glide listener changed.
            if (bindingModel != null) {
                thumbnailBindingModel = bindingModel.getThumbnailBindingModel();
            }
            // Colour filter, checked, visible and series state are read only when the 0xa setter
            // block below will apply them.
            if ((dirtyFlags & 0xaL) != 0 && thumbnailBindingModel != null) {
                thumbnailColorFilter = thumbnailBindingModel.getColorFilter();
                thumbnailChecked = thumbnailBindingModel.isChecked();
                thumbnailVisible = thumbnailBindingModel.isVisible();
                thumbnailSeries = thumbnailBindingModel.isSeries();
            }
            if (thumbnailBindingModel != null) {
                thumbnailImageSrc = thumbnailBindingModel.getImageSrc();
            }
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // The enabled state of the reading-rate layout, mboundView10, mboundView11 and
            // mboundView9 all follows readingRateIconEnable.
            this.bookListRowReadingRateLayout.setEnabled(readingRateIconEnable);
            ViewExKt.setVisibleOrGone(this.bookListRowReadingRateLayout, readingRatioVisible);
            TextViewBindingAdapter.setText(this.booklistRowAuthor, authorName);
            ViewExKt.setVisibleOrGone(this.booklistRowAuthor, authorNameNotNull);
            this.booklistRowEditCheck.setChecked(checkBoxChecked);
            ViewExKt.setVisibleOrGone(this.booklistRowEditCheck, checkBoxVisible);
            ViewExKt.setVisibleOrGone(this.booklistRowExpireItemContainer, expireItemAreaVisible);
            TextViewBindingAdapter.setText(this.booklistRowExpireItemText, expireItemText);
            // Visible only when the expire text is the empty string; mboundView16 below takes the
            // opposite flag.
            ViewExKt.setVisibleOrGone(this.booklistRowExpireSingleItemErrorContainer, expireItemTextIsEmpty);
            ViewExKt.setVisibleOrGone(this.booklistRowNotDownloadable, notDownloadableIconVisible);
            ViewExKt.setVisibleOrGone(this.booklistRowNotDownloaded, notDownloadIconVisible);
            // With no progress model, these receive 0, a null drawable, determinate mode and a
            // false visibility flag.
            this.booklistRowProgresbar.setProgress(progress);
            this.booklistRowProgresbar.setProgressDrawable(progressDrawable);
            this.booklistRowProgresbar.setIndeterminate(progressIndeterminate);
            ViewExKt.setVisibleOrGone(this.booklistRowProgresbar, progressVisible);
            this.booklistRowThumbnail.setChecked(thumbnailChecked);
            this.booklistRowThumbnail.setDefaultColorFilter(thumbnailColorFilter);
            this.booklistRowThumbnail.setSeries(thumbnailSeries);
            ViewExKt.setVisibleOrGone(this.booklistRowThumbnail, thumbnailVisible);
            TextViewBindingAdapter.setText(this.booklistRowTitle, titleText);
            TextViewBindingAdapter.setText(this.booklistRowVolNo, volumeNumberText);
            ViewExKt.setVisibleOrGone(this.booklistRowVolNo, volumeNumberVisible);
            ViewExKt.setVisibleOrGone(this.bookshelfCellNotPurchased, notPurchasedIconVisible);
            this.mboundView10.setEnabled(readingRateIconEnable);
            TextViewBindingAdapter.setText(this.mboundView10, readingStateText);
            this.mboundView11.setEnabled(readingRateIconEnable);
            ViewExKt.setVisibleOrGone(this.mboundView11, readingRateIconDisabled);
            ViewExKt.setVisibleOrGone(this.mboundView16, expireItemTextNotEmpty);
            // Both labels receive the whole row model and apply it when executeBindingsOn runs
            // them at the end of this pass.
            this.mboundView71.setBindingModel(bindingModel);
            this.mboundView72.setBindingModel(bindingModel);
            this.mboundView9.setEnabled(readingRateIconEnable);
        }
        // Listeners are attached only on a full invalidation, which the constructor triggers,
        // because the callback objects never change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.booklistRow.setOnClickListener(mCallback26);
            this.booklistRow.setOnLongClickListener(mCallback27);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Runs when the model, the Glide listener or invalidate-all is dirty;
            // thumbnailImageSrc is null when the model or its thumbnail model is null.
            ThumbnailViewUtil.loadThumbnail(this.booklistRowThumbnail, thumbnailImageSrc, glideListener);
        }
        // Flushes the included labels after their setBindingModel calls above, so they show the
        // same model in this pass.
        executeBindingsOn(mboundView71);
        executeBindingsOn(mboundView72);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        com.galratix.app.dmmbooks.shelf.OnItemSelectedListener listener = mListener;
        // bindingModel
        com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel bindingModel = mBindingModel;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // The model read at tap time is passed even if it is null; with no listener set the tap
        // does nothing.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.onItemSelected(bindingModel);
        }
    }
    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId , android.view.View callbackArg_0) {
        // Stays false when no listener is set, so an unhandled long click is reported as not
        // consumed.
        boolean result = false;
        // localize variables for thread safety
        // bindingModel
        com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel bindingModel = mBindingModel;
        // listener
        com.galratix.app.dmmbooks.shelf.OnItemSelectedListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;


        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            // The listener's return value decides whether the long click counts as consumed.
            result = listener.onItemLongSelected(bindingModel);
        }
        return result;
    }
}
