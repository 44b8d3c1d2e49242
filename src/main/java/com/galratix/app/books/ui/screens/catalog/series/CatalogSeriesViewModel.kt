/*
 * Backs the catalog screen for one series. It seeds UI state from navigation arguments, pages the
 * series volumes, and turns taps into use-case calls whose outcomes come back as UI state,
 * snackbar text, alert dialogs or one-shot events. Volume pages come from a flow keyed on the
 * filter button, the sort order and a refresh trigger. They are then merged with in-memory maps of
 * buy-later state, download flags and download progress, so those badges change without refetching
 * pages. Dialog flows keep their item and streaming URL in pending fields that the matching dialog
 * callbacks read later, so a callback acts only after this class set them. Download progress
 * arrives through an Rx subscription that the screen starts and stops; everything else runs as
 * coroutines in viewModelScope.
 */
package com.galratix.app.books.ui.screens.catalog.series

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.galratix.app.books.StringResource
import com.galratix.app.books.domain.model.SeriesCatalogHeaderItem
import com.galratix.app.books.domain.model.SeriesCatalogVolumeItem
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.AddBuyLaterUseCase
import com.galratix.app.books.domain.usecase.AddSeriesBuyLaterUseCase
import com.galratix.app.books.domain.usecase.DownloadCancelUseCase
import com.galratix.app.books.domain.usecase.DownloadVolumeUseCase
import com.galratix.app.books.domain.usecase.HandleByBrowsingTypeUseCase
import com.galratix.app.books.domain.usecase.LoadBrowserViewerUrlUseCase
import com.galratix.app.books.domain.usecase.LoadCatalogSeriesPageUseCase
import com.galratix.app.books.domain.usecase.LoadSeriesShelfItemListUseCase
import com.galratix.app.books.domain.usecase.MakeLocalViewerParamsUseCase
import com.galratix.app.books.domain.usecase.RemoveBuyLaterUseCase
import com.galratix.app.books.domain.usecase.SyncBookmarkUseCase
import com.galratix.app.books.domain.usecase.SyncMyLibraryUseCase
import com.galratix.app.books.domain.usecase.result.AddBuyLaterUseCaseResult
import com.galratix.app.books.domain.usecase.result.AddSeriesBuyLaterUseCaseResult
import com.galratix.app.books.domain.usecase.result.DownloadVolumeUseCaseResult
import com.galratix.app.books.domain.usecase.result.HandleByBrowsingTypeUseCaseResult
import com.galratix.app.books.domain.usecase.result.MakeLocalViewerParamsUseCaseResult
import com.galratix.app.books.domain.usecase.result.RemoveBuyLaterUseCaseResult
import com.galratix.app.books.ui.components.model.AlertDialogAction
import com.galratix.app.books.ui.components.model.AlertDialogItem
import com.galratix.app.books.ui.components.model.converter.AlertDialogItemConverter
import com.galratix.app.books.ui.screens.catalog.common.model.ReadButtonStatus
import com.galratix.app.books.ui.screens.catalog.series.model.CatalogSeriesUiState
import com.galratix.app.books.ui.screens.catalog.series.model.CatalogSeriesUiStateImpl
import com.galratix.app.books.ui.screens.catalog.series.model.SeriesFilterSegmentedButtonType
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.infra.downloadfile.DownloadFileHelper
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.preference.helper.DmmBooksInfoHelper
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater
import com.galratix.app.dmmbooks.util.LocalViewerParams
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager.LoginTapScreenName
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager.ViewerType
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.VisibleForTesting
import timber.log.Timber

/**
 * Hilt-injected view model. The SavedStateHandle must carry the four navigation keys read below,
 * or construction fails.
 */
@HiltViewModel
class CatalogSeriesViewModel @Inject constructor(
    state: SavedStateHandle,
    @ApplicationContext internal val context: Context,
    private val addBuyLaterUseCase: AddBuyLaterUseCase,
    private val removeBuyLaterUseCase: RemoveBuyLaterUseCase,
    private val addSeriesBuyLaterUseCase: AddSeriesBuyLaterUseCase,
    private val syncMyLibraryUseCase: SyncMyLibraryUseCase,
    private val dmmAuthRepository: DmmAuthRepository,
    internal val loadCatalogSeriesPageUseCase: LoadCatalogSeriesPageUseCase,
    private val myLibraryRepository: MyLibraryRepository,
    internal val loadBrowserViewerUrlUseCase: LoadBrowserViewerUrlUseCase,
    private val loadSeriesShelfItemListUseCase: LoadSeriesShelfItemListUseCase,
    private val downloadVolumeUseCase: DownloadVolumeUseCase,
    private val downloadCancelUseCase: DownloadCancelUseCase,
    private val handleByBrowsingTypeUseCase: HandleByBrowsingTypeUseCase,
    private val syncBookmarkUseCase: SyncBookmarkUseCase,
    private val makeLocalViewerParamsUseCase: MakeLocalViewerParamsUseCase,
    private val scheduler: Scheduler,
    private val disposables: CompositeDisposable,
    private val preferenceHelper: PreferenceHelper,
    private val dmmBooksInfoHelper: DmmBooksInfoHelper,
    internal val tracker: Tracker
) : ViewModel() {
    /**
     * requireNotNull throws IllegalArgumentException with the given message when the key is
     * absent, so a route without this key fails while the view model is created rather than later.
     */
    internal val seriesId: String = requireNotNull(state["SeriesId"]) { "seriesId is required" }
    /**
     * Used only in init, to seed headerInfo before the real header loads.
     */
    private val seriesName: String = requireNotNull(state["SeriesName"]) { "seriesName is required" }
    /**
     * Written into the UI state once in init and not changed afterwards in this class.
     */
    private val isPrivateSeries: Boolean = requireNotNull(state["IsPrivateSeries"]) { "isPrivateSeries is required" }
    /**
     * Like seriesName, written into headerInfo in init.
     */
    private val isPaidSeries: Boolean = requireNotNull(state["IsPaidSeries"]) { "isPaidSeries is required" }

    /**
     * Holds the MyLibraryModel object itself. Download flags are read from and written to it, and
     * its progress stream is observed.
     */
    private val myLibraryModel = MyLibraryModel
    /**
     * Built with the application context. getDownloadFlag asks it which files exist on disk.
     */
    private val downloadFileHelper = DownloadFileHelper(context)

    /**
     * Single source of screen state. Every change goes through copy, so collectors always receive
     * a new value.
     */
    internal val _uiState = MutableStateFlow(CatalogSeriesUiStateImpl.empty())
    val uiState: StateFlow<CatalogSeriesUiState> = _uiState
    /**
     * True only while syncBookmarkUseCase runs inside openPublusViewer.
     */
    private val _syncingBookmark = MutableStateFlow(false)
    val syncingBookmark: StateFlow<Boolean> = _syncingBookmark
    internal val _syncingDrmAuth = MutableStateFlow(false)
    val syncingDrmAuth: StateFlow<Boolean> = _syncingDrmAuth

    // シリーズ一覧を更新するための通知用フラグ
    private val _refreshSeriesListEvent = MutableSharedFlow<Unit>()
    /**
     * Has no replay, so a value emitted while nothing collects is dropped.
     */
    val refreshSeriesListEvent: SharedFlow<Unit> = _refreshSeriesListEvent.asSharedFlow()

    /**
     * One of the five inputs of pagingItems; a change re-emits the latest cached pages with the
     * new flag.
     */
    internal val isSyncing = MutableStateFlow(false)
    /**
     * Maps product id to bookmarked flag. Filled only by the buy-later methods after a server
     * result; entries are never removed here.
     */
    @VisibleForTesting
    val buyLaterStatusMap = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    /**
     * Maps product id to download flag. Written by the progress observer and by
     * refreshDownloadStatus.
     */
    private val downloadStatusMap = MutableStateFlow<Map<String, Int>>(emptyMap())
    /**
     * Maps product id to the last reported progress, written on every progress event.
     */
    private val downloadProgressMap = MutableStateFlow<Map<String, Int>>(emptyMap())

    /**
     * combine waits until each input has emitted once, so onStart gives the refresh input its
     * first Unit and the first load needs no manual refresh. Filter and sort pass
     * distinctUntilChanged, so reselecting the same value yields no new input. The refresh input
     * has no such filter, because every Unit equals the last one and would be suppressed. cachedIn
     * keeps loaded pages in viewModelScope, so the combine below and new collectors reuse them.
     */
    private val _pagingItems: Flow<PagingData<SeriesCatalogVolumeItem>> =
        loadSeriesPages(
            combine(
                SegmentedButtonTypeFlow(_uiState).distinctUntilChanged(),
                AscendingSelectedFlow(_uiState).distinctUntilChanged(),
                _refreshSeriesListEvent.onStart { emit(Unit) },
                transform = ::pairFilterWithFlag
            )
        )
        .cachedIn(viewModelScope)

    /**
     * Re-emits whenever any of the five inputs changes, so bookmark and download updates reach the
     * list through combinePagingItems. Example: a progress event for one product changes only
     * downloadProgressMap, and the latest cached PagingData is combined again with the new map.
     */
    val pagingItems: Flow<PagingData<SeriesCatalogVolumeItem>> = combine(
        _pagingItems,
        isSyncing,
        buyLaterStatusMap,
        downloadStatusMap,
        downloadProgressMap
    ) { catalogItems, isSyncing, buyLaterStatusMap, downloadStatusMap, downloadProgressMap ->
        combinePagingItems(catalogItems, isSyncing, buyLaterStatusMap, downloadStatusMap, downloadProgressMap)
    }

    /**
     * Replaces the whole headerInfo, including the seriesName and isPaidSeries seeded in init.
     */
    internal val onHeaderLoaded: (SeriesCatalogHeaderItem) -> Unit = { header ->
        _uiState.update { old ->
            old.copy(headerInfo = header)
        }
    }

    /**
     * Set when a browser-viewer dialog opens and read by onClickBrowsingTypeBrowser and
     * openBrowserViewerWithWarning. Both clear it after opening, so a second confirmation does
     * nothing.
     */
    private var pendingStreamingUrlFromDialog: String? = null
    /**
     * The item the next dialog callback acts on. It is set by the warning, browsing-type, storage,
     * file-size and copy-font paths; callbacks that find it null do nothing.
     */
    private var pendingMyLibraryItemFromDialog: MyLibraryItem? = null

    /**
     * Rendezvous channel: send suspends in its coroutine until a collector takes the event, and
     * receiveAsFlow gives each event to exactly one collector.
     */
    internal val _event = Channel<Event>()
    val event = _event.receiveAsFlow()
    /**
     * Set to true on a change into logged in or on a user change, and never reset in this class.
     */
    var isLoginStateChanged = false
    /**
     * Analytics screen name sent with tracker calls and viewer events; defaults to the
     * product-series screen.
     */
    internal var screenName = FirebaseAnalyticsManager.ScreenNameType.PRODUCT_SERIES

    /**
     * Seeds state from the navigation arguments first, then starts three collectors that live as
     * long as viewModelScope.
     */
    init {
        _uiState.update {
            it.copy(
                isPrivateSeries = isPrivateSeries,
                headerInfo = it.headerInfo.copy(
                    seriesName = seriesName,
                    isPaidSeries = isPaidSeries
                )
            )
        }

        viewModelScope.launch {
            // Sync status values are handled by SyncStatusCollector, with this view model as its
            // target.
            syncMyLibraryUseCase.syncStatus.collect(SyncStatusCollector(this@CatalogSeriesViewModel))
        }

        viewModelScope.launch {
            // Acts only on a real change against the current UI value, so a repeated login or
            // logout emission leaves state alone. isLoginStateChanged is set only on the change
            // into logged in, not on logout.
            dmmAuthRepository.isLoginState.collect {
                if (it) {
                    if (_uiState.value.isLoggedIn == false) {
                        onLoginStatusChanged()
                        isLoginStateChanged = true
                    }
                } else {
                    if (_uiState.value.isLoggedIn == true) {
                        onLoginStatusChanged()
                    }
                }
            }
        }

        viewModelScope.launch {
            // Any user switch marks the login state changed and reloads pages through the refresh
            // trigger, even when filter and sort are unchanged.
            dmmAuthRepository.userChangedSharedFlow.collect {
                isLoginStateChanged = true
                refreshSeriesList()
            }
        }
    }

    /**
     * Only a true registrationResult shows the success snackbar. When registration did not happen
     * but detail.registered is true, the item is still marked bookmarked locally and the detail is
     * shown as a dialog. A Failure shows a dialog and leaves the local map unchanged.
     */
    private fun addBuyLater(productId: String) {
        viewModelScope.launch {
            when (val result = addBuyLaterUseCase(productId, "gbook")) {
                is AddBuyLaterUseCaseResult.Success -> {
                    val detail = result.detail
                    if (detail.registrationResult) {
                        updateBuyLaterStatusToBookmarked(productId)
                        val message = context.getString(R.string.add_buy_later_success_text)
                        showSnackBarMessage(message)
                    } else {
                        if (detail.registered) {
                            updateBuyLaterStatusToBookmarked(productId)
                        }
                        showAlertDialog(AlertDialogItemConverter.from(detail))
                    }
                }
                is AddBuyLaterUseCaseResult.Failure -> {
                    showAlertDialog(AlertDialogItemConverter.from(result))
                }
            }
        }
    }

    /**
     * On success, marks the product not bookmarked and shows a snackbar. AlreadyRemoved still
     * shows the failure dialog but also clears the local flag; other failures leave the map as it
     * is.
     */
    private fun removeBuyLater(productId: String) {
        viewModelScope.launch {
            when (val result = removeBuyLaterUseCase(productId, "gbook")) {
                is RemoveBuyLaterUseCaseResult.Success -> {
                    updateBuyLaterStatusToNotBookmarked(productId)
                    val message = context.getString(R.string.remove_buy_later_success_text)
                    showSnackBarMessage(message)
                }
                is RemoveBuyLaterUseCaseResult.Failure -> {
                    if (result is RemoveBuyLaterUseCaseResult.Failure.AlreadyRemoved) {
                        updateBuyLaterStatusToNotBookmarked(productId)
                    }
                    showAlertDialog(AlertDialogItemConverter.from(result))
                }
            }
        }
    }

    /**
     * This seriesId parameter shadows the property and is the one sent. Success marks every id in
     * the caller's productIdList. OverLimit marks only result.addedItemIds: with ids a, b and c
     * where only a was added, just a turns bookmarked before the dialog shows.
     */
    private fun addAllToBuyLater(
        seriesId: String,
        productIdList: List<String>
    ) {
        viewModelScope.launch {
            when (val result = addSeriesBuyLaterUseCase(seriesId = seriesId)) {
                is AddSeriesBuyLaterUseCaseResult.Success -> {
                    updateSeriesBuyLaterStatusToBookmarked(productIdList)
                    val message = context.getString(R.string.add_series_buy_later_success_text)
                    showSnackBarMessage(message)
                }
                is AddSeriesBuyLaterUseCaseResult.Failure -> {
                    if (result is AddSeriesBuyLaterUseCaseResult.Failure.OverLimit) {
                        updateSeriesBuyLaterStatusToBookmarked(result.addedItemIds)
                    }
                    showAlertDialog(AlertDialogItemConverter.from(result))
                }
            }
        }
    }

    /**
     * Collects the download flow for one item until it completes. Each emitted result goes to
     * DownloadVolumeResultCollector together with the item; needSizeCheck is passed through
     * unchanged.
     */
    @VisibleForTesting
    fun startDownload(
        myLibraryItem: MyLibraryItem,
        needSizeCheck: Boolean
    ) {
        viewModelScope.launch {
            downloadVolumeUseCase(myLibraryItem, needSizeCheck)
                .collect(DownloadVolumeResultCollector(this@CatalogSeriesViewModel, myLibraryItem))
        }
    }

    /**
     * Cancels first, then recomputes the flag from the files left on disk and writes it to
     * MyLibraryModel. An item with a temp file left becomes 3, and one with neither temp file nor
     * contents becomes 0.
     */
    private fun cancelDownload(myLibraryItem: MyLibraryItem) {
        viewModelScope.launch {
            downloadCancelUseCase.cancelDownload(myLibraryItem)
            myLibraryModel.updateDownloadFlag(myLibraryItem, getDownloadFlag(myLibraryItem))
        }
    }

    /**
     * Mirrors download progress into the two maps, observed on the injected scheduler. Every call
     * adds a new subscription to disposables, so each call should be paired with
     * stopObservingDownload. Errors are only logged, and an error ends that subscription.
     */
    fun startObservingDownload() {
        myLibraryModel.observeDownloadProgress()
            .observeOn(scheduler)
            .subscribeBy(
                onNext = {
                    val productId = it.primaryKey.productId
                    val downloadFlag = it.downloadFlag
                    val progress = it.downloadProgress

                    val currentDownloadStatus = downloadStatusMap.value[productId]

                    if (currentDownloadStatus == null || currentDownloadStatus != downloadFlag) {
                        // The flag is written only when it is new or differs from the stored one;
                        // progress below is written on every event.
                        updateDownloadStatus(productId, downloadFlag)
                    }
                    updateDownloadProgress(productId, progress)
                },
                onError = { Timber.e(it) }
            )
            .addTo(disposables)
    }

    fun stopObservingDownload() {
        // clear disposes every subscription in the composite but keeps it usable, so
        // startObservingDownload can subscribe again later.
        disposables.clear()
    }

    /**
     * Rebuilds download flags for every file MyLibraryModel knows about, and does nothing without
     * a user id. For each file name that yields a product id, a stored purchased item gets its
     * flag from disk; otherwise the flag from MyLibraryModel is kept. putAll then merges the
     * results, so ids missing from this map keep their old values.
     */
    fun refreshDownloadStatus() {
        viewModelScope.launch {
            val userId = getUserId() ?: return@launch
            // File names without a product id are dropped. If two names give the same id, toMap
            // keeps the later pair.
            val loadedDownloadFlagMap = myLibraryModel.getDownloadFlagMap()
                .mapNotNull { (fileName, downloadFlag) ->
                    getProductIdFromFileName(fileName)?.let { it to downloadFlag }
                }.toMap()
            // Repository lookups and file checks run on the IO dispatcher; the map update
            // afterwards runs back on the launching context.
            val updatedStatuses = withContext(Dispatchers.IO) {
                loadedDownloadFlagMap.mapValues { (productId, downloadFlag) ->
                    getPurchasedMyLibraryItem(userId, productId)?.let { getDownloadFlag(it) } ?: downloadFlag
                }
            }
            updateDownloadStatus(updatedStatuses)
        }
    }

    @VisibleForTesting
    fun handleByBrowsingType(catalogItem: SeriesCatalogVolumeItem, myLibraryItem: MyLibraryItem) {
        when (handleByBrowsingTypeUseCase(myLibraryItem)) {
            is HandleByBrowsingTypeUseCaseResult.Success.OpenBrowserViewer -> {
                // Opens nothing when the purchase info or its streaming URL is null.
                catalogItem.seriesPurchased?.streamingUrl?.let { url ->
                    openBrowserViewer(
                        streamingUrl = url,
                        myLibraryItem = myLibraryItem
                    )
                }
            }
            is HandleByBrowsingTypeUseCaseResult.Success.ShowBrowserViewerWarningDialog -> {
                // Both pending values are stored before the dialog event, so the dialog callbacks
                // act on this item. If the URL is null, the browser path of those callbacks does
                // nothing.
                pendingMyLibraryItemFromDialog = myLibraryItem
                pendingStreamingUrlFromDialog = catalogItem.seriesPurchased?.streamingUrl
                viewModelScope.launch {
                    _event.send(Event.ShowBrowserViewerWarningDialog)
                }
            }
            is HandleByBrowsingTypeUseCaseResult.Success.ShowBrowsingTypeSelectDialog -> {
                // Stores the same pending values as the warning dialog. The download choice needs
                // only the item; the browser choice needs both.
                pendingMyLibraryItemFromDialog = myLibraryItem
                pendingStreamingUrlFromDialog = catalogItem.seriesPurchased?.streamingUrl
                viewModelScope.launch {
                    _event.send(Event.ShowBrowsingTypeSelectDialog(myLibraryItem))
                }
            }
            is HandleByBrowsingTypeUseCaseResult.Success.StartDownload -> {
                // The size check is requested only when the item is not downloaded yet.
                startDownload(myLibraryItem = myLibraryItem, needSizeCheck = myLibraryItem.isNotDownload)
            }
            is HandleByBrowsingTypeUseCaseResult.Failure -> Unit
        }
    }

    /**
     * The analytics event is sent at once. Inside the coroutine, the item is marked finished and
     * auto-shelved, given the URL and passed to insertAsync, and only then announced to the UI.
     */
    private fun openBrowserViewer(streamingUrl: String, myLibraryItem: MyLibraryItem) {
        tracker.sendActionEventCatalogViewerOpen(screenName, ViewerType.STREAM)
        viewModelScope.launch {
            myLibraryItem.setFinishReadingAndAutoShelved()
            myLibraryItem.setStreamingUrl(streamingUrl)
            myLibraryRepository.insertAsync(myLibraryItem)
            _event.send(
                Event.OpenBrowserViewer(
                    streamingUrl,
                    myLibraryItem,
                    screenName
                )
            )
        }
    }

    /**
     * The default browsing type is saved only when the box is checked. Either way, the pending URL
     * and item open the browser viewer, and nothing opens if either is null.
     */
    fun onClickBrowsingTypeBrowser(isChecked: Boolean) {
        if (isChecked) { // isCheckedがtrueの時のみ呼ばれる
            preferenceHelper.putDefaultBrowsingType(DefaultBrowsingType.BROWSER.toString())
        }
        viewModelScope.launch {
            val streamingUrl = pendingStreamingUrlFromDialog ?: return@launch
            val item = pendingMyLibraryItemFromDialog ?: return@launch
            openBrowserViewer(streamingUrl, item)
            pendingStreamingUrlFromDialog = null
        }
    }

    /**
     * Saves DOWNLOAD as the default only when checked, then starts the pending item's download
     * with the size check on. No pending item means no download.
     */
    fun onClickBrowsingTypeDownload(isChecked: Boolean) {
        if (isChecked) { // isCheckedがtrueの時のみ呼ばれる
            preferenceHelper.putDefaultBrowsingType(DefaultBrowsingType.DOWNLOAD.toString())
        }
        viewModelScope.launch {
            pendingMyLibraryItemFromDialog?.let { myLibraryItem ->
                startDownload(myLibraryItem, true)
            }
        }
    }

    /**
     * This positive button abandons the download: it records a cancel event and drops the pending
     * item, so later callbacks find nothing to resume.
     */
    fun onClickDownloadAlertDialogPositiveButton() {
        tracker.sendActionEventDownloadCheckCancel()
        pendingMyLibraryItemFromDialog = null
    }

    /**
     * Disables the download alert first when the box is checked, then starts the pending download
     * with the size check off.
     */
    fun onClickDownloadAlertDialogNegativeButton(isChecked: Boolean) {
        if (isChecked) { // isCheckedがtrueの時のみ呼ばれる
            preferenceHelper.disableDownloadAlert()
        }

        pendingMyLibraryItemFromDialog?.let { myLibraryItem ->
            startDownload(myLibraryItem, false)
        }
    }

    /**
     * storageIndex is passed as a string. If the preference helper accepts it, the pending
     * download resumes without a size check; otherwise the storage-unavailable alert shows and the
     * item stays pending.
     */
    fun onStartDownloadAfterInitDownloadStorage(storageIndex: Int) {
        if (preferenceHelper.isTrySetDownloadStorageLocation(storageIndex.toString())) {
            pendingMyLibraryItemFromDialog?.let { myLibraryItem ->
                startDownload(myLibraryItem, false)
            }
        } else {
            showAlertDialog(
                AlertDialogItem(
                    title = StringResource(R.string.app_error_title_storage_not_available),
                    message = StringResource(R.string.app_error_message_storage_not_available)
                )
            )
        }
    }

    /**
     * Sent from a coroutine because send suspends until the UI takes the event.
     */
    fun onBackButtonClicked() {
        viewModelScope.launch {
            _event.send(Event.BackToPreviousScreen)
        }
    }

    /**
     * The login tap is tracked before navigation is requested.
     */
    fun onLoginButtonClicked() {
        tracker.sendActionEventLogin(LoginTapScreenName.CATALOG)
        viewModelScope.launch {
            _event.send(Event.NavigateToLogin)
        }
    }

    /**
     * Starts a library sync for the current user; with no user id nothing syncs.
     */
    private fun onSyncButtonClicked() {
        viewModelScope.launch {
            getUserId()?.let { userId ->
                syncMyLibraryUseCase(userId)
            }
        }
    }

    fun onReloadButtonClicked() {
        refreshSeriesList()
    }

    /**
     * emit suspends, so it runs in a coroutine. Each call re-triggers the paging flow even when
     * filter and sort are unchanged.
     */
    fun refreshSeriesList() {
        viewModelScope.launch {
            _refreshSeriesListEvent.emit(Unit)
        }
    }

    /**
     * Tracked first; then the series request runs with the caller's id list.
     */
    fun onAddAllToBuyLaterButtonClicked(seriesId: String, productIdList: List<String>) {
        tracker.sendActionEventProductSeriesAddAllBuyLater()
        addAllToBuyLater(seriesId, productIdList)
    }

    /**
     * Toggles on the item's current isBookmarked value: remove when bookmarked, add otherwise.
     * Each path is tracked with the product id.
     */
    fun onBuyLaterButtonClicked(item: SeriesCatalogVolumeItem) {
        if (item.isBookmarked) {
            tracker.sendActionEventCatalogDeleteBuyLater(screenName, item.key.productId)
            removeBuyLater(item.key.productId)
        } else {
            tracker.sendActionEventCatalogAddBuyLater(screenName, item.key.productId)
            addBuyLater(item.key.productId)
        }
    }

    /**
     * isFinishTrialNextBook picks both the tracked viewer type and the URL: true gives FREE with
     * tachiyomiExpandedUrl, false gives TACHIYOMI with tachiyomiUrl. Tracking happens before the
     * URL is checked, and a null or empty URL sends no event.
     */
    fun onTrialReadButtonClicked(
        item: SeriesCatalogVolumeItem,
        isFinishTrialNextBook: Boolean
    ) {
        val viewerType = if (isFinishTrialNextBook) {
            ViewerType.FREE
        } else {
            ViewerType.TACHIYOMI
        }
        tracker.sendActionEventCatalogViewerOpen(screenName, viewerType)

        val url = if (isFinishTrialNextBook) {
            item.tachiyomiExpandedUrl
        } else {
            item.tachiyomiUrl
        }
        viewModelScope.launch {
            if (url.isNullOrEmpty()) {
                return@launch
            } else {
                _event.send(
                    Event.OpenTrialBook(
                        catalogItem = item,
                        tachiyomiUrl = url,
                        screenNameType = screenName
                    )
                )
            }
        }
    }

    /**
     * The given URL is passed on as is, without a check.
     */
    fun onFreeReadButtonClicked(url: String) {
        tracker.sendActionEventCatalogViewerOpen(screenName, ViewerType.FREE)
        viewModelScope.launch {
            _event.send(Event.OpenFreeBook(url, screenName))
        }
    }

    /**
     * Navigation uses the item's key as the detail target.
     */
    fun onInformationAreaClicked(item: SeriesCatalogVolumeItem) {
        tracker.sendActionEventProductSeriesBookTap()
        viewModelScope.launch {
            _event.send(Event.NavigateToCatalogDetail(item.key))
        }
    }

    /**
     * Every branch that needs an item resolves it from seriesPurchased.purchasedItemId for the
     * current user. It stops quietly when there is no user, no id or no stored item.
     */
    fun onReadButtonClicked(catalogItem: SeriesCatalogVolumeItem) {
        when (catalogItem.getReadButtonStatus()) {
            is ReadButtonStatus.NeedSync -> {
                // Needs no item; this status only starts a library sync.
                onSyncButtonClicked()
            }
            is ReadButtonStatus.Syncing -> {
                // 同期中は何もしない
            }
            is ReadButtonStatus.Downloaded -> {
                // 取込後、ダウンロード完了している場合
                viewModelScope.launch {
                    val userId = getUserId() ?: return@launch
                    val myLibraryItem = catalogItem.seriesPurchased?.purchasedItemId?.let {
                        getPurchasedMyLibraryItem(userId, it)
                    }
                    if (myLibraryItem != null) {
                        // The series shelf list is loaded before the viewer opens; false is passed
                        // as is.
                        loadSeriesShelfItemListUseCase(myLibraryItem.seriesKey, false)
                        openPublusViewer(myLibraryItem)
                    }
                }
            }
            is ReadButtonStatus.NotDownloaded,
            is ReadButtonStatus.StopDownloading -> {
                viewModelScope.launch {
                    val userId = getUserId() ?: return@launch
                    val myLibraryItem = catalogItem.seriesPurchased?.purchasedItemId?.let {
                        getPurchasedMyLibraryItem(userId, it)
                    }
                    if (myLibraryItem != null) {
                        // Items that are not downloaded, or whose download stopped, go through the
                        // browsing-type decision: browser, dialog or download.
                        handleByBrowsingType(catalogItem, myLibraryItem)
                    }
                }
            }
            is ReadButtonStatus.Waiting,
            is ReadButtonStatus.Downloading -> {
                viewModelScope.launch {
                    val userId = getUserId() ?: return@launch
                    val myLibraryItem = catalogItem.seriesPurchased?.purchasedItemId?.let {
                        getPurchasedMyLibraryItem(userId, it)
                    }
                    if (myLibraryItem != null) {
                        // A tap on a waiting or downloading item cancels it.
                        cancelDownload(myLibraryItem)
                    }
                }
            }
        }
    }

    /**
     * The UI passes descending but the state stores ascending, so isSortDescending true becomes
     * isAscendingSelected false. Tracking also gets the ascending value.
     */
    fun onSortButtonClicked(isSortDescending: Boolean) {
        tracker.sendActionEventProductSeriesSortTap(!isSortDescending)
        _uiState.update { it.copy(isAscendingSelected = !isSortDescending) }
    }

    /**
     * The same index is mapped twice: to a name for tracking, and to a button type for the state
     * that the paging flow watches.
     */
    fun onSeriesFilterSegmentedButtonSelected(index: Int) {
        tracker.sendActionEventProductSeriesPurchaseStatus(
            SeriesFilterSegmentedButtonType.nameOf(index)
        )
        _uiState.update { it.copy(selectedSegmentedButtonType = SeriesFilterSegmentedButtonType.Companion.valueOf(index)) }
    }

    /**
     * The message stays in state until clearSnackBarMessage is called.
     */
    fun showSnackBarMessage(message: String) {
        _uiState.update { it.copy(snackBarMessage = message) }
    }

    fun clearSnackBarMessage() {
        _uiState.update { it.copy(snackBarMessage = null) }
    }

    /**
     * Only one alert is kept: a new one that arrives while another is set is dropped, not queued.
     */
    fun showAlertDialog(item: AlertDialogItem) {
        // すでにアラートが表示されている場合は表示しない
        if (_uiState.value.alertDialog != null) {
            return
        }
        _uiState.value = _uiState.value.copy(alertDialog = item)
    }

    /**
     * Three actions are handled and the rest do nothing. The storage and copy-font actions store
     * the action's item, so the later dialog callback can resume it.
     */
    fun onClickAlertButton(action: AlertDialogAction) {
        viewModelScope.launch {
            when (action) {
                is AlertDialogAction.OpenBooksReplaceContentLinkPage -> {
                    _event.send(
                        Event.OpenBrowserViewer(
                            action.url,
                            action.myLibraryItem,
                            screenName
                        )
                    )
                }
                is AlertDialogAction.InitDownloadStorageSettings -> {
                    pendingMyLibraryItemFromDialog = action.myLibraryItem
                    _event.send(Event.ShowInitializeDownloadStorageDialog)
                }
                is AlertDialogAction.CopyFont -> {
                    pendingMyLibraryItemFromDialog = action.myLibraryItem
                    _event.send(Event.ShowCopyFontDialog)
                }
                else -> {}
            }
        }
    }

    fun sendScreenEvent() {
        tracker.sendScreenEvent(screenName)
    }

    /**
     * Returns true only for request code 10004, after opening the browser viewer without saving
     * the no-repeat choice. For 10006 it asks the UI to copy fonts for the pending item and
     * returns false. Any other code does nothing and returns false.
     */
    fun onYesNoPositiveClick(requestCode: Int): Boolean =
        when (requestCode) {
            10004 -> {
                openBrowserViewerWithWarning(false)
                true
            }
            10006 -> {
                viewModelScope.launch {
                    pendingMyLibraryItemFromDialog?.let {
                        _event.send(Event.DoCopyFonts(it))
                    }
                }
                false
            }
            else -> false
        }

    /**
     * Only request code 10004 is handled: it opens the browser viewer and saves the no-repeat
     * choice. Other codes return false.
     */
    fun onYesNoNegativeClick(requestCode: Int): Boolean {
        return when (requestCode) {
            10004 -> {
                openBrowserViewerWithWarning(true)
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * isDontShowAgain only controls whether the warning preference is saved. The viewer opens
     * either way when both pending values exist.
     */
    private fun openBrowserViewerWithWarning(isDontShowAgain: Boolean) {
        if (isDontShowAgain) {
            dmmBooksInfoHelper.setOpenBrowserViewerWarningReconfirm()
        }
        viewModelScope.launch {
            val streamingUrl = pendingStreamingUrlFromDialog ?: return@launch
            val item = pendingMyLibraryItemFromDialog ?: return@launch
            openBrowserViewer(streamingUrl, item)
            pendingStreamingUrlFromDialog = null
        }
    }

    /**
     * First writes the stored item's page position and finished state back through
     * MyLibraryUpdater, then routes on resultCode. Nothing happens if no purchased item matches
     * the key.
     */
    fun closedViewer(resultCode: Int, primaryKey: PrimaryKey) {
        viewModelScope.launch {
            val currentItem = myLibraryRepository.findPurchasedByPrimaryKey(primaryKey) ?: return@launch
            MyLibraryUpdater.getInstance().updateReadingState(
                currentItem,
                currentItem.currentPageIndex,
                currentItem.numberOfPages,
                currentItem.isFinishedReading
            )

            // Result code 2 only uses currentItem, so it still opens the series shelf of a series
            // item when there is no next volume. Every other result code needs a next volume and
            // stops here without one.
            val nextItem = myLibraryRepository.blockingFindByNextSeries(currentItem) ?: run {
                if (resultCode == 2 && currentItem.isSeries) _event.send(Event.OpenSeriesShelf(currentItem, false))
                return@launch
            }
            // With a next volume: 2 opens the current item's series shelf, 10 opens the next
            // item's shelf with needDownload true, 11 opens the next item in the Publus viewer, 12
            // in the browser viewer and 13 as the next trial. Any other code does nothing.
            when (resultCode) {
                2 -> _event.send(Event.OpenSeriesShelf(currentItem, false))
                10 -> {
                    _event.send(Event.OpenSeriesShelf(nextItem, true))
                }
                11 -> openPublusViewer(nextItem)
                12 -> openBrowserViewerForNextItem(nextItem)
                13 -> _event.send(Event.OpenTrialNextBook(nextItem))
            }
        }
    }

    /**
     * Sets the next-trial flags on the next item and saves it before announcing it. The URL comes
     * from the item itself, not from a dialog.
     */
    private fun openBrowserViewerForNextItem(nextItem: MyLibraryItem) {
        tracker.sendActionEventCatalogViewerOpen(screenName, ViewerType.STREAM)
        viewModelScope.launch {
            nextItem.setIsShowNextTrialPermission()
            nextItem.setIsFinishNextTrial()
            myLibraryRepository.insertAsync(nextItem)
            _event.send(Event.OpenBrowserViewer(nextItem.streamingUrl, nextItem, screenName))
        }
    }

    /**
     * Builds local viewer params first, and only success opens the viewer. Bookmarks are synced
     * before that, with syncingBookmark true only during the sync.
     */
    @VisibleForTesting
    fun openPublusViewer(item: MyLibraryItem) {
        tracker.sendActionEventCatalogViewerOpen(screenName, ViewerType.DOWNLOAD)
        viewModelScope.launch {
            when (val makeLocalViewerParamsUseCaseResult = makeLocalViewerParamsUseCase(item)) {
                is MakeLocalViewerParamsUseCaseResult.Success -> {
                    _syncingBookmark.update { true }
                    syncBookmarkUseCase(item)
                    _syncingBookmark.update { false }
                    _event.send(Event.OpenPublusViewer(item, makeLocalViewerParamsUseCaseResult.params, screenName))
                }
                is MakeLocalViewerParamsUseCaseResult.Failure.RequiredPdfViewer -> {
                    // 何もしない
                }
                is MakeLocalViewerParamsUseCaseResult.Failure.RequiredCopyFont -> {
                    // The item is stored so the copy-font confirmation can send DoCopyFonts for
                    // it.
                    pendingMyLibraryItemFromDialog = item
                    _event.send(Event.ShowCopyFontDialog)
                }
                is MakeLocalViewerParamsUseCaseResult.Failure.Error -> {
                    // The two error results carry different payloads and use different converter
                    // overloads.
                    showAlertDialog(AlertDialogItemConverter.from(makeLocalViewerParamsUseCaseResult.appErrorEnum))
                }
                is MakeLocalViewerParamsUseCaseResult.Failure.DrmLicenceError -> {
                    showAlertDialog(AlertDialogItemConverter.from(makeLocalViewerParamsUseCaseResult.errorDialogModel))
                }
                is MakeLocalViewerParamsUseCaseResult.Failure.RequiredReplaceContent -> {
                    // A replace-content failure gets a fixed title and message.
                    showAlertDialog(
                        AlertDialogItem(
                            title = StringResource(R.string.catalog_replace_content_error_open_viewer_title),
                            message = StringResource(R.string.catalog_replace_content_error_open_viewer_description),
                        )
                    )
                }
            }
        }
    }

    /**
     * Reads login from the repository at call time, not from the flow value that triggered the
     * call.
     */
    fun onLoginStatusChanged() {
        _uiState.value = _uiState.value.copy(
            isLoggedIn = dmmAuthRepository.isUserLogin()
        )
    }

    /**
     * Each map helper copies the map, changes the copy and sets it, so the StateFlow sees a new
     * value. Setting a value that is already present gives an equal map, so nothing is emitted.
     */
    private fun updateBuyLaterStatusToBookmarked(productId: String) {
        buyLaterStatusMap.update {
            it.toMutableMap().apply {
                this[productId] = true
            }
        }
    }

    private fun updateBuyLaterStatusToNotBookmarked(productId: String) {
        buyLaterStatusMap.update {
            it.toMutableMap().apply {
                this[productId] = false
            }
        }
    }

    /**
     * Marks every given id; an empty list leaves the map equal and emits nothing.
     */
    private fun updateSeriesBuyLaterStatusToBookmarked(productIds: List<String>) {
        buyLaterStatusMap.update { old ->
            old.toMutableMap().apply {
                productIds.forEach { productId ->
                    this[productId] = true
                }
            }
        }
    }

    /**
     * Single-entry form, used by the progress observer.
     */
    private fun updateDownloadStatus(productId: String, downloadFlag: Int) {
        downloadStatusMap.update { old ->
            old.toMutableMap().apply {
                this[productId] = downloadFlag
            }
        }
    }

    /**
     * Bulk form; putAll overwrites the ids in statuses and keeps all others.
     */
    private fun updateDownloadStatus(statuses: Map<String, Int>) {
        downloadStatusMap.update { old ->
            old.toMutableMap().apply {
                putAll(statuses)
            }
        }
    }

    /**
     * Stores the latest progress per product; values are not range-checked.
     */
    private fun updateDownloadProgress(productId: String, progress: Int) {
        downloadProgressMap.update { old ->
            old.toMutableMap().apply {
                this[productId] = progress
            }
        }
    }

    /**
     * Callers in this class treat null as nothing to do.
     */
    fun getUserId(): String? {
        return dmmAuthRepository.getUserId()
    }

    // 一時ファイルあり: 3, コンテンツあり: 4, それ以外: 0
    internal fun getDownloadFlag(myLibraryItem: MyLibraryItem) =
        when {
            // The temp-file check comes first, so an item with both a temp file and contents gets
            // 3.
            downloadFileHelper.isTmpFileExist(myLibraryItem) -> 3
            downloadFileHelper.isContentsExist(myLibraryItem) -> 4
            else -> 0
        }

    /**
     * Takes the second '_'-separated part: "x_123_y" gives "123", and a name without '_' gives
     * null.
     */
    private fun getProductIdFromFileName(fileName: String): String? {
        val productId = fileName.split('_')
        return if (productId.size > 1) {
            productId[1]
        } else {
            null
        }
    }

    /**
     * Delegates to findPurchasedByProductIdWithoutDoujin; null when no matching item is stored.
     */
    internal suspend fun getPurchasedMyLibraryItem(userId: String, productId: String): MyLibraryItem? {
        return myLibraryRepository.findPurchasedByProductIdWithoutDoujin(userId, productId)
    }

    /**
     * The specific failures must come before the generic Failure branch, which turns every other
     * failure into an alert. Success drops the pending item. The two storage failures store the
     * item, so the dialog callbacks can restart its download.
     */
    internal fun handleDownloadVolumeUseCaseResult(
        myLibraryItem: MyLibraryItem,
        result: DownloadVolumeUseCaseResult
    ) {
        when (result) {
            is DownloadVolumeUseCaseResult.Success -> {
                pendingMyLibraryItemFromDialog = null
            }
            is DownloadVolumeUseCaseResult.Failure.RequiredFileSizeWarning -> {
                pendingMyLibraryItemFromDialog = myLibraryItem
                viewModelScope.launch {
                    _event.send(Event.ShowDownloadStorageSettingDialog(result.fileSize))
                }
            }
            is DownloadVolumeUseCaseResult.Failure.RequiredInitDownloadStorage -> {
                pendingMyLibraryItemFromDialog = myLibraryItem
                viewModelScope.launch {
                    _event.send(Event.ShowInitializeDownloadStorageDialog)
                }
            }
            is DownloadVolumeUseCaseResult.Failure -> {
                showAlertDialog(AlertDialogItemConverter.from(result))
            }
        }
    }

    /**
     * Disposes any Rx subscriptions still held; coroutines in viewModelScope are cancelled by the
     * framework.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    /**
     * One-shot UI commands sent through _event. The data classes compare by value, the others by
     * identity.
     */
    sealed class Event {
        object BackToPreviousScreen : Event()
        object NavigateToLogin : Event()
        object ShowCopyFontDialog : Event()
        object LoginStateChanged : Event()
        object ShowBrowserViewerWarningDialog : Event()
        object ShowInitializeDownloadStorageDialog : Event()

        /**
         * Uses the domain PrimaryKey, fully qualified because the database PrimaryKey is imported
         * under the same simple name.
         */
        class NavigateToCatalogDetail(
            val key: com.galratix.app.books.domain.model.PrimaryKey
        ) : Event()

        /**
         * screenNameType may be null here, unlike in the other viewer events.
         */
        class OpenTrialBook(
            val catalogItem: SeriesCatalogVolumeItem,
            val tachiyomiUrl: String,
            val screenNameType: FirebaseAnalyticsManager.ScreenNameType? = null
        ) : Event()
        class OpenFreeBook(
            val freeStreamingUrl: String,
            val screenNameType: FirebaseAnalyticsManager.ScreenNameType
        ) : Event()
        class OpenBrowserViewer(
            val url: String,
            val item: MyLibraryItem,
            val screenNameType: FirebaseAnalyticsManager.ScreenNameType
        ) : Event()
        /**
         * needDownload is true only when sent for the next volume after a viewer closes with
         * result code 10.
         */
        class OpenSeriesShelf(
            val item: MyLibraryItem,
            val needDownload: Boolean
        ) : Event()
        class OpenTrialNextBook(val item: MyLibraryItem) : Event()
        class OpenPublusViewer(
            val item: MyLibraryItem,
            val params: LocalViewerParams,
            val screenNameType: FirebaseAnalyticsManager.ScreenNameType,
        ) : Event()
        class ShowSyncAlertDialog(
            val item: AlertDialogItem
        ) : Event()
        class ShowSyncSnackBar(
            val message: String
        ) : Event()

        /**
         * Carries the file size from the file-size warning to the dialog.
         */
        class ShowDownloadStorageSettingDialog(val fileSize: Float) : Event()

        data class ShowBrowsingTypeSelectDialog(val item: MyLibraryItem) : Event()

        data class DoCopyFonts(val item: MyLibraryItem) : Event()
    }
}
