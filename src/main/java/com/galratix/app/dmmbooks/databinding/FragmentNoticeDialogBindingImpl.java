/*
 * Keeps the notice dialog views in step with two variables. The content model drives the title,
 * the description, the checkbox state and which of close, refresh and the checkbox row are
 * visible. The view model's isLoading LiveData drives the progress bar, and the view model
 * receives the four clicks. Setters and the LiveData observer OR bits into mDirtyFlags and request
 * a rebind. executeBindings then takes and clears the bits under the lock and runs only the blocks
 * whose masks match. Clicks arrive through OnClickListener wrappers with source ids 1 to 4, which
 * _internalCallbackOnClick maps to view model methods.
 */
package com.galratix.app.dmmbooks.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Implementing the Listener lets each click wrapper call back into this binding with its source
 * id.
 */
public class FragmentNoticeDialogBindingImpl extends FragmentNoticeDialogBinding implements com.galratix.app.dmmbooks.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views reached by id go to indices 9 to 11 of the twelve-slot array from mapBindings;
        // indices 0 to 8 are the tagged views read in the constructor.
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.header_container, 9);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.title_border_view, 10);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.contents_scroll_view, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * The description and the progress bar have no public field in the parent type, so they are
     * kept privately here along with the root.
     */
    @NonNull
    private final android.widget.TextView descriptionTextView;
    @NonNull
    private final android.widget.ProgressBar loadingProgress;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener nextDisplayTextClickListener;
    /**
     * Each listener is created once in the constructor and attached only in a full-invalidation
     * pass, since it never changes afterwards.
     */
    @Nullable
    private final android.view.View.OnClickListener refreshButtonClickListener;
    @Nullable
    private final android.view.View.OnClickListener checkboxClickListener;
    @Nullable
    private final android.view.View.OnClickListener closeButtonClickListener;

    public FragmentNoticeDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentNoticeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: slot 0, the isLoading LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ScrollView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[10]
            );
        this.closeButton.setTag(null);
        this.layoutNoticeNextDisplayCheckbox.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.descriptionTextView = (android.widget.TextView) bindings[4];
        this.descriptionTextView.setTag(null);
        this.loadingProgress = (android.widget.ProgressBar) bindings[8];
        this.loadingProgress.setTag(null);
        this.noticeNextDisplayCheckbox.setTag(null);
        this.noticeNextDisplayTextView.setTag(null);
        this.noticeTitleTextView.setTag(null);
        this.refreshButton.setTag(null);
        setRootTag(root);
        // listeners
        nextDisplayTextClickListener = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 4);
        // Source ids used by _internalCallbackOnClick: 1 close, 2 refresh, 3 checkbox, 4 the
        // checkbox's label text.
        refreshButtonClickListener = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 2);
        checkboxClickListener = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 3);
        closeButtonClickListener = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 1);
        // Called last, after the listeners exist, because its 0x8 flag makes the first pass attach
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside the 0xa, 0xd and 0x8 masks, so a full invalidation runs every
                // block of executeBindings.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        // Only a BR._all notice dirties flag 0x1 and triggers a rebind; other field ids return
        // false.
        if (fieldId == com.galratix.app.dmmbooks.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 routes to setBindingModel and 15 to setViewModel; any other id returns false and
        // changes nothing.
        if (1 == variableId) {
            setBindingModel((com.galratix.app.dmmbooks.dialog.bindingmodel.NoticeInfoBindingModel) variable);
        }
        else if (15 == variableId) {
            setViewModel((com.galratix.app.dmmbooks.dialog.viewmodel.NoticeDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBindingModel(@Nullable com.galratix.app.dmmbooks.dialog.bindingmodel.NoticeInfoBindingModel BindingModel) {
        this.mBindingModel = BindingModel;
        synchronized(this) {
            // Flag 0x2 reruns the content blocks guarded by 0xa, not the loading block.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.galratix.app.dmmbooks.dialog.viewmodel.NoticeDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 0x4 reruns the loading block under 0xd, so the new model's LiveData is observed
            // in place of the old one.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change during binding sets new bits for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String bindingModelDescription = null;
        com.galratix.app.dmmbooks.dialog.bindingmodel.NoticeInfoBindingModel bindingModel = mBindingModel;
        boolean bindingModelIsCheckedNeverShowNotice = false;
        boolean bindingModelAppAvailable = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        java.lang.String bindingModelTitle = null;
        boolean bindingModelShowAlways = false;
        boolean checkboxVisible = false;
        boolean viewModelIsLoadingGetValue = false;
        com.galratix.app.dmmbooks.dialog.viewmodel.NoticeDialogViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xaL) != 0) {

                // With a null content model every value keeps its default: null texts, an
                // unchecked box and appAvailable false. Close is then hidden, refresh shown and
                // the checkbox row hidden.
                if (bindingModel != null) {
                    // read bindingModel.description
                    bindingModelDescription = bindingModel.getDescription();
                    // read bindingModel.appAvailable
                    bindingModelAppAvailable = bindingModel.getAppAvailable();
                    // read bindingModel.checkedNeverShowNotice
                    bindingModelIsCheckedNeverShowNotice = bindingModel.isCheckedNeverShowNotice();
                    // read bindingModel.title
                    bindingModelTitle = bindingModel.getTitle();
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(bindingModelAppAvailable) {
                            // 0x2a0 contains bit 0x80 and 0x150 does not, so the 0x80 block reads
                            // showAlways only when appAvailable is true.
                            dirtyFlags |= 0x2a0L;
                    }
                    else {
                            dirtyFlags |= 0x150L;
                    }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.isLoading()
                    viewModelIsLoading = viewModel.isLoading();
                }
                // Re-registers slot 0 on each pass so only the current model's LiveData is
                // observed; null here drops the earlier observation.
                updateLiveDataRegistration(0, viewModelIsLoading);


                // A missing LiveData or a null value unboxes to false, which hides the progress
                // bar.
                if (viewModelIsLoading != null) {
                    // read viewModel.isLoading().getValue()
                    viewModelIsLoadingGetValue = ViewDataBinding.safeUnbox(viewModelIsLoading.getValue());
                }
        }
        // After this block the variable holds the negation of showAlways, not showAlways itself.
        if ((dirtyFlags & 0x80L) != 0) {

                if (bindingModel != null) {
                    // read bindingModel.showAlways
                    bindingModelShowAlways = bindingModel.getShowAlways();
                }

                // read !bindingModel.showAlways
                bindingModelShowAlways = !bindingModelShowAlways;
        }
        // Example: appAvailable true with showAlways false sets 0x80, the variable becomes true
        // and the row is shown. With appAvailable false, 0x80 stays clear and the row is hidden
        // whatever showAlways holds.
        if ((dirtyFlags & 0xaL) != 0) {

                // the checkbox row is shown only when the app is available and the notice is not always shown
                checkboxVisible = bindingModelAppAvailable ? bindingModelShowAlways : false;
                if((dirtyFlags & 0xaL) != 0) {
                    if(checkboxVisible) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
        }

        if ((dirtyFlags & 0xaL) != 0) {

            // Close and refresh take opposite visibilities from appAvailable, so exactly one of
            // the two is shown.
            this.closeButton.setVisibility(((bindingModelAppAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.layoutNoticeNextDisplayCheckbox.setVisibility(((checkboxVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, bindingModelDescription);
            // The checked state is set from the model only when a content pass runs; a tap changes
            // the view, and the view model learns of it only through onClickCheckBox.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.noticeNextDisplayCheckbox, bindingModelIsCheckedNeverShowNotice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noticeTitleTextView, bindingModelTitle);
            this.refreshButton.setVisibility(((bindingModelAppAvailable) ? (android.view.View.GONE) : (android.view.View.VISIBLE)));
        }
        // Apart from the initial all-ones value, only invalidateAll sets 0x8, so listeners are
        // attached at the first pass after construction.
        if ((dirtyFlags & 0x8L) != 0) {

            this.closeButton.setOnClickListener(closeButtonClickListener);
            this.noticeNextDisplayCheckbox.setOnClickListener(checkboxClickListener);
            this.noticeNextDisplayTextView.setOnClickListener(nextDisplayTextClickListener);
            this.refreshButton.setOnClickListener(refreshButtonClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs under 0xd, so replacing the model or a change in its isLoading value updates
            // the bar.
            com.galratix.app.dmmbooks.util.extension.ViewExKt.setVisibleOrGone(this.loadingProgress, viewModelIsLoadingGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // The view model is read when the click arrives, not captured at bind time, and a null
        // model makes every click a no-op.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.galratix.app.dmmbooks.dialog.viewmodel.NoticeDialogViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickClose();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.galratix.app.dmmbooks.dialog.viewmodel.NoticeDialogViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickRefresh();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel
                com.galratix.app.dmmbooks.dialog.viewmodel.NoticeDialogViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onClickCheckBox();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel
                com.galratix.app.dmmbooks.dialog.viewmodel.NoticeDialogViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Tapping the label text calls the same onClickCheckBox as tapping the
                    // checkbox in case 3.
                    viewModel.onClickCheckBox();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isLoading()
        flag 1 (0x2L): bindingModel
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flags 4-11: branch flags derived from bindingModel.appAvailable and bindingModel.showAlways
    flag mapping end*/
}
