/*
 * Runs the series shelf screen: it turns taps on volumes, dialog answers and viewer results into
 * download, cancel and open actions, and reports each outcome to the screen through one-shot
 * events. Opening goes through the Publus check use case, whose result picks the Publus, DRM, PDF
 * or copy-font path, while browser and sample opens are sent directly. Downloads go through the
 * download use case, whose failures become dialogs or snackbars. When a dialog needs a later
 * answer, the volume is parked in primaryKey, myLibraryItem or storageWaitingItems, and the
 * matching callback reads it back, so the dialog must come first. Menu icons share one MenuState
 * that is changed with copy().
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.domain.model.OpenWebViewBookModel
import com.galratix.app.books.domain.model.PdfViewerErrorType
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.repository.PdfViewerInfoRepository
import com.galratix.app.books.domain.usecase.CanOpenBookWithPublusViewerUseCase
import com.galratix.app.books.domain.usecase.CheckCSAMStatusUseCase
import com.galratix.app.books.domain.usecase.DownloadCancelUseCase
import com.galratix.app.books.domain.usecase.DownloadVolumeUseCase
import com.galratix.app.books.domain.usecase.EnabledDrmLicenseUseCase
import com.galratix.app.books.domain.usecase.ReplaceContentUseCase
import com.galratix.app.books.domain.usecase.SyncBookmarkUseCase
import com.galratix.app.books.domain.usecase.result.CheckCSAMStatusUseCaseResult
import com.galratix.app.books.domain.usecase.result.DownloadVolumeUseCaseResult
import com.galratix.app.books.domain.usecase.result.ReplaceContentUseCaseResult
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import com.galratix.app.dmmbooks.dialog.bindingmodel.ErrorDialogModel
import com.galratix.app.dmmbooks.dialog.bindingmodel.OpenBookErrorDialogType
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.error.AppErrorEnum
import com.galratix.app.dmmbooks.infra.cache.CacheFileHelper
import com.galratix.app.dmmbooks.infra.downloadfile.DownloadFileHelper
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.preference.helper.DmmBooksInfoHelper
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.OnMyLibraryItemListener
import com.galratix.app.dmmbooks.shelf.SortTypeComparator
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater
import com.galratix.app.dmmbooks.shelf.model.MenuState
import com.galratix.app.dmmbooks.util.LocalViewerParams
import com.galratix.app.dmmbooks.util.SortUtil
import com.galratix.app.dmmbooks.widget.PurchasedFilterPopupWindow
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Built by Hilt. The context is not kept as a property: it is only used by the initializers below
 * to build the helpers and to take the package manager.
 */
@HiltViewModel
class SeriesDownloadViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val myLibraryRepository: MyLibraryRepository,
    private val dmmAuthRepository: DmmAuthRepository,
    private val downloadCancelUseCase: DownloadCancelUseCase,
    private val checkCSAMStatusUseCase: CheckCSAMStatusUseCase,
    private val downloadVolumeUseCase: DownloadVolumeUseCase,
    private val canOpenBookWithPublusViewerUseCase: CanOpenBookWithPublusViewerUseCase,
    private val replaceContentUseCase: ReplaceContentUseCase,
    private val syncBookmarkUseCase: SyncBookmarkUseCase,
    private val enabledDrmLicenseUseCase: EnabledDrmLicenseUseCase,
    private val pdfViewerInfoRepository: PdfViewerInfoRepository
) : ViewModel() {

    /**
     * The helpers are built here from the application context rather than injected.
     */
    private val preferenceHelper = PreferenceHelper(context)
    private val dmmBooksInfoHelper = DmmBooksInfoHelper(context)
    private val downloadFileHelper = DownloadFileHelper(context)
    private val cacheFileHelper = CacheFileHelper(context)
    private val tracker = Tracker(context)
    /**
     * MyLibraryModel is referenced as an object, so this field and the direct MyLibraryModel calls
     * further down reach the same instance.
     */
    private val myLibraryModel = MyLibraryModel
    /**
     * Download progress is observed on this scheduler, so the menu updates it triggers run on the
     * main thread, where LiveData values may be set.
     */
    private val scheduler = AndroidSchedulers.mainThread()
    /**
     * Used only by openPdfViewer to find out whether any installed app can display the PDF intent.
     */
    private val packageManager = context.packageManager

    /**
     * Read from SavedStateHandle on every access. requireNotNull throws IllegalArgumentException
     * when SERIES_KEY was not supplied, and startObservingDownload compares every progress item
     * against this key.
     */
    val seriesKey get() = requireNotNull(savedStateHandle.get<SeriesKey>(KEY_SERIES_KEY))

    private var myLibraryItemBacking: MyLibraryItem? = null
    /**
     * Holds the volume whose file-size warning is showing. Each RequiredFileSizeWarning branch
     * sets it, and onDialogNegativeListener downloads it again. While it is null, that callback
     * does nothing.
     */
    var myLibraryItem: MyLibraryItem?
        get() = myLibraryItemBacking
        set(item) {
            myLibraryItemBacking = item
        }

    /**
     * Holds the volume that is waiting on a dialog answer. It is set just before the
     * replace-content, copy-font, storage, browser-warning and browsing-type dialogs.
     * replaceContent reads it, and so do openBrowserViewerWithWarning,
     * openPublusViewerAfterCopyFont and startDownloadAfterInitDownloadStorage through the
     * parameterless getFindPurchased. A later dialog overwrites the key of an earlier one.
     */
    @JvmField
    var primaryKey: PrimaryKey? = null

    /** The other volumes of a download-all batch, waiting with [primaryKey]'s for the storage choice. */
    private val storageWaitingItems = mutableListOf<MyLibraryItem>()
    /**
     * The getter reads _categoryId, which is declared further down. Its value is null until
     * getSeriesListCategoryId sets it.
     */
    val categoryId get() = _categoryId.value

    /**
     * Set to true while the DRM license use case runs, and to false once its result has been
     * handled.
     */
    private val _showSyncDrmProgressEvent = SingleLiveEvent<Boolean>()
    val showSyncDrmProgressEvent = _showSyncDrmProgressEvent as SingleLiveEvent<Boolean>

    /**
     * Set to true before and false after the bookmark sync that openPublusViewer runs ahead of
     * every Publus open.
     */
    private val _showSyncBookmarkDialogEvent = SingleLiveEvent<Boolean>()
    val showSyncBookmarkDialogEvent = _showSyncBookmarkDialogEvent as SingleLiveEvent<Boolean>

    /**
     * Raised when the Publus check requires the content to be replaced. replaceContent then works
     * on the primaryKey stored alongside this event.
     */
    private val _showContentReplacementDialogEvent = SingleLiveEvent<Unit>()
    val showContentReplacementDialogEvent = _showContentReplacementDialogEvent as LiveData<Unit>

    /**
     * Carries isOpenFirstPage, so that openPublusViewerAfterCopyFont can repeat the check with the
     * same flag.
     */
    private val _showCopyFontDialogEvent = SingleLiveEvent<Boolean>()
    val showCopyFontDialogEvent =
        _showCopyFontDialogEvent as SingleLiveEvent<Boolean>

    /**
     * The payload is the file size reported by the download or replace use case.
     */
    private val _showDownloadAlertDialogEvent = SingleLiveEvent<Float>()
    val showDownloadAlertDialogEvent = _showDownloadAlertDialogEvent as SingleLiveEvent<Float>

    /**
     * Asks the user for a download location. startDownloadAfterInitDownloadStorage takes the
     * chosen position and downloads the primaryKey volume together with storageWaitingItems.
     */
    private val _showInitializeDownloadStorageDialogEvent =
        SingleLiveEvent<Unit>()
    val showInitializeDownloadStorageDialogEvent =
        _showInitializeDownloadStorageDialogEvent as SingleLiveEvent<Unit>

    /**
     * The first value is an AppErrorEnum, a download API error or an ErrorDialogModel, depending
     * on the branch that raised it. The two strings carry file types only for Publus check errors
     * and are null everywhere else.
     */
    private val _showCommonErrorDialogEvent = SingleLiveEvent<Triple<Any, String?, String?>>()
    val showCommonErrorDialogEvent =
        _showCommonErrorDialogEvent as SingleLiveEvent<Triple<Any, String?, String?>>

    /**
     * Every SD-card mount failure in this class sends AppErrorEnum.E_100200.
     */
    private val _showSdCardMountErrorDialogEvent = SingleLiveEvent<AppErrorEnum>()
    val showSdCardMountErrorDialogEvent = _showSdCardMountErrorDialogEvent as LiveData<AppErrorEnum>

    /**
     * Carries a string resource id, which is either the offline message or the 3G message.
     */
    private val _showErrorSnackbarEvent = SingleLiveEvent<Int>()
    val showErrorSnackbarEvent =
        _showErrorSnackbarEvent as SingleLiveEvent<Int>

    private val _openBrowserViewerEvent = SingleLiveEvent<OpenWebViewBookModel>()
    val openBrowserViewerEvent = _openBrowserViewerEvent as SingleLiveEvent<OpenWebViewBookModel>

    /**
     * openPdfViewer builds the intent and sends it only after at least one activity resolves it.
     */
    private val _openPdfViewerEvent = SingleLiveEvent<Pair<Intent, LocalViewerParams>>()
    val openPdfViewerEvent = _openPdfViewerEvent as LiveData<Pair<Intent, LocalViewerParams>>

    /**
     * Carries E_100401 when no app can open the PDF and E_100400 when the file is missing.
     * isNotInstallPdfViewer reads this value back.
     */
    private val _openPdfErrorEvent = SingleLiveEvent<AppErrorEnum>()
    val openPdfErrorEvent = _openPdfErrorEvent as LiveData<AppErrorEnum>

    /**
     * The Boolean is true when the event comes from onClickTachiyomi and false when closedViewer
     * opens the next volume this way.
     */
    private val _openSampleViewerEvent = SingleLiveEvent<Pair<MyLibraryItem, Boolean>>()
    val openSampleViewerEvent =
        _openSampleViewerEvent as SingleLiveEvent<Pair<MyLibraryItem, Boolean>>

    /**
     * The Boolean is the fromShelf argument given to openPublusViewer.
     */
    private val _openPublusViewerEvent = SingleLiveEvent<Pair<LocalViewerParams, Boolean>>()
    val openPublusViewerEvent =
        _openPublusViewerEvent as SingleLiveEvent<Pair<LocalViewerParams, Boolean>>

    private val _openLoginEvent = SingleLiveEvent<Unit>()
    val openLoginEvent =
        _openLoginEvent as SingleLiveEvent<Unit>

    /**
     * closedViewer sends this event with the volume that was just closed, not with the next one.
     */
    private val _openSeriesShelfEvent = SingleLiveEvent<MyLibraryItem>()
    val openSeriesShelfEvent =
        _openSeriesShelfEvent as SingleLiveEvent<MyLibraryItem>

    /**
     * Raised for stream volumes while the reconfirm flag is on. openBrowserViewerWithWarning later
     * opens the volume stored in primaryKey.
     */
    private val _showBrowserViewerWarningDialogEvent = SingleLiveEvent<Unit>()
    val showBrowserViewerWarningDialogEvent = _showBrowserViewerWarningDialogEvent

    /**
     * Raised for download_pack volumes under ASK. The two browsing-type callbacks receive the key
     * as an argument instead of reading the field.
     */
    private val _showBrowsingTypeSelectDialogEvent = SingleLiveEvent<Unit>()
    val showBrowsingTypeSelectDialogEvent =
        _showBrowsingTypeSelectDialogEvent as SingleLiveEvent<Unit>

    /**
     * Raised when the storage preference rejects the chosen position. In that case
     * storageWaitingItems is left as it is.
     */
    private val _showStorageErrorDialogEvent = SingleLiveEvent<Unit>()
    val showStorageErrorDialogEvent = _showStorageErrorDialogEvent as SingleLiveEvent<Unit>

    /**
     * Holds the latest list from onShelfItemChanged. It is the source for download-all, stop-all
     * and every menu recompute.
     */
    private val currentSeriesShelfItemList = MutableStateFlow<List<ShelfItemBindingModel>>(listOf())

    /**
     * Only setEditing writes this event.
     */
    private val _isShelfEditing = SingleLiveEvent<Boolean>()
    val isShelfEditing = _isShelfEditing as LiveData<Boolean>

    /**
     * The starting state takes the login flag from the repository at construction time. After
     * that, every write goes through copy(), so each setter changes only its own fields and keeps
     * the rest.
     */
    internal val _menuIconStateChanged =
        MutableLiveData<MenuState>(MenuState(false, false, false, dmmAuthRepository.isUserLogin(), false))
    val menuIconStateChanged = _menuIconStateChanged as LiveData<MenuState>

    /**
     * Holds the download-progress subscription made in startObservingDownload.
     * stopObservingDownload clears it.
     */
    private val disposables = CompositeDisposable()

    private val _categoryId = SingleLiveEvent<Int>()
    private val isShelfEditable = SingleLiveEvent<Boolean>()

    /**
     * Both collectors live as long as viewModelScope. A StateFlow hands over its current value at
     * once, so the menu is first recomputed from the empty list, which leaves canRequestDownload
     * and isDownloading false.
     */
    init {
        viewModelScope.launch {
            launch {
                // collectLatest reacts only when the list changes. A StateFlow skips values equal
                // to the current one, so passing an equal list again does not recompute the menu.
                currentSeriesShelfItemList.collectLatest {
                    setMenuStateDownloadFinish()
                }
            }
            launch {
                // distinctUntilChanged keeps repeated login values from rewriting the menu, and
                // each new value changes only isLogin.
                dmmAuthRepository.isLoginState.distinctUntilChanged().collectLatest {
                    _menuIconStateChanged.value = _menuIconStateChanged.value?.copy(isLogin = it)
                }
            }
        }
    }

    /**
     * The offline check wins over the 3G check. For example, online with allowDownloadOn3g false
     * and isCellularAllowed false gives false and the 3G snackbar. If allowDownloadOn3g is true,
     * the method passes whatever isCellularAllowed is. Each refusal also shows a snackbar.
     */
    private fun canStartDownload(isOnline: Boolean, isCellularAllowed: Boolean): Boolean {
        when {
            !isOnline -> {
                _showErrorSnackbarEvent.value = R.string.dmmbooks_error_offline
                return false
            }
            !preferenceHelper.allowDownloadOn3g() && !isCellularAllowed -> {
                _showErrorSnackbarEvent.value = R.string.download_not_start_because_3g
                return false
            }
            else -> return true
        }
    }

    /**
     * Handles the return from a viewer. It always records the reading state first, and then the
     * result code decides what happens with the next volume in the series.
     */
    fun closedViewer(resultCode: Int, primaryKey: PrimaryKey, onMyLibraryItemListener: OnMyLibraryItemListener) {
        viewModelScope.launch {
            // The lookup uses the primaryKey argument, not the field. If no purchased record is
            // found, nothing else happens, not even the reading-state update.
            val item = getFindPurchased(primaryKey) ?: return@launch
            MyLibraryUpdater.getInstance().updateReadingState(
                onMyLibraryItemListener,
                primaryKey,
                item.currentPageIndex,
                item.numberOfPages,
                item.isFinishedReading
            )

            // Without a next volume the method stops here, so result code 2 also opens nothing in
            // that case.
            val nextItem = myLibraryRepository.blockingFindByNextSeries(item) ?: return@launch

            // result codes returned from the viewer screens
            if (resultCode == 2) {
                _openSeriesShelfEvent.value = item
                return@launch
            }
            when (resultCode) {
                // Code 10: if the next volume is downloaded and has no temporary file
                // (downloadFlag 3), the shelf opens at once. Otherwise the next volume is
                // downloaded first.
                10 -> {
                    if (!nextItem.isNotDownload && nextItem.downloadFlag != 3) {
                        _openSeriesShelfEvent.value = item
                        return@launch
                    }
                    // collect suspends until the download flow ends. Only then does the shelf
                    // event after the when fire.
                    downloadVolumeUseCase.invoke(nextItem, nextItem.isNotDownload)
                        .collect(ClosedViewerResultCollector(this@SeriesDownloadViewModel))
                }

                11 -> {
                    // Code 11 runs the Publus check on the next volume with the arguments true and
                    // false.
                    handleCanOpenBookWithPublusViewerUseCaseResult(
                        canOpenBookWithPublusViewerUseCase.invoke(nextItem, true, false)
                    )
                    return@launch
                }

                12 -> {
                    // Code 12 opens the next volume in the browser as a sample, with
                    // isFocusDownload false.
                    openBrowserViewer(nextItem, true, false)
                    return@launch
                }

                13 -> {
                    _openSampleViewerEvent.value = Pair(nextItem, false)
                    return@launch
                }

                else -> return@launch
            }
            // This line is reached only once code 10's download flow has completed, because every
            // other code returns earlier.
            _openSeriesShelfEvent.value = item
        }
    }

    /**
     * The suspend overload reads the primaryKey field and returns null while the field is null.
     */
    private suspend fun getFindPurchased() = primaryKey?.let {
        myLibraryRepository.findPurchasedByPrimaryKey(it)
    }

    fun getSeriesListCategoryId(seriesKey: SeriesKey) {
        viewModelScope.launch {
            _categoryId.value = myLibraryRepository.findFindCategoryIdBySeriesKey(seriesKey)?.first()
        }
    }

    /**
     * The blocking overload looks up the key it is given. Every caller runs it inside a
     * viewModelScope coroutine.
     */
    private fun getFindPurchased(primaryKey: PrimaryKey?) =
        primaryKey?.let { myLibraryRepository.blockingFindPurchasedByPrimaryKey(it) }

    /**
     * Rebuilds a flag from the files on disk, checking the temporary file first. A volume with
     * both a temporary file and contents gets 3, and one with neither gets 0.
     */
    private fun getDownloadFlag(item: MyLibraryItem): Int = when {
        downloadFileHelper.isTmpFileExist(item) -> 3
        downloadFileHelper.isContentsExist(item) -> 4
        else -> 0
    }

    private fun handleCanOpenBookWithPublusViewerUseCaseResult(
        it: CanOpenBookWithPublusViewerUseCase.Result
    ) {
        when (it) {
            is CanOpenBookWithPublusViewerUseCase.Result.Success -> {
                // Success splits on DRM. The DRM path does not pass it.fromShelf along, so
                // openPublusViewer then uses its default of true.
                if (it.params.item.isDrmContent) {
                    openPublusViewerWithDrmLicense(it.params)
                } else {
                    openPublusViewer(it.params, it.fromShelf)
                }
            }

            is CanOpenBookWithPublusViewerUseCase.Result.Failure.RequiredReplaceContent -> {
                // Stores the key before the dialog, because replaceContent reads primaryKey when
                // the user answers.
                primaryKey = it.primaryKey
                _showContentReplacementDialogEvent.value = Unit
            }

            is CanOpenBookWithPublusViewerUseCase.Result.Failure.RequiredPdfViewer -> {
                openPdfViewer(it.params)
            }

            is CanOpenBookWithPublusViewerUseCase.Result.Failure.RequiredCopyFont -> {
                // Stores the key for openPublusViewerAfterCopyFont, which repeats this check once
                // the font has been copied.
                primaryKey = it.primaryKey
                _showCopyFontDialogEvent.value = it.isOpenFirstPage
            }

            is CanOpenBookWithPublusViewerUseCase.Result.Failure.Error -> {
                _showCommonErrorDialogEvent.value = Triple(
                    it.appErrorEnum,
                    it.fileType,
                    it.dlfileType
                )
            }
        }
    }

    /**
     * Deletes only the PDF cache type, and only if such a file exists.
     */
    fun deleteCacheIfNeeded() {
        cacheFileHelper.deleteCacheFileIfExist(CacheFileHelper.CacheType.PDF_FILE)
    }

    /**
     * On success the volume opens with fromShelf left at its default. On failure the
     * ErrorDialogModel goes to the common error dialog with no file types.
     */
    private fun handleEnabledDrmLicenseUseCaseResult(result: EnabledDrmLicenseUseCase.Result) {
        when (result) {
            is EnabledDrmLicenseUseCase.Result.Success -> {
                openPublusViewer(result.localViewerParams)
            }
            is EnabledDrmLicenseUseCase.Result.Failure -> {
                _showCommonErrorDialogEvent.value = Triple(result.errorDialogModel, null, null)
            }
        }
    }

    /**
     * Maps a download result to a UI event. Success shows nothing. A storage or size failure parks
     * the volume in primaryKey or myLibraryItem for the answering callback.
     */
    internal fun handleDownloadVolumeUseCaseResult(it: DownloadVolumeUseCaseResult) {
        when (it) {
            is DownloadVolumeUseCaseResult.Success -> {
                // no processing required
            }

            is DownloadVolumeUseCaseResult.Failure.RequiredInitDownloadStorage -> {
                primaryKey = it.primaryKey
                _showInitializeDownloadStorageDialogEvent.value = Unit
            }

            is DownloadVolumeUseCaseResult.Failure.RequiredFileSizeWarning -> {
                myLibraryItem = it.myLibraryItem
                _showDownloadAlertDialogEvent.value = it.fileSize
            }

            is DownloadVolumeUseCaseResult.Failure.SdCardMountError -> {
                _showSdCardMountErrorDialogEvent.value = AppErrorEnum.E_100200
            }

            is DownloadVolumeUseCaseResult.Failure.OffLineError -> {
                _showErrorSnackbarEvent.value = R.string.dmmbooks_error_offline
            }

            is DownloadVolumeUseCaseResult.Failure.NotAllowed3gError -> {
                _showErrorSnackbarEvent.value = R.string.download_not_start_because_3g
            }

            is DownloadVolumeUseCaseResult.Failure.ErrorWithDownloadApiErrorResult -> {
                _showCommonErrorDialogEvent.value = Triple(it.appError, null, null)
            }

            is DownloadVolumeUseCaseResult.Failure.ErrorWithAppErrorEnum -> {
                _showCommonErrorDialogEvent.value = Triple(it.appErrorEnum, null, null)
            }
        }
    }

    /**
     * Uses the same mapping as the download results, so a replace that needs storage or a size
     * warning continues through the same dialogs and stored fields.
     */
    internal fun handleReplaceContentUseCaseResult(replaceContentUseCaseResult: ReplaceContentUseCaseResult) {
        when (replaceContentUseCaseResult) {
            is ReplaceContentUseCaseResult.Success -> {
            }

            is ReplaceContentUseCaseResult.Failure.RequiredInitDownloadStorage -> {
                primaryKey = replaceContentUseCaseResult.primaryKey
                _showInitializeDownloadStorageDialogEvent.value = Unit
            }

            is ReplaceContentUseCaseResult.Failure.RequiredFileSizeWarning -> {
                myLibraryItem = replaceContentUseCaseResult.myLibraryItem
                _showDownloadAlertDialogEvent.value = replaceContentUseCaseResult.fileSize
            }

            is ReplaceContentUseCaseResult.Failure.SdCardMountError -> {
                _showSdCardMountErrorDialogEvent.value = AppErrorEnum.E_100200
            }

            is ReplaceContentUseCaseResult.Failure.OfflineError -> {
                _showErrorSnackbarEvent.value = R.string.dmmbooks_error_offline
            }

            is ReplaceContentUseCaseResult.Failure.NotAllow3gError -> {
                _showErrorSnackbarEvent.value = R.string.download_not_start_because_3g
            }

            is ReplaceContentUseCaseResult.Failure.ErrorWithDownloadApiErrorResult -> {
                _showCommonErrorDialogEvent.value = Triple(replaceContentUseCaseResult.downloadApiError, null, null)
            }

            is ReplaceContentUseCaseResult.Failure.ErrorWithAppErrorEnum -> {
                _showCommonErrorDialogEvent.value = Triple(replaceContentUseCaseResult.appErrorEnum, null, null)
            }
        }
    }

    /**
     * Asks the repository for a URI and sends the intent only when some app can display it.
     * NEW_TASK and read-URI permission are added so the outside viewer can read the file.
     */
    private fun openPdfViewer(params: LocalViewerParams) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        val result = pdfViewerInfoRepository.createPdfViewerUri(params)
        val uri = result.pdfOpenUri
        when {
            uri != null -> {
                intent.setDataAndType(uri, "application/pdf")

                // Flags 0 means no extra match filtering. An empty or null result means no PDF app
                // is installed.
                val resInfos =
                    packageManager.queryIntentActivities(intent, 0)
                if (resInfos.isNullOrEmpty()) {
                    _openPdfErrorEvent.value = AppErrorEnum.E_100401
                } else {
                    _openPdfViewerEvent.value = Pair(intent, params)
                }
            }
            // Any other error type, or a missing URI without FILE_NOT_FOUND, ends silently with no
            // event.
            result.errorType == PdfViewerErrorType.FILE_NOT_FOUND -> {
                _openPdfErrorEvent.value = AppErrorEnum.E_100400
            }
            else -> {
            }
        }
    }

    /**
     * The bookmark sync must finish before the viewer event fires, so that the viewer starts from
     * the synced position. The progress event brackets that wait.
     */
    private fun openPublusViewer(
        params: LocalViewerParams,
        fromShelf: Boolean = true
    ) {
        viewModelScope.launch {
            _showSyncBookmarkDialogEvent.value = true
            syncBookmarkUseCase.invoke(params.item)
            _showSyncBookmarkDialogEvent.value = false
            _openPublusViewerEvent.value = Pair(params, fromShelf)
        }
    }

    private fun openPublusViewerWithDrmLicense(params: LocalViewerParams) {
        viewModelScope.launch {
            _showSyncDrmProgressEvent.value = true
            val result = enabledDrmLicenseUseCase.invoke(params)
            handleEnabledDrmLicenseUseCaseResult(result)
            // The progress flag is hidden right after the handler returns. Since openPublusViewer
            // works in its own coroutine, the bookmark sync may still be running at that point.
            _showSyncDrmProgressEvent.value = false
        }
    }

    fun onClickTachiyomi(item: MyLibraryItem) {
        _openSampleViewerEvent.value = Pair(item, true)
    }

    /**
     * If the checkbox is ticked, later download alerts are turned off. Then the volume held in
     * myLibraryItem is downloaded with false as the second argument, and the results are mapped
     * the same way as elsewhere.
     */
    fun onDialogNegativeListener(isChecked: Boolean) {
        if (isChecked) {
            preferenceHelper.disableDownloadAlert()
        }
        myLibraryItem?.let { item ->
            viewModelScope.launch {
                downloadVolumeUseCase.invoke(item, false).collect {
                    when (it) {
                        is DownloadVolumeUseCaseResult.Success -> {
                            // no processing required
                        }
                        is DownloadVolumeUseCaseResult.Failure.RequiredInitDownloadStorage -> {
                            primaryKey = it.primaryKey
                            _showInitializeDownloadStorageDialogEvent.value = Unit
                        }
                        is DownloadVolumeUseCaseResult.Failure.RequiredFileSizeWarning -> {
                            myLibraryItem = it.myLibraryItem
                            _showDownloadAlertDialogEvent.value = it.fileSize
                        }
                        is DownloadVolumeUseCaseResult.Failure.SdCardMountError -> {
                            _showSdCardMountErrorDialogEvent.value = AppErrorEnum.E_100200
                        }
                        is DownloadVolumeUseCaseResult.Failure.OffLineError -> {
                            _showErrorSnackbarEvent.value = R.string.dmmbooks_error_offline
                        }
                        is DownloadVolumeUseCaseResult.Failure.NotAllowed3gError -> {
                            _showErrorSnackbarEvent.value = R.string.download_not_start_because_3g
                        }
                        is DownloadVolumeUseCaseResult.Failure.ErrorWithDownloadApiErrorResult -> {
                            _showCommonErrorDialogEvent.value = Triple(it.appError, null, null)
                        }
                        is DownloadVolumeUseCaseResult.Failure.ErrorWithAppErrorEnum -> {
                            _showCommonErrorDialogEvent.value = Triple(it.appErrorEnum, null, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Only recomputes the menu from the list and sends the cancel tracking event. No download is
     * started here.
     */
    fun onDialogPositiveListener() {
        setMenuStateDownloadFinish()
        tracker.sendActionEventDownloadCheckCancel()
    }

    /**
     * Downloaded volumes (flag 4) go to the Publus check, and flags 0 and 3 start a download. Any
     * other flag, such as 1 or 2, does nothing.
     */
    fun onLocalBrowsingSelected(item: MyLibraryItem) {
        when (item.downloadFlag) {
            // contents already downloaded
            4 -> {
                handleCanOpenBookWithPublusViewerUseCaseResult(canOpenBookWithPublusViewerUseCase.invoke(item))
            }

            // not downloaded yet, or only a temporary file left
            0, 3 -> {
                // The storage choice this may ask for downloads this volume alone, not the rest of
                // a download-all batch whose choice was cancelled.
                storageWaitingItems.clear()
                viewModelScope.launch {
                    // The second argument is item.isNotDownload, unlike the download retries,
                    // which pass false.
                    downloadVolumeUseCase.invoke(item, item.isNotDownload).collect {
                        when (it) {
                            is DownloadVolumeUseCaseResult.Success -> {
                                // no processing required
                            }

                            is DownloadVolumeUseCaseResult.Failure.RequiredInitDownloadStorage -> {
                                primaryKey = it.primaryKey
                                _showInitializeDownloadStorageDialogEvent.value = Unit
                            }

                            is DownloadVolumeUseCaseResult.Failure.RequiredFileSizeWarning -> {
                                myLibraryItem = it.myLibraryItem
                                _showDownloadAlertDialogEvent.value = it.fileSize
                            }

                            is DownloadVolumeUseCaseResult.Failure.SdCardMountError -> {
                                _showSdCardMountErrorDialogEvent.value = AppErrorEnum.E_100200
                            }

                            is DownloadVolumeUseCaseResult.Failure.OffLineError -> {
                                _showErrorSnackbarEvent.value = R.string.dmmbooks_error_offline
                            }

                            is DownloadVolumeUseCaseResult.Failure.NotAllowed3gError -> {
                                _showErrorSnackbarEvent.value =
                                    R.string.download_not_start_because_3g
                            }

                            is DownloadVolumeUseCaseResult.Failure.ErrorWithDownloadApiErrorResult -> {
                                _showCommonErrorDialogEvent.value = Triple(it.appError, null, null)
                            }

                            is DownloadVolumeUseCaseResult.Failure.ErrorWithAppErrorEnum -> {
                                _showCommonErrorDialogEvent.value = Triple(it.appErrorEnum, null, null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When "don't ask" is ticked, the BROWSER default is saved first. The volume is then opened by
     * the key it was given. A null key or a missing record opens nothing.
     */
    fun onBrowsingTypeBrowserClick(primaryKey: PrimaryKey?, isDontAskCheck: Boolean) {
        if (isDontAskCheck) {
            preferenceHelper.putDefaultBrowsingType(DefaultBrowsingType.BROWSER.toString())
        }
        viewModelScope.launch {
            getFindPurchased(primaryKey)?.let {
                openBrowserViewer(it)
            }
        }
    }

    /**
     * This is the DOWNLOAD counterpart: it saves the default and then goes through
     * onLocalBrowsingSelected, so the volume's downloadFlag still decides between opening and
     * downloading.
     */
    fun onBrowsingTypeDownloadClick(primaryKey: PrimaryKey?, isDontAskCheck: Boolean) {
        if (isDontAskCheck) {
            preferenceHelper.putDefaultBrowsingType(DefaultBrowsingType.DOWNLOAD.toString())
        }
        viewModelScope.launch {
            getFindPurchased(primaryKey)?.let {
                onLocalBrowsingSelected(it)
            }
        }
    }

    /**
     * Only auth errors open login. Every other type is ignored.
     */
    fun onPositiveButtonClick(model: ErrorDialogModel) {
        if (model.type == OpenBookErrorDialogType.authError) {
            _openLoginEvent.value = Unit
        }
    }

    fun onNegativeButtonClick() {
        // no processing required
    }

    /**
     * Feeds the StateFlow that the init collector watches, so a new list recomputes the menu.
     */
    fun onShelfItemChanged(shelfItemList: List<ShelfItemBindingModel>) {
        currentSeriesShelfItemList.value = shelfItemList
    }

    /**
     * Decides by downloadFlag first. Only flags 0 and 3 fall through to the transType checks, and
     * a transType other than the three handled here does nothing.
     */
    fun onVolumeSelected(item: MyLibraryItem) {
        when (item.downloadFlag) {
            // download in progress
            1, 2 -> {
                downloadCancelUseCase.cancelDownload(item)
                // After cancelling, the flag is rebuilt from disk, so a volume with a temporary
                // file left becomes 3 and one with no files becomes 0.
                MyLibraryModel.updateDownloadFlag(item, getDownloadFlag(item))
            }

            // contents already downloaded
            4 -> {
                handleCanOpenBookWithPublusViewerUseCaseResult(canOpenBookWithPublusViewerUseCase.invoke(item))
            }

            else -> when (item.transType) {
                "download" -> {
                    onLocalBrowsingSelected(item)
                }

                "stream" -> {
                    // For stream volumes, ASK and DOWNLOAD both lead to the browser. The warning
                    // dialog comes first while the reconfirm flag is set.
                    when (preferenceHelper.defaultBrowsingType) {
                        DefaultBrowsingType.ASK, DefaultBrowsingType.DOWNLOAD -> {
                            if (dmmBooksInfoHelper.isOpenBrowserViewerWarningReconfirm()) {
                                primaryKey = item.primaryKey
                                _showBrowserViewerWarningDialogEvent.value = Unit
                            } else {
                                openBrowserViewer(item)
                            }
                        }

                        DefaultBrowsingType.BROWSER -> {
                            openBrowserViewer(item)
                        }
                    }
                }

                "download_pack" -> {
                    // For download_pack volumes, only ASK shows the selector. The DOWNLOAD and
                    // BROWSER defaults act at once.
                    when (preferenceHelper.defaultBrowsingType) {
                        DefaultBrowsingType.ASK -> {
                            primaryKey = item.primaryKey
                            _showBrowsingTypeSelectDialogEvent.value = Unit
                        }

                        DefaultBrowsingType.DOWNLOAD -> {
                            onLocalBrowsingSelected(item)
                        }

                        DefaultBrowsingType.BROWSER -> {
                            openBrowserViewer(item)
                        }
                    }
                }
            }
        }
    }

    /**
     * With the defaults, the volume opens as a full book with isFocusDownload true. Only
     * closedViewer passes other values.
     */
    fun openBrowserViewer(
        item: MyLibraryItem,
        isSample: Boolean = false,
        isFocusDownload: Boolean = true
    ) {
        _openBrowserViewerEvent.value = OpenWebViewBookModel(item, isSample, isFocusDownload)
    }

    /**
     * When deleteCheck is true, the reconfirm setting is written before the volume is opened. The
     * volume comes from the primaryKey field that was set when the warning was raised.
     */
    fun openBrowserViewerWithWarning(deleteCheck: Boolean) {
        if (deleteCheck) {
            dmmBooksInfoHelper.setOpenBrowserViewerWarningReconfirm()
        }
        viewModelScope.launch {
            getFindPurchased()?.let {
                openBrowserViewer(it)
            }
        }
    }

    /**
     * Repeats the Publus check on the primaryKey volume with the flag carried by the copy-font
     * event. A new failure can raise another dialog.
     */
    fun openPublusViewerAfterCopyFont(isOpenFirstPage: Boolean) {
        viewModelScope.launch {
            getFindPurchased()?.let {
                handleCanOpenBookWithPublusViewerUseCaseResult(
                    canOpenBookWithPublusViewerUseCase.invoke(
                        it,
                        isOpenFirstPage
                    )
                )
            }
        }
    }

    /**
     * The value is stored as a Boolean that is true only for FilterType.ALL, and
     * getPurchasedFilter reads it back.
     */
    fun putPurchasedFilter(filterType: PurchasedFilterPopupWindow.FilterType) {
        preferenceHelper.putSeriesPurchasedFilterType(filterType == PurchasedFilterPopupWindow.FilterType.ALL)
    }

    /**
     * Passes primaryKey, which may be null, to the replace use case. Its results reach the UI
     * through ReplaceContentResultCollector.
     */
    fun replaceContent(onMyLibraryItemListener: OnMyLibraryItemListener) {
        viewModelScope.launch {
            replaceContentUseCase.invoke(primaryKey, onMyLibraryItemListener)
                .collect(ReplaceContentResultCollector(this@SeriesDownloadViewModel))
        }
    }

    fun sendEventSeriesFilterPurchaseStatus(filterType: PurchasedFilterPopupWindow.FilterType) {
        tracker.sendActionEventSeriesFilterPurchaseStatus(filterType == PurchasedFilterPopupWindow.FilterType.ALL)
    }

    fun sendEventSeriesFilterPurchaseStatusTap() {
        tracker.sendActionEventSeriesFilterPurchaseStatusTap()
    }

    val downloadStorageLocationChoiceList get() = preferenceHelper.downloadStorageLocationChoiceList

    fun isTrySetDownloadStorageLocation(location: String) = preferenceHelper.isTrySetDownloadStorageLocation(location)

    /**
     * The position is saved as a string, and the download starts only if the preference accepts
     * it. For example, if three volumes of a batch ask for storage, the first stays in primaryKey
     * and the other two wait in the list, so this call starts three downloads.
     */
    fun startDownloadAfterInitDownloadStorage(position: Int) {
        if (preferenceHelper.isTrySetDownloadStorageLocation(position.toString())) {
            viewModelScope.launch {
                val item = getFindPurchased() ?: return@launch
                // The list is copied and cleared before downloading, so a new batch cannot add to
                // this run. If the lookup returns null, the method returns first and the list is
                // kept.
                val waiting = storageWaitingItems.toList().also { storageWaitingItems.clear() }
                (listOf(item) + waiting).map { downloadVolumeUseCase.invoke(it, false) }.merge().collect {
                    when (it) {
                        is DownloadVolumeUseCaseResult.Success -> {
                            // no processing required
                        }

                        is DownloadVolumeUseCaseResult.Failure.RequiredFileSizeWarning -> {
                            myLibraryItem = it.myLibraryItem
                            _showDownloadAlertDialogEvent.value = it.fileSize
                        }

                        is DownloadVolumeUseCaseResult.Failure.SdCardMountError -> {
                            _showSdCardMountErrorDialogEvent.value = AppErrorEnum.E_100200
                        }

                        is DownloadVolumeUseCaseResult.Failure.OffLineError -> {
                            _showErrorSnackbarEvent.value = R.string.dmmbooks_error_offline
                        }

                        is DownloadVolumeUseCaseResult.Failure.NotAllowed3gError -> {
                            _showErrorSnackbarEvent.value =
                                R.string.download_not_start_because_3g
                        }

                        is DownloadVolumeUseCaseResult.Failure.ErrorWithDownloadApiErrorResult -> {
                            _showCommonErrorDialogEvent.value = Triple(it.appError, null, null)
                        }

                        is DownloadVolumeUseCaseResult.Failure.ErrorWithAppErrorEnum -> {
                            _showCommonErrorDialogEvent.value = Triple(it.appErrorEnum, null, null)
                        }

                        else -> { }
                    }
                }
            }
        } else {
            _showStorageErrorDialogEvent.value = Unit
        }
    }

    /**
     * Downloads every volume on the shelf that can be requested, in ascending series order, each
     * in its own coroutine. If canStartDownload refuses, nothing starts and the menu is left
     * unchanged.
     */
    fun startDownloadAll(isOnline: Boolean, isCellularAllowed: Boolean) {
        if (!canStartDownload(isOnline, isCellularAllowed)) return

        // The list is copied before sorting, so the StateFlow's list is not reordered.
        val itemList = currentSeriesShelfItemList.value.map { it.myLibraryItem }.toMutableList()
        Collections.sort(itemList, SortTypeComparator.MyLibraryItemComparator(SortUtil.SortType.SERIES_ASC))

        // This local flag is shared by every coroutine this call launches, and all of them run on
        // the main thread. It turns the storage failures of many volumes into one dialog.
        var isStorageChoiceAsked = false
        storageWaitingItems.clear()
        for (item in itemList) {
            // Volumes that cannot be requested are skipped, and no coroutine is launched for them.
            if (item.canRequestDownload()) {
                viewModelScope.launch {
                    downloadVolumeUseCase.invoke(item, false).collect {
                        // In this batch, size warnings, offline and 3G results fall to else and
                        // show nothing. The storage choice, mount and error-dialog failures reach
                        // the user.
                        when (it) {
                            is DownloadVolumeUseCaseResult.Success -> {
                                // no processing required
                            }

                            is DownloadVolumeUseCaseResult.Failure.RequiredInitDownloadStorage -> {
                                // One location serves every volume: it is asked once per batch,
                                // and the choice downloads every volume that asked.
                                if (!isStorageChoiceAsked) {
                                    isStorageChoiceAsked = true
                                    primaryKey = it.primaryKey
                                    _showInitializeDownloadStorageDialogEvent.value = Unit
                                } else {
                                    storageWaitingItems += item
                                }
                            }

                            is DownloadVolumeUseCaseResult.Failure.SdCardMountError -> {
                                _showSdCardMountErrorDialogEvent.value = AppErrorEnum.E_100200
                            }

                            is DownloadVolumeUseCaseResult.Failure.ErrorWithDownloadApiErrorResult -> {
                                _showCommonErrorDialogEvent.value = Triple(it.appError, null, null)
                            }

                            is DownloadVolumeUseCaseResult.Failure.ErrorWithAppErrorEnum -> {
                                _showCommonErrorDialogEvent.value = Triple(it.appErrorEnum, null, null)
                            }

                            else -> { }
                        }
                    }
                }
            }
        }
        // The menu switches to downloading right after the launches, even when no volume was
        // launched. A later recompute from the list or from progress corrects it.
        setMenuStateDownloadStart()
        tracker.sendActionEventSeriesDownloadAll()
    }

    private fun setMenuStateDownloadStart() {
        _menuIconStateChanged.value = _menuIconStateChanged.value?.copy(isDownloading = true)
    }

    /**
     * Derives both flags from the current list. For example, with volumes A (requestable) and B
     * (downloading), both flags become true. An empty list sets both to false.
     */
    fun setMenuStateDownloadFinish() {
        val itemList = currentSeriesShelfItemList.value
        _menuIconStateChanged.value = _menuIconStateChanged.value?.copy(
            canRequestDownload = itemList.any { it.myLibraryItem.canRequestDownload() },
            isDownloading = itemList.any { it.myLibraryItem.isDownloading }
        )
    }

    /**
     * Each call adds another subscription. Only progress for this series changes the menu: flags 1
     * and 2 mark it as downloading, flags 0, 3 and 4 recompute it from the list, and other flags
     * are ignored. An error is logged and ends the stream.
     */
    fun startObservingDownload() {
        myLibraryModel.observeDownloadProgress()
            .observeOn(scheduler)
            .subscribeBy(
                onError = { error -> Timber.e(error) },
                onNext = { item ->
                    if (item.seriesKey == seriesKey) {
                        when (item.downloadFlag) {
                            0 -> {
                                setMenuStateDownloadFinish()
                            }

                            // download in progress
                            1, 2 -> {
                                setMenuStateDownloadStart()
                            }

                            3, 4 -> {
                                setMenuStateDownloadFinish()
                            }
                        }
                    }
                }
            ).addTo(disposables)
    }

    /**
     * clear disposes every subscription and leaves the container usable, so startObservingDownload
     * can be called again.
     */
    fun stopObservingDownload() {
        disposables.clear()
    }

    /**
     * Cancels the downloads of every volume in the current list, then rebuilds each flag from
     * disk. The menu is forced to requestable, not downloading and not editing, without
     * recomputing from the list.
     */
    fun stopDownloadAll() {
        val libraryItems = currentSeriesShelfItemList.value.map { it.myLibraryItem }.toMutableList()
        downloadCancelUseCase.stopDownloadAll(libraryItems)
        for (item in libraryItems) {
            MyLibraryModel.updateDownloadFlag(item, getDownloadFlag(item))
        }
        _menuIconStateChanged.value = _menuIconStateChanged.value?.copy(canRequestDownload = true, isDownloading = false, isEditing = false)
    }

    /**
     * Compares the value currently held by the PDF error event with E_100401, so the result
     * depends on the most recent PDF error that was sent.
     */
    fun isNotInstallPdfViewer(): Boolean {
        return _openPdfErrorEvent.value == AppErrorEnum.E_100401
    }

    fun setEditable(isEditable: Boolean) {
        isShelfEditable.value = isEditable
    }

    /**
     * Updates the editing event and the menu's isEditing together, so the two stay matched.
     */
    fun setEditing(isEditing: Boolean) {
        _isShelfEditing.value = isEditing
        _menuIconStateChanged.value = _menuIconStateChanged.value?.copy(isEditing = isEditing)
    }

    fun getPurchasedFilter(): Boolean = preferenceHelper.seriesPurchasedFilterType

    /**
     * Runs the check synchronously. isCsamBan becomes true only for a CSAMBanUser result, and any
     * other result sets it to false.
     */
    fun loadCsamStatus() {
        val result = checkCSAMStatusUseCase.invoke()
        _menuIconStateChanged.value = _menuIconStateChanged.value?.copy(isCsamBan = result is CheckCSAMStatusUseCaseResult.CSAMBanUser)
    }

    private companion object {
        /**
         * This is the SavedStateHandle key that the seriesKey getter requires.
         */
        const val KEY_SERIES_KEY = "SERIES_KEY"
    }
}
