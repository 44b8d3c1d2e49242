/*
 * Holds the shared state of the main screen and its tabs, and turns user actions into one-shot
 * events that the activity and fragments observe. Actions arrive as method calls. Most of them
 * launch a coroutine in viewModelScope, call a use case or repository, and map the result onto a
 * LiveData or onto the Event channel. Several flows span two calls: a branch that raises a dialog
 * stores primaryKey or myLibraryItem, and the method that the dialog's button calls later reads
 * that field back. Login is tracked through knownUserId, and the review prompt waits for both the
 * start-up prompts and a shelf open. LaterEvent, at the end, is a LiveData that hands each
 * observer only the values set after it subscribed.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.domain.model.OpenWebViewBookModel
import com.galratix.app.books.domain.model.PdfViewerErrorType
import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.ControlCSAMStatusRepository
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.LoveculStateRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.repository.PdfViewerInfoRepository
import com.galratix.app.books.domain.usecase.CanOpenBookWithPublusViewerUseCase
import com.galratix.app.books.domain.usecase.CheckCSAMStatusUseCase
import com.galratix.app.books.domain.usecase.CheckPromoteReviewUseCase
import com.galratix.app.books.domain.usecase.CheckSchemeUrlBookUseCase
import com.galratix.app.books.domain.usecase.CheckViewableItemUseCase
import com.galratix.app.books.domain.usecase.DownloadAllCancelUseCase
import com.galratix.app.books.domain.usecase.DownloadCancelUseCase
import com.galratix.app.books.domain.usecase.DownloadVolumeUseCase
import com.galratix.app.books.domain.usecase.EnabledDrmLicenseUseCase
import com.galratix.app.books.domain.usecase.LoadCSAMCountryUseCase
import com.galratix.app.books.domain.usecase.LoadCSAMRemediesUseCase
import com.galratix.app.books.domain.usecase.LoadNotPurchasedItemsUseCase
import com.galratix.app.books.domain.usecase.LoadReviewInfoUseCase
import com.galratix.app.books.domain.usecase.LoadUrlSchemeItemUseCase
import com.galratix.app.books.domain.usecase.MoveHiddenBooksUseCase
import com.galratix.app.books.domain.usecase.ReplaceContentUseCase
import com.galratix.app.books.domain.usecase.SyncBookmarkUseCase
import com.galratix.app.books.domain.usecase.result.CheckPromoteReviewUseCaseResult
import com.galratix.app.books.domain.usecase.result.CheckSchemeUrlBookUseCaseResult
import com.galratix.app.books.domain.usecase.result.CheckViewableItemUseCaseResult
import com.galratix.app.books.domain.usecase.result.DownloadVolumeUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadNotPurchasedItemsUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadReviewInfoUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadUrlSchemeItemUseCaseResult
import com.galratix.app.books.domain.usecase.result.MoveHiddenBooksUseCaseResult
import com.galratix.app.books.domain.usecase.result.ReplaceContentUseCaseResult
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.activity.model.QueryParams
import com.galratix.app.dmmbooks.database.entity.Bookshelf
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.dialog.bindingmodel.ErrorDialogModel
import com.galratix.app.dmmbooks.dialog.bindingmodel.OpenBookErrorDialogType
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.infra.cache.CacheFileHelper
import com.galratix.app.dmmbooks.infra.downloadfile.DownloadFileHelper
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.preference.helper.DmmBooksInfoHelper
import com.galratix.app.dmmbooks.receiver.SdCardMountReceiver
import com.galratix.app.dmmbooks.receiver.SdCardMountedListener
import com.galratix.app.dmmbooks.result.LiveEvent
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType
import com.galratix.app.dmmbooks.shelf.Editable
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.OnMyLibraryItemListener
import com.galratix.app.dmmbooks.shelf.TipsBottomSheetOfPushNotification
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater
import com.galratix.app.dmmbooks.shelf.viewmodel.loadCSAMBanRemedies as runCSAMBanRemediesCheck
import com.galratix.app.dmmbooks.util.LocalViewerParams
import com.galratix.app.dmmbooks.util.Optional
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.google.android.play.core.review.ReviewInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * State and events of the main frame (bottom navigation, toolbar, library tab, URL-scheme links,
 * opening and downloading books, CSAM state, catalog badge, review prompt), shared by the
 * activity and its tab fragments.
 */
@HiltViewModel
class MainShelfViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val loadUrlSchemeItemUseCase: LoadUrlSchemeItemUseCase,
    private val checkViewableItemUseCase: CheckViewableItemUseCase,
    private val moveHiddenBooksUseCase: MoveHiddenBooksUseCase,
    private val checkPromoteReviewUseCase: CheckPromoteReviewUseCase,
    private val loadReviewInfoUseCase: LoadReviewInfoUseCase,
    private val downloadCancelUseCase: DownloadCancelUseCase,
    private val downloadAllCancelUseCase: DownloadAllCancelUseCase,
    internal val csamCountryUseCase: LoadCSAMCountryUseCase,
    internal val csamRemediesUseCase: LoadCSAMRemediesUseCase,
    internal val checkCSAMStatusUseCase: CheckCSAMStatusUseCase,
    private val downloadVolumeUseCase: DownloadVolumeUseCase,
    private val canOpenBookWithPublusViewerUseCase: CanOpenBookWithPublusViewerUseCase,
    private val replaceContentUseCase: ReplaceContentUseCase,
    private val syncBookmarkUseCase: SyncBookmarkUseCase,
    private val enabledDrmLicenseUseCase: EnabledDrmLicenseUseCase,
    private val myLibraryRepository: MyLibraryRepository,
    internal val dmmAuthRepository: DmmAuthRepository,
    private val loveculStateRepository: LoveculStateRepository,
    internal val controlCSAMStateRepository: ControlCSAMStatusRepository,
    private val pdfViewerInfoRepository: PdfViewerInfoRepository,
    private val checkSchemeUrlBookUseCase: CheckSchemeUrlBookUseCase,
    private val loadNotPurchasedItemsUseCase: LoadNotPurchasedItemsUseCase,
    private val bookshelfRepository: BookshelfRepository,
) : ViewModel() {

    // Events sent through the coroutine channel rather than LiveData, so none is dropped while no
    // one collects.
    sealed class Event {
        /** Books were put on a locked shelf; the catalog badge is re-evaluated. */
        data object PrivateItemsAdded : Event()
    }

    // The channel is unlimited, so a send never suspends or fails for lack of room. It is internal
    // so that code outside the class body in this module can send to it.
    internal val _event = Channel<Event>(Channel.UNLIMITED)
    // receiveAsFlow hands each element to one collector only; with two collectors each event
    // reaches just one of them.
    val event: Flow<Event> = _event.receiveAsFlow()

    // The helpers are built once with the application context and live as long as this view model.
    private val preferenceHelper = PreferenceHelper(context)
    private val dmmBooksInfoHelper = DmmBooksInfoHelper(context)
    private val downloadFileHelper = DownloadFileHelper(context)
    private val cacheFileHelper = CacheFileHelper(context)
    private val tracker = Tracker(context)

    /** Key of the item that the open dialog (copy font, replacement, storage, browsing type) is about. */
    @JvmField
    var primaryKey: PrimaryKey? = null

    /** Item whose download waits for the size-alert dialog. */
    private var myLibraryItem: MyLibraryItem? = null

    /** Where the current editing mode was requested from; sent with the library events. */
    var entryPoint: Editable.EntryPoint = Editable.EntryPoint.NONE
        private set

    // Stays null until setSdCardMountInstance runs; registering the receiver with the system is up
    // to its owner.
    var sdCardMountReceiver: SdCardMountReceiver? = null

    /** User id seen at the last login or logout, to notice a login made on another screen. */
    private var knownUserId: String? = dmmAuthRepository.getUserId()

    // Set by the first onOpenShelf and never cleared, so the login takeover in onOpenShelf can
    // fire at most once per instance.
    private var isShelfOpened = false
    // Set by either start-up prompt finishing; promoteReviewIfNeeded does nothing until it is
    // true.
    private var isStartupPromptFinished = false
    // Set before the review check runs, so a failed or negative check is not retried by this
    // instance.
    private var isReviewChecked = false

    // --- bottom navigation and toolbar

    private val _selectedBottomItemId = MutableLiveData<Int>()
    // Holds a bottom-navigation item id such as R.id.tab_library; it stays null until the first
    // updateSelectedBottomItemId.
    val selectedBottomItemId: LiveData<Int> get() = _selectedBottomItemId

    // Every tab's fragment observes these two and acts on its own id, so each value goes to all
    // observers (a SingleLiveEvent hands it to the first observer only: the home tab).
    private val _onReselectedBottomItem = MutableLiveData<Int>()
    val onReselectedBottomItem: LiveData<Int> get() = _onReselectedBottomItem

    private val _onBottomItemEventRequested = MutableLiveData<Int>()
    val onBottomItemEventRequested: LiveData<Int> get() = _onBottomItemEventRequested

    private val _onMenuIconStateChanged = SingleLiveEvent<Int>()
    // Sends the tab id that was selected when the menu state changed, read at call time.
    val onMenuIconStateChanged: LiveData<Int> get() = _onMenuIconStateChanged

    private val _onMenuItemClick = SingleLiveEvent<Pair<Int, Int?>>()
    // First is the clicked menu item id, second the tab selected at the click, which is null
    // before any tab was chosen.
    val onMenuItemClick: LiveData<Pair<Int, Int?>> get() = _onMenuItemClick

    private val _onChangeToolbarNavigationIcon = MutableLiveData<Int>()
    val onChangeToolbarNavigationIcon: LiveData<Int> get() = _onChangeToolbarNavigationIcon

    private val _onChangeToolbarTitle = MutableLiveData<String?>()
    val onChangeToolbarTitle: LiveData<String?> get() = _onChangeToolbarTitle

    private val _onChangeCatalogSearchBarExpanded = MutableLiveData<Boolean>()
    val onChangeCatalogSearchBarExpanded: LiveData<Boolean> get() = _onChangeCatalogSearchBarExpanded

    // Starts false, so no badge shows until showCatalogTabBadgeIfNeeded finds new arrivals.
    private val _showsCatalogTabBadge = MutableLiveData(false)
    val showsCatalogTabBadge: LiveData<Boolean> get() = _showsCatalogTabBadge

    // --- library tab

    private val _isLibraryEditing = MutableLiveData(false)
    // Starts false; only notifyLibraryEditing changes it.
    val isLibraryEditing: LiveData<Boolean> get() = _isLibraryEditing

    private val _onEditingModeRequested = SingleLiveEvent<Editable.EditingMode>()
    val onEditingModeRequested: LiveData<Editable.EditingMode> get() = _onEditingModeRequested

    private val _onReload = MutableLiveData<Unit>()
    val onReload: LiveData<Unit> get() = _onReload

    private val _onReloadItem = SingleLiveEvent<PrimaryKey>()
    val onReloadItem: LiveData<PrimaryKey> get() = _onReloadItem

    private val _onReloadByShelfId = SingleLiveEvent<Int>()
    val onReloadByShelfId: LiveData<Int> get() = _onReloadByShelfId

    /** A refresh of one item (its key) or of the whole shelf (null). */
    val refresh = MutableLiveData<PrimaryKey?>()

    private val _onSyncStatusChanged = MutableLiveData<Boolean>()
    val onSyncStatusChanged: LiveData<Boolean> get() = _onSyncStatusChanged

    private val _onOrientationChanged = SingleLiveEvent<Unit>()
    val onOrientationChanged: LiveData<Unit> get() = _onOrientationChanged

    /** A tab made after a reset builds its shelves fresh: it gets only the resets sent later. */
    private val _onResetBookshelves = LaterEvent<Unit>()
    // Backed by LaterEvent: an observer registered after the last reset skips that stored value
    // and sees only later calls of notifyResetBookshelves.
    val onResetBookshelves: LiveData<Unit> get() = _onResetBookshelves

    private val _onUnlockShelf = SingleLiveEvent<Unit>()
    val onUnlockShelf: LiveData<Unit> get() = _onUnlockShelf

    private val _showAllShelvesIncludingLocked = SingleLiveEvent<Unit>()
    val showAllShelvesIncludingLocked: LiveData<Unit> get() = _showAllShelvesIncludingLocked

    private val _dismissShelfDialogIfNeeded = SingleLiveEvent<Unit>()
    val dismissShelfDialogIfNeeded: LiveData<Unit> get() = _dismissShelfDialogIfNeeded

    private val _openSeriesShelfEvent = SingleLiveEvent<MyLibraryItem>()
    val openSeriesShelfEvent: LiveData<MyLibraryItem> get() = _openSeriesShelfEvent

    private val _sendViewerOpenEvent = SingleLiveEvent<Triple<DefaultBrowsingType, MyLibraryItem, Int?>>()
    val sendViewerOpenEvent: LiveData<Triple<DefaultBrowsingType, MyLibraryItem, Int?>> get() = _sendViewerOpenEvent

    private val _onPurchasedItemOpenEvent = SingleLiveEvent<MyLibraryItem>()
    val onPurchasedItemOpenEvent: LiveData<MyLibraryItem> get() = _onPurchasedItemOpenEvent

    /** Shelf id the books were hidden from, and how many. */
    private val _hiddenBooksSuccess = LiveEvent<Pair<Int, Int>>()
    // Set only on success, carrying the shelf id from the use case result and the number of items
    // that were passed in.
    val hiddenBooksSuccess: LiveData<Pair<Int, Int>> get() = _hiddenBooksSuccess

    private val _hiddenBooksFailureEvent = SingleLiveEvent<Unit>()
    val hiddenBooksFailureEvent: LiveData<Unit> get() = _hiddenBooksFailureEvent

    private val _showSyncDialogEvent = SingleLiveEvent<Unit>()
    val showSyncDialogEvent: LiveData<Unit> get() = _showSyncDialogEvent

    private val _hideSyncDialogEvent = SingleLiveEvent<Unit>()
    val hideSyncDialogEvent: LiveData<Unit> get() = _hideSyncDialogEvent

    // --- passcode

    private val _onPasscodeSetupComplete = SingleLiveEvent<Int>()
    val onPasscodeSetupComplete: LiveData<Int> get() = _onPasscodeSetupComplete

    private val _onPasscodeCancel = SingleLiveEvent<Int>()
    val onPasscodeCancel: LiveData<Int> get() = _onPasscodeCancel

    private val _onUnlockShelfPermit = SingleLiveEvent<Unit>()
    val onUnlockShelfPermit: LiveData<Unit> get() = _onUnlockShelfPermit

    private val _onShowAllShelvesIncludingLockedPermit = SingleLiveEvent<Unit>()
    val onShowAllShelvesIncludingLockedPermit: LiveData<Unit> get() = _onShowAllShelvesIncludingLockedPermit

    private val _onSetupPasscode = SingleLiveEvent<Int>()
    val onSetupPasscode: LiveData<Int> get() = _onSetupPasscode

    private val _onAppLockChanged = SingleLiveEvent<Boolean>()
    val onAppLockChanged: LiveData<Boolean> get() = _onAppLockChanged

    private val _requireUnlockShelfEvent = SingleLiveEvent<Unit>()
    val requireUnlockShelfEvent: LiveData<Unit> get() = _requireUnlockShelfEvent

    // --- login and CSAM

    private val _isLoggedIn = MutableLiveData(dmmAuthRepository.isUserLogin())

    // Internal so that code in this module outside the class body can raise it. onOpenShelf also
    // raises it for a reader already signed in.
    internal val _loginUserChanged = SingleLiveEvent<Unit>()
    val loginUserChanged: LiveData<Unit> get() = _loginUserChanged

    // Null until the first CSAM check stores a result; showCatalogTabBadgeIfNeeded blocks the
    // badge only on an explicit false, not on null.
    internal val _isCSAMRemedies = MutableLiveData<Boolean>()
    val isCSAMRemedies: LiveData<Boolean> get() = _isCSAMRemedies

    // Starts false. logout and loadCSAMBanStatus set it to true before their checks, and
    // loadCSAMBanStatus sets it back to false when done.
    internal val _isCsamLoading = MutableLiveData(false)
    val isCsamLoading: LiveData<Boolean> get() = _isCsamLoading

    // Has no initial value, so its value stays null until a check completes;
    // isCsamRemediesLoadCompleted relies on that.
    internal val _isCsamLoadComplete = MutableLiveData<Unit>()
    val isCsamLoadComplete: LiveData<Unit> get() = _isCsamLoadComplete

    /** True once a CSAM check has finished, so the shelves may filter by its result. */
    val isCsamRemediesLoadCompleted: Boolean
        get() = _isCsamLoadComplete.value != null

    private val _openLoginEvent = SingleLiveEvent<Unit>()
    val openLoginEvent: LiveData<Unit> get() = _openLoginEvent

    private val _pushPermissionActionEvent = SingleLiveEvent<TipsBottomSheetOfPushNotification.Mode>()
    val pushPermissionActionEvent: LiveData<TipsBottomSheetOfPushNotification.Mode> get() = _pushPermissionActionEvent

    private val _startInAppReviewEvent = SingleLiveEvent<ReviewInfo>()
    val startInAppReviewEvent: LiveData<ReviewInfo> get() = _startInAppReviewEvent

    // --- URL scheme

    private val _focusUrlSchemeItemEvent = SingleLiveEvent<MyLibraryItem>()
    val focusUrlSchemeItemEvent: LiveData<MyLibraryItem> get() = _focusUrlSchemeItemEvent

    private val _urlSchemeFailureEvent = SingleLiveEvent<AppErrorEnum?>()
    val urlSchemeFailureEvent: LiveData<AppErrorEnum?> get() = _urlSchemeFailureEvent

    /** 0 open, 1 deleted, 2 no downloaded file, 3 on a hidden locked shelf, 4 other error. */
    private val _checkSchemeItemStatus = SingleLiveEvent<Int>()
    // The status codes are the mapping made in checkItemDownload; only code 2 has a named
    // constant.
    val checkSchemeItemStatus: LiveData<Int> get() = _checkSchemeItemStatus

    // Keeps the last status so that isSchemeFileNotFound can be read after the one-shot event has
    // been consumed.
    private var lastSchemeItemStatus: Int? = null

    val isSchemeFileNotFound: Boolean
        get() = lastSchemeItemStatus == SCHEME_STATUS_FILE_NOT_FOUND

    // Stored in the SavedStateHandle rather than in a field, so it can be restored together with
    // the saved state.
    val schemeUrlParams: QueryParams?
        get() = savedStateHandle[KEY_SCHEME_URL_PARAMS]

    // --- opening and downloading books

    private val _openBrowserViewerEvent = SingleLiveEvent<OpenWebViewBookModel>()
    val openBrowserViewerEvent: LiveData<OpenWebViewBookModel> get() = _openBrowserViewerEvent

    private val _openSampleViewerEvent = SingleLiveEvent<MyLibraryItem>()
    val openSampleViewerEvent: LiveData<MyLibraryItem> get() = _openSampleViewerEvent

    private val _openPublusViewerEvent = SingleLiveEvent<Pair<LocalViewerParams, Boolean>>()
    val openPublusViewerEvent: LiveData<Pair<LocalViewerParams, Boolean>> get() = _openPublusViewerEvent

    private val _openPdfViewerEvent = SingleLiveEvent<Pair<Intent, LocalViewerParams>>()
    val openPdfViewerEvent: LiveData<Pair<Intent, LocalViewerParams>> get() = _openPdfViewerEvent

    private val _openPdfErrorEvent = SingleLiveEvent<AppErrorEnum>()
    val openPdfErrorEvent: LiveData<AppErrorEnum> get() = _openPdfErrorEvent

    /** True while the last PDF error says that no app can show a PDF. */
    val isNotInstallPdfViewer: Boolean
        get() = _openPdfErrorEvent.value == AppErrorEnum.E_100401

    private val _showSyncBookmarkDialogEvent = SingleLiveEvent<Boolean>()
    val showSyncBookmarkDialogEvent: LiveData<Boolean> get() = _showSyncBookmarkDialogEvent

    private val _showSyncDrmDialogEvent = SingleLiveEvent<Boolean>()
    val showSyncDrmDialogEvent: LiveData<Boolean> get() = _showSyncDrmDialogEvent

    private val _showBrowserViewerWarningDialogEvent = SingleLiveEvent<Unit>()
    val showBrowserViewerWarningDialogEvent: LiveData<Unit> get() = _showBrowserViewerWarningDialogEvent

    private val _showBrowsingTypeSelectDialogEvent = SingleLiveEvent<Unit>()
    val showBrowsingTypeSelectDialogEvent: LiveData<Unit> get() = _showBrowsingTypeSelectDialogEvent

    private val _showContentReplacementDialogEvent = SingleLiveEvent<Unit>()
    val showContentReplacementDialogEvent: LiveData<Unit> get() = _showContentReplacementDialogEvent

    private val _showCopyFontDialogEvent = SingleLiveEvent<Boolean>()
    val showCopyFontDialogEvent: LiveData<Boolean> get() = _showCopyFontDialogEvent

    private val _showInitializeDownloadStorageDialogEvent = SingleLiveEvent<Unit>()
    val showInitializeDownloadStorageDialogEvent: LiveData<Unit> get() = _showInitializeDownloadStorageDialogEvent

    private val _showDownloadAlertDialogEvent = SingleLiveEvent<Float>()
    val showDownloadAlertDialogEvent: LiveData<Float> get() = _showDownloadAlertDialogEvent

    private val _showSdCardMountErrorDialogEvent = SingleLiveEvent<AppErrorEnum>()
    val showSdCardMountErrorDialogEvent: LiveData<AppErrorEnum> get() = _showSdCardMountErrorDialogEvent

    private val _showCommonErrorDialogEvent = SingleLiveEvent<Triple<Any, String?, String?>>()
    val showCommonErrorDialogEvent: LiveData<Triple<Any, String?, String?>> get() = _showCommonErrorDialogEvent

    private val _showErrorSnackbarEvent = SingleLiveEvent<Int>()
    val showErrorSnackbarEvent: LiveData<Int> get() = _showErrorSnackbarEvent

    private val _showStorageErrorDialogEvent = SingleLiveEvent<Unit>()
    val showStorageErrorDialogEvent: LiveData<Unit> get() = _showStorageErrorDialogEvent

    private val _sdCardStateChanged = SingleLiveEvent<Unit>()
    val sdCardStateChanged: LiveData<Unit> get() = _sdCardStateChanged

    // Read from preferences on every access, not cached.
    val downloadStorageLocationChoiceList: Array<String>
        get() = preferenceHelper.downloadStorageLocationChoiceList

    // Asks the repository each time, unlike isLoggedIn(), which returns the LiveData updated by
    // login and logout.
    val isUserLogin: Boolean
        get() = dmmAuthRepository.isUserLogin()

    // Also true before any tab has been selected, because a null value is not R.id.tab_library.
    val isBottomItemSelectedNotLibrary: Boolean
        get() = _selectedBottomItemId.value != R.id.tab_library

    // Both collectors run in viewModelScope and are cancelled when the view model is cleared.
    init {
        viewModelScope.launch {
            // Every change published by the auth repository is passed to LoginUserChangedCollector
            // along with this view model.
            dmmAuthRepository.userChangedSharedFlow.collect(LoginUserChangedCollector(this@MainShelfViewModel))
        }
        viewModelScope.launch {
            // Every signal that private items were added is turned into sendPrivateItemsAdded.
            myLibraryRepository.privateItemsAdded.collect { sendPrivateItemsAdded() }
        }
    }

    fun isLoggedIn(): LiveData<Boolean> = _isLoggedIn

    fun getUserId(): String? = dmmAuthRepository.getUserId()

    /** The catalogue tab's search bar opened or closed; the main screen hides its bottom bar while open. */
    fun notifyCatalogSearchBarExpandedChanged(isExpanded: Boolean) {
        _onChangeCatalogSearchBarExpanded.value = isExpanded
    }

    fun getTipsBottomSheetOfPushNotificationDisplayed(): Boolean =
        preferenceHelper.tipsBottomSheetOfPushNotificationDisplayed

    fun putTipsBottomSheetOfPushNotificationDisplayed() {
        preferenceHelper.putTipsBottomSheetOfPushNotificationDisplayed(true)
    }

    // True when the repository's user id differs from the one recorded at the last login, logout
    // or construction; for example a null recorded id and a current id of a user who signed in
    // elsewhere.
    fun needsLoginStateRefresh(): Boolean = dmmAuthRepository.getUserId() != knownUserId

    /** Takes over the login that has just been made. */
    fun login() {
        // The id is recorded first, so needsLoginStateRefresh returns false afterwards, and the
        // tracker and MyLibraryModel receive that same id.
        knownUserId = dmmAuthRepository.getUserId()
        _isLoggedIn.value = dmmAuthRepository.isUserLogin()
        tracker.setUserId(knownUserId)
        // A null id is passed as an empty string, the same value logout passes.
        MyLibraryModel.onLoginStatusChanged(Optional.of(knownUserId.orEmpty()))
    }

    // The repository logs out first, so the state read later on reflects the logged-out user.
    fun logout() {
        dmmAuthRepository.logout()
        knownUserId = null
        _isLoggedIn.value = false
        tracker.setUserId(null)
        MyLibraryModel.onLoginStatusChanged(Optional.of(""))
        loveculStateRepository.resetLoveculStateToDefault()
        // Loading is set to true synchronously, before the coroutine starts, so observers see it
        // at once.
        _isCsamLoading.value = true
        // The check after logout runs through loadCSAMBanRemediesAtLogout, not through
        // runCSAMBanRemediesCheck.
        viewModelScope.launch { loadCSAMBanRemediesAtLogout() }
    }

    fun onLoginButtonClickAtHome() {
        _openLoginEvent.value = Unit
    }

    fun sendLoginTapEvent(screenName: FirebaseAnalyticsManager.LoginTapScreenName) {
        tracker.sendActionEventLogin(screenName)
    }

    /** CSAM check at start and on new intents. */
    fun loadCSAMBanRemedies() {
        // Unlike loadCSAMBanStatus, this leaves the loading flag alone and only marks the check as
        // complete when it ends.
        viewModelScope.launch {
            runCSAMBanRemediesCheck()
            // Set after the check returns, so isCsamRemediesLoadCompleted turns true only once a
            // result is in.
            _isCsamLoadComplete.value = Unit
        }
    }

    /** CSAM check after a login, shown as loading on the home tab. */
    fun loadCSAMBanStatus() {
        // Set before the launch, so the loading state shows before the check has started.
        _isCsamLoading.value = true
        viewModelScope.launch {
            runCSAMBanRemediesCheck()
            // Loading is cleared before completion is signalled, so an observer of completion sees
            // loading as already false.
            _isCsamLoading.value = false
            _isCsamLoadComplete.value = Unit
        }
    }

    // --- bottom navigation and toolbar

    fun updateSelectedBottomItemId(itemId: Int) {
        _selectedBottomItemId.value = itemId
        // Opening the catalog tab hides its badge and stores the current items as seen.
        if (itemId == R.id.tab_catalog) {
            removeCatalogTabBadgeIfNeeded(true)
        }
    }

    fun notifyBottomItemReselected(itemId: Int) {
        // A plain MutableLiveData delivers the same id to every tab's observer, and each tab acts
        // only on its own id.
        _onReselectedBottomItem.value = itemId
    }

    fun requestSendBottomItemTapEvent(itemId: Int) {
        _onBottomItemEventRequested.value = itemId
    }

    fun sendActionEventOpenScreenView(type: FirebaseAnalyticsManager.ScreenNameType) {
        tracker.sendActionEventOpenScreenView(type)
    }

    fun notifyMenuIconStateChanged() {
        // The value is the currently selected tab id, read at the moment of the call.
        _onMenuIconStateChanged.value = _selectedBottomItemId.value
    }

    fun notifyMenuItemClick(itemId: Int) {
        // The tab is read at the click, so a handler can ignore clicks meant for another tab.
        _onMenuItemClick.value = Pair(itemId, _selectedBottomItemId.value)
    }

    fun updateToolbarNavigationIcon(iconResId: Int) {
        _onChangeToolbarNavigationIcon.value = iconResId
    }

    fun updateToolbarTitle(title: String?) {
        _onChangeToolbarTitle.value = title
    }

    /** Shows the catalog badge when there are catalog items the user has not seen yet. */
    fun showCatalogTabBadgeIfNeeded() {
        val userId = getUserId()
        // No badge for a logged-out reader or once a CSAM check has returned false. A null CSAM
        // result does not stop the load.
        if (userId.isNullOrEmpty() || _isCSAMRemedies.value == false) {
            _showsCatalogTabBadge.value = false
            return
        }
        viewModelScope.launch {
            // The false argument loads without storing the items as seen;
            // removeCatalogTabBadgeIfNeeded passes true to store them.
            val result = loadNotPurchasedItemsUseCase(userId, false)
            if (result is LoadNotPurchasedItemsUseCaseResult.Success) {
                // The tab is checked again after the load returns. If the user switched to the
                // catalog in the meantime, the badge stays hidden. A failed load leaves the badge
                // as it was.
                _showsCatalogTabBadge.value = result.hasNewArrivalItems &&
                    _selectedBottomItemId.value != R.id.tab_catalog
            }
        }
    }

    /**
     * Hides the catalog badge; with [storesSeenItems] the current catalog items are stored as seen.
     */
    fun removeCatalogTabBadgeIfNeeded(storesSeenItems: Boolean = false) {
        // The badge is hidden in every case; the user id only decides whether the items get stored
        // as seen.
        _showsCatalogTabBadge.value = false
        val userId = getUserId()
        // Without a user id, or without the flag, nothing is stored.
        if (!storesSeenItems || userId.isNullOrEmpty()) return
        viewModelScope.launch {
            loadNotPurchasedItemsUseCase(userId, true)
        }
    }

    // --- library tab

    fun notifyLibraryEditing(isEditing: Boolean) {
        _isLibraryEditing.value = isEditing
    }

    fun notifyEditingModeRequested(mode: Editable.EditingMode, entryPoint: Editable.EntryPoint) {
        // A NONE request keeps the entry point of the previous mode, so the events sent when
        // leaving that mode still carry where it began.
        if (mode != Editable.EditingMode.NONE) {
            this.entryPoint = entryPoint
        }
        _onEditingModeRequested.value = mode
    }

    fun notifyReload() {
        _onReload.value = Unit
    }

    fun notifyReloadItem(primaryKey: PrimaryKey) {
        _onReloadItem.value = primaryKey
    }

    fun notifyReloadByShelfId(shelfId: Int) {
        _onReloadByShelfId.value = shelfId
    }

    fun notifySyncStatusChanged(isSyncing: Boolean) {
        _onSyncStatusChanged.value = isSyncing
    }

    fun notifyOrientationChanged() {
        _onOrientationChanged.value = Unit
    }

    fun notifyResetBookshelves() {
        _onResetBookshelves.value = Unit
    }

    fun notifyPurchasedItemOpen(item: MyLibraryItem) {
        _onPurchasedItemOpenEvent.value = item
    }

    fun notifySendViewerOpenEvent(browsingType: DefaultBrowsingType, item: MyLibraryItem) {
        // The third value is the tab selected at this moment, and is null if none has been
        // selected yet.
        _sendViewerOpenEvent.value = Triple(browsingType, item, _selectedBottomItemId.value)
    }

    fun requestDismissShelfDialogIfNeeded() {
        _dismissShelfDialogIfNeeded.value = Unit
    }

    // A blocking call that runs on the caller's thread. With no user, the shelf is added under an
    // empty user id.
    fun addBookShelf(shelfName: String, isLocked: Boolean): Bookshelf =
        bookshelfRepository.blockingAddBookshelf(getUserId().orEmpty(), shelfName, isLocked)

    /** Hides the books of a shelf; the reading state is reset first. */
    fun moveToHiddenBooks(shelfId: Int, items: List<MyLibraryItem>) {
        // An empty list does nothing at all: no reset, no dialog and no event.
        if (items.isEmpty()) return
        viewModelScope.launch {
            // The reading state is reset before the books are moved, and both steps finish before
            // the sync dialog is dismissed.
            myLibraryRepository.resetReadingStatus(items)
            _showSyncDialogEvent.value = Unit
            // Exactly one of the two outcome events fires, and the dialog is hidden after either
            // of them.
            when (val result = moveHiddenBooksUseCase(shelfId, items)) {
                is MoveHiddenBooksUseCaseResult.Success -> _hiddenBooksSuccess.value = Pair(result.shelfId, items.size)
                is MoveHiddenBooksUseCaseResult.Failure -> _hiddenBooksFailureEvent.value = Unit
            }
            _hideSyncDialogEvent.value = Unit
        }
    }

    // --- passcode

    fun requestSetupPasscode(requestCode: Int) {
        // The request code is passed through unchanged, so the passcode screen's result can be
        // matched to the request that opened it.
        _onSetupPasscode.value = requestCode
    }

    fun notifyPasscodeSetupComplete(requestCode: Int) {
        _onPasscodeSetupComplete.value = requestCode
    }

    fun notifyPasscodeCancel(requestCode: Int) {
        _onPasscodeCancel.value = requestCode
    }

    fun requestUnlockShelfPermit() {
        _onUnlockShelfPermit.value = Unit
    }

    fun notifyUnlockShelf() {
        _onUnlockShelf.value = Unit
    }

    fun requestShowAllShelvesIncludingLockedPermit() {
        _onShowAllShelvesIncludingLockedPermit.value = Unit
    }

    fun requestShowAllShelvesIncludingLocked() {
        _showAllShelvesIncludingLocked.value = Unit
    }

    // --- start-up prompts

    fun onClickTipsOfPushNotificationPrimaryButton(displayMode: TipsBottomSheetOfPushNotification.Mode) {
        // Passes on the mode of the sheet, so the observer knows which permission action the
        // primary button asked for.
        _pushPermissionActionEvent.value = displayMode
    }

    fun sendDeviceAllNoticePermissionEvent() {
        tracker.sendActionEventDeviceAllNotice(false, true)
    }

    fun sendNoticeInfoModalEvent() {
        tracker.sendActionEventNoticeInfoModal()
    }

    fun onUpdateCheckCompleted() {
        // Either prompt finishing opens the gate for the review check; the check itself still runs
        // at most once.
        isStartupPromptFinished = true
        promoteReviewIfNeeded()
    }

    fun onUserGuideCompleted() {
        isStartupPromptFinished = true
        promoteReviewIfNeeded()
    }

    /**
     * Called on every resume; a launch from a link does not get the review prompt. The first open
     * takes over a reader already signed in as a login (the screen then syncs the library); a
     * link that is still pending starts its own sync instead.
     */
    fun onOpenShelf(isUrlScheme: Boolean) {
        // Only the first open of a non-link launch with a signed-in reader raises
        // loginUserChanged. The flag below is set even on link launches, so later opens never
        // raise it.
        if (!isShelfOpened && !isUrlScheme && dmmAuthRepository.isUserLogin()) {
            _loginUserChanged.value = Unit
        }
        isShelfOpened = true
        // Every non-link resume tries the review prompt, but promoteReviewIfNeeded returns at once
        // after its first run or before the start-up prompts have finished.
        if (!isUrlScheme) promoteReviewIfNeeded()
    }

    /** Asks for a store review once per process, after the start-up prompts are done. */
    private fun promoteReviewIfNeeded() {
        // Both gates are checked before the flag is set, so calls that come before the start-up
        // prompts finish do not use up the single attempt.
        if (!isStartupPromptFinished || isReviewChecked) return
        isReviewChecked = true
        viewModelScope.launch {
            val check = checkPromoteReviewUseCase()
            // A failed check, or one that does not ask for a review, ends the attempt without
            // trying again.
            if (check !is CheckPromoteReviewUseCaseResult.Success || !check.isPromoteReview) return@launch
            val info = loadReviewInfoUseCase()
            if (info is LoadReviewInfoUseCaseResult.Success) {
                // The review prompt and its tracking event fire only when the review info was also
                // loaded.
                _startInAppReviewEvent.value = info.reviewInfo
                tracker.sendActionEventReviewPromote()
            }
        }
    }

    // --- SD card

    fun setSdCardMountInstance() {
        // Each change of the mount state first re-checks the stored download location, then tells
        // observers, so that they read the updated setting.
        sdCardMountReceiver = SdCardMountReceiver(object : SdCardMountedListener {
            override fun onMountedChanged() {
                preferenceHelper.validateDownloadStorageLocation()
                _sdCardStateChanged.value = Unit
            }
        })
    }

    fun deleteCacheIfNeeded() {
        // Removes the cached PDF file, if one exists.
        cacheFileHelper.deleteCacheFileIfExist(CacheFileHelper.CacheType.PDF_FILE)
    }

    fun onCancelAllDownloads() {
        downloadAllCancelUseCase.cancelDownloadAll()
    }

    // --- URL scheme

    fun updateSchemeUrlParams(params: QueryParams?) {
        // Storing null leaves the key present with a null value; removeSchemeUrlParams drops the
        // key itself.
        savedStateHandle[KEY_SCHEME_URL_PARAMS] = params
    }

    fun removeSchemeUrlParams() {
        savedStateHandle.remove<QueryParams>(KEY_SCHEME_URL_PARAMS)
    }

    fun checkItemDownload(primaryKey: PrimaryKey) {
        viewModelScope.launch {
            // The when has no else branch, so a new result value would need its own mapping here
            // and in the status comment.
            val status = when (checkSchemeUrlBookUseCase(primaryKey)) {
                CheckSchemeUrlBookUseCaseResult.LAUNCH_BOOK -> 0
                CheckSchemeUrlBookUseCaseResult.ERROR_DELETE_BOOK -> 1
                CheckSchemeUrlBookUseCaseResult.ERROR_NOT_FOUND_DOWNLOAD_FILE -> SCHEME_STATUS_FILE_NOT_FOUND
                CheckSchemeUrlBookUseCaseResult.ERROR_HIDE_BOOK_SHELF -> 3
                CheckSchemeUrlBookUseCaseResult.ERROR_OTHER -> 4
            }
            // The status is stored before the event fires, so an observer that reads
            // isSchemeFileNotFound while handling the event sees the new value.
            lastSchemeItemStatus = status
            _checkSchemeItemStatus.value = status
        }
    }

    /**
     * Loads the linked item; it is focused in the library unless it sits on a locked shelf that
     * was not unlocked with the passcode.
     */
    fun loadUrlSchemeItem(fromPasscode: Boolean, primaryKey: PrimaryKey) {
        val userId = getUserId()
        // Without a user the failure event carries a null error code, which tells it apart from a
        // failure that the use case reports.
        if (userId.isNullOrEmpty()) {
            _urlSchemeFailureEvent.value = null
            return
        }
        viewModelScope.launch {
            when (val result = loadUrlSchemeItemUseCase(userId, primaryKey)) {
                is LoadUrlSchemeItemUseCaseResult.Success -> {
                    // fromPasscode is passed to the viewability check; a failure asks for the
                    // shelf to be unlocked instead of focusing the item.
                    when (checkViewableItemUseCase(fromPasscode, result.item)) {
                        CheckViewableItemUseCaseResult.Success -> _focusUrlSchemeItemEvent.value = result.item
                        CheckViewableItemUseCaseResult.Failure -> _requireUnlockShelfEvent.value = Unit
                    }
                }
                is LoadUrlSchemeItemUseCaseResult.Failure -> _urlSchemeFailureEvent.value = result.errorCode
            }
        }
    }

    /** After a linked book had no file: its series shelf opens, or the book itself. */
    fun checkOpenSeriesItem(primaryKey: PrimaryKey) {
        viewModelScope.launch {
            // If no purchased item has the key, nothing happens.
            val item = myLibraryRepository.findPurchasedByPrimaryKey(primaryKey) ?: return@launch
            if (item.isSeries) {
                _openSeriesShelfEvent.value = item
            } else {
                _focusUrlSchemeItemEvent.value = item
            }
        }
    }

    // --- opening and downloading books

    /** A tapped book: cancel its download, open it, download it or open it in the browser. */
    fun onVolumeSelected(item: MyLibraryItem) {
        // Flags 1 and 2 cancel the download and 4 opens the book; both return early. Only flags 0
        // and 3, or any other value, reach the transType choice.
        when (item.downloadFlag) {
            1, 2 -> {
                downloadCancelUseCase.cancelDownload(item)
                // After the cancel, the flag is recomputed from the files on disk: 3 if a
                // temporary file is left, 4 if the contents exist, otherwise 0.
                MyLibraryModel.updateDownloadFlag(item, getDownloadFlag(item))
                return
            }
            4 -> {
                handleCanOpenBookWithPublusViewerUseCaseResult(canOpenBookWithPublusViewerUseCase(item))
                return
            }
        }
        // Only these three transType strings are handled; any other value does nothing.
        when (item.transType) {
            "download" -> onLocalBrowsingSelected(item)
            "download_pack" -> when (preferenceHelper.defaultBrowsingType) {
                // ASK stores the key, because the browsing-type dialog reports its choice through
                // onBrowsingTypeBrowserClick or onBrowsingTypeDownloadClick.
                DefaultBrowsingType.ASK -> {
                    primaryKey = item.primaryKey
                    _showBrowsingTypeSelectDialogEvent.value = Unit
                }
                DefaultBrowsingType.DOWNLOAD -> onLocalBrowsingSelected(item)
                DefaultBrowsingType.BROWSER -> openBrowserViewer(item)
            }
            "stream" -> if (preferenceHelper.defaultBrowsingType != DefaultBrowsingType.BROWSER &&
                dmmBooksInfoHelper.isOpenBrowserViewerWarningReconfirm()
            ) {
                // The key is stored for openBrowserViewerWithWarning, which loads the item back by
                // this key after the dialog.
                primaryKey = item.primaryKey
                _showBrowserViewerWarningDialogEvent.value = Unit
            } else {
                openBrowserViewer(item)
            }
        }
    }

    /** Downloads the book, or opens it when it is already on the device. */
    fun onLocalBrowsingSelected(item: MyLibraryItem) {
        // Flags 0 and 3 start a download and 4 opens the book. Any other flag, such as 1 or 2
        // during a download, does nothing.
        when (item.downloadFlag) {
            0, 3 -> viewModelScope.launch {
                // Each result of the download flow goes to LocalBrowsingCollector, which gets this
                // view model to act on it.
                downloadVolumeUseCase(item, item.isNotDownload).collect(LocalBrowsingCollector(this@MainShelfViewModel))
            }
            4 -> handleCanOpenBookWithPublusViewerUseCaseResult(canOpenBookWithPublusViewerUseCase(item))
        }
    }

    fun openBrowserViewer(item: MyLibraryItem, isOpenFirstPage: Boolean = false, fromShelf: Boolean = true) {
        // By default the book opens at its saved position and counts as opened from the shelf;
        // closedViewer passes true and false to open the next volume from its first page.
        _openBrowserViewerEvent.value = OpenWebViewBookModel(item, isOpenFirstPage, fromShelf)
    }

    /** Both buttons of the warning open the browser; the negative one also stops the warning. */
    fun openBrowserViewerWithWarning(isWarningEnabled: Boolean) {
        // Both buttons of the warning dialog call this method; the flag only decides whether the
        // helper turns the warning off.
        if (isWarningEnabled) {
            dmmBooksInfoHelper.setOpenBrowserViewerWarningReconfirm()
        }
        viewModelScope.launch {
            // The item is loaded by the key that onVolumeSelected stored; a null key or an item
            // not found does nothing.
            getFindPurchased()?.let { openBrowserViewer(it) }
        }
    }

    fun onBrowsingTypeBrowserClick(key: PrimaryKey?, isSetDefault: Boolean) {
        // The default is stored as the enum's string form, which is the format
        // putDefaultBrowsingType takes.
        if (isSetDefault) {
            preferenceHelper.putDefaultBrowsingType(DefaultBrowsingType.BROWSER.toString())
        }
        viewModelScope.launch {
            // The dialog passes the key back; a null key or an unknown item does nothing.
            getFindPurchased(key)?.let { openBrowserViewer(it) }
        }
    }

    fun onBrowsingTypeDownloadClick(key: PrimaryKey?, isSetDefault: Boolean) {
        if (isSetDefault) {
            preferenceHelper.putDefaultBrowsingType(DefaultBrowsingType.DOWNLOAD.toString())
        }
        viewModelScope.launch {
            // The item then goes through onLocalBrowsingSelected, so its download flag decides
            // between downloading and opening.
            getFindPurchased(key)?.let { onLocalBrowsingSelected(it) }
        }
    }

    fun openPublusViewerAfterCopyFont(isShowFirstPage: Boolean) {
        viewModelScope.launch {
            // Uses the key stored by the RequiredCopyFont branch and repeats the open check, now
            // with the first-page choice the dialog carried.
            getFindPurchased()?.let { item ->
                handleCanOpenBookWithPublusViewerUseCaseResult(
                    canOpenBookWithPublusViewerUseCase(item, isShowFirstPage),
                )
            }
        }
    }

    fun replaceContent(listener: OnMyLibraryItemListener) {
        viewModelScope.launch {
            // The key passed is the one stored by the RequiredReplaceContent branch; each result
            // of the flow goes to ReplaceContentCollector.
            replaceContentUseCase(primaryKey, listener).collect(ReplaceContentCollector(this@MainShelfViewModel))
        }
    }

    /** The size alert's negative button continues the download. */
    fun onDialogNegativeListener(isNotShowAgain: Boolean) {
        // The alert is turned off before the download starts, whether or not an item is waiting.
        if (isNotShowAgain) {
            preferenceHelper.disableDownloadAlert()
        }
        // The item was stored by a RequiredFileSizeWarning result; without one, only the
        // preference changes.
        val item = myLibraryItem ?: return
        viewModelScope.launch {
            // The download is started with false as its second argument, not with the item's
            // isNotDownload.
            downloadVolumeUseCase(item, false).collect(DialogNegativeListenerCollector(this@MainShelfViewModel))
        }
    }

    // The positive button of the size alert only logs the cancel; no download starts.
    fun onDialogPositiveListener() {
        tracker.sendActionEventDownloadCheckCancel()
    }

    fun startDownloadAfterInitDownloadStorage(location: Int) {
        // The chosen location is passed as a string. If it cannot be set, the storage error shows
        // and no download starts.
        if (!preferenceHelper.isTrySetDownloadStorageLocation(location.toString())) {
            _showStorageErrorDialogEvent.value = Unit
            return
        }
        viewModelScope.launch {
            // Uses the key stored by the RequiredInitDownloadStorage branch.
            val item = getFindPurchased() ?: return@launch
            downloadVolumeUseCase(item, false).collect(StartDownloadCollector(this@MainShelfViewModel))
        }
    }

    fun onPositiveButtonClick(model: ErrorDialogModel) {
        // Only the auth error opens the login screen; the positive button does nothing for any
        // other dialog type.
        if (model.type == OpenBookErrorDialogType.authError) {
            _openLoginEvent.value = Unit
        }
    }

    /**
     * Stores the reading state the viewer left, then follows the viewer's request: 2 series shelf,
     * 10 download the next volume, 11 open it, 12 open it in the browser, 13 read its sample.
     */
    fun closedViewer(resultCode: Int, primaryKey: PrimaryKey, listener: OnMyLibraryItemListener) {
        // An item not found by the key ends the call before the reading state is stored.
        viewModelScope.launch {
            val item = getFindPurchased(primaryKey) ?: return@launch
            MyLibraryUpdater.getInstance().updateReadingState(
                listener,
                primaryKey,
                item.currentPageIndex,
                item.numberOfPages,
                item.isFinishedReading,
            )
            // A series item with code 2 opens its own shelf at once, without looking for a next
            // volume.
            if (resultCode == 2 && item.isSeries) {
                _openSeriesShelfEvent.value = item
                return@launch
            }
            // Every other case needs a next volume; without one, the call ends after storing the
            // reading state. For example, code 2 on a non-series item opens the series shelf only
            // if a next volume exists.
            val nextItem = myLibraryRepository.blockingFindByNextSeries(item) ?: return@launch
            when (resultCode) {
                2 -> _openSeriesShelfEvent.value = item
                10 -> {
                    // A next volume that is already on the device, with flag other than 3 and not
                    // isNotDownload, is not downloaded again; the series shelf opens instead.
                    if (!nextItem.isNotDownload && nextItem.downloadFlag != 3) {
                        _openSeriesShelfEvent.value = item
                        return@launch
                    }
                    // collect suspends until the download flow ends, so the series shelf opens
                    // only after the download results have been handled.
                    downloadVolumeUseCase(nextItem, nextItem.isNotDownload).collect(ClosedViewerDownloadCollector(this@MainShelfViewModel))
                    _openSeriesShelfEvent.value = item
                }
                // Opens the next volume from its first page, as not opened from the shelf, through
                // the same checks as a shelf tap.
                11 -> handleCanOpenBookWithPublusViewerUseCaseResult(canOpenBookWithPublusViewerUseCase(nextItem, true, false))
                12 -> openBrowserViewer(nextItem, true, false)
                13 -> _openSampleViewerEvent.value = nextItem
            }
        }
    }

    // Maps each download outcome to the matching dialog or snackbar. The two dialogs that resume
    // the download first store what they need: a key for the storage dialog, an item for the size
    // alert.
    internal fun handleDownloadVolumeUseCaseResult(result: DownloadVolumeUseCaseResult) {
        when (result) {
            is DownloadVolumeUseCaseResult.Success -> Unit
            is DownloadVolumeUseCaseResult.Failure.RequiredInitDownloadStorage -> {
                primaryKey = result.primaryKey
                _showInitializeDownloadStorageDialogEvent.value = Unit
            }
            is DownloadVolumeUseCaseResult.Failure.RequiredFileSizeWarning -> {
                // Read back by onDialogNegativeListener when the user accepts the size.
                myLibraryItem = result.myLibraryItem
                _showDownloadAlertDialogEvent.value = result.fileSize
            }
            is DownloadVolumeUseCaseResult.Failure.SdCardMountError ->
                _showSdCardMountErrorDialogEvent.value = AppErrorEnum.E_100200
            is DownloadVolumeUseCaseResult.Failure.OffLineError ->
                _showErrorSnackbarEvent.value = R.string.dmmbooks_error_offline
            is DownloadVolumeUseCaseResult.Failure.NotAllowed3gError ->
                _showErrorSnackbarEvent.value = R.string.download_not_start_because_3g
            is DownloadVolumeUseCaseResult.Failure.ErrorWithDownloadApiErrorResult ->
                _showCommonErrorDialogEvent.value = Triple(result.appError, null, null)
            is DownloadVolumeUseCaseResult.Failure.ErrorWithAppErrorEnum ->
                _showCommonErrorDialogEvent.value = Triple(result.appErrorEnum, null, null)
        }
    }

    // Mirrors the download result mapping for content replacement, including the stored key and
    // item that the follow-up dialogs use.
    internal fun handleReplaceContentUseCaseResult(result: ReplaceContentUseCaseResult) {
        when (result) {
            is ReplaceContentUseCaseResult.Success -> Unit
            is ReplaceContentUseCaseResult.Failure.RequiredInitDownloadStorage -> {
                primaryKey = result.primaryKey
                _showInitializeDownloadStorageDialogEvent.value = Unit
            }
            is ReplaceContentUseCaseResult.Failure.RequiredFileSizeWarning -> {
                myLibraryItem = result.myLibraryItem
                _showDownloadAlertDialogEvent.value = result.fileSize
            }
            is ReplaceContentUseCaseResult.Failure.SdCardMountError ->
                _showSdCardMountErrorDialogEvent.value = AppErrorEnum.E_100200
            is ReplaceContentUseCaseResult.Failure.OfflineError ->
                _showErrorSnackbarEvent.value = R.string.dmmbooks_error_offline
            is ReplaceContentUseCaseResult.Failure.NotAllow3gError ->
                _showErrorSnackbarEvent.value = R.string.download_not_start_because_3g
            is ReplaceContentUseCaseResult.Failure.ErrorWithDownloadApiErrorResult ->
                _showCommonErrorDialogEvent.value = Triple(result.downloadApiError, null, null)
            is ReplaceContentUseCaseResult.Failure.ErrorWithAppErrorEnum ->
                _showCommonErrorDialogEvent.value = Triple(result.appErrorEnum, null, null)
        }
    }

    // The branches that raise a dialog store primaryKey first, because the dialog's follow-up
    // method loads the item back by it.
    private fun handleCanOpenBookWithPublusViewerUseCaseResult(result: CanOpenBookWithPublusViewerUseCase.Result) {
        when (result) {
            is CanOpenBookWithPublusViewerUseCase.Result.Success -> {
                // DRM content goes through the licence check first; other content opens directly,
                // together with the use case's fromShelf.
                if (result.params.item.isDrmContent) {
                    openPublusViewerWithDrmLicense(result.params)
                } else {
                    openPublusViewer(result.params, result.fromShelf)
                }
            }
            is CanOpenBookWithPublusViewerUseCase.Result.Failure.RequiredReplaceContent -> {
                primaryKey = result.primaryKey
                _showContentReplacementDialogEvent.value = Unit
            }
            is CanOpenBookWithPublusViewerUseCase.Result.Failure.RequiredPdfViewer -> openPdfViewer(result.params)
            is CanOpenBookWithPublusViewerUseCase.Result.Failure.RequiredCopyFont -> {
                primaryKey = result.primaryKey
                // The event carries whether to open at the first page, and
                // openPublusViewerAfterCopyFont receives that choice back.
                _showCopyFontDialogEvent.value = result.isOpenFirstPage
            }
            is CanOpenBookWithPublusViewerUseCase.Result.Failure.Error ->
                _showCommonErrorDialogEvent.value = Triple(result.appErrorEnum, result.fileType, result.dlfileType)
        }
    }

    private fun openPublusViewer(params: LocalViewerParams, fromShelf: Boolean = true) {
        viewModelScope.launch {
            // The viewer opens only after the bookmark sync has returned, and the sync dialog is
            // hidden just before that.
            _showSyncBookmarkDialogEvent.value = true
            syncBookmarkUseCase(params.item)
            _showSyncBookmarkDialogEvent.value = false
            _openPublusViewerEvent.value = Pair(params, fromShelf)
        }
    }

    /** A DRM book opens only with a usable licence; otherwise the licence error is shown. */
    private fun openPublusViewerWithDrmLicense(params: LocalViewerParams) {
        viewModelScope.launch {
            _showSyncDrmDialogEvent.value = true
            // The DRM dialog stays up through the licence check and the launch of the viewer's
            // coroutine, and is hidden after either outcome.
            when (val result = enabledDrmLicenseUseCase(params)) {
                is EnabledDrmLicenseUseCase.Result.Success -> openPublusViewer(result.localViewerParams)
                is EnabledDrmLicenseUseCase.Result.Failure ->
                    _showCommonErrorDialogEvent.value = Triple(result.errorDialogModel, null, null)
            }
            _showSyncDrmDialogEvent.value = false
        }
    }

    private fun openPdfViewer(params: LocalViewerParams) {
        // FLAG_GRANT_READ_URI_PERMISSION lets the PDF app read the content URI that the repository
        // creates.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val pdfViewerInfo = pdfViewerInfoRepository.createPdfViewerUri(params)
        val uri = pdfViewerInfo.pdfOpenUri
        // With no URI, only a missing file raises an error; any other error type emits nothing.
        if (uri != null) {
            intent.setDataAndType(uri, "application/pdf")
            // Only when some installed activity can take the intent is it sent to the screen;
            // otherwise E_100401 is set, which isNotInstallPdfViewer reads.
            if (context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
                _openPdfViewerEvent.value = Pair(intent, params)
            } else {
                _openPdfErrorEvent.value = AppErrorEnum.E_100401
            }
        } else if (pdfViewerInfo.errorType == PdfViewerErrorType.FILE_NOT_FOUND) {
            _openPdfErrorEvent.value = AppErrorEnum.E_100400
        }
    }

    // The temporary file is checked first, so an item with both a temporary file and contents gets
    // 3.
    private fun getDownloadFlag(item: MyLibraryItem): Int = when {
        downloadFileHelper.isTmpFileExist(item) -> 3
        downloadFileHelper.isContentsExist(item) -> 4
        else -> 0
    }

    // The default key is the primaryKey field as it is at call time, so the item follows the last
    // dialog branch that stored a key. A null key gives null without a query.
    private suspend fun getFindPurchased(key: PrimaryKey? = primaryKey): MyLibraryItem? =
        key?.let { myLibraryRepository.findPurchasedByPrimaryKey(it) }

    private companion object {
        /**
         * The SavedStateHandle key under which the link's query parameters are stored.
         */
        const val KEY_SCHEME_URL_PARAMS = "key_scheme_url_params"
        /**
         * The status that checkItemDownload gives for a linked book with no downloaded file.
         */
        const val SCHEME_STATUS_FILE_NOT_FOUND = 2
    }
}

/** An event several observers see; one that starts observing later does not get an earlier one. */
internal class LaterEvent<T> : MutableLiveData<T>() {
    /**
     * Counts every value set, including repeats of the same value; observers compare against this
     * count.
     */
    private var sent = 0

    override fun setValue(value: T?) {
        // The count rises before the value is delivered, so each wrapper sees the new count while
        // it handles the value.
        sent++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The wrapper starts at the current count, so the value LiveData replays on start is
        // skipped. For example, with sent = 3 the replayed value is dropped, and the next setValue
        // makes sent 4 and is delivered.
        var seen = sent
        super.observe(owner) { value ->
            if (seen != sent) {
                // If several values were set while the observer was inactive, LiveData delivers
                // only the latest one, and this brings seen up to date in one step.
                seen = sent
                observer.onChanged(value)
            }
        }
    }
}
