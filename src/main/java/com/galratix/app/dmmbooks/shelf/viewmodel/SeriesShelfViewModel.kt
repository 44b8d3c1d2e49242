/*
 * Backs the shelf screen for one series, identified by the series key and shelf id read from the
 * SavedStateHandle. Both keys must be present before any method runs, because the getters throw
 * when a key is missing. Sort order and shelf style are two-way toggles; each change is written
 * back to SeriesStatePreference under the series key. The init block starts the repository
 * collectors, attaches the preference writers and then triggers the first list load. Download
 * progress, SD card mount changes, reading-status updates and buy-later results reach the screen
 * only through the LiveData events below.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.usecase.AddBuyLaterUseCase
import com.galratix.app.books.domain.usecase.CheckCSAMStatusUseCase
import com.galratix.app.books.domain.usecase.LoadSeriesShelfItemListUseCase
import com.galratix.app.books.domain.usecase.result.AddBuyLaterUseCaseResult
import com.galratix.app.books.domain.usecase.result.CheckCSAMStatusUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadSeriesShelfItemListUseCaseResult
import com.galratix.app.books.ui.components.model.converter.AddBuyLaterResultMessageConverter
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.crashreport.CrashReporterHelper
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.SeriesKey
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.preference.SeriesStatePreference
import com.galratix.app.dmmbooks.receiver.SdCardMountReceiver
import com.galratix.app.dmmbooks.receiver.SdCardMountedListener
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType
import com.galratix.app.dmmbooks.shelf.Editable
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.ShelfStyle
import com.galratix.app.dmmbooks.shelf.loader.MyLibrarySeriesItemCache
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.SortUtil
import com.galratix.app.dmmbooks.util.download.DownloadFileUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.widget.OnScrollListener
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.text.NumberFormat
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Also serves as the sort-type listener and the scroll listener, so the UI can pass sort choices
 * and header-scroll offsets straight into the state it holds.
 */
@HiltViewModel
class SeriesShelfViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val seriesStatePreference: SeriesStatePreference,
    private val loadSeriesShelfItemListUseCase: LoadSeriesShelfItemListUseCase,
    private val checkCSAMStatusUseCase: CheckCSAMStatusUseCase,
    private val dmmAuthRepository: DmmAuthRepository,
    private val addBuyLaterUseCase: AddBuyLaterUseCase,
) : ViewModel(), OnSortTypeSelectedListener, OnScrollListener {

    private val tracker: Tracker = Tracker(context)

    /**
     * Both are object instances referenced directly, so their state is shared beyond this
     * ViewModel and outlives it.
     */
    private val myLibrarySeriesItemCache: MyLibrarySeriesItemCache = MyLibrarySeriesItemCache
    private val myLibraryModel: MyLibraryModel = MyLibraryModel

    /**
     * Download progress is observed on the main thread, because the onNext handler assigns
     * LiveData values directly.
     */
    private val scheduler: Scheduler = AndroidSchedulers.mainThread()

    /**
     * Holds the running list load so that repeated calls do not start overlapping loads; it is
     * reset to null when a load finishes.
     */
    private var loadSeriesListJob: Job? = null

    private val crashReporterHelper: CrashReporterHelper = CrashReporterHelper(context)

    private val addBuyLaterResultMessageConverter = AddBuyLaterResultMessageConverter(context)

    /****** start LiveData ******/

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _removeFocusItemEvent = SingleLiveEvent<Unit>()
    val removeFocusItemEvent: LiveData<Unit> = _removeFocusItemEvent

    private val _itemListLoadedEvent = SingleLiveEvent<List<MyLibraryItem>>()
    val itemListLoadedEvent: LiveData<List<MyLibraryItem>> = _itemListLoadedEvent

    private val _bookCount = MutableLiveData<Int>()
    /**
     * Counts above 9999 collapse to a fixed text, so 10000 and 12345 both show "9,999+". Counts of
     * 9999 or less go through the default locale's number format.
     */
    val bookCount: LiveData<String> = _bookCount.map {
        if (it > MAX_BOOK_COUNT) MAX_BOOK_COUNT_TEXT
        else NumberFormat.getInstance().format(it)
    }

    /** sort **/

    internal val sortTypeList: Array<SortUtil.SortType> =
        if (shelfId == BookshelfModel.ShelfType.SERIES.shelfId) {
            // Index 0 (SORT_TYPE_OFF) is the descending variant and index 1 (SORT_TYPE_ON) the
            // ascending one; the choice of pair depends only on whether shelfId matches the SERIES
            // shelf.
            arrayOf(SortUtil.SortType.SERIES_DESC, SortUtil.SortType.SERIES_ASC)
        } else {
            arrayOf(SortUtil.SortType.MAKER_SERIES_DESC, SortUtil.SortType.MAKER_SERIES_ASC)
        }

    /**
     * True only when the stored sort type equals the index-1 entry. Any other stored value,
     * including one from the other shelf's pair, yields false and so falls back to the index-0
     * entry.
     */
    val shelfSortChecked = MutableLiveData(readSortType() == sortTypeList[SORT_TYPE_ON])

    /**
     * The mediator gets its first value from the toggle's value at construction time, so sortType
     * is never empty. After that, every toggle change maps back to the matching sortTypeList
     * entry.
     */
    var sortType: LiveData<SortUtil.SortType> = run {
        val init: Boolean = shelfSortChecked.value!!
        return@run MediatorLiveData<SortUtil.SortType>().apply {
            value = if (init) sortTypeList[SORT_TYPE_ON] else sortTypeList[SORT_TYPE_OFF]
            addSource(shelfSortChecked) { newValue ->
                value = if (newValue) sortTypeList[SORT_TYPE_ON] else sortTypeList[SORT_TYPE_OFF]
            }
        }
    }

    /** shelf style **/

    val isShelfStyleChecked = MutableLiveData(readShelfStyle() == ShelfStyle.GRID)

    var shelfStyle: LiveData<ShelfStyle> = run {
        val init: Boolean = isShelfStyleChecked.value!!
        return@run MediatorLiveData<ShelfStyle>().apply {
            // Same mapping as the sort toggle: checked means GRID and unchecked means LIST.
            value = if (!init) ShelfStyle.LIST else ShelfStyle.GRID
            addSource(isShelfStyleChecked) {
                value = if (it) ShelfStyle.GRID else ShelfStyle.LIST
            }
        }
    }

    private val _requireMenuIconUpdateEvent = SingleLiveEvent<Unit>()
    val requireMenuIconUpdateEvent: LiveData<Unit> = _requireMenuIconUpdateEvent

    private val _requireReloadEvent = SingleLiveEvent<Unit>()
    val requireReloadEvent: LiveData<Unit> = _requireReloadEvent

    /**
     * Carries the primary key of the one item whose download state changed but is not finished, so
     * only that row needs redrawing.
     */
    private val _requireRefreshEvent = SingleLiveEvent<PrimaryKey>()
    val requireRefreshEvent: LiveData<PrimaryKey> = _requireRefreshEvent

    private val _footerVisible = MutableLiveData(false)
    val footerVisible: LiveData<Boolean> = _footerVisible

    private val _showDeleteDialogEvent = SingleLiveEvent<Unit>()
    val showDeleteDialogEvent: LiveData<Unit> = _showDeleteDialogEvent

    private val _showMenuEvent = SingleLiveEvent<View>()
    val showMenuEvent: LiveData<View> = _showMenuEvent

    private val _showReadingStatusUpdateDialogEvent = SingleLiveEvent<Unit>()
    val showReadingStatusUpdateDialogEvent: LiveData<Unit> = _showReadingStatusUpdateDialogEvent

    /** shelf **/

    private val _changeToUnreadSuccess = SingleLiveEvent<Int>()
    /**
     * Receives the first component of each value emitted by the repository's unread-success flow.
     */
    val changeToUnreadSuccess: LiveData<Int> = _changeToUnreadSuccess

    private val _changeToFinishedReadingSuccess = SingleLiveEvent<Int>()
    val changeToFinishedReadingSuccess : LiveData<Int> = _changeToFinishedReadingSuccess

    private val _changeToUnreadOrFinishedReadingFailure = SingleLiveEvent<Int>()
    val changeToUnreadOrFinishedReadingFailure: LiveData<Int> = _changeToUnreadOrFinishedReadingFailure


    /****** end LiveData ******/

    private val disposables = CompositeDisposable()

    /**
     * Stays null until the coroutine started by loadCategoryId has received a value from the
     * repository.
     */
    var categoryId: String? = null

    /**
     * Sets how far up onScrolled may move the header. With the default of 0 the header never
     * moves.
     */
    var headerHeight = 0

    // スクロールによるヘッダーのアニメーションを行うための変数
    private val _headerTranslationY = MutableLiveData<Int>()
    val headerTranslationY: LiveData<Int> = _headerTranslationY

    /**
     * Created by setSdCardMountInstance; this ViewModel never registers it itself.
     */
    var sdCardMountReceiver: SdCardMountReceiver? = null

    // SDカードのマウント状態が変化したことを通知するLiveData
    private val _sdCardStateChanged = SingleLiveEvent<Unit>()
    val sdCardStateChanged: LiveData<Unit> = _sdCardStateChanged

    //バイグラ

    private val _addBuyLaterResultMessage = SingleLiveEvent<String>()
    val addBuyLaterResultMessage: LiveData<String> = _addBuyLaterResultMessage

    private val _addBuyLaterErrorMessage = SingleLiveEvent<String>()
    val addBuyLaterErrorMessage: SingleLiveEvent<String> = _addBuyLaterErrorMessage

    /****** start init ******/
    init {
        // These three collectors run for the lifetime of viewModelScope. Reading-status results
        // therefore reach the UI asynchronously, after the IO work started by changeToUnread or
        // changeToFinishedReading.
        viewModelScope.launch {
            MyLibraryRepository.getInstance().changeToUnreadSuccess.collect { categoryId ->
                _changeToUnreadSuccess.value = categoryId.first
            }
        }
        viewModelScope.launch {
            MyLibraryRepository.getInstance().changeToFinishedReadingSuccess.collect { categoryId ->
                _changeToFinishedReadingSuccess.value = categoryId.first
            }
        }
        viewModelScope.launch {
            MyLibraryRepository.getInstance().changeToUnreadOrFinishedReadingFailure.collect { message ->
                _changeToUnreadOrFinishedReadingFailure.value = message
            }
        }

        // Every emitted sort type, including the initial one, is persisted for the current series
        // key.
        sortType.observeForever { sortType -> seriesStatePreference.setSortType(seriesKey, sortType) }
        shelfStyle.observeForever { shelfStyle ->
            if (shelfStyle != readShelfStyle()) {
                tracker.sendSeriesShelfStyleTapEvent(shelfStyle)
            }
            seriesStatePreference.setShelfStyle(seriesKey, shelfStyle)
        }

        // Runs last so that every LiveData and preference-backed field above is initialised before
        // the load coroutine starts.
        loadSeriesItemList()
    }
    /****** end init ******/

    internal val seriesKey: SeriesKey
        get() = requireNotNull(savedStateHandle.get<SeriesKey>("SERIES_KEY"))

    /**
     * Read by the sortTypeList initializer during construction, so BOOKSHELF_ID must already be in
     * the saved state at that point.
     */
    private val shelfId: Int
        get() = requireNotNull(savedStateHandle.get<Int>("BOOKSHELF_ID"))

    private fun readShelfStyle(): ShelfStyle {
        return seriesStatePreference.getShelfStyle(seriesKey)
    }

    private fun readSortType(): SortUtil.SortType {
        return seriesStatePreference.getSortType(seriesKey)
    }

    /**
     * Shows the progress dialog and sends the analytics event right away, while the repository
     * update runs on IO. Whether it succeeded arrives later through the flows collected in init.
     */
    private fun changeToFinishedReading(checkedItems: List<MyLibraryItem>) {
        _showReadingStatusUpdateDialogEvent.value = Unit
        viewModelScope.launch(Dispatchers.IO) {
            MyLibraryRepository.getInstance().updateToFinishedReadingByManualBySeries(checkedItems, seriesKey)
        }
        tracker.sendActionEventBookReadingStatusChange(
            BookshelfModel.ShelfType.SERIES, FirebaseAnalyticsManager.ChangedReadingStatusType.FINISHED_READING
        )
    }

    /**
     * Mirrors changeToFinishedReading, but asks the repository to mark the checked items of this
     * series as unread.
     */
    private fun changeToUnread(checkedItems: List<MyLibraryItem>) {
        _showReadingStatusUpdateDialogEvent.value = Unit
        viewModelScope.launch(Dispatchers.IO) {
            MyLibraryRepository.getInstance().updateToUnreadByManualBySeries(checkedItems, seriesKey)
        }
        tracker.sendActionEventBookReadingStatusChange(
            BookshelfModel.ShelfType.SERIES, FirebaseAnalyticsManager.ChangedReadingStatusType.UNREAD
        )
    }

    /**
     * Keeps the header offset between -headerHeight and 0. With headerHeight 120, a current offset
     * of -50 and dy 100, the raw value -150 is clamped to -120. With a current offset of -10 and
     * dy -30, the raw value 20 is clamped to 0.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val currentY = headerTranslationY.value?.toInt() ?: 0
        val newTranslationY = (currentY - dy).coerceAtLeast(-headerHeight).coerceAtMost(0)
        _headerTranslationY.value = newTranslationY
    }

    /**
     * Success and failure are sent on separate events; the failure message is built with the
     * converter's second argument set to false.
     */
    fun addBuyLater(productId: String, shopName: String) {
        viewModelScope.launch {
            when (val result = addBuyLaterUseCase(productId, shopName)) {
                is AddBuyLaterUseCaseResult.Success -> {
                    _addBuyLaterResultMessage.value = addBuyLaterResultMessageConverter.toMessage(result)
                }
                is AddBuyLaterUseCaseResult.Failure -> {
                    _addBuyLaterErrorMessage.value = addBuyLaterResultMessageConverter.toErrorMessage(result, false)
                }
            }
        }
    }

    fun clearItem(key: SeriesKey) {
        myLibrarySeriesItemCache.clearOrigin(key)
    }

    /**
     * Takes only the first value the repository flow emits and stores its string form.
     */
    fun loadCategoryId() {
        viewModelScope.launch {
            val categoryId = MyLibraryRepository.getInstance().findFindCategoryIdBySeriesKey(seriesKey)
                .first()

            this@SeriesShelfViewModel.categoryId = categoryId.toString()
        }
    }

    /**
     * Returns at once while an earlier load is still active. If no user id is stored, the
     * coroutine exits before isLoading is ever set. A successful load emits the item list; a
     * failure emits removeFocusItemEvent instead.
     */
    fun loadSeriesItemList() {
        val job = loadSeriesListJob
        if (job != null && job.isActive) {
            return
        }

        loadSeriesListJob = viewModelScope.launch {
            if (dmmAuthRepository.getUserId().isNullOrEmpty()) {
                return@launch
            }

            _isLoading.value = true

            // The CSAM status is checked again on every load and passed to the use case together
            // with the series key.
            val isCSAM = checkCSAMStatusUseCase.invoke() is CheckCSAMStatusUseCaseResult.CSAMBanUser
            // Copies the key into a local so the saved-state lookup runs once for this load.
            val seriesKey = seriesKey
            when (val result = loadSeriesShelfItemListUseCase(seriesKey, isCSAM)) {
                is LoadSeriesShelfItemListUseCaseResult.Success -> {
                    _itemListLoadedEvent.value = result.itemList
                }
                is LoadSeriesShelfItemListUseCaseResult.Failure -> {
                    _removeFocusItemEvent.value = Unit
                }
            }

            _isLoading.value = false
            loadSeriesListJob = null
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Only drops the reference; cancelling the job itself is left to viewModelScope.
        loadSeriesListJob = null
    }

    fun onClickEditDeleteBook() {
        _showDeleteDialogEvent.value = Unit
    }

    fun onClickEditMenu(view: View) {
        _showMenuEvent.value = view
    }

    override fun onSortTypeSelected(index: Int) {
        shelfSortChecked.value = index == SORT_TYPE_ON
    }

    /**
     * Only NONE and DELETE are supported; any other editing mode throws IllegalArgumentException.
     */
    fun onEditingModeChange(editingMode: Editable.EditingMode) {
        when (editingMode) {
            Editable.EditingMode.NONE -> {
                _footerVisible.value = false
            }
            Editable.EditingMode.DELETE -> {
                _footerVisible.value = true
            }
            else ->throw java.lang.IllegalArgumentException()
        }
    }

    /**
     * Menu ids other than the two reading-status entries are ignored.
     */
    fun onMenuSelected(menuItemId: Int, checkedItems: List<MyLibraryItem>) {
        when (menuItemId) {
            AppResourceIds.id.edit_menu_unread -> {
                changeToUnread(checkedItems)
            }
            AppResourceIds.id.edit_menu_finished_reading -> {
                changeToFinishedReading(checkedItems)
            }
        }
    }

    fun onMountChanged() {
        viewModelScope.launch {
            // clear the cached storage path before reporting the storage location
            DownloadFileUtil.clearDownloadExternalStoragePathCache()
            crashReporterHelper.noticeStorageLocation()
            // The storage path cache and the crash-report notice are updated even when logged out;
            // only the UI event depends on login.
            if (dmmAuthRepository.isUserLogin()) {
                _sdCardStateChanged.value = Unit
            }
        }
    }

    /**
     * Each call adds another subscription to disposables, and stopObservingDownload removes all of
     * them. For one progress item, both the menu-icon event and either the reload or the refresh
     * event can fire.
     */
    fun startObservingDownload() {
        myLibraryModel.observeDownloadProgress()
            .observeOn(scheduler)
            .subscribeBy(
                onNext = { item ->
                    if (item.downloadFlag != 1) {
                        // ダウンロード・ステータス更新時、メニュー意アイコン表示を更新する。
                        _requireMenuIconUpdateEvent.value = Unit
                    }
                    if (item.isDownloaded) {
                        // ダウンロードが終了した時、一覧を再描画する
                        _requireReloadEvent.value = Unit
                    } else {
                        // 該当アイテムの表示を更新する
                        _requireRefreshEvent.value = item.primaryKey
                    }
                },
                onError = { e ->
                    Timber.e(e)
                }
            )
            .addTo(disposables)
    }

    fun stopObservingDownload() {
        // clear disposes every subscription but leaves the container usable, so
        // startObservingDownload can subscribe again later.
        disposables.clear()
    }

    fun sendScreenEvent(activity: Activity) {
        // The screen event is sent one second after the call, on the IO dispatcher. If the
        // ViewModel is cleared before then, the coroutine is cancelled and nothing is sent.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                delay(1000)
                tracker.sendScreenEvent(FirebaseAnalyticsManager.ScreenNameType.SERIES)
            }
        }
    }

    fun sendActionEventViewerOpen(
        screenNameType: FirebaseAnalyticsManager.ScreenNameType,
        browsingType: DefaultBrowsingType,
        item: MyLibraryItem
    ) {
        tracker.sendActionEventViewerOpen(screenNameType, browsingType, item)
    }

    fun setSdCardMountInstance() {
        sdCardMountReceiver = SdCardMountReceiver(SdCardMountedListenerImpl())
    }

    /**
     * Being an inner class, it keeps a reference to this ViewModel and forwards each mount change
     * to onMountChanged.
     */
    inner class SdCardMountedListenerImpl : SdCardMountedListener {
        override fun onMountedChanged() {
            this@SeriesShelfViewModel.onMountChanged()
        }
    }

    fun resetHeaderScrollPosition() {
        _headerTranslationY.value = 0
    }

    /**
     * The raw count is stored here; the bookCount mapping turns it into the display text.
     */
    fun updateBookCount(value: Int) {
        _bookCount.value = value
    }

    companion object {
        private const val MAX_BOOK_COUNT = 9999
        private const val MAX_BOOK_COUNT_TEXT = "9,999+"
        /**
         * SORT_TYPE_OFF and SORT_TYPE_ON are indexes into sortTypeList, not sort types themselves.
         */
        private const val SORT_TYPE_OFF = 0
        private const val SORT_TYPE_ON = 1
    }
}
