/*
 * Drives a catalog item's detail screen: it loads the item overview, the series, same-author,
 * related and recommended sections, and the signed-in user's purchased copy, and handles
 * buy-later, download, viewer and dialog actions. Loaded data goes into one MutableStateFlow of UI
 * state, and one-shot actions such as navigation or opening a viewer go through rendezvous
 * channels that the screen collects. Login-state and user-change flows collected from init reload
 * the page and reset download observation. Download progress comes from an Rx stream whose
 * subscriptions live in the injected CompositeDisposable, so onResume starts them and onPause or
 * onCleared clears them.
 */
package com.galratix.app.books.ui.screens.catalog.detail

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.StringResource
import com.galratix.app.books.data.model.RecommendItemsRequest
import com.galratix.app.books.domain.model.CatalogDetailOverview
import com.galratix.app.books.domain.model.CatalogItem
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.AddBuyLaterUseCase
import com.galratix.app.books.domain.usecase.AddSeriesBuyLaterUseCase
import com.galratix.app.books.domain.usecase.CheckNeedSyncByPurchasedDateUseCase
import com.galratix.app.books.domain.usecase.DownloadCancelUseCase
import com.galratix.app.books.domain.usecase.DownloadVolumeUseCase
import com.galratix.app.books.domain.usecase.HandleByBrowsingTypeUseCase
import com.galratix.app.books.domain.usecase.LoadBrowserViewerUrlUseCase
import com.galratix.app.books.domain.usecase.LoadCatalogDetailOverviewUseCase
import com.galratix.app.books.domain.usecase.LoadCatalogDetailSeriesInfoUseCase
import com.galratix.app.books.domain.usecase.LoadRecommendItemsUseCase
import com.galratix.app.books.domain.usecase.LoadRelatedCatalogItemsUseCase
import com.galratix.app.books.domain.usecase.LoadSameAuthorSeriesCatalogItemsUseCase
import com.galratix.app.books.domain.usecase.LoadSeriesShelfItemListUseCase
import com.galratix.app.books.domain.usecase.MakeLocalViewerParamsUseCase
import com.galratix.app.books.domain.usecase.RemoveBuyLaterUseCase
import com.galratix.app.books.domain.usecase.SyncBookmarkUseCase
import com.galratix.app.books.domain.usecase.SyncMyLibraryUseCase
import com.galratix.app.books.domain.usecase.result.AddBuyLaterUseCaseResult
import com.galratix.app.books.domain.usecase.result.AddSeriesBuyLaterUseCaseResult
import com.galratix.app.books.domain.usecase.result.DownloadVolumeUseCaseResult
import com.galratix.app.books.domain.usecase.result.HandleByBrowsingTypeUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadCatalogDetailOverviewUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadRecommendItemsUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadRelatedCatalogItemsUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadSameAuthorSeriesCatalogItemsUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadSeriesCatalogInfoUseCaseResult
import com.galratix.app.books.domain.usecase.result.MakeLocalViewerParamsUseCaseResult
import com.galratix.app.books.domain.usecase.result.RemoveBuyLaterUseCaseResult
import com.galratix.app.books.ui.components.model.AlertDialogAction
import com.galratix.app.books.ui.components.model.AlertDialogItem
import com.galratix.app.books.ui.components.model.converter.AlertDialogItemConverter
import com.galratix.app.books.ui.screens.catalog.common.model.CatalogSectionItem
import com.galratix.app.books.ui.screens.catalog.common.model.ReadButtonStatus
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.infra.downloadfile.DownloadFileHelper
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.preference.helper.DmmBooksInfoHelper
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater
import com.galratix.app.dmmbooks.shelf.sync.MyLibrarySynchronizingState
import com.galratix.app.dmmbooks.util.LocalViewerParams
import com.galratix.app.dmmbooks.util.NetworkUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager.ScreenNameType
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager.ViewerType
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Nearly every action runs in viewModelScope, so in-flight loads, event sends and flow collections
 * are cancelled with the view model, while Rx download subscriptions need stopObservingDownload,
 * which onCleared calls.
 */
@HiltViewModel
class CatalogDetailViewModel @Inject constructor(
    state: SavedStateHandle,
    @ApplicationContext internal val context: Context,
    private val dmmAuthRepository: DmmAuthRepository,
    private val myLibraryRepository: MyLibraryRepository,
    private val loadCatalogDetailOverviewUseCase: LoadCatalogDetailOverviewUseCase,
    private val loadCatalogDetailSeriesInfoUseCase: LoadCatalogDetailSeriesInfoUseCase,
    private val loadSameAuthorSeriesCatalogItemsUseCase: LoadSameAuthorSeriesCatalogItemsUseCase,
    private val loadRelatedCatalogItemsUseCase: LoadRelatedCatalogItemsUseCase,
    private val loadRecommendItemsUseCase: LoadRecommendItemsUseCase,
    private val addBuyLaterUseCase: AddBuyLaterUseCase,
    private val addSeriesBuyLaterUseCase: AddSeriesBuyLaterUseCase,
    private val removeBuyLaterUseCase: RemoveBuyLaterUseCase,
    internal val loadBrowserViewerUrlUseCase: LoadBrowserViewerUrlUseCase,
    private val loadSeriesShelfItemListUseCase: LoadSeriesShelfItemListUseCase,
    private val downloadVolumeUseCase: DownloadVolumeUseCase,
    private val downloadCancelUseCase: DownloadCancelUseCase,
    private val syncBookmarkUseCase: SyncBookmarkUseCase,
    private val makeLocalViewerParamsUseCase: MakeLocalViewerParamsUseCase,
    private val syncMyLibraryUseCase: SyncMyLibraryUseCase,
    private val handleByBrowsingTypeUseCase: HandleByBrowsingTypeUseCase,
    internal val checkNeedSyncByPurchasedDateUseCase: CheckNeedSyncByPurchasedDateUseCase,
    private val dmmBooksInfoHelper: DmmBooksInfoHelper,
    private val preferenceHelper: PreferenceHelper,
    private val scheduler: Scheduler,
    private val disposables: CompositeDisposable,
    internal val tracker: Tracker,
) : ViewModel() {

    // region inner defs
    sealed class Event {
        object NavigateToLogin : Event()

        class OpenBrowserViewer(val url: String, val item: MyLibraryItem) : Event()

        class OpenPublusViewer(val item: MyLibraryItem, val params: LocalViewerParams) : Event()

        class OpenFreeViewer(val freeStreamingUrl: String) : Event()

        class OpenTachiyomiBook(val tachiyomiUrl: String, val key: PrimaryKey) : Event()

        class OpenTrialNextBook(val item: MyLibraryItem) : Event()

        object DownloadStart : Event()

        object OverviewDownloaded : Event()

        object LoginStateChanged : Event()

        object ShowInitializeDownloadStorageDialog : Event()

        /**
         * The size comes from the RequiredFileSizeWarning download result and is only carried to
         * the screen's storage setting dialog.
         */
        class ShowDownloadStorageSettingDialog(val fileSize: Float) : Event()

        object ShowBrowserViewerWarningDialog : Event()

        object ShowCopyFontDialog : Event()

        class ShowSyncAlertDialog(val item: AlertDialogItem) : Event()

        class ShowSyncSnackbar(val message: String) : Event()

        /**
         * Built only by onClickSectionHeader; for the same-author header, the author id travels in
         * seriesId and isPaidSeries is false.
         */
        data class NavigateToCatalogSeries(val seriesId: String, val isPrivateSeries: Boolean, val seriesName: String, val isPaidSeries: Boolean) : Event()

        data class NavigateToCatalogDetail(val key: PrimaryKey) : Event()

        data class ShowBrowsingTypeSelectDialog(val item: MyLibraryItem) : Event()

        data class DoCopyFonts(val item: MyLibraryItem) : Event()

        class OpenSeriesShelf(val item: MyLibraryItem, val needDownload: Boolean) : Event()
    }
    // endregion

    var isLoginStateChanged: Boolean = false

    // Read once in init from the saved state; it drives the related, same-author and overview
    // loads and the download-progress filter, while other code reads the key of the loaded
    // overview instead.
    private val key: PrimaryKey
    // Shared object whose download progress stream and download flag updates are used here; the
    // view model holds no state of its own for it.
    private val myLibraryModel: MyLibraryModel = MyLibraryModel
    // The user's purchased copy of this item, set by updateMyLibraryItem; while it is null, every
    // read, download and viewer action logs or silently does nothing.
    internal var myLibraryItem: MyLibraryItem? = null
    // Built from the application context, and used only by getDownloadFlag to check for partial
    // and complete files.
    private val downloadFileHelper = DownloadFileHelper(context)
    // Derived on each read from the current overview, so it is null until an overview with at
    // least one author has loaded.
    private val firstAuthor: CatalogDetailOverview.Author?
        get() = _uiState.value.overview.authors.firstOrNull()

    // Always the overview in the latest UI state, so code that reads it before getDetailOverview
    // succeeds sees the initial state's overview.
    internal val overview: CatalogDetailOverview
        get() = _uiState.value.overview

    // Read fresh from UI state on each call; fetchOtherData and the series header only act when it
    // is non-null.
    private val paidSeriesId: String?
        get() = _uiState.value.overview.paidSeriesId

    // Internal so helpers and tests in the module can update it; the screen only sees the
    // read-only uiState view.
    internal val _uiState = MutableStateFlow(CatalogDetailUiStateImpl())
    val uiState: StateFlow<CatalogDetailUiState>
        get() = _uiState

    // Rendezvous capacity means send suspends until the screen collects, which is why
    // onBackPressed sends from a coroutine.
    private val _handleBackPressed = Channel<Unit>(capacity = Channel.RENDEZVOUS)
    val handleBackPressed: Flow<Unit> = _handleBackPressed.receiveAsFlow()

    private val _syncingBookmark = MutableStateFlow(false)
    val syncingBookmark: StateFlow<Boolean>
        get() = _syncingBookmark

    // Internal and never set in this class, so only module code outside it changes this flag.
    internal val _syncingDrmAuth = MutableStateFlow(false)
    val syncingDrmAuth: StateFlow<Boolean>
        get() = _syncingDrmAuth

    // Rendezvous channel read via receiveAsFlow: each event reaches one collector and send
    // suspends until it is taken, so every send here runs inside a coroutine.
    internal val _event = Channel<Event>(capacity = Channel.RENDEZVOUS)
    val event: Flow<Event> = _event.receiveAsFlow()

    init {
        // Throws when the argument is missing, so the screen must always be opened with a
        // PrimaryKey in its saved state.
        key = state.get<PrimaryKey>("PrimaryKey") ?: throw IllegalArgumentException("PrimaryKey is required")
        viewModelScope.launch {
            // Sync status is handed to a collector that is given this view model and lives as long
            // as viewModelScope.
            syncMyLibraryUseCase.syncStatus.collect(CatalogDetailSyncStatusCollector(this@CatalogDetailViewModel))
        }
        viewModelScope.launch {
            // Every login emission, the first one included, reaches this collector; the full
            // reload runs only when isLoginStateChanged is already true, and the flag is not reset
            // here.
            dmmAuthRepository.isLoginState.collect { isLoggedIn ->
                if (isLoginStateChanged) {
                    // Sent before the reloads, and because the channel is rendezvous the reloads
                    // wait until the screen has taken this event.
                    _event.send(Event.LoginStateChanged)
                    setLoginState()
                    getDetailOverviewAndMyLibraryItem()
                    getRecommendSectionItem() // おすすめ作品取得
                    startObservingDownload()
                }
                // Runs on every login emission whether or not the reload above ran, so sections
                // are fetched with whatever overview is in state at that moment.
                fetchOtherData()
            }
        }
        viewModelScope.launch {
            // Every login state, the first one included, is sent to the screen, which loads the
            // page at once when resumed and otherwise sets isLoginStateChanged for its next resume.
            dmmAuthRepository.isLoginState.collect(CatalogDetailLoginStateCollector(this@CatalogDetailViewModel))
        }
        viewModelScope.launch {
            // On a user switch the login flag is refreshed and all download subscriptions are
            // dropped, so progress from the previous user's session stops reaching this screen.
            dmmAuthRepository.userChangedSharedFlow.collect {
                setLoginState()
                stopObservingDownload()
            }
        }
    }

    /**
     * 選択された商品を「あとで買う」に追加します。
     */
    private fun addBuyLater(overview: CatalogDetailOverview): Job = viewModelScope.launch {
        // Returns the launched Job so callers or tests can wait; the product id comes from the
        // overview passed in, not from the view model's key.
        when (val result = addBuyLaterUseCase.invoke(overview.key.productId, "gbook")) {
            is AddBuyLaterUseCaseResult.Success -> {
                result.detail.run {
                    // A false registration result with registered set means the item was already
                    // in the list, so the button is still checked, while an alert explains the
                    // outcome.
                    if (registrationResult) {
                        updateBuyLaterButtonChecked(true)
                        val message = context.getString(R.string.add_buy_later_success_text)
                        showSnackbarMessage(message)
                    } else {
                        if (result.detail.registered)
                            updateBuyLaterButtonChecked(true)
                        showAlertDialog(AlertDialogItemConverter.from(result.detail))
                    }
                }
            }
            is AddBuyLaterUseCaseResult.Failure -> {
                showAlertDialog(AlertDialogItemConverter.from(result))
            }
        }
    }

    /**
     * 選択された連載シリーズを「あとで買う」に追加します。
     */
    private fun addSeriesBuyLater(seriesId: String): Job = viewModelScope.launch {
        // The id is the overview's paid series id, sent by onClickAddSeriesBuyLaterButton.
        when (val result = addSeriesBuyLaterUseCase.invoke(seriesId)) {
            is AddSeriesBuyLaterUseCaseResult.Success -> {
                // The button is only checked when the added series id equals the id in the
                // overview's key; otherwise only the snackbar appears.
                if (seriesId == overview.key.seriesId) {
                    updateBuyLaterButtonChecked(true)
                }
                val message = context.getString(R.string.add_series_buy_later_success_text)
                showSnackbarMessage(message)
            }
            is AddSeriesBuyLaterUseCaseResult.Failure -> {
                when (result) {
                    is AddSeriesBuyLaterUseCaseResult.Failure.OverLimit -> {
                        // On an over-limit failure some items may still have been added, so the
                        // button is checked when this product is among them, and the alert is
                        // shown in every failure case.
                        if (result.addedItemIds.contains(overview.key.productId)) {
                            updateBuyLaterButtonChecked(true)
                        }
                    }
                    else -> Unit
                }
                showAlertDialog(AlertDialogItemConverter.from(result))
            }
        }
    }

    private fun cancelDownload() {
        // Without a purchased copy there is nothing to cancel, so the call only logs.
        val item = myLibraryItem ?: run {
            Timber.e("MyLibraryItem is null when cancelDownload")
            return
        }

        viewModelScope.launch {
            downloadCancelUseCase.cancelDownload(item)

            // The flag is recomputed from the files left after cancelling, and written both to the
            // shared library model and to UI state so the read button reflects it.
            val downloadFlag = getDownloadFlag(item)
            myLibraryModel.updateDownloadFlag(item, downloadFlag)
            _uiState.update {
                it.copy(
                    downloadFlag = downloadFlag
                )
            }
        }
    }

    // Used by the reload button to refetch a single section; each branch reads the current
    // overview, so the same preconditions as fetchOtherData apply.
    private fun fetchSectionData(type: CatalogSectionItem.Type) = viewModelScope.launch {
        when (type) {
            CatalogSectionItem.Type.SERIES -> {
                // A null paid series id is turned into an empty string here, whereas
                // fetchOtherData skips the call in that case.
                getSeriesSectionItem(paidSeriesId.orEmpty())
            }
            CatalogSectionItem.Type.SAME_AUTHOR_SERIES -> {
                // Without an author there is nothing to query, so the coroutine ends without
                // touching the section state.
                getSameAuthorSeriesSectionItem(firstAuthor ?: return@launch)
            }
            CatalogSectionItem.Type.RELATED -> {
                getRelatedSectionItem()
            }
            CatalogSectionItem.Type.RECOMMEND -> {
                getRecommendSectionItem()
            }

            else -> {}
        }
    }

    // 一時ファイルがあれば 3、本文データがあれば 4、どちらもなければ 0
    private fun getDownloadFlag(item: MyLibraryItem): Int =
        when {
            // The temp file is checked first, so an item with both a temp file and body data
            // reports the temp-file value.
            downloadFileHelper.isTmpFileExist(item) -> {
                3
            }
            downloadFileHelper.isContentsExist(item) -> {
                4
            }
            else -> {
                0
            }
        }

    /**
     * おすすめ作品の情報を取得します。
     */
    internal fun getRecommendSectionItem(): Job = viewModelScope.launch {
        // The loading flag is set before the request and cleared in both result branches, so the
        // section never stays in loading after a result.
        _uiState.update {
            it.copy(
                recommendSectionItem = it.recommendSectionItem.copy(isLoading = true)
            )
        }
        when (val result = loadRecommendItemsUseCase.invoke(RecommendItemsRequest.DisplayLocation.CATALOG_DETAIL)) {
            is LoadRecommendItemsUseCaseResult.Success -> {
                _uiState.update {
                    it.copy(
                        recommendSectionItem = it.recommendSectionItem.copy(
                            isLoading = false,
                            error = null,
                            items = result.items.filter {
                                // An item is kept only if both its series id and its product id
                                // differ from the current overview: with the overview at series S1
                                // and product P1, (S1, P2) and (S2, P1) are dropped and (S2, P2)
                                // is kept.
                                it.key.seriesId != overview.key.seriesId && it.key.productId != overview.key.productId
                            }.toImmutableList()
                        )
                    )
                }
            }
            is LoadRecommendItemsUseCaseResult.Failure -> {
                // On failure the previous items stay in place and only the error and loading flag
                // change.
                _uiState.update {
                    it.copy(
                        recommendSectionItem = it.recommendSectionItem.copy(
                            isLoading = false,
                            error = result.appError
                        )
                    )
                }
            }
        }
    }

    /**
     * 関連作品の情報を取得します。
     */
    internal fun getRelatedSectionItem(): Job = viewModelScope.launch {
        _uiState.update {
            it.copy(
                relatedSectionItem = it.relatedSectionItem.copy(isLoading = true)
            )
        }
        // Queries by the navigation key rather than the loaded overview, so it can run before the
        // overview arrives.
        when (val result = loadRelatedCatalogItemsUseCase.invoke(key)) {
            is LoadRelatedCatalogItemsUseCaseResult.Success -> {
                _uiState.update {
                    it.copy(
                        relatedSectionItem = it.relatedSectionItem.copy(
                            isLoading = false,
                            error = null,
                            items = result.items.toImmutableList()
                        )
                    )
                }
            }
            is LoadRelatedCatalogItemsUseCaseResult.Failure -> {
                _uiState.update {
                    it.copy(
                        relatedSectionItem = it.relatedSectionItem.copy(
                            isLoading = false,
                            error = result.appError
                        )
                    )
                }
            }
        }
    }

    /**
     * 同じ作家の作品の情報を取得します。
     */
    internal fun getSameAuthorSeriesSectionItem(author: CatalogDetailOverview.Author): Job = viewModelScope.launch {
        // The section title is built from the author name before the request, so it is shown even
        // if the load then fails.
        _uiState.update {
            it.copy(
                sameAuthorSeriesSectionItem = it.sameAuthorSeriesSectionItem.copy(
                    isLoading = true,
                    title = StringResource(R.string.catalog_detail_same_author_series_section_title, author.name)
                )
            )
        }
        // The current product id is passed along with the author id.
        when (val result = loadSameAuthorSeriesCatalogItemsUseCase.invoke(author.id, key.productId)) {
            is LoadSameAuthorSeriesCatalogItemsUseCaseResult.Success -> {
                _uiState.update {
                    it.copy(
                        sameAuthorSeriesSectionItem = it.sameAuthorSeriesSectionItem.copy(
                            isLoading = false,
                            error= null,
                            items = result.items.toImmutableList()
                        )
                    )
                }
            }
            is LoadSameAuthorSeriesCatalogItemsUseCaseResult.Failure -> {
                _uiState.update {
                    it.copy(
                        sameAuthorSeriesSectionItem = it.sameAuthorSeriesSectionItem.copy(
                            isLoading = false,
                            error= result.appError
                        )
                    )
                }
            }
        }
    }

    /**
     * 同じ連載の情報を取得します。
     */
    internal fun getSeriesSectionItem(paidSeriesId: String): Job = viewModelScope.launch {
        _uiState.update {
            it.copy(
                seriesSectionItem = it.seriesSectionItem.copy(isLoading = true)
            )
        }
        // The id given is used as is, with no check that it matches the current overview.
        when (val result = loadCatalogDetailSeriesInfoUseCase.invoke(paidSeriesId)) {
            is LoadSeriesCatalogInfoUseCaseResult.Success -> {
                _uiState.update {
                    // On success the items, series name, volume count, labels and private flag are
                    // all replaced together from the result header.
                    val items = result.info.items.toImmutableList()
                    val labels = result.info.header.labels
                    it.copy(
                        seriesSectionItem = it.seriesSectionItem.copy(
                            isLoading = false,
                            error= null,
                            items = items,
                            seriesName = result.info.header.seriesName,
                            volumeCount = result.info.header.volumeCount,
                            labels = labels,
                            isPrivate = result.info.header.isPrivate
                        )
                    )
                }
            }
            is LoadSeriesCatalogInfoUseCaseResult.Failure -> {
                // On failure the previous header fields and items stay and only the error and
                // loading flag change.
                _uiState.update {
                    it.copy(
                        seriesSectionItem = it.seriesSectionItem.copy(
                            isLoading = false,
                            error = result.appError
                        )
                    )
                }
            }
        }
    }

    // Maps each outcome of preparing local viewer parameters onto a dialog, an event or no action;
    // only Success opens the viewer.
    private suspend fun handleMakeLocalViewerParamsUseCaseResult(
        result: MakeLocalViewerParamsUseCaseResult,
        item: MyLibraryItem
    ) {
        when (result) {
            is MakeLocalViewerParamsUseCaseResult.Failure.DrmLicenceError -> {
                showAlertDialog(AlertDialogItemConverter.from(result.errorDialogModel))
            }
            is MakeLocalViewerParamsUseCaseResult.Failure.RequiredCopyFont -> {
                // A font copy is needed first; the dialog's positive button with number 10006
                // later sends DoCopyFonts.
                _event.send(Event.ShowCopyFontDialog)
            }
            is MakeLocalViewerParamsUseCaseResult.Failure.RequiredReplaceContent -> {
                showAlertDialog(
                    AlertDialogItem(
                        title = StringResource(R.string.catalog_replace_content_error_open_viewer_title),
                        message = StringResource(R.string.catalog_replace_content_error_open_viewer_description)
                    )
                )
            }
            is MakeLocalViewerParamsUseCaseResult.Failure.RequiredPdfViewer -> {
                // 何もしない
            }
            is MakeLocalViewerParamsUseCaseResult.Failure.Error -> {
                showAlertDialog(AlertDialogItemConverter.from(result.appErrorEnum))
            }
            is MakeLocalViewerParamsUseCaseResult.Success -> {
                // The bookmark sync runs between the two flag writes, so the flag is true only
                // while it runs; it is reset before the viewer event is sent, because that send
                // suspends until the screen collects it.
                _syncingBookmark.value = true
                syncBookmarkUseCase.invoke(item)
                    .also {
                        _syncingBookmark.value = false
                        _event.send(Event.OpenPublusViewer(item, result.params))
                    }
            }
        }
    }

    private fun isNetworkAvailable(): Boolean {
        // Besides returning the result, this records offline status in UI state, so calling it is
        // also how the offline indicator is refreshed.
        val isOnline = NetworkUtil.isOnline(context)
        _uiState.value = _uiState.value.copy(
            isNetworkOffline = !isOnline,
        )
        return isOnline
    }

    private fun isUserLogin(): Boolean = dmmAuthRepository.isUserLogin()

    // reconfirm is true from the warning dialog's negative button and false from its positive one;
    // in both cases the browser viewer is then opened.
    private fun openBrowserViewerWithWarning(reconfirm: Boolean, item: MyLibraryItem) {
        if (reconfirm) {
            dmmBooksInfoHelper.setOpenBrowserViewerWarningReconfirm()
        }
        viewModelScope.launch {
            openBrowserViewer(item)
        }
    }

    /**
     * 選択された商品を「あとで買う」から削除します。
     */
    private fun removeBuyLater(overview: CatalogDetailOverview): Job = viewModelScope.launch {
        // Uses the same product id and fixed string argument as addBuyLater.
        when (val result = removeBuyLaterUseCase.invoke(overview.key.productId, "gbook")) {
            is RemoveBuyLaterUseCaseResult.Success -> {
                updateBuyLaterButtonChecked(false)
                val message = context.getString(R.string.remove_buy_later_success_text)
                showSnackbarMessage(message)
            }
            is RemoveBuyLaterUseCaseResult.Failure -> {
                // Every failure shows an alert; an AlreadyRemoved failure also unchecks the
                // button, since the item is no longer in the list either way.
                showAlertDialog(AlertDialogItemConverter.from(result))
                when (result) {
                    is RemoveBuyLaterUseCaseResult.Failure.AlreadyRemoved -> {
                        updateBuyLaterButtonChecked(false)
                    }
                    else -> Unit
                }
            }
        }
    }

    /**
     * スナックバーのメッセージを初期化したい時に呼び出してください。
     */
    fun clearSnackbarMessage() {
        _uiState.update { it.copy(snackbarMessage = null) }
    }

    fun closedViewer(resultCode: Int) {
        // With no purchased copy loaded there is no reading state to save and no next volume to
        // look up.
        val item = myLibraryItem ?: return
        // The reading position is saved from the item's own fields before the follow-up action, so
        // the next-volume lookup and any reopened viewer see the updated state.
        MyLibraryUpdater
            .getInstance()
            .updateReadingState(
                item,
                item.currentPageIndex,
                item.numberOfPages,
                item.isFinishedReading
            )

        viewModelScope.launch {
            // The lookup runs for every result code, even for the code that only uses the current
            // item.
            val nextSeriesItem = myLibraryRepository.blockingFindByNextSeries(item)
            // ビューワーの終了コードに応じて次の操作を行う
            when (resultCode) {
                // Codes 13, 11, 12 and 10 need a next volume and end quietly when there is none;
                // code 2 opens the current item's series shelf, and any other code does nothing.
                13 -> _event.send(Event.OpenTrialNextBook(nextSeriesItem ?: return@launch))
                11 -> openPublusViewer(nextSeriesItem ?: return@launch)
                12 -> openBrowserViewer(nextSeriesItem ?: return@launch)
                2 -> _event.send(Event.OpenSeriesShelf(item, false))
                10 -> _event.send(Event.OpenSeriesShelf(nextSeriesItem ?: return@launch, true))
                else -> {
                    // NOP
                }
            }
        }
    }

    /**
     * 連載・シリーズ、同じ作家の作品、関連作品、おすすめ作品の情報を取得します。
     */
    fun fetchOtherData() {
        // 連載・シリーズ一覧
        paidSeriesId?.let {
            // Each section loader launches its own coroutine, so the four loads run concurrently
            // and fail independently.
            getSeriesSectionItem(it)
        }

        // 作家の作った異なる連載・シリーズ作品
        firstAuthor?.let {
            getSameAuthorSeriesSectionItem(it)
        }

        getRelatedSectionItem() // 関連作品
        if (isUserLogin()) {
            // Recommendations are only requested for a signed-in user; otherwise the recommend
            // section keeps its previous state.
            getRecommendSectionItem() //　おすすめ作品取得
        }
    }

    /**
     * 商品の詳細情報を取得します。
     */
    @VisibleForTesting
    suspend fun getDetailOverview() {
        // When offline this returns before touching isLoading, so the only visible change is the
        // offline flag set by isNetworkAvailable.
        if (!isNetworkAvailable()) {
            return
        }

        _uiState.update { it.copy(isLoading = true) }

        when (val result = loadCatalogDetailOverviewUseCase.invoke(key)) {
            is LoadCatalogDetailOverviewUseCaseResult.Success -> {
                // No purchase date means no sync check, so isNeedSync becomes false.
                val needSyncByPurchasedDate = result.overview.purchasedDate?.let {
                    checkNeedSyncByPurchasedDateUseCase.invoke(it)
                } ?: false
                // The sync state is read once here, so isSyncing only changes on the next overview
                // load or through other code that updates UI state.
                val isSynchronizing = MyLibrarySynchronizingState.synchronizing
                _uiState.update {
                    it.copy(
                        overview = result.overview,
                        isNeedSync = needSyncByPurchasedDate,
                        isSyncing = isSynchronizing,
                        overviewError = null
                    )
                }
                // Because the channel is rendezvous, isLoading stays true until the screen has
                // received this event.
                _event.send(Event.OverviewDownloaded)
            }
            is LoadCatalogDetailOverviewUseCaseResult.Failure -> {
                _uiState.update { it.copy(overviewError = result.appError) }
            }
        }
        // Runs after either branch, so a failure also clears the loading flag.
        _uiState.update {
            it.copy(isLoading = false)
        }
    }

    /**
     * 商品の詳細情報と購入済み商品の情報を取得します。
     */
    fun getDetailOverviewAndMyLibraryItem() = viewModelScope.launch {
        // The overview load finishes first because the purchased item id is read from the overview
        // that it stores.
        getDetailOverview()
        // When the overview has no purchased item id, myLibraryItem keeps its previous value.
        overview.purchasedItemId?.let {
            updateMyLibraryItem(it)
        }
    }

    @VisibleForTesting
    fun handleDownloadVolumeUseCaseResult(result: DownloadVolumeUseCaseResult) {
        // The two specific Failure subtypes must stay above the general Failure branch, or every
        // failure would go to the generic alert.
        when (result) {
            is DownloadVolumeUseCaseResult.Success -> {
                // NOP
            }
            is DownloadVolumeUseCaseResult.Failure.RequiredFileSizeWarning -> {
                viewModelScope.launch {
                    _event.send(Event.ShowDownloadStorageSettingDialog(result.fileSize))
                }
            }
            is DownloadVolumeUseCaseResult.Failure.RequiredInitDownloadStorage -> {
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
     * ブラウザで読むかダウンロードして読むかを選択する際の、保存設定に従ってブラウザで読むかダウンロードして読むかを処理する
     * @param isProcessSetting true : 保存する(次回以降も同設定で動作する), false : 保存しない
     * @param isDownload true : onStartDownload(isSizeCheck: Boolean, item: MyLibraryItem?) を呼び出す
     *                   false : openBrowserViewer(item: MyLibraryItem) を呼び出す
     */
    fun handleOnClickBrowsingType(isProcessSetting: Boolean, isDownload: Boolean) {
        // The preference is saved before the null check on myLibraryItem, so the choice is kept
        // even when nothing is opened.
        if (isProcessSetting) {
            preferenceHelper.putDefaultBrowsingType(
                if (isDownload) { DefaultBrowsingType.DOWNLOAD.toString() }
                else { DefaultBrowsingType.BROWSER.toString() }
            )
        }
        myLibraryItem?.let {
            if (isDownload) {
                // 一時ファイルがある(ダウンロード途中)場合はサイズ確認をしない
                onStartDownload(getDownloadFlag(it) != 3, it)
            }
            else {
                openBrowserViewer(it)
            }
        } ?: Timber.e("myLibraryItem is null when handleOnClickBrowsingType")
    }

    fun onBackPressed() {
        // Sent from a coroutine because the rendezvous send suspends until the screen collects it.
        viewModelScope.launch { _handleBackPressed.send(Unit) }
    }

    override fun onCleared() {
        super.onCleared()

        stopObservingDownload()
    }

    /**
     * 連載シリーズ、セット商品「すべてを『あとで買う』に追加」ボタンが押された時に呼び出されます。
     */
    fun onClickAddSeriesBuyLaterButton() {
        // The tracking event is sent even when the paid series id is missing and nothing is added.
        tracker.sendActionProductAddAllBuyLater()
        val id = overview.paidSeriesId
        if (id == null) {
            Timber.e("Paid Series ID is null when trying to add series buy later")
            return
        }
        addSeriesBuyLater(id)
    }

    /**
     * アラートダイアログで発生したボタンのアクションに対して呼び出されます
     *
     * @param action アラートダイアログで発生したアクション
     */
    fun onClickAlertButton(action: AlertDialogAction) {
        // The handler runs in a coroutine, so it may suspend.
        viewModelScope.launch { handleAlertButton(action) }
    }

    /**
     * 「あとで買う」のボタンが押された時に呼び出されます。
     * すでに「あとで買う」に追加している場合は「あとで買う」から削除します。
     */
    fun onClickBuyLaterButton() {
        // The current checked state decides the action; the state only flips later, through
        // updateBuyLaterButtonChecked once the request succeeds.
        val overview = uiState.value.overview
        if (overview.isAddedBuyLater) {
            /* 「あとで買う」から削除 */
            tracker.sendActionEventCatalogDeleteBuyLater(ScreenNameType.PRODUCT, overview.key.productId)
            removeBuyLater(overview)
        } else {
            /* 「あとで買う」へ追加 */
            tracker.sendActionEventCatalogAddBuyLater(ScreenNameType.PRODUCT, overview.key.productId)
            addBuyLater(overview)
        }
    }

    fun onClickCatalogItem(item: CatalogItem) {
        // Tracked before navigating; the event carries only the tapped item's key.
        tracker.sendActionEventCatalogDetailItemTap(item)
        viewModelScope.launch {
            // 商品詳細画面に遷移
            _event.send(Event.NavigateToCatalogDetail(item.key))
        }
    }

    fun onClickDialogNegativeButton(checked: Boolean) {
        if (checked) {
            // Disables the download alert only when the checkbox was checked; the download still
            // starts without a size check and uses the stored myLibraryItem.
            preferenceHelper.disableDownloadAlert()
        }

        // ダウンロード開始
        onStartDownload(false)
    }

    /**
     * 「キャンセル」ボタンが押された時に呼び出されます。
     */
    fun onClickDialogPositiveButton() {
        // Only tracks the cancel, with no change to state or download.
        tracker.sendActionEventDownloadCheckCancel()
    }

    fun onClickFreeViewerButton(url: String) {
        // The screen receives the given URL unchanged in the event.
        tracker.sendActionEventCatalogViewerOpen(
            screenNameType = ScreenNameType.PRODUCT_OVERVIEW,
            viewerType = ViewerType.FREE,
        )
        viewModelScope.launch {
            _event.send(Event.OpenFreeViewer(url))
        }
    }

    /**
     * ダウンロードしていない際にダウンロードを開始します。
     * ブラウザで読むか質問する設定だった場合はダイアログを表示します。
     */
    @VisibleForTesting
    fun onClickNotDownloaded(dlFileSizeCheck: Boolean = true) {
        // Without a purchased copy this does nothing and logs nothing.
        myLibraryItem?.let {
            viewModelScope.launch {
                // The use case decides the route from the item and the stored preference;
                // dlFileSizeCheck only matters on the StartDownload route.
                when (val result = handleByBrowsingTypeUseCase.invoke(it)) {
                    is HandleByBrowsingTypeUseCaseResult.Success -> {
                        when (result) {
                            is HandleByBrowsingTypeUseCaseResult.Success.OpenBrowserViewer -> {
                                openBrowserViewer(it)
                            }
                            is HandleByBrowsingTypeUseCaseResult.Success.StartDownload -> {
                                onStartDownload(dlFileSizeCheck, it)
                            }
                            is HandleByBrowsingTypeUseCaseResult.Success.ShowBrowsingTypeSelectDialog -> {
                                _event.send(Event.ShowBrowsingTypeSelectDialog(it))
                            }
                            is HandleByBrowsingTypeUseCaseResult.Success.ShowBrowserViewerWarningDialog -> {
                                _event.send(Event.ShowBrowserViewerWarningDialog)
                            }
                        }
                    }
                    is HandleByBrowsingTypeUseCaseResult.Failure -> {
                        // A failure is only logged, so the user sees no change.
                        Timber.e("HandleByBrowsingTypeUseCase failed for " + it.primaryKey)
                    }
                }
            }
        }
    }

    /**
     * 「読む」ボタンが押された時に呼び出されます。
     */
    fun onClickReadButton() {
        // Each read-button state picks its own action; Syncing and any unmatched state leave
        // everything unchanged.
        val status = (uiState.value.readButtonStatus)
        when (status) {
            is ReadButtonStatus.NeedSync -> {
                // A sync is only started when a user id exists; otherwise the button does nothing.
                dmmAuthRepository.getUserId()?.let {
                    viewModelScope.launch {
                        syncMyLibraryUseCase.invoke(it)
                    }
                }
            }

            is ReadButtonStatus.Syncing -> {
                // nop
            }

            is ReadButtonStatus.NotDownloaded -> {
                onClickNotDownloaded()
            }

            is ReadButtonStatus.Waiting,
            is ReadButtonStatus.Downloading,
                -> {
                // Both waiting and active downloads are cancelled through the same path.
                cancelDownload()
            }

            is ReadButtonStatus.StopDownloading,
                -> {
                // A stopped download resumes through the normal route with the size check turned
                // off.
                onClickNotDownloaded(false)
            }

            is ReadButtonStatus.Downloaded -> {
                /* 本文データがダウンロードされている場合はビューワーを開く */
                viewModelScope.launch {
                    // The series shelf list is requested before the viewer is opened, in the same
                    // coroutine; its result is not used here.
                    myLibraryItem?.let {
                        it.seriesKey?.let { seriesKey ->
                            loadSeriesShelfItemListUseCase.invoke(seriesKey, false)
                        }
                    }

                    // The item is read again because myLibraryItem can change while the coroutine
                    // runs.
                    myLibraryItem?.let {
                        openPublusViewer(it)
                    }
                }
            }

            else -> Timber.e("readButtonStatus is null")
        }
    }

    fun onClickReloadButton(isOverview: Boolean, type: CatalogSectionItem.Type?) {
        // isOverview wins over type; a null type with isOverview false does nothing.
        if (isOverview) {
            getDetailOverviewAndMyLibraryItem()
        } else {
            type?.let {
                fetchSectionData(type)
            }
        }
    }

    fun onClickSectionHeader(type: CatalogSectionItem.Type) {
        // The four values are assigned in each navigating branch, and every other branch leaves
        // the coroutine before the event is built.
        viewModelScope.launch {
            val seriesId: String
            val isPrivateSeries: Boolean
            val isPaidSeries: Boolean
            val seriesName: String

            when (type) {
                CatalogSectionItem.Type.SERIES -> {
                    // Without a paid series id no navigation happens; the name shown is the
                    // overview title, or an empty string when it is missing.
                    seriesId = paidSeriesId ?: return@launch
                    isPrivateSeries = uiState.value.seriesSectionItem.isPrivate
                    isPaidSeries = true
                    seriesName = overview.title.orEmpty()
                }
                CatalogSectionItem.Type.SAME_AUTHOR_SERIES -> {
                    // The author id is sent as the series id and the section title, already
                    // holding the author name, is resolved to a string with the context.
                    seriesId = firstAuthor?.id ?: return@launch
                    isPrivateSeries = false
                    isPaidSeries = false
                    seriesName = uiState.value.sameAuthorSeriesSectionItem.title.getValue(context)
                }
                CatalogSectionItem.Type.RELATED,
                CatalogSectionItem.Type.RECOMMEND,
                -> {
                    return@launch
                }

                else -> return@launch
            }

            // 連載シリーズ画面に遷移
            _event.send(Event.NavigateToCatalogSeries(
                seriesId,
                isPrivateSeries,
                seriesName,
                isPaidSeries
            ))
        }
    }

    /**
     * 「試し読み」ボタンが押された時に呼び出されます。
     */
    fun onClickTrialViewerButton(isExpandedSample: Boolean) {
        // isExpandedSample picks both the tracked viewer type and which overview URL is used.
        val viewerType = if (isExpandedSample) ViewerType.FREE else ViewerType.TACHIYOMI
        viewModelScope.launch {
            tracker.sendActionEventCatalogViewerOpen(
                screenNameType = ScreenNameType.PRODUCT_OVERVIEW,
                viewerType = viewerType
            )

            val url = if (isExpandedSample) overview.expandedSampleViewerUrl else overview.sampleViewerUrl
            // A missing URL ends the action after tracking, with no event sent.
            url?.let {
                _event.send(Event.OpenTachiyomiBook(it, overview.key))
            }
        }
    }

    fun onClickYesNoDialogNegativeButton(number: Int) {
        when (number) {
            // ブラウザビューワーの警告ダイアログ
            10004 -> {
                // Negative button on the warning dialog: the browser viewer is opened with
                // reconfirm set to true.
                myLibraryItem?.let {
                    openBrowserViewerWithWarning(true, it)
                } ?: Timber.e("MyLibraryItem is null when OpenBrowserViewerWarning")
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * アラートダイアログの肯定ボタンが押された時に呼び出されます。
     */
    fun onClickYesNoDialogPositiveButton(number: Int) {
        when (number) {
            // ブラウザビューワーの警告ダイアログ
            10004 -> {
                // Positive button on the warning dialog: the browser viewer is opened with
                // reconfirm set to false.
                myLibraryItem?.let {
                    openBrowserViewerWithWarning(false, it)
                } ?: Timber.e("MyLibraryItem is null when OpenBrowserViewerWarning")
            }
            // フォントのコピー確認ダイアログ
            10006 -> {
                // The event is sent from a coroutine because the channel send suspends; a null
                // item is only logged.
                viewModelScope.launch {
                    myLibraryItem?.also {
                        _event.send(Event.DoCopyFonts(it))
                    } ?: Timber.e("MyLibraryItem is null when DoCopyFonts")
                }
            }
        }
    }

    /**
     * 商品詳細画面を開いた際に呼ばれます。
     */
    fun onCreate() {
        // Only sends the screen tracking event; data loading is started from elsewhere.
        tracker.sendScreenEvent(ScreenNameType.PRODUCT)
    }

    /**
     * 商品詳細画面が停止した際に呼ばれます。
     */
    fun onPause() {
        // Clears every subscription in the shared composite, so download progress stops updating
        // UI state until onResume.
        stopObservingDownload()
    }

    /**
     * 商品詳細画面が再開した際に呼ばれます。
     */
    fun onResume() {
        // Each call adds a new subscription to the composite; onPause clears them all.
        startObservingDownload()
        viewModelScope.launch {
            // Reloads the purchased copy so download state changed while paused is shown; it does
            // nothing until an overview with a purchased item id has loaded.
            overview.purchasedItemId?.let {
                updateMyLibraryItem(it)
            }
        }
    }

    /**
     * ダウンロードを開始します。
     */
    fun onStartDownload(isSizeCheck: Boolean, item: MyLibraryItem? = null) {
        // An explicit item wins over the stored one; if both are null an alert is shown and no
        // download starts.
        val dlItem = item ?: myLibraryItem
        if (dlItem == null) {
            showAlertDialog(AlertDialogItemConverter.from(AppErrorEnum.E_100299))
            return
        }
        viewModelScope.launch {
            // The download flow is collected for as long as it emits, in a coroutine cancelled
            // with viewModelScope.
            downloadVolumeUseCase.invoke(dlItem, isSizeCheck).collect(CatalogDetailDownloadResultCollector(dlItem, this@CatalogDetailViewModel))
        }
    }
    fun onStartDownloadAfterInitDownloadStorage(index: Int) {
        // The selected index is passed as a string; only a true result starts the download,
        // without a size check and with the stored item.
        val result = preferenceHelper.isTrySetDownloadStorageLocation(index.toString())
        if (result) {
            onStartDownload(false)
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
     * ブラウザビューワーで開きます。
     */
    fun openBrowserViewer(item: MyLibraryItem) {
        // Tracking is sent first, then the handler runs in its own coroutine, so callers do not
        // wait for the viewer to open.
        tracker.sendActionEventCatalogViewerOpen(
            screenNameType = ScreenNameType.PRODUCT_OVERVIEW,
            viewerType = ViewerType.STREAM
        )
        viewModelScope.launch { openBrowserViewerHandler(item) }
    }

    /**
     * ダウンロード済みの商品をビューワーで開きます。
     */
    fun openPublusViewer(item: MyLibraryItem) = viewModelScope.launch {
        // The tracking event is sent before the parameters are built, so it is recorded even if
        // opening then fails.
        tracker.sendActionEventCatalogViewerOpen(
            screenNameType = ScreenNameType.PRODUCT_OVERVIEW,
            viewerType = ViewerType.DOWNLOAD
        )
        val result = makeLocalViewerParamsUseCase.invoke(item)
        handleMakeLocalViewerParamsUseCaseResult(result, item)
    }

    /**
     * ログイン状態を更新します。
     */
    fun setLoginState() {
        // Reads the login state synchronously from the repository rather than from the emitted
        // login value.
        _uiState.update {
            it.copy(
                isLoggedIn = dmmAuthRepository.isUserLogin()
            )
        }
    }

    /**
     * 表示したいアラートダイアログの項目を設定します。
     *
     * @param item 表示したいアラートダイアログの項目
     */
    fun showAlertDialog(item: AlertDialogItem) {
        // Only one dialog is held at a time: while one is set, later dialogs are dropped, not
        // queued, until something clears the field.
        if (_uiState.value.alertDialog != null) {
            // すでにダイアログが表示されている
            return
        }
        _uiState.update {
            it.copy(
                alertDialog = item,
            )
        }
    }

    // Unlike dialogs, a new message replaces any message not yet cleared.
    fun showSnackbarMessage(message: String) = _uiState.update { it.copy(snackbarMessage = message) }

    fun startObservingDownload() {
        // Progress emissions are moved onto the injected scheduler, and only those whose product
        // id matches the navigation key update the flag and progress in UI state; errors are
        // logged, which also ends that subscription.
        myLibraryModel
            .observeDownloadProgress()
            .observeOn(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onNext = { item ->
                    if (item.productId == key.productId) {
                        _uiState.update {
                            it.copy(
                                downloadFlag = item.downloadFlag,
                                downloadProgress = item.downloadProgress,
                            )
                        }
                    }
                }
            )
            .addTo(disposables)
    }

    fun stopObservingDownload() {
        // clear disposes the current subscriptions but leaves the composite usable, so
        // startObservingDownload can add new ones later.
        disposables.clear()
    }

    @VisibleForTesting
    fun updateBuyLaterButtonChecked(isChecked: Boolean) {
        // Only the overview's isAddedBuyLater changes; the rest of the overview and UI state are
        // kept.
        _uiState.update {
            val updatedOverview = it.overview.copy(isAddedBuyLater = isChecked)
            it.copy(overview = updatedOverview)
        }
    }

    @VisibleForTesting
    suspend fun updateMyLibraryItem(itemId: String) {
        val userId = dmmAuthRepository.getUserId()
        // With no signed-in user the stored purchased copy is dropped, but UI download fields keep
        // their last values.
        if (userId == null) {
            myLibraryItem = null
            return
        }
        // A lookup that finds nothing also sets the item to null, and UI state is only updated
        // when an item is found.
        myLibraryItem = myLibraryRepository.findPurchasedByProductIdWithoutDoujin(userId, itemId)
        myLibraryItem?.let {
            _uiState.update { currentUiState ->
                currentUiState.copy(downloadFlag = it.downloadFlag, downloadProgress = it.downloadProgress)
            }
        }
    }
}
