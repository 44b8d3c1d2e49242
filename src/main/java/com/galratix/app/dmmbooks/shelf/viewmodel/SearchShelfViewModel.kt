/*
 * Backs a search screen over the user's purchased library: it runs a text query for the signed-in
 * user, publishes the hits sorted by purchase date, and turns taps, edit-menu choices and dialog
 * answers into LiveData events that the screen observes. A tap enters through onVolumeSelected,
 * which branches on the item's downloadFlag and transType to cancel a download, start one, open
 * the browser viewer, or ask canOpenBookWithPublusViewerUseCase whether a local viewer can open
 * it. Each use case result then goes through a matching handle…Result method that maps it onto
 * dialog, snackbar or viewer events. The fields primaryKey and myLibraryItem remember which book a
 * pending dialog is about, so they must be set before that dialog's event fires; the follow-up
 * callbacks read them back later. The book chosen from the edit menu is kept both in a field and
 * in SavedStateHandle.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.domain.model.OpenWebViewBookModel
import com.galratix.app.books.domain.model.PdfViewerErrorType
import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.repository.MyLibrarySortRepository
import com.galratix.app.books.domain.repository.PdfViewerInfoRepository
import com.galratix.app.books.domain.usecase.CanOpenBookWithPublusViewerUseCase
import com.galratix.app.books.domain.usecase.DeleteDownloadFileUseCase
import com.galratix.app.books.domain.usecase.DownloadCancelUseCase
import com.galratix.app.books.domain.usecase.DownloadVolumeUseCase
import com.galratix.app.books.domain.usecase.EnabledDrmLicenseUseCase
import com.galratix.app.books.domain.usecase.LoadSearchListUseCase
import com.galratix.app.books.domain.usecase.MoveHiddenBooksUseCase
import com.galratix.app.books.domain.usecase.ReplaceContentUseCase
import com.galratix.app.books.domain.usecase.SyncBookmarkUseCase
import com.galratix.app.books.domain.usecase.result.DeleteDownloadFileUseCaseResult
import com.galratix.app.books.domain.usecase.result.DownloadVolumeUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadSearchListUseCaseResult
import com.galratix.app.books.domain.usecase.result.MoveHiddenBooksUseCaseResult
import com.galratix.app.books.domain.usecase.result.ReplaceContentUseCaseResult
import com.galratix.app.dmmbooks.R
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
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.OnMoveContentsListener
import com.galratix.app.dmmbooks.shelf.OnMyLibraryItemListener
import com.galratix.app.dmmbooks.shelf.ShelfItem
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.shelf.model.converter.BookshelfModelConverter
import com.galratix.app.dmmbooks.util.LocalViewerParams
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import com.galratix.app.dmmbooks.util.PasscodeUtil
import com.galratix.app.dmmbooks.util.SortUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.JvmField
import timber.log.Timber

/**
 * All dependencies come in through the Hilt constructor, and the context is the application
 * context, so the helpers built from it below do not keep a screen alive.
 */
@HiltViewModel
class SearchShelfViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val loadSearchListUseCase: LoadSearchListUseCase,
    private val downloadCancelUseCase: DownloadCancelUseCase,
    private val downloadVolumeUseCase: DownloadVolumeUseCase,
    private val canOpenBookWithPublusViewerUseCase: CanOpenBookWithPublusViewerUseCase,
    private val replaceContentUseCase: ReplaceContentUseCase,
    private val syncBookmarkUseCase: SyncBookmarkUseCase,
    private val enabledDrmLicenseUseCase: EnabledDrmLicenseUseCase,
    private val dmmAuthRepository: DmmAuthRepository,
    private val bookshelfRepository: BookshelfRepository,
    private val myLibrarySortRepository: MyLibrarySortRepository,
    private val myLibraryRepository: MyLibraryRepository,
    private val pdfViewerInfoRepository: PdfViewerInfoRepository,
    private val deleteDownloadFileUseCase: DeleteDownloadFileUseCase,
    private val moveHiddenBooksUseCase: MoveHiddenBooksUseCase,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Holds the coroutine of the search now running, so a newer query can cancel it first. It is
     * null when no search is running.
     */
    private var searchJob: Job? = null

    /**
     * Set by the screen before it calls loadSearchItemList. The shouldShowEmptyView map also reads
     * it when each new result list arrives.
     */
    var searchText: String = ""
    /**
     * Caches the item picked from the edit menu. getSelectedEditItem falls back to the
     * SavedStateHandle copy when this cache is empty.
     */
    private var selectedEditItem: MyLibraryItem? = null
    /**
     * Holds the book whose download raised the file-size warning. onDialogNegativeListener reads
     * it to restart that download.
     */
    var myLibraryItem: MyLibraryItem? = null

    @JvmField
    var primaryKey: PrimaryKey? = null

    /**
     * ブラウザを開くイベント
     */
    private val _openBrowserViewerEvent = SingleLiveEvent<OpenWebViewBookModel>()
    val openBrowserViewerEvent: SingleLiveEvent<OpenWebViewBookModel> get() = _openBrowserViewerEvent

    /**
     * Publus Viewer を開くイベント
     */
    private val _openPublusViewerEvent = SingleLiveEvent<Pair<LocalViewerParams, Boolean>>()
    val openPublusViewerEvent: SingleLiveEvent<Pair<LocalViewerParams, Boolean>> get() = _openPublusViewerEvent

    /**
     * PDF Viewer を開くイベント
     */
    private val _openPdfViewerEvent = SingleLiveEvent<Pair<Intent, LocalViewerParams>>()
    val openPdfViewerEvent: LiveData<Pair<Intent, LocalViewerParams>> get() = _openPdfViewerEvent

    /**
     * PDF Viewer を開く際のエラー
     */
    private val _openPdfErrorEvent = SingleLiveEvent<AppErrorEnum>()
    val openPdfErrorEvent: LiveData<AppErrorEnum> get() = _openPdfErrorEvent

    private val _openLoginEvent = SingleLiveEvent<Unit>()
    val openLoginEvent: SingleLiveEvent<Unit>
        get() {
            return _openLoginEvent
        }

    private val _showSyncBookmarkDialogEvent = SingleLiveEvent<Boolean>()
    val showSyncBookmarkDialogEvent: SingleLiveEvent<Boolean>
        get() {
            return _showSyncBookmarkDialogEvent
        }

    private val _showSyncDrmDialogEvent = SingleLiveEvent<Boolean>()
    val showSyncDrmDialogEvent: SingleLiveEvent<Boolean>
        get() {
            return _showSyncDrmDialogEvent
        }

    /**
     * ブラウザを開く前に警告ダイアログを表示させるイベント
     */
    private val _showBrowserViewerWarningDialogEvent = SingleLiveEvent<Unit>()
    val showBrowserViewerWarningDialogEvent: SingleLiveEvent<Unit> get() = _showBrowserViewerWarningDialogEvent

    /**
     * 閲覧方法選択ダイアログを表示させるイベント
     */
    private val _showBrowsingTypeSelectDialogEvent = SingleLiveEvent<Unit>()
    val showBrowsingTypeSelectDialogEvent: SingleLiveEvent<Unit> get() = _showBrowsingTypeSelectDialogEvent

    /**
     * 差し替えた本をオープンする前に警告ダイアログを表示させるイベント
     */
    private val _showContentReplacementDialogEvent = SingleLiveEvent<Unit>()
    val showContentReplacementDialogEvent: SingleLiveEvent<Unit> get() = _showContentReplacementDialogEvent

    /**
     * フォントをコピーするダイアログを表示させるイベント
     */
    private val _showCopyFontDialogEvent = SingleLiveEvent<Boolean>()
    val showCopyFontDialogEvent: SingleLiveEvent<Boolean>
        get() = _showCopyFontDialogEvent

    /**
     * 書籍保存先ストレージ選択ダイアログを表示させるイベント
     */
    private val _showInitializeDownloadStorageDialogEvent = SingleLiveEvent<Unit>()
    val showInitializeDownloadStorageDialogEvent: SingleLiveEvent<Unit> get() = _showInitializeDownloadStorageDialogEvent

    /**
     * ダウンロードの確認アラートを表示させるイベント
     */
    private val _showDownloadAlertDialogEvent = SingleLiveEvent<Float>()
    /**
     * Carries the file size from a RequiredFileSizeWarning result, so the dialog can show how
     * large the download is.
     */
    val showDownloadAlertDialogEvent: LiveData<Float> get() = _showDownloadAlertDialogEvent

    /**
     * Sdカードが利用できないを表示させるイベント
     */
    private val _showSdCardMountErrorDialogEvent = SingleLiveEvent<AppErrorEnum>()
    val showSdCardMountErrorDialogEvent: LiveData<AppErrorEnum> get() = _showSdCardMountErrorDialogEvent

    /**
     * 共通エラーを表示させるイベント
     */
    private val _showCommonErrorDialogEvent = SingleLiveEvent<Triple<Any, String?, String?>>()
    /**
     * The first slot has no fixed type. The handlers put an AppErrorEnum, a download API error
     * object or an ErrorDialogModel there, so the observer must check its type. The two strings
     * are filled only by the viewer check's fileType and dlfileType; every other path sends null
     * for both.
     */
    val showCommonErrorDialogEvent: SingleLiveEvent<Triple<Any, String?, String?>>
        get() {
            return _showCommonErrorDialogEvent
        }

    /**
     * Snackbarを表示させるイベント
     */
    private val _showErrorSnackbarEvent = SingleLiveEvent<Int>()
    /**
     * Carries a string resource id, such as the offline or mobile-network message, not the text
     * itself.
     */
    val showErrorSnackbarEvent: SingleLiveEvent<Int>
        get() {
            return _showErrorSnackbarEvent
        }

    /**
     * ローディング状態
     */
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> get() = _isLoading

    private val _itemListLoadedEvent = MutableLiveData<List<ShelfItem>>()
    val itemListLoadedEvent: LiveData<List<ShelfItem>>
        get() {
            return _itemListLoadedEvent
        }

    /**
     * Recomputed from each published list, using searchText as it is at that moment. Example:
     * clearing the text to "" publishes an empty list, and the map yields false because the text
     * is empty. A query with no hits yields true.
     */
    val shouldShowEmptyView: LiveData<Boolean> = itemListLoadedEvent.map {
        it.isEmpty() && searchText.isNotEmpty()
    }

    /**
     * Carries the shelf id the chosen item is currently on.
     */
    private val _showSelectDestinationShelfDialogEvent = SingleLiveEvent<Int>()
    val showSelectDestinationShelfDialogEvent: LiveData<Int>
        get() = _showSelectDestinationShelfDialogEvent

    private val _showDeleteDialogEvent = SingleLiveEvent<Unit>()
    val showDeleteDialogEvent: LiveData<Unit>
        get() {
            return _showDeleteDialogEvent
        }

    private val _showSyncDialogEvent = SingleLiveEvent<Unit>()
    val showSyncDialogEvent: LiveData<Unit>
        get() {
            return _showSyncDialogEvent
        }

    private val _hideSyncDialogEvent = SingleLiveEvent<Unit>()
    val hideSyncDialogEvent: LiveData<Unit>
        get() {
            return _hideSyncDialogEvent
        }

    private val _deleteDownloadFileSuccess = SingleLiveEvent<Unit>()
    val deleteDownloadFileSuccess: LiveData<Unit>
        get() {
            return _deleteDownloadFileSuccess
        }
    private val _moveHiddenBooksSuccess = SingleLiveEvent<Unit>()
    val moveHiddenBooksSuccess: LiveData<Unit>
        get() {
            return _moveHiddenBooksSuccess
        }

    private val _moveHiddenBooksFailure = SingleLiveEvent<Unit>()
    val moveHiddenBooksFailure: LiveData<Unit>
        get() {
            return _moveHiddenBooksFailure
        }

    private val _fetchedBookShelf = SingleLiveEvent<Bookshelf>()
    val fetchedBookShelf: LiveData<Bookshelf>
        get() = _fetchedBookShelf

    private val _showReadingStatusUpdateDialogEvent = SingleLiveEvent<Unit>()
    val showReadingStatusUpdateDialogEvent: LiveData<Unit>
        get() = _showReadingStatusUpdateDialogEvent

    /**
     * These three take their values from the repository flows collected in init. For the two
     * success events only the first element of each emitted pair is forwarded.
     */
    private val _changeToUnreadSuccess = SingleLiveEvent<Int>()
    val changeToUnreadSuccess: LiveData<Int>
        get() = _changeToUnreadSuccess

    private val _changeToFinishedReadingSuccess = SingleLiveEvent<Int>()
    val changeToFinishedReadingSuccess: LiveData<Int>
        get() = _changeToFinishedReadingSuccess

    private val _changeToUnreadOrFinishedReadingFailure = SingleLiveEvent<Int>()
    val changeToUnreadOrFinishedReadingFailure: LiveData<Int>
        get() = _changeToUnreadOrFinishedReadingFailure

    private val _showShelfNameEmptyToast = SingleLiveEvent<Unit>()
    val showShelfNameEmptyToast: LiveData<Unit>
        get() = _showShelfNameEmptyToast

    private val _showShelfNameOverlapToast = SingleLiveEvent<Unit>()
    val showShelfNameOverlapToast: LiveData<Unit>
        get() = _showShelfNameOverlapToast

    /**
     * Carries the checked name together with the lock flag that validateShelfName was given.
     */
    private val _afterValidateShelfNameEvent = SingleLiveEvent<Pair<String, Boolean>>()
    val afterValidateShelfNameEvent: LiveData<Pair<String, Boolean>>
        get() = _afterValidateShelfNameEvent

    /**
     * 書籍保存先ストレージの設定に失敗した場合にエラーダイアログを表示させるイベント
     */
    private val _showStorageErrorDialogEvent = SingleLiveEvent<Unit>()
    val showStorageErrorDialogEvent: SingleLiveEvent<Unit>
        get() = _showStorageErrorDialogEvent

    /**
     * These helpers are built from the application context rather than injected, so they cannot be
     * replaced through the constructor.
     */
    private val downloadFileHelper = DownloadFileHelper(context)
    private val preferenceHelper = PreferenceHelper(context)
    private val dmmBooksInfoHelper = DmmBooksInfoHelper(context)
    private val tracker = Tracker(context)
    private val packageManager = context.packageManager
    private val cacheFileHelper = CacheFileHelper(context)

    private val _copyFontEvent = SingleLiveEvent<Bundle>()
    val copyFontEvent: SingleLiveEvent<Bundle> get() = _copyFontEvent

    /**
     * Each collector runs in viewModelScope and stops when the ViewModel is cleared. The fully
     * qualified name is needed because the imported MyLibraryRepository is a different type from
     * the singleton used here.
     */
    init {
        viewModelScope.launch {
            com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository.getInstance().changeToUnreadSuccess.collect {
                _changeToUnreadSuccess.value = it.first
            }
        }
        viewModelScope.launch {
            com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository.getInstance().changeToFinishedReadingSuccess.collect {
                _changeToFinishedReadingSuccess.value = it.first
            }
        }
        viewModelScope.launch {
            com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository.getInstance().changeToUnreadOrFinishedReadingFailure.collect {
                _changeToUnreadOrFinishedReadingFailure.value = it
            }
        }
    }

    /**
     * The result of this update is not handled here; it comes back through the collectors started
     * in init. Either a missing selection or a missing user id returns before the progress dialog
     * event fires.
     */
    private fun changeToFinishedReading() {
        val selectedEditItem = getSelectedEditItem() ?: return
        val myLibraryItemList = listOf(selectedEditItem)
        val userId = dmmAuthRepository.getUserId() ?: return
        _showReadingStatusUpdateDialogEvent.value = Unit
        // The repository update runs on the IO dispatcher. The analytics call below runs right
        // away and does not wait for the update to finish.
        viewModelScope.launch(Dispatchers.IO) {
            com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository.getInstance()
                .updateToFinishedReadingByManual(userId, BookshelfModel.ShelfType.SEARCH.shelfId, myLibraryItemList)
        }
        tracker.sendActionEventBookReadingStatusChange(
            BookshelfModel.ShelfType.SEARCH,
            FirebaseAnalyticsManager.ChangedReadingStatusType.FINISHED_READING
        )
    }

    /**
     * Mirrors changeToFinishedReading, but marks the selected item unread. The same early returns
     * and the same order of events apply.
     */
    private fun changeToUnread() {
        val selectedEditItem = getSelectedEditItem() ?: return
        val shelfItemList = listOf(selectedEditItem)
        val userId = dmmAuthRepository.getUserId() ?: return
        _showReadingStatusUpdateDialogEvent.value = Unit
        viewModelScope.launch(Dispatchers.IO) {
            com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository.getInstance()
                .updateToUnreadByManual(userId, BookshelfModel.ShelfType.SEARCH.shelfId, shelfItemList)
        }
        tracker.sendActionEventBookReadingStatusChange(
            BookshelfModel.ShelfType.SEARCH,
            FirebaseAnalyticsManager.ChangedReadingStatusType.UNREAD
        )
    }

    /**
     * The hide event and the analytics call run whether or not the delete succeeds. They also run
     * when no item is selected, in which case the delete is skipped.
     */
    private fun deleteDownloadFile() {
        viewModelScope.launch {
            _showSyncDialogEvent.value = Unit
            getSelectedEditItem()?.let {
                val result = deleteDownloadFileUseCase(listOf(it))
                if (result is DeleteDownloadFileUseCaseResult.Success) {
                    _deleteDownloadFileSuccess.value = Unit
                }
            }
            _hideSyncDialogEvent.value = Unit
            sendActionEventDeleteShelfBook(FirebaseAnalyticsManager.ShelfBookDeleteType.COVER)
        }
    }

    /**
     * The temporary file is checked first, so a partly downloaded book reports 3 even if finished
     * content also exists. Example: a cancelled download that left a temp file yields 3, no files
     * yield 0, and finished content with no temp file yields 4.
     */
    private fun getDownloadFlag(myLibraryItem: MyLibraryItem): Int {
        // ダウンロード途中の一時ファイルがあるかどうか
        if (downloadFileHelper.isTmpFileExist(myLibraryItem)) {
            return 3
        }
        // ダウンロード済みのファイルがあるか
        return if (downloadFileHelper.isContentsExist(myLibraryItem)) {
            4
        } else {
            0
        }
    }

    /**
     * The default argument reads primaryKey when the call is made, not when the dialog was shown.
     * A null key returns null without querying the repository.
     */
    private suspend fun getFindPurchased(key: PrimaryKey? = primaryKey) =
        if (key != null) myLibraryRepository.findPurchasedByPrimaryKey(key) else null

    /**
     * After the process is recreated the field is empty, but the SavedStateHandle copy survives,
     * so menu actions still find their item.
     */
    private fun getSelectedEditItem(): MyLibraryItem? {
        return selectedEditItem ?: savedStateHandle[KEY_EDIT_ITEM]
    }

    /**
     * Each case that needs a later step stores primaryKey before firing its dialog event.
     * replaceContent and openPublusViewerAfterCopyFont rely on that stored key to find the book
     * again.
     */
    private fun handleCanOpenBookWithPublusViewerUseCaseResult(result: CanOpenBookWithPublusViewerUseCase.Result) {
        when (result) {
            // publus Viewerでオープンする
            is CanOpenBookWithPublusViewerUseCase.Result.Success -> {
                // DRM content must get a license first. openPublusViewerWithDrmLicense opens the
                // viewer only after the license succeeds, and always uses the default fromShelf
                // value.
                if (result.params.item.isDrmContent) {
                    openPublusViewerWithDrmLicense(result.params)
                } else {
                    openPublusViewer(result.params, result.fromShelf)
                }
            }

            // 本の差し替えが必要
            is CanOpenBookWithPublusViewerUseCase.Result.Failure.RequiredReplaceContent -> {
                primaryKey = result.primaryKey
                _showContentReplacementDialogEvent.value = Unit
            }

            is CanOpenBookWithPublusViewerUseCase.Result.Failure.RequiredPdfViewer -> {
                openPdfViewer(result.params)
            }

            is CanOpenBookWithPublusViewerUseCase.Result.Failure.RequiredCopyFont -> {
                primaryKey = result.primaryKey
                _showCopyFontDialogEvent.value = result.isOpenFirstPage
            }

            is CanOpenBookWithPublusViewerUseCase.Result.Failure.Error -> {
                _showCommonErrorDialogEvent.value = Triple(result.appErrorEnum, result.fileType, result.dlfileType)
            }
        }
    }

    /**
     * Success needs no action here, because a successful download only changes the item's own
     * state. Only the file-size case stores myLibraryItem, and only the storage case stores
     * primaryKey, for their follow-up callbacks.
     */
    private fun handleDownloadVolumeUseCaseResult(result: DownloadVolumeUseCaseResult) {
        when (result) {
            // 処理を行う必要はない
            is DownloadVolumeUseCaseResult.Success -> {
            }

            // 書籍保存先ストレージの選択が必要
            is DownloadVolumeUseCaseResult.Failure.RequiredInitDownloadStorage -> {
                primaryKey = result.primaryKey
                _showInitializeDownloadStorageDialogEvent.value = Unit
            }

            // ファイルサイズが大きい場合の確認ダイアログが必要
            is DownloadVolumeUseCaseResult.Failure.RequiredFileSizeWarning -> {
                myLibraryItem = result.myLibraryItem
                _showDownloadAlertDialogEvent.value = result.fileSize
            }

            // SDカードエラー
            is DownloadVolumeUseCaseResult.Failure.SdCardMountError -> {
                _showSdCardMountErrorDialogEvent.value = AppErrorEnum.E_100200
            }

            // ダウンロードAPIオフライン状態のエラーが返ってきた場合
            is DownloadVolumeUseCaseResult.Failure.OffLineError -> {
                _showErrorSnackbarEvent.value = R.string.dmmbooks_error_offline
            }

            // 3G回線以上でダウンロード設定と通信環境が合致しない場合
            is DownloadVolumeUseCaseResult.Failure.NotAllowed3gError -> {
                _showErrorSnackbarEvent.value = R.string.download_not_start_because_3g
            }

            // ダウンロードAPIから不明なエラー
            is DownloadVolumeUseCaseResult.Failure.ErrorWithDownloadApiErrorResult -> {
                _showCommonErrorDialogEvent.value = Triple(result.appError, null, null)
            }

            // 共通エラー処理
            is DownloadVolumeUseCaseResult.Failure.ErrorWithAppErrorEnum -> {
                _showCommonErrorDialogEvent.value = Triple(result.appErrorEnum, null, null)
            }
        }
    }

    /**
     * On failure, the ErrorDialogModel goes in the first slot of the common error event, so the
     * observer receives that model rather than an AppErrorEnum.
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
     * Has the same shape as handleDownloadVolumeUseCaseResult and fires the same events. The
     * result subtypes and some field names differ, such as OfflineError and downloadApiError.
     */
    private fun handleReplaceContentUseCaseResult(result: ReplaceContentUseCaseResult) {
        when (result) {
            // 処理を行う必要はない
            is ReplaceContentUseCaseResult.Success -> {
            }

            // 書籍保存先ストレージの選択が必要
            is ReplaceContentUseCaseResult.Failure.RequiredInitDownloadStorage -> {
                primaryKey = result.primaryKey
                _showInitializeDownloadStorageDialogEvent.value = Unit
            }

            // ファイルサイズが大きい場合の確認ダイアログが必要
            is ReplaceContentUseCaseResult.Failure.RequiredFileSizeWarning -> {
                myLibraryItem = result.myLibraryItem
                _showDownloadAlertDialogEvent.value = result.fileSize
            }

            // SDカードエラー
            is ReplaceContentUseCaseResult.Failure.SdCardMountError -> {
                _showSdCardMountErrorDialogEvent.value = AppErrorEnum.E_100200
            }

            // ダウンロードAPIオフライン状態のエラーが返ってきた場合
            is ReplaceContentUseCaseResult.Failure.OfflineError -> {
                _showErrorSnackbarEvent.value = R.string.dmmbooks_error_offline
            }

            // 3G回線以上でダウンロード設定と通信環境が合致しない場合
            is ReplaceContentUseCaseResult.Failure.NotAllow3gError -> {
                _showErrorSnackbarEvent.value = R.string.download_not_start_because_3g
            }

            // ダウンロードAPIから不明なエラー
            is ReplaceContentUseCaseResult.Failure.ErrorWithDownloadApiErrorResult -> {
                _showCommonErrorDialogEvent.value = Triple(result.downloadApiError, null, null)
            }

            // 共通エラー
            is ReplaceContentUseCaseResult.Failure.ErrorWithAppErrorEnum -> {
                _showCommonErrorDialogEvent.value = Triple(result.appErrorEnum, null, null)
            }
        }
    }

    /**
     * Reading status is reset before the progress dialog is shown and before the move runs. On
     * success the search is run again so the list reflects the move. The hide event and analytics
     * run on both outcomes.
     */
    private fun moveHiddenBooks() {
        val selectedEditItem = getSelectedEditItem() ?: return
        val itemList = listOf(selectedEditItem)
        viewModelScope.launch {
            myLibraryRepository.resetReadingStatus(itemList)
            _showSyncDialogEvent.value = Unit
            val result = moveHiddenBooksUseCase(
                senderShelfId = selectedEditItem.shelfId,
                checkedItemList = itemList
            )
            when (result) {
                is MoveHiddenBooksUseCaseResult.Success -> {
                    _moveHiddenBooksSuccess.value = Unit
                    loadSearchItemList()
                }

                is MoveHiddenBooksUseCaseResult.Failure -> {
                    _moveHiddenBooksFailure.value = Unit
                }
            }
            _hideSyncDialogEvent.value = Unit
            sendActionEventDeleteShelfBook(FirebaseAnalyticsManager.ShelfBookDeleteType.SEND_HIDDEN_BOOKS)
        }
    }

    /**
     * Flags 1 and 2 are ignored here, and any value not listed falls through the when without
     * doing anything. Every result emitted by the download flow is handled in turn, so one
     * download can raise several events.
     */
    private fun onLocalBrowsingSelected(item: MyLibraryItem) {
        when (item.downloadFlag) {
            // ダウンロード途中の場合は何もしない
            1,
            2,
            -> {
                // DoNothing
            }

            // ダウンロード可能の場合は、ダウンロードを開始する
            0,
            3,
            -> {
                viewModelScope.launch {
                    downloadVolumeUseCase(item, item.isNotDownload).collect {
                        handleDownloadVolumeUseCaseResult(it)
                    }
                }
            }

            // ダウンロードが完了している場合は、ブラウザを閲覧できるかを判定し、閲覧可能であればビューワーを開く
            4 -> {
                // Viewerを開くために必要な情報を組み立てる
                val result = canOpenBookWithPublusViewerUseCase(item = item)
                handleCanOpenBookWithPublusViewerUseCaseResult(result)
            }
        }
    }

    /**
     * The defaults send isFromBookshelf as false and isAuthChecked as true; no caller in this
     * class overrides them.
     */
    private fun openBrowserViewer(item: MyLibraryItem, isFromBookshelf: Boolean = false, isAuthChecked: Boolean = true) {
        _openBrowserViewerEvent.value = OpenWebViewBookModel(item, isFromBookshelf, isAuthChecked)
    }

    /**
     * Both buttons of the warning dialog reach this method: the negative one passes true, which
     * sets the reconfirm preference again, and the positive one passes false. Either way the
     * browser opens for the book stored in primaryKey.
     */
    private fun openBrowserViewerWithWarning(isWarningEnabled: Boolean) {
        if (isWarningEnabled) {
            dmmBooksInfoHelper.setOpenBrowserViewerWarningReconfirm()
        }
        viewModelScope.launch {
            getFindPurchased()?.let { item ->
                openBrowserViewer(item)
            }
        }
    }

    /**
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI.
     * queryIntentActivities checks that some installed app can handle application/pdf before the
     * event fires; if none can, E_100401 is sent, which isNotInstallPdfViewer tests for. When no
     * URI is produced, only FILE_NOT_FOUND raises an error, and any other error type sends
     * nothing.
     */
    private fun openPdfViewer(params: LocalViewerParams) {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val pdfViewerInfo = pdfViewerInfoRepository.createPdfViewerUri(params)
        pdfViewerInfo.pdfOpenUri?.let { uri ->
            intent.setDataAndType(uri, "application/pdf")
            val activities = packageManager.queryIntentActivities(intent, 0)
            if (activities.isNotEmpty()) {
                _openPdfViewerEvent.value = Pair(intent, params)
            } else {
                _openPdfErrorEvent.value = AppErrorEnum.E_100401
            }
        } ?: run {
            if (pdfViewerInfo.errorType == PdfViewerErrorType.FILE_NOT_FOUND) {
                _openPdfErrorEvent.value = AppErrorEnum.E_100400
            }
        }
    }

    /**
     * The bookmark-sync dialog is shown, the sync is awaited, and the dialog is hidden, all before
     * the viewer event fires, so the viewer opens only after the sync call returns.
     */
    private fun openPublusViewer(params: LocalViewerParams, fromShelf: Boolean = true) {
        viewModelScope.launch {
            _showSyncBookmarkDialogEvent.value = true
            syncBookmarkUseCase(params.item)
            _showSyncBookmarkDialogEvent.value = false
            _openPublusViewerEvent.value = Pair(params, fromShelf)
        }
    }

    /**
     * The result is handled before the dialog is hidden, so on success the bookmark-sync dialog of
     * openPublusViewer is shown while this dialog is still up.
     */
    private fun openPublusViewerWithDrmLicense(params: LocalViewerParams) {
        viewModelScope.launch {
            _showSyncDrmDialogEvent.value = true
            val result = enabledDrmLicenseUseCase(localViewerParams = params)
            handleEnabledDrmLicenseUseCaseResult(result)
            _showSyncDrmDialogEvent.value = false
        }
    }

    /**
     * Uses the primaryKey stored when RequiredReplaceContent fired. Each emitted result goes
     * through handleReplaceContentUseCaseResult.
     */
    private fun replaceContent(listener: OnMyLibraryItemListener) {
        viewModelScope.launch {
            replaceContentUseCase(primaryKey, listener).collect {
                handleReplaceContentUseCaseResult(it)
            }
        }
    }

    private fun sendActionEventAddBookUserShelf() {
        tracker.sendActionEventAddBookUserShelf(FirebaseAnalyticsManager.ShelfBookAddType.SEARCH, null)
    }

    private fun sendActionEventDeleteShelfBook(type: FirebaseAnalyticsManager.ShelfBookDeleteType) {
        tracker.sendActionEventDeleteShelfBook(type, BookshelfModel.ShelfType.SEARCH, null)
    }

    /**
     * Writes both copies so getSelectedEditItem works before and after the process is recreated.
     * The item must be a type SavedStateHandle can store.
     */
    private fun setSelectedEditItem(selectedEditItem: MyLibraryItem) {
        this.selectedEditItem = selectedEditItem
        savedStateHandle[KEY_EDIT_ITEM] = selectedEditItem
    }

    /**
     * Looks the book up again by key and passes its stored page index, page count and finished
     * flag to MyLibraryUpdater. If no purchased item matches the key, nothing is updated.
     */
    fun closedViewer(
        primaryKey: PrimaryKey,
        onMyLibraryItemListener: OnMyLibraryItemListener,
    ) {
        viewModelScope.launch {
            val item = getFindPurchased(primaryKey) ?: return@launch
            MyLibraryUpdater.getInstance().updateReadingState(
                listener = onMyLibraryItemListener,
                key = primaryKey,
                currentPageIndex = item.currentPageIndex,
                numberOfPages = item.numberOfPages,
                finishedReading = item.isFinishedReading
            )
        }
    }

    /**
     * Runs on the caller's thread and returns the converted model. It returns null without
     * touching the repository when no user is signed in.
     */
    fun createBookShelf(title: String, isLock: Boolean): BookshelfModel? {
        val userId = getUserId() ?: return null
        val bookshelf = bookshelfRepository.blockingAddBookshelf(userId, title, isLock)
        return BookshelfModelConverter.toDomainModel(bookshelf)
    }

    fun deleteCacheIfNeeded() {
        cacheFileHelper.deleteCacheFileIfExist(CacheFileHelper.CacheType.PDF_FILE)
    }

    fun existsSameBookshelf(shelfName: String?): Boolean {
        var isExist = false
        viewModelScope.launch {
            val userId = getUserId()
            if (userId != null && shelfName != null) {
                isExist = bookshelfRepository.blockingFindByName(userId, shelfName) != null
            }
        }
        return isExist
    }

    /**
     * A null user id and a shelf that is not found both leave the coroutine through the same
     * elvis, so nothing is posted. Exceptions are logged and swallowed.
     */
    fun fetchShelf(shelfId: Int) {
        viewModelScope.launch {
            try {
                val bookshelf = getUserId()?.let {
                    bookshelfRepository.findById(it, shelfId)
                } ?: return@launch
                _fetchedBookShelf.postValue(bookshelf)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    fun getDownloadStorageLocationChoiceList(): Array<String> {
        return preferenceHelper.downloadStorageLocationChoiceList
    }

    fun getUserId(): String? {
        return dmmAuthRepository.getUserId()
    }

    /**
     * Compares the current value of the PDF error event, so it is true only while the last PDF
     * error sent was E_100401.
     */
    fun isNotInstallPdfViewer(): Boolean {
        return _openPdfErrorEvent.value == AppErrorEnum.E_100401
    }

    /**
     * Each search for the same user publishes a fresh list built from the query as it stands when
     * the search starts.
     */
    fun loadSearchItemList() {
        val userId = getUserId()
        // No user or a blank query publishes an empty list instead of leaving the old results, so
        // stale hits disappear when the text is cleared. No query is run, and any running search
        // is cancelled with isLoading cleared in this branch.
        if (userId == null || userId.isEmpty() || searchText.isBlank()) {
            searchJob?.cancel()
            searchJob = null
            _isLoading.value = false
            _itemListLoadedEvent.value = emptyList()
            return
        } else {
            // Loading is set to true before the old job is cancelled, so the indicator stays on
            // across the switch to the new query.
            _isLoading.value = true

            // Cancelling first means only the latest query's coroutine is meant to publish, so a
            // slow older search does not overwrite newer hits.
            searchJob?.cancel()
            searchJob = viewModelScope.launch {
                val result = loadSearchListUseCase(userId, searchText)
                // A non-success result leaves the previous list in place. Only the loading flag is
                // cleared.
                if (result is LoadSearchListUseCaseResult.Success) {
                    val myLibraryItemList = result.itemList
                    val shelfItemList = myLibraryItemList.map {
                        ShelfItem(it)
                    }.toMutableList()

                    sortByPurchaseDate(shelfItemList)
                    _itemListLoadedEvent.value = shelfItemList
                }
                _isLoading.value = false
                searchJob = null
            }
        }
    }

    /**
     * The item's sort order is deleted before the shelf id changes. The analytics event fires
     * right away, even while the lock check below is still running.
     */
    fun moveCheckedContentsToShelf(shelfId: Int, onMoveContentsListener: OnMoveContentsListener) {
        val selectedEditItem = getSelectedEditItem() ?: return
        val oldShelfIdList = listOf(selectedEditItem)
        myLibrarySortRepository.blockingDeleteSortOrder(oldShelfIdList, false)
        MyLibraryUtil.changeShelfIdAtSearch(onMoveContentsListener, selectedEditItem, shelfId)
        // Only when the passcode lock is on is the destination shelf looked up; moving into a
        // locked shelf then notifies the repository that private items were added.
        if (PasscodeUtil.isShelfLocked(context)) {
            viewModelScope.launch {
                val userId = getUserId() ?: return@launch
                val book = bookshelfRepository.findById(
                    userId = userId,
                    id = shelfId
                )
                if (book?.isLock == true) {
                    myLibraryRepository.notifyPrivateItemsAdded()
                }
            }
        }

        sendActionEventAddBookUserShelf()
    }

    /**
     * The key comes from the dialog rather than the primaryKey field. Choosing "set as default"
     * stores BROWSER, so later download_pack taps skip the dialog.
     */
    fun onBrowsingTypeBrowserClick(key: PrimaryKey?, isSetDefault: Boolean) {
        if (isSetDefault) {
            preferenceHelper.putDefaultBrowsingType(DefaultBrowsingType.BROWSER.toString())
        }
        viewModelScope.launch {
            getFindPurchased(key)?.let { item ->
                openBrowserViewer(item)
            }
        }
    }

    /**
     * Same as onBrowsingTypeBrowserClick, but it stores DOWNLOAD and sends the book through
     * onLocalBrowsingSelected, so its downloadFlag decides whether it downloads or opens.
     */
    fun onBrowsingTypeDownloadClick(key: PrimaryKey?, isSetDefault: Boolean) {
        if (isSetDefault) {
            preferenceHelper.putDefaultBrowsingType(DefaultBrowsingType.DOWNLOAD.toString())
        }
        viewModelScope.launch {
            getFindPurchased(key)?.let { item ->
                onLocalBrowsingSelected(item)
            }
        }
    }

    /**
     * The negative button of the file-size alert starts the download, passing false as the second
     * argument. With nothing stored in myLibraryItem it only updates the preference.
     */
    fun onDialogNegativeListener(isNotShowAgain: Boolean) {
        if (isNotShowAgain) {
            preferenceHelper.disableDownloadAlert()
        }
        myLibraryItem?.let {
            viewModelScope.launch {
                downloadVolumeUseCase(it, false).collect { result ->
                    handleDownloadVolumeUseCaseResult(result)
                }
            }
        }
    }

    fun onDialogPositiveListener() {
        tracker.sendActionEventDownloadCheckCancel()
    }

    /**
     * The selection is stored before branching, because the dialogs and actions reached from here
     * read it back through getSelectedEditItem. The delete choice only shows a dialog; the actual
     * delete runs later from onYesNoPositiveClick.
     */
    fun onMenuSelected(menuId: Int, item: MyLibraryItem) {
        setSelectedEditItem(item)
        if (menuId == R.id.search_edit_menu_add) {
            _showSelectDestinationShelfDialogEvent.value = item.shelfId
        } else if (menuId == R.id.search_edit_menu_delete) {
            _showDeleteDialogEvent.value = Unit
        } else if (menuId == R.id.search_edit_menu_visibility_off) {
            return moveHiddenBooks()
        } else if (menuId == R.id.search_edit_menu_change_to_unread) {
            changeToUnread()
        } else if (menuId == R.id.search_edit_menu_change_to_finished_reading) {
            changeToFinishedReading()
        }
    }

    /**
     * Only the authError type opens login; any other type does nothing.
     */
    fun onPositiveButtonClick(model: ErrorDialogModel) {
        if (model.type == OpenBookErrorDialogType.authError) {
            _openLoginEvent.value = Unit
        }
    }

    /**
     * Checks downloadFlag first, and transType only when neither branch returned. Example: flag 1
     * cancels the download and recomputes the flag from the files on disk, while flag 0 with
     * transType "download" goes to onLocalBrowsingSelected and starts a download. A transType not
     * listed does nothing.
     */
    fun onVolumeSelected(item: MyLibraryItem) {
        when (item.downloadFlag) {
            // ダウンロードをキャンセルする
            1,
            2,
            -> {
                downloadCancelUseCase.cancelDownload(item)
                MyLibraryModel.updateDownloadFlag(item, getDownloadFlag(item))
                return
            }

            // Viewerを開く
            4 -> {
                val result = canOpenBookWithPublusViewerUseCase(item = item)
                handleCanOpenBookWithPublusViewerUseCaseResult(result)
                return
            }
        }

        when (item.transType) {
            "download" -> onLocalBrowsingSelected(item)

            "download_pack" -> {
                // ASK stores primaryKey before showing the dialog. The dialog's choice comes back
                // through onBrowsingTypeBrowserClick or onBrowsingTypeDownloadClick with a key.
                when (preferenceHelper.defaultBrowsingType) {
                    // ダイアログを表示
                    DefaultBrowsingType.ASK -> {
                        primaryKey = item.primaryKey
                        _showBrowsingTypeSelectDialogEvent.value = Unit
                    }
                    // ローカルブラウジングを開く
                    DefaultBrowsingType.DOWNLOAD -> {
                        onLocalBrowsingSelected(item)
                    }
                    // ブラウザを開く
                    DefaultBrowsingType.BROWSER -> {
                        openBrowserViewer(item)
                    }
                }
            }

            // ストリーム形式は常にブラウザで開く
            "stream" -> {
                // For stream books, ASK and DOWNLOAD are treated alike. Only the reconfirm setting
                // decides between showing the warning, with primaryKey stored, and opening the
                // browser at once.
                when (preferenceHelper.defaultBrowsingType) {
                    DefaultBrowsingType.ASK,
                    DefaultBrowsingType.DOWNLOAD,
                    -> {
                        // 閲覧警告の再確認が有効であれば、警告ダイアログを表示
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
        }
    }

    /**
     * Returns true when the request code was handled here, so the caller can tell whether the
     * click was used.
     */
    fun onYesNoNegativeClick(requestCode: Int): Boolean {
        when (requestCode) {
            10004,
            -> {
                openBrowserViewerWithWarning(true)
                return true
            }
        }
        return false
    }

    /**
     * Each listed code runs one follow-up and returns true; any other code returns false. 10006
     * passes the dialog's arguments bundle straight to copyFontEvent.
     */
    fun onYesNoPositiveClick(requestCode: Int, args: Bundle, onMyLibraryItemListener: OnMyLibraryItemListener): Boolean {
        when (requestCode) {
            10013,
            -> {
                deleteDownloadFile()
                return true
            }
            10002,
            -> {
                replaceContent(onMyLibraryItemListener)
                return true
            }
            10004 -> {
                openBrowserViewerWithWarning(false)
                return true
            }

            10006,
            -> {
                _copyFontEvent.value = args
                return true
            }
        }
        return false
    }

    /**
     * Runs the viewer check again for the book stored in primaryKey, now with the first-page
     * choice from the copy-font dialog, and handles the result as on a tap.
     */
    fun openPublusViewerAfterCopyFont(isOpenFirstPage: Boolean) {
        viewModelScope.launch {
            getFindPurchased()?.let { item ->
                val result = canOpenBookWithPublusViewerUseCase(
                    item = item,
                    openFirstPage = isOpenFirstPage
                )
                handleCanOpenBookWithPublusViewerUseCaseResult(result)
            }
        }
    }

    fun sendActionEventCreateUserShelf(isLock: Boolean) {
        tracker.sendActionEventCreateUserShelf(isLock, BookshelfModel.ShelfType.SEARCH, null)
    }

    fun sendActionEventSearchResultTap() {
        tracker.sendSearchResultTapEvent()
    }

    fun sendActionEventViewerOpen(
        screenNameType: FirebaseAnalyticsManager.ScreenNameType,
        browsingType: DefaultBrowsingType,
        item: MyLibraryItem,
    ) {
        tracker.sendActionEventViewerOpen(screenNameType, browsingType, item)
    }

    /**
     * Sorts the list in place, so the caller publishes the same list it passed in.
     */
    @VisibleForTesting
    fun sortByPurchaseDate(shelfItemList: MutableList<ShelfItem>) {
        SortUtil.sort(SortUtil.SortType.PURCHASE_DATE, shelfItemList, true)
    }

    /**
     * A new download starts only if the storage location could be saved. It uses the book stored
     * in primaryKey and passes false as the second argument.
     */
    fun startDownloadAfterInitDownloadStorage(location: Int) {
        if (preferenceHelper.isTrySetDownloadStorageLocation(location.toString())) {
            viewModelScope.launch {
                val item = getFindPurchased() ?: return@launch
                downloadVolumeUseCase(
                    item,
                    false
                ).collect {
                    handleDownloadVolumeUseCaseResult(it)
                }
            }
        } else {
            _showStorageErrorDialogEvent.value = Unit
        }
    }

    /**
     * A null or empty name gives the empty toast without a lookup. Otherwise a missing user ends
     * silently, an existing shelf with that name gives the overlap toast, and only a free name
     * fires afterValidateShelfNameEvent.
     */
    fun validateShelfName(shelfName: String?, isLock: Boolean) {
        if (shelfName.isNullOrEmpty()) {
            _showShelfNameEmptyToast.value = Unit
        } else {
            viewModelScope.launch {
                val userId = getUserId() ?: return@launch
                val sameBookshelf = bookshelfRepository.findByName(
                    userId = userId,
                    name = shelfName
                )
                if (sameBookshelf != null) {
                    _showShelfNameOverlapToast.value = Unit
                } else {
                    _afterValidateShelfNameEvent.value = Pair(shelfName, isLock)
                }
            }
        }
    }

    companion object {
        /**
         * The one SavedStateHandle key shared by setSelectedEditItem and getSelectedEditItem.
         */
        private const val KEY_EDIT_ITEM = "key_edit_item"
    }
}
