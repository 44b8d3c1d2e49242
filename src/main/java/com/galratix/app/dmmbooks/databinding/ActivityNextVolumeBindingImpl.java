/*
 * Connects a NextVolumeViewModel to the seventeen views of a next-volume screen: texts, button
 * labels, visibility, a text color, a thumbnail and seven click handlers. The constructor locates
 * every view from the root in one mapBindings pass, hands them to the base class, then calls
 * invalidateAll so a first binding pass is scheduled. State flows through mDirtyFlags:
 * setViewModel sets bit 0x1, invalidateAll sets 0x2, and requestRebind later runs executeBindings.
 * That method takes and clears the flags under a lock, reads every value from the view model once
 * and writes them all to the views. Clicks go through small listener objects kept in fields and
 * re-pointed at whichever view model is current.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galratix.app.dmmbooks.AppResourceIds;
import com.galratix.app.dmmbooks.util.extension.ViewExKt;

public class ActivityNextVolumeBindingImpl extends ActivityNextVolumeBinding  {

    /**
     * No included layouts are merged into this binding, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the resource ids of views that carry an id but no binding expression to their slot
        // in the bindings array; slots 14, 15 and 16 are then passed to the base constructor
        // alongside the other views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.viewer_last_page_header_shadow, 14);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.viewer_last_page_main_area, 15);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.button_base, 16);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView12;
    // variables
    private OnClickListenerImpl mViewModelOnClickAddBuyLaterAndroidViewViewOnClickListener;
    /**
     * Each listener field starts null and is filled on the first executeBindings that sees a
     * non-null view model; later passes reuse the same object and only swap its target, so each
     * view keeps one stable listener instance.
     */
    private OnClickListenerImpl1 mViewModelOnNextVolumeTachiyomiClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnBackToLastPageClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnNextVolumeDetailClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelOnReadNextVolumeClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl5 mViewModelOnBackToSeriesListClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl6 mViewModelOnCloseButtonClickAndroidViewViewOnClickListener;

    public ActivityNextVolumeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array, one slot for each view index 0 through 16 used
        // below; mapBindings walks the view tree under root and fills the slots from the layout's
        // markers and the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityNextVolumeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding watches, which is why onFieldChange
        // has nothing to handle. Each cast must match the view type in the layout, or construction
        // fails with ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (com.galratix.app.dmmbooks.shelf.thumbnail.ThumbnailView) bindings[4]
            , (com.galratix.app.dmmbooks.widget.MultilineEllipsizeTextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 12 is a bound TextView that the base class does not expose, so this class keeps its
        // own reference to set its label in executeBindings.
        this.mboundView12 = (android.widget.TextView) bindings[12];
        // Clearing the tags on bound views after mapping leaves each view's tag empty for other
        // code to use.
        this.mboundView12.setTag(null);
        this.nextVolContainer.setTag(null);
        this.viewerLastPageAddBuyLaterButtonLayout.setTag(null);
        this.viewerLastPageBackSeriesList.setTag(null);
        this.viewerLastPageBackViewer.setTag(null);
        this.viewerLastPageCloseBtn.setTag(null);
        this.viewerLastPageDialogTitle.setTag(null);
        this.viewerLastPageFeeLatestVol.setTag(null);
        this.viewerLastPageNextVolDetailBtn.setTag(null);
        this.viewerLastPageNextVolReadBtn.setTag(null);
        this.viewerLastPageNextVolStatusText.setTag(null);
        this.viewerLastPageNextVolThumbnail.setTag(null);
        this.viewerLastPageNextVolTitle.setTag(null);
        this.viewerLastPageTachiyomi.setTag(null);
        // Attaches this binding to the root view so later lookups of the root's binding find this
        // instance.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2 and schedules the first
        // pass; until a view model is set, that pass writes null texts, false visibility flags and
        // null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: 0x2 alone already makes executeBindings refresh
                // every view, so an overwritten 0x1 bit loses nothing.
                mDirtyFlags = 0x2L;
        }
        // requestRebind defers the work, so executeBindings runs later rather than inside this
        // call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has not yet reached the views; with no included layouts
            // there are no child bindings to ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 15 is the id this binding accepts for its view model, the same id it reports through
        // notifyPropertyChanged; for any other id nothing is stored and false is returned, so the
        // caller can tell the variable was not consumed.
        if (15 == variableId) {
            // A value that is not a NextVolumeViewModel fails the cast with ClassCastException
            // rather than returning false.
            setViewModel((com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel ViewModel) {
        // The field is written before the flag is set, so the pass requested below reads the new
        // model; null is accepted and leads the next pass to write the null and false defaults.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll intact.
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that the view model property changed.
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count given to the base is 0,
        // so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing mDirtyFlags inside one lock means a setViewModel call arriving while
        // this pass runs sets a fresh bit and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts at null or false, and these defaults are what reach the views when
        // the view model is null: each text is set to null, each visibility flag is false and each
        // click handler is removed.
        java.lang.String viewModelGetDialogTitle = null;
        boolean viewModelIsAddBuyLaterVisible = false;
        java.lang.String viewModelGetNextVolumeStatusText = null;
        android.content.res.ColorStateList viewModelGetBackSeriesListTextColor = null;
        java.lang.String viewModelFeeLatestVolume = null;
        java.lang.String viewModelGetBackSeriesListText = null;
        java.lang.String viewModelGetNextVolumeDetailText = null;
        java.lang.String viewModelGetNextVolumeThumbnail = null;
        boolean viewModelIsNextVolumeDetailVisible = false;
        boolean viewModelIsDoujin = false;
        android.view.View.OnClickListener viewModelOnClickAddBuyLaterAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnNextVolumeTachiyomiClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnNextVolumeDetailClickAndroidViewViewOnClickListener = null;
        java.lang.String viewModelGetNextVolumeTitle = null;
        boolean viewModelIsReadNextVolumeVisible = false;
        android.view.View.OnClickListener viewModelOnCloseButtonClickAndroidViewViewOnClickListener = null;
        boolean viewModelIsTachiyomiVisible = false;
        android.view.View.OnClickListener viewModelOnReadNextVolumeClickAndroidViewViewOnClickListener = null;
        // The view model is read once into a local so every value in this pass comes from the same
        // object, even if setViewModel runs meanwhile.
        com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel viewModel = mViewModel;
        java.lang.String androidDatabindingStringViewerLastPageIsDoujinMBoundView12AndroidStringViewerLastPageAddFavoriteDoujin = null;
        android.view.View.OnClickListener viewModelOnBackToSeriesListClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener viewModelOnBackToLastPageClickAndroidViewViewOnClickListener = null;

        // Mask 0x3 covers both the view-model bit and the invalidate-all bit, so either one
        // refreshes every bound value together; there is no per-property tracking.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model none of these getters run and the defaults above stay in
                // place.
                if (viewModel != null) {
                    // read viewModel.dialogTitle
                    viewModelGetDialogTitle = viewModel.getDialogTitle();
                    // read viewModel.isAddBuyLaterVisible
                    viewModelIsAddBuyLaterVisible = viewModel.isAddBuyLaterVisible();
                    // read viewModel.nextVolumeStatusText
                    viewModelGetNextVolumeStatusText = viewModel.getNextVolumeStatusText();
                    // read viewModel.feeLatestVolume
                    viewModelFeeLatestVolume = viewModel.getFeeLatestVolume();
                    // read viewModel.backSeriesListTextColor
                    viewModelGetBackSeriesListTextColor = viewModel.getBackSeriesListTextColor();
                    // read viewModel.backSeriesListText
                    viewModelGetBackSeriesListText = viewModel.getBackSeriesListText();
                    // read viewModel.nextVolumeDetailText
                    viewModelGetNextVolumeDetailText = viewModel.getNextVolumeDetailText();
                    // read viewModel.nextVolumeThumbnail
                    viewModelGetNextVolumeThumbnail = viewModel.getNextVolumeThumbnail();
                    // read viewModel.isNextVolumeDetailVisible
                    viewModelIsNextVolumeDetailVisible = viewModel.isNextVolumeDetailVisible();
                    // read viewModel.isDoujin
                    viewModelIsDoujin = viewModel.isDoujin();
                    // read viewModel.nextVolumeTitle
                    viewModelGetNextVolumeTitle = viewModel.getNextVolumeTitle();
                    // read viewModel.isReadNextVolumeVisible
                    viewModelIsReadNextVolumeVisible = viewModel.isReadNextVolumeVisible();
                    // read viewModel.isTachiyomiVisible
                    viewModelIsTachiyomiVisible = viewModel.isTachiyomiVisible();
                }
            // isDoujin chooses between two string resources for the slot 12 label; with a null
            // view model it stays false, so the buy-later string is used. The chosen branch is
            // also recorded as bit 0x8 or 0x4 in the local copy of the flags.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsDoujin) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read viewModel.isDoujin ? @string/viewer_last_page_add_favorite_doujin : @string/viewer_last_page_add_buy_later
            androidDatabindingStringViewerLastPageIsDoujinMBoundView12AndroidStringViewerLastPageAddFavoriteDoujin = ((viewModelIsDoujin) ? (mboundView12.getResources().getString(AppResourceIds.string.viewer_last_page_add_favorite_doujin)) : (mboundView12.getResources().getString(AppResourceIds.string.viewer_last_page_add_buy_later)));

            if ((dirtyFlags & 0x3L) != 0) {

                    // Listeners are built only for a non-null view model; otherwise the locals
                    // stay null and the setOnClickListener calls below remove any earlier handler.
                    // The numbered classes do not follow call order, so match each one by the view
                    // model method it forwards to.
                    if (viewModel != null) {
                        // read viewModel::onClickAddBuyLater
                        viewModelOnClickAddBuyLaterAndroidViewViewOnClickListener = (((mViewModelOnClickAddBuyLaterAndroidViewViewOnClickListener == null) ? (mViewModelOnClickAddBuyLaterAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnClickAddBuyLaterAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onNextVolumeTachiyomiClick
                        viewModelOnNextVolumeTachiyomiClickAndroidViewViewOnClickListener = (((mViewModelOnNextVolumeTachiyomiClickAndroidViewViewOnClickListener == null) ? (mViewModelOnNextVolumeTachiyomiClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnNextVolumeTachiyomiClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onNextVolumeDetailClick
                        viewModelOnNextVolumeDetailClickAndroidViewViewOnClickListener = (((mViewModelOnNextVolumeDetailClickAndroidViewViewOnClickListener == null) ? (mViewModelOnNextVolumeDetailClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnNextVolumeDetailClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onReadNextVolumeClick
                        viewModelOnReadNextVolumeClickAndroidViewViewOnClickListener = (((mViewModelOnReadNextVolumeClickAndroidViewViewOnClickListener == null) ? (mViewModelOnReadNextVolumeClickAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelOnReadNextVolumeClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onBackToSeriesListClick
                        viewModelOnBackToSeriesListClickAndroidViewViewOnClickListener = (((mViewModelOnBackToSeriesListClickAndroidViewViewOnClickListener == null) ? (mViewModelOnBackToSeriesListClickAndroidViewViewOnClickListener = new OnClickListenerImpl5()) : mViewModelOnBackToSeriesListClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onCloseButtonClick
                        viewModelOnCloseButtonClickAndroidViewViewOnClickListener = (((mViewModelOnCloseButtonClickAndroidViewViewOnClickListener == null) ? (mViewModelOnCloseButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl6()) : mViewModelOnCloseButtonClickAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onBackToLastPageClick
                        viewModelOnBackToLastPageClickAndroidViewViewOnClickListener = (((mViewModelOnBackToLastPageClickAndroidViewViewOnClickListener == null) ? (mViewModelOnBackToLastPageClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnBackToLastPageClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Every bound view is updated in this one block, so a change to any single view model
            // value rewrites all of them.
            TextViewBindingAdapter.setText(this.mboundView12, androidDatabindingStringViewerLastPageIsDoujinMBoundView12AndroidStringViewerLastPageAddFavoriteDoujin);
            this.viewerLastPageAddBuyLaterButtonLayout.setOnClickListener(viewModelOnClickAddBuyLaterAndroidViewViewOnClickListener);
            // The add-buy-later layout gets both its click handler and its visibility; the
            // visibility comes from the boolean through ViewExKt.setVisibleOrGone.
            ViewExKt.setVisibleOrGone(this.viewerLastPageAddBuyLaterButtonLayout, viewModelIsAddBuyLaterVisible);
            TextViewBindingAdapter.setText(this.viewerLastPageBackSeriesList, viewModelGetBackSeriesListText);
            this.viewerLastPageBackSeriesList.setOnClickListener(viewModelOnBackToSeriesListClickAndroidViewViewOnClickListener);
            this.viewerLastPageBackSeriesList.setTextColor(viewModelGetBackSeriesListTextColor);
            this.viewerLastPageBackViewer.setOnClickListener(viewModelOnBackToLastPageClickAndroidViewViewOnClickListener);
            this.viewerLastPageCloseBtn.setOnClickListener(viewModelOnCloseButtonClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.viewerLastPageDialogTitle, viewModelGetDialogTitle);
            TextViewBindingAdapter.setText(this.viewerLastPageFeeLatestVol, viewModelFeeLatestVolume);
            this.viewerLastPageNextVolDetailBtn.setOnClickListener(viewModelOnNextVolumeDetailClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.viewerLastPageNextVolDetailBtn, viewModelGetNextVolumeDetailText);
            ViewExKt.setVisibleOrGone(this.viewerLastPageNextVolDetailBtn, viewModelIsNextVolumeDetailVisible);
            this.viewerLastPageNextVolReadBtn.setOnClickListener(viewModelOnReadNextVolumeClickAndroidViewViewOnClickListener);
            ViewExKt.setVisibleOrGone(this.viewerLastPageNextVolReadBtn, viewModelIsReadNextVolumeVisible);
            TextViewBindingAdapter.setText(this.viewerLastPageNextVolStatusText, viewModelGetNextVolumeStatusText);
            // The thumbnail string is passed to ThumbnailViewUtil.loadThumbnail rather than being
            // set on the view directly.
            com.galratix.app.dmmbooks.util.extension.ThumbnailViewUtil.loadThumbnail(this.viewerLastPageNextVolThumbnail, viewModelGetNextVolumeThumbnail);
            TextViewBindingAdapter.setText(this.viewerLastPageNextVolTitle, viewModelGetNextVolumeTitle);
            this.viewerLastPageTachiyomi.setOnClickListener(viewModelOnNextVolumeTachiyomiClickAndroidViewViewOnClickListener);
            ViewExKt.setVisibleOrGone(this.viewerLastPageTachiyomi, viewModelIsTachiyomiVisible);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model this stub forwards clicks to, written by setValue on each binding pass.
         */
        private com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel value;
        /**
         * Returns null for a null value so no listener gets installed; otherwise returns this same
         * instance so it can be reused.
         */
        public OnClickListenerImpl setValue(com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this object is installed, because setValue is only called
            // with a non-null view model; the clicked view is passed through unchanged.
            this.value.onClickAddBuyLater(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to onNextVolumeTachiyomiClick;
     * installed on viewerLastPageTachiyomi.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel value;
        public OnClickListenerImpl1 setValue(com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNextVolumeTachiyomiClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onBackToLastPageClick; installed on
     * viewerLastPageBackViewer.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel value;
        public OnClickListenerImpl2 setValue(com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackToLastPageClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onNextVolumeDetailClick; installed on
     * viewerLastPageNextVolDetailBtn.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel value;
        public OnClickListenerImpl3 setValue(com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onNextVolumeDetailClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onReadNextVolumeClick; installed on
     * viewerLastPageNextVolReadBtn.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel value;
        public OnClickListenerImpl4 setValue(com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onReadNextVolumeClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onBackToSeriesListClick; installed on
     * viewerLastPageBackSeriesList.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel value;
        public OnClickListenerImpl5 setValue(com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onBackToSeriesListClick(arg0); 
        }
    }
    /**
     * Same pattern, forwarding clicks to onCloseButtonClick; installed on viewerLastPageCloseBtn.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel value;
        public OnClickListenerImpl6 setValue(com.galratix.app.dmmbooks.viewer.viewmodel.NextVolumeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onCloseButtonClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
