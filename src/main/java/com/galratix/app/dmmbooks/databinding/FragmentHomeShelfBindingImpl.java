/*
 * Binds the home shelf fragment layout to two view models: a MainShelfViewModel that drives login
 * state, a progress bar and the login button, and a HomeShelfViewModel that drives the recent-read
 * list, the refresh indicator and the loading progress. Setting either view model, or a change in
 * any observed LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under a lock and writes only the views whose bits are set. Three
 * included layouts act as child bindings: invalidation, pending checks and the lifecycle owner are
 * passed down to them, and they receive both view models before they are executed at the end of
 * each pass. Login button clicks come back through _internalCallbackOnClick to the main shelf view
 * model.
 */
package com.galratix.app.dmmbooks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galratix.app.dmmbooks.util.extension.ViewExKt;

/**
 * Implements the click callback interface, so one listener instance can forward login button
 * clicks, tagged with a source id, into _internalCallbackOnClick.
 */
public class FragmentHomeShelfBindingImpl extends FragmentHomeShelfBinding implements com.galratix.app.dmmbooks.generated.callback.OnClickListener.Listener {

    /**
     * Lists which binding slots hold included layouts. Slot 2 includes the free books layout as
     * slot 11, and slot 3 includes the empty view and unread books as slots 9 and 10. The 20 is
     * the total slot count, which mapBindings also receives.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 12 through 19 for views located by id; the private
     * constructor casts these slots to the matching arguments.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(20);
        // Slot 2 is the ConstraintLayout kept in boundConstraintLayout, so the free books layout
        // sits inside it.
        sIncludes.setIncludes(2, 
            new String[] {"bookshelf_home_free_books"},
            new int[] {11},
            new int[] {com.galratix.app.dmmbooks.AppResourceIds.layout.bookshelf_home_free_books});
        sIncludes.setIncludes(3, 
            new String[] {"view_home_shelf_empty", "bookshelf_home_unread_books"},
            new int[] {9, 10},
            new int[] {com.galratix.app.dmmbooks.AppResourceIds.layout.view_home_shelf_empty, com.galratix.app.dmmbooks.AppResourceIds.layout.bookshelf_home_unread_books});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.scrollview, 12);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.recent_title, 13);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.spacer_between_recent_and_unread_books, 14);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.spacer_between_unread_books_and_free_books, 15);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.bookIcon, 16);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.not_login_user_title, 17);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.not_login_user_description, 18);
        sViewsWithIds.put(com.galratix.app.dmmbooks.AppResourceIds.id.user_content_barrier, 19);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout boundConstraintLayout;
    /**
     * boundProgressBar is slot 5, and its visibility follows mainShelfViewModel.isCsamLoading.
     * boundRelativeLayout (slot 0) and boundConstraintLayout (slot 2) only have their tags cleared
     * and are not written by executeBindings.
     */
    @NonNull
    private final android.widget.ProgressBar boundProgressBar;
    @NonNull
    private final android.widget.RelativeLayout boundRelativeLayout;
    /**
     * Created once in the constructor with source id 1. It is attached to the login button only
     * when the full-invalidation bit 0x800 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener loginButtonCallback;

    /**
     * mapBindings walks the view tree under root and fills a 20-slot array using the two tables
     * above; the private constructor then casts each slot to its view or included binding.
     */
    public FragmentHomeShelfBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private FragmentHomeShelfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable slots, numbered 0 to 8, that onFieldChange and
        // updateLiveDataRegistration use. It has to cover every local field id used below.
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[16]
            , (com.galratix.app.dmmbooks.databinding.ViewHomeShelfEmptyBinding) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.ProgressBar) bindings[8]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (com.galratix.app.dmmbooks.databinding.BookshelfHomeFreeBooksBinding) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[15]
            , (com.galratix.app.dmmbooks.databinding.BookshelfHomeUnreadBooksBinding) bindings[10]
            , (androidx.constraintlayout.widget.Barrier) bindings[19]
            );
        // Marks the included binding as contained by this one, so its rebinds are driven from this
        // binding's executeBindings instead of being scheduled on their own.
        this.setContainedBinding(this.bookshelfHomeRecentEmpty);
        // Clears the tag that each mapped view carried for mapBindings; the tag is no longer
        // needed once the slot is filled.
        this.bookshelfHomeRecentList.setTag(null);
        this.bookshelfLoadingProgress.setTag(null);
        this.bookshelfSwipeRefreshLayout.setTag(null);
        this.setContainedBinding(this.freeBooks);
        this.loginButton.setTag(null);
        this.loginUserContents.setTag(null);
        this.boundRelativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.boundRelativeLayout.setTag(null);
        this.boundConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.boundConstraintLayout.setTag(null);
        this.boundProgressBar = (android.widget.ProgressBar) bindings[5];
        this.boundProgressBar.setTag(null);
        this.notLoginUserContents.setTag(null);
        this.setContainedBinding(this.unreadBooks);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.loginButtonCallback = new com.galratix.app.dmmbooks.generated.callback.OnClickListener(this, 1);
        // Schedules the first full bind. Bit 0x800 matches every mask in executeBindings, so each
        // block runs once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        bookshelfHomeRecentEmpty.invalidateAll();
        unreadBooks.invalidateAll();
        freeBooks.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bookshelfHomeRecentEmpty.hasPendingBindings()) {
            return true;
        }
        if (unreadBooks.hasPendingBindings()) {
            return true;
        }
        if (freeBooks.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setMainShelfViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel) variable);
        }
        else if (15 == variableId) {
            setViewModel((com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMainShelfViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel MainShelfViewModel) {
        this.mMainShelfViewModel = MainShelfViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bookshelfHomeRecentEmpty.setLifecycleOwner(lifecycleOwner);
        unreadBooks.setLifecycleOwner(lifecycleOwner);
        freeBooks.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFreeBooks((com.galratix.app.dmmbooks.databinding.BookshelfHomeFreeBooksBinding) object, fieldId);
            case 1 :
                return onChangeViewModelRecentReadBookBlankLayoutVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeUnreadBooks((com.galratix.app.dmmbooks.databinding.BookshelfHomeUnreadBooksBinding) object, fieldId);
            case 3 :
                return onChangeBookshelfHomeRecentEmpty((com.galratix.app.dmmbooks.databinding.ViewHomeShelfEmptyBinding) object, fieldId);
            case 4 :
                return onChangeViewModelRecentReadBookVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeMainShelfViewModelIsLoggedIn((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelRefreshingVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeMainShelfViewModelIsCsamLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 stands for a change of the whole observed object. Any other field id is ignored
     * and returns false, so no bit is set; every handler below follows this rule.
     */
    private boolean onChangeFreeBooks(com.galratix.app.dmmbooks.databinding.BookshelfHomeFreeBooksBinding FreeBooks, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 only reaches the 0xc02 block, which passes the blank-layout Boolean to the empty
     * view.
     */
    private boolean onChangeViewModelRecentReadBookBlankLayoutVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRecentReadBookBlankLayoutVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits 0x1, 0x4 and 0x8 for the included bindings appear in no mask in executeBindings.
     * Setting one only makes a parent pass run, and that pass ends by executing each included
     * binding.
     */
    private boolean onChangeUnreadBooks(com.galratix.app.dmmbooks.databinding.BookshelfHomeUnreadBooksBinding UnreadBooks, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBookshelfHomeRecentEmpty(com.galratix.app.dmmbooks.databinding.ViewHomeShelfEmptyBinding BookshelfHomeRecentEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRecentReadBookVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRecentReadBookVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is in masks 0xaa0 and 0xa20, so a login state change refreshes the visibility of
     * both the logged-in and the not-logged-in content.
     */
    private boolean onChangeMainShelfViewModelIsLoggedIn(androidx.lifecycle.LiveData<java.lang.Boolean> MainShelfViewModelIsLoggedIn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRefreshingVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelRefreshingVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 reaches only the 0xa80 blocks, which set boundProgressBar.
     */
    private boolean onChangeMainShelfViewModelIsCsamLoading(androidx.lifecycle.LiveData<java.lang.Boolean> MainShelfViewModelIsCsamLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 reaches only the 0xd00 blocks, which drive bookshelfLoadingProgress.
     */
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelRecentReadBookBlankLayoutVisibleGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRefreshingVisibleGetValue = false;
        com.galratix.app.dmmbooks.shelf.viewmodel.HomeShelfViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxMainShelfViewModelIsLoggedIn = false;
        com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel mainShelfViewModel = mMainShelfViewModel;
        java.lang.Boolean mainShelfViewModelIsLoggedInGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRecentReadBookBlankLayoutVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> mainShelfViewModelIsCsamLoading = null;
        boolean mainShelfViewModelIsLoggedInGetValueInverse = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelRecentReadBookVisibleGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxMainShelfViewModelIsCsamLoading = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelRefreshingVisible = null;
        java.lang.Boolean viewModelRefreshingVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> mainShelfViewModelIsLoggedIn = null;
        java.lang.Boolean mainShelfViewModelIsCsamLoadingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelRecentReadBookVisible = null;
        java.lang.Boolean viewModelRecentReadBookVisibleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        java.lang.Boolean viewModelIsLoadingGetValue = null;

        // 0xaa0 is the union of masks 0xa20 and 0xa80: the full-invalidation bit, the main shelf
        // model bit, and the isLoggedIn and isCsamLoading bits.
        if ((dirtyFlags & 0xaa0L) != 0) {



                if ((dirtyFlags & 0xa20L) != 0) {
                        // read mainShelfViewModel.isLoggedIn
                        mainShelfViewModelIsLoggedIn = null;
                if (mainShelfViewModel != null) {
                    // read mainShelfViewModel.isLoggedIn()
                    mainShelfViewModelIsLoggedIn = mainShelfViewModel.isLoggedIn();
                }
                        // Moves the slot 5 observer onto the LiveData just read, or drops it when
                        // that LiveData is null. Once a model is replaced, changes from the old
                        // model's LiveData no longer reach this binding.
                        updateLiveDataRegistration(5, mainShelfViewModelIsLoggedIn);


                        // Example: with no main shelf model the value stays null and safeUnbox
                        // gives false, so the logged-in flag is false and its inverse, used for
                        // the not-logged-in content, is true.
                        if (mainShelfViewModelIsLoggedIn != null) {
                            // read mainShelfViewModel.isLoggedIn().getValue()
                            mainShelfViewModelIsLoggedInGetValue = mainShelfViewModelIsLoggedIn.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(mainShelfViewModel.isLoggedIn().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxMainShelfViewModelIsLoggedIn = androidx.databinding.ViewDataBinding.safeUnbox(mainShelfViewModelIsLoggedInGetValue);
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(mainShelfViewModel.isLoggedIn().getValue())
                    mainShelfViewModelIsLoggedInGetValueInverse = !androidxDatabindingViewDataBindingSafeUnboxMainShelfViewModelIsLoggedIn;
                }
                // Runs on a new model, on a full invalidation or on an isCsamLoading change, and
                // observes that LiveData in slot 7. A missing model or a null value unboxes to
                // false.
                if ((dirtyFlags & 0xa80L) != 0) {

                        // read mainShelfViewModel.isCsamLoading
                        mainShelfViewModelIsCsamLoading = null;
                if (mainShelfViewModel != null) {
                    // read mainShelfViewModel.isCsamLoading()
                    mainShelfViewModelIsCsamLoading = mainShelfViewModel.isCsamLoading();
                }
                        updateLiveDataRegistration(7, mainShelfViewModelIsCsamLoading);


                        if (mainShelfViewModelIsCsamLoading != null) {
                            // read mainShelfViewModel.isCsamLoading().getValue()
                            mainShelfViewModelIsCsamLoadingGetValue = mainShelfViewModelIsCsamLoading.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(mainShelfViewModel.isCsamLoading().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxMainShelfViewModelIsCsamLoading = androidx.databinding.ViewDataBinding.safeUnbox(mainShelfViewModelIsCsamLoadingGetValue);
                }
        }
        // 0xd52 joins the full-invalidation and viewModel bits with the bits of the four viewModel
        // LiveData slots (0x2, 0x10, 0x40 and 0x100).
        if ((dirtyFlags & 0xd52L) != 0) {


                // The blank-layout value is kept as a nullable Boolean and is not unboxed, so null
                // is passed unchanged to the empty view's setVisible.
                if ((dirtyFlags & 0xc02L) != 0) {
                        // read viewModel.recentReadBookBlankLayoutVisible
                        viewModelRecentReadBookBlankLayoutVisible = null;
                if (viewModel != null) {
                    // read viewModel.recentReadBookBlankLayoutVisible
                    viewModelRecentReadBookBlankLayoutVisible = viewModel.getRecentReadBookBlankLayoutVisible();
                }
                        updateLiveDataRegistration(1, viewModelRecentReadBookBlankLayoutVisible);


                        if (viewModelRecentReadBookBlankLayoutVisible != null) {
                            // read viewModel.recentReadBookBlankLayoutVisible.getValue()
                            viewModelRecentReadBookBlankLayoutVisibleGetValue = viewModelRecentReadBookBlankLayoutVisible.getValue();
                        }
                }
                // Each block from here on follows the same steps of read, re-register and unbox,
                // each with its own slot: 4 for recentReadBookVisible, 6 for refreshingVisible and
                // 8 for isLoading.
                if ((dirtyFlags & 0xc10L) != 0) {

                        // read viewModel.recentReadBookVisible
                        viewModelRecentReadBookVisible = null;
                if (viewModel != null) {
                    // read viewModel.recentReadBookVisible
                    viewModelRecentReadBookVisible = viewModel.getRecentReadBookVisible();
                }
                        updateLiveDataRegistration(4, viewModelRecentReadBookVisible);


                        if (viewModelRecentReadBookVisible != null) {
                            // read viewModel.recentReadBookVisible.getValue()
                            viewModelRecentReadBookVisibleGetValue = viewModelRecentReadBookVisible.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.recentReadBookVisible.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelRecentReadBookVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRecentReadBookVisibleGetValue);
                }
                if ((dirtyFlags & 0xc40L) != 0) {

                        // read viewModel.refreshingVisible
                        viewModelRefreshingVisible = null;
                if (viewModel != null) {
                    // read viewModel.refreshingVisible
                    viewModelRefreshingVisible = viewModel.getRefreshingVisible();
                }
                        updateLiveDataRegistration(6, viewModelRefreshingVisible);


                        if (viewModelRefreshingVisible != null) {
                            // read viewModel.refreshingVisible.getValue()
                            viewModelRefreshingVisibleGetValue = viewModelRefreshingVisible.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.refreshingVisible.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelRefreshingVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRefreshingVisibleGetValue);
                }
                if ((dirtyFlags & 0xd00L) != 0) {

                        // read viewModel.isLoading
                        viewModelIsLoading = null;
                if (viewModel != null) {
                    // read viewModel.isLoading()
                    viewModelIsLoading = viewModel.isLoading();
                }
                        updateLiveDataRegistration(8, viewModelIsLoading);


                        if (viewModelIsLoading != null) {
                            // read viewModel.isLoading().getValue()
                            viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading().getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
                }
        }

        // Writes only the views whose mask shares a bit with the taken bits. For example, a
        // refreshingVisible change alone sets 0x40, which matches 0xc40 and no other write mask
        // here.
        if ((dirtyFlags & 0xc02L) != 0) {

            this.bookshelfHomeRecentEmpty.setVisible(viewModelRecentReadBookBlankLayoutVisibleGetValue);
        }
        // The icon, the title and the click listener do not depend on any view model. They are set
        // only on a full invalidation, which the constructor triggers, and not on later model
        // changes.
        if ((dirtyFlags & 0x800L) != 0) {

            this.bookshelfHomeRecentEmpty.setIcon(androidx.appcompat.content.res.AppCompatResources.getDrawable(getRoot().getContext(), com.galratix.app.dmmbooks.AppResourceIds.drawable.icon_import_contacts));
            this.bookshelfHomeRecentEmpty.setTitle(getRoot().getResources().getString(com.galratix.app.dmmbooks.AppResourceIds.string.bookshelf_home_recent_empty));
            this.loginButton.setOnClickListener(loginButtonCallback);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            ViewExKt.setVisibleOrGone(this.bookshelfHomeRecentList, androidxDatabindingViewDataBindingSafeUnboxViewModelRecentReadBookVisibleGetValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            ViewExKt.setVisibleOrGone(this.bookshelfLoadingProgress, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // Drives the swipe refresh indicator from refreshingVisible; a null value becomes
            // false, which stops the indicator.
            this.bookshelfSwipeRefreshLayout.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxViewModelRefreshingVisibleGetValue);
        }
        // The included layouts receive the current home shelf model on a viewModel change or a
        // full invalidation, and they bind their own views from it.
        if ((dirtyFlags & 0xc00L) != 0) {

            this.freeBooks.setViewModel(viewModel);
            this.unreadBooks.setViewModel(viewModel);
        }
        // The same hand-off applies to the main shelf model, on bit 0x200 or on a full
        // invalidation.
        if ((dirtyFlags & 0xa00L) != 0) {

            this.freeBooks.setMainShelfViewModel(mainShelfViewModel);
            this.unreadBooks.setMainShelfViewModel(mainShelfViewModel);
        }
        // Both contents are set from one unboxed login value: the logged-in content gets the value
        // and the not-logged-in content gets its negation.
        if ((dirtyFlags & 0xa20L) != 0) {

            ViewExKt.setVisibleOrGone(this.loginUserContents, androidxDatabindingViewDataBindingSafeUnboxMainShelfViewModelIsLoggedIn);
            ViewExKt.setVisibleOrGone(this.notLoginUserContents, mainShelfViewModelIsLoggedInGetValueInverse);
        }
        if ((dirtyFlags & 0xa80L) != 0) {

            ViewExKt.setVisibleOrGone(this.boundProgressBar, androidxDatabindingViewDataBindingSafeUnboxMainShelfViewModelIsCsamLoading);
        }
        // The included layouts run after their variables were set above, so they bind against the
        // models passed in this same pass.
        executeBindingsOn(bookshelfHomeRecentEmpty);
        executeBindingsOn(unreadBooks);
        executeBindingsOn(freeBooks);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mainShelfViewModel != null
        boolean mainShelfViewModelJavaLangObjectNull = false;
        // mainShelfViewModel
        com.galratix.app.dmmbooks.shelf.viewmodel.MainShelfViewModel mainShelfViewModel = mMainShelfViewModel;



        // Reads the main shelf model at click time rather than at bind time, so the model most
        // recently set is used; if none is set the click does nothing. sourceId is not read, since
        // only one callback is created.
        mainShelfViewModelJavaLangObjectNull = (mainShelfViewModel) != (null);
        if (mainShelfViewModelJavaLangObjectNull) {


            mainShelfViewModel.onLoginButtonClickAtHome();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): freeBooks
        flag 1 (0x2L): viewModel.recentReadBookBlankLayoutVisible
        flag 2 (0x4L): unreadBooks
        flag 3 (0x8L): bookshelfHomeRecentEmpty
        flag 4 (0x10L): viewModel.recentReadBookVisible
        flag 5 (0x20L): mainShelfViewModel.isLoggedIn
        flag 6 (0x40L): viewModel.refreshingVisible
        flag 7 (0x80L): mainShelfViewModel.isCsamLoading
        flag 8 (0x100L): viewModel.isLoading
        flag 9 (0x200L): mainShelfViewModel
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
}
