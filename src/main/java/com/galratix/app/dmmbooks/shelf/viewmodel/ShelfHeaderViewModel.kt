/*
 * Holds the state of a bookshelf screen's header: the editing mode, the formatted book count, the
 * filter checkboxes, the sort choice, list or grid layout, and how far the header has slid while
 * the list scrolls. Sort, layout and filters are read from ShelfStatePreference per shelf and
 * login user when the object is built or the shelf changes. They are written back whenever they
 * change: sort and layout through observers attached in init, filters through
 * saveShelfFilterState. applyFilter turns the current filter map into a filtered item list, and
 * Tracker receives layout, sort and filter events. Property initializers read each other's values,
 * so their declaration order matters.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import android.content.Context
import androidx.annotation.IdRes
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.recyclerview.widget.RecyclerView
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.ShelfStateRepository
import com.galratix.app.dmmbooks.AppResourceIds.id
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.preference.ShelfStatePreference
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.shelf.Editable
import com.galratix.app.dmmbooks.shelf.ShelfStyle
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.SortUtil
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.galratix.app.dmmbooks.widget.OnScrollListener
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.disposables.CompositeDisposable
import java.text.NumberFormat
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Implements OnSortTypeSelectedListener and OnScrollListener, so sort picks arrive through
 * onSortTypeSelected and scroll deltas through onScrolled. The SavedStateHandle must already hold
 * "BOOKSHELF_ID" at construction, because several property initializers read the shelf id.
 */
@HiltViewModel
class ShelfHeaderViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val shelfStatePreference: ShelfStatePreference,
    private val shelfStateRepository: ShelfStateRepository,
    private val dmmAuthRepository: DmmAuthRepository
) : ViewModel(),
        OnSortTypeSelectedListener,
        OnScrollListener {
    companion object {
        const val FILTER_INPUT_WAIT_TIME: Long = 300L
        private const val MAX_BOOK_COUNT = 9999
        private const val MAX_BOOK_COUNT_TEXT = "9,999+"

        /**
         * Sort choices for ordinary shelves. A selection is an index into this array, so
         * reordering it changes which type an index such as resetHeaderStyle's 0 names.
         */
        @VisibleForTesting
        val SORT_TYPE_ALL =
            arrayOf(
                SortUtil.SortType.PURCHASE_DATE,
                SortUtil.SortType.PLAY_BEGIN,
                SortUtil.SortType.TITLE,
                SortUtil.SortType.AUTHOR_NAME,
                SortUtil.SortType.CATEGORY,
                SortUtil.SortType.FREE
            )
        /**
         * SORT_TYPE_ALL without FREE, used for the deleted shelf. The first five entries match
         * position by position, so an index below five names the same type in either list.
         */
        private val SORT_TYPE_DELETE =
            arrayOf(
                SortUtil.SortType.PURCHASE_DATE,
                SortUtil.SortType.PLAY_BEGIN,
                SortUtil.SortType.TITLE,
                SortUtil.SortType.AUTHOR_NAME,
                SortUtil.SortType.CATEGORY
            )
        /**
         * Maps each filter checkbox id to the label that filterConditionsText joins into the
         * summary line.
         */
        val FILTER_CHIP_MAP =
            mapOf(
                id.bottom_sheet_shelf_filter_unread to "未読あり",
                id.bottom_sheet_shelf_filter_read to "すべて読了",
                id.bottom_sheet_shelf_filter_not_downloaded to "未ダウンロード",
                id.bottom_sheet_shelf_filter_downloaded to "ダウンロード済み",
                id.bottom_sheet_shelf_filter_bookshelf_not_added to "本棚未追加",
                id.bottom_sheet_shelf_filter_has_expire to "期限付きあり",
                id.bottom_sheet_shelf_filter_manga to "マンガ",
                id.bottom_sheet_shelf_filter_novel to "小説",
                id.bottom_sheet_shelf_filter_photobook to "写真集",
                id.bottom_sheet_shelf_filter_general_book to "一般書籍",
                id.bottom_sheet_shelf_filter_other to "その他"
            )
    }

    /**
     * Receives the layout, sort and filter events; built once from the application context.
     */
    private val tracker = Tracker(context)

    /**
     * isEditing, isBookshelfNotAddedVisibility and getShelfIdForShelfState all derive from this.
     * It is declared before the sort and layout initializers because readSortType and
     * readShelfStyle read it through isMoveFromPurchasedMode.
     */
    val editingMode = MutableLiveData(Editable.EditingMode.NONE)

    val isEditing = editingMode.map {
        // Any EditingMode value not listed here throws IllegalArgumentException, so a new mode
        // must be added to this when.
        when (it) {
            Editable.EditingMode.NONE -> false
            Editable.EditingMode.BOOK_EDIT, Editable.EditingMode.MOVE_FROM_PURCHASED,
            Editable.EditingMode.DELETE,
            Editable.EditingMode.BOOK_ADD -> true
            else -> throw IllegalArgumentException()
        }
    }

    private val _bookCount = MutableLiveData<Int>()
    val bookCount: LiveData<String> =
        _bookCount.map {
            // Counts above 9999 show the fixed text; others use the default locale's grouping. For
            // example, 1234 gives "1,234" where commas group digits, 9999 gives "9,999" and 10000
            // gives "9,999+".
            if (it > MAX_BOOK_COUNT) MAX_BOOK_COUNT_TEXT else NumberFormat.getInstance().format(it)
        }

    private val _showBottomSheetEvent = SingleLiveEvent<Unit>()
    val showBottomSheetEvent: LiveData<Unit> = _showBottomSheetEvent

    /**
     * Maps filter checkbox id to checked state, loaded from the saved state of the current shelf.
     * The map keeps the insertion order of loadShelfFilterState, which fixes the order of labels
     * in filterConditionsText.
     */
    private val _filterStatus = MutableLiveData(loadShelfFilterState())
    val filterStatus: LiveData<Map<Int, Boolean>> = _filterStatus

    val isFilterEnabled: LiveData<Boolean> =
        filterStatus.map {
            // True as soon as any one filter is checked; an empty map gives false.
            it.containsValue(true)
        }

    val filterConditionsText: LiveData<String> =
        filterStatus.map {
            // Keeps checked entries only, in the map's own order; mapKeys with the identity leaves
            // the keys as they are. With unread and manga checked the text is "未読あり・マンガ"; with
            // none checked it is an empty string.
            val checkedItems =
                it
                    .filter { entry ->
                        entry.value
                    }.mapKeys { entry ->
                        entry.key
                    }
            return@map checkedItems.keys.map { key -> FILTER_CHIP_MAP[key] }.joinToString("・")
        }

    /**
     * Recomputed on every read from the current shelf id, so after setShelfId moves to or from the
     * deleted shelf the same index can refer to a different list.
     */
    internal val sortTypeList: Array<SortUtil.SortType>
        get() = if (getShelfId() == BookshelfModel.ShelfType.DELETED.shelfId) {
            SORT_TYPE_DELETE
        } else {
            SORT_TYPE_ALL
        }

    /**
     * Converts the stored sort type to its position in sortTypeList; sortType turns the position
     * back into a type, so the stored type is expected to be a member of that list.
     */
    private val _sortTypeSelection = MutableLiveData(sortTypeList.indexOf(readSortType()))
    val sortTypeSelection: LiveData<Int> = _sortTypeSelection

    // 初期値を設定した上で選択位置の変更に追従させる
    val sortType: LiveData<SortUtil.SortType> =
        MediatorLiveData<SortUtil.SortType>().apply {
            // Seeded synchronously so sortType.value is non-null right after construction; the !!
            // relies on _sortTypeSelection getting its initial value above. Once active, each new
            // index is mapped through sortTypeList as read at that moment.
            value = sortTypeList[sortTypeSelection.value!!]
            addSource(sortTypeSelection) {
                value = sortTypeList[it]
            }
        }

    /**
     * Checked means grid layout; the initial value comes from the layout stored under the state
     * shelf id.
     */
    val isShelfStyleChecked = MutableLiveData(readShelfStyle() == ShelfStyle.GRID)

    // 初期値を設定した上でチェック状態の変更に追従させる
    var shelfStyle: LiveData<ShelfStyle> =
        MediatorLiveData<ShelfStyle>().apply {
            // Follows the same pattern as sortType: it is seeded from isShelfStyleChecked's
            // initial value, and afterwards true gives GRID and false gives LIST.
            value = if (!isShelfStyleChecked.value!!) ShelfStyle.LIST else ShelfStyle.GRID
            addSource(isShelfStyleChecked) {
                value = if (it) ShelfStyle.GRID else ShelfStyle.LIST
            }
        }

    private val _showFreeSortGuideDialogEvent = SingleLiveEvent<Unit>()
    val showFreeSortGuideDialogEvent: LiveData<Unit> =
        _showFreeSortGuideDialogEvent

    /**
     * onScrolled keeps this header offset between minus headerMenuHeight and 0;
     * resetHeaderScrollPosition puts it back to 0.
     */
    private val _headerTranslationY = MutableLiveData<Int>()
    val headerTranslationY: LiveData<Int> = _headerTranslationY

    private val _headerMenuHeight = MutableLiveData(0)
    /**
     * distinctUntilChanged drops repeated heights, so layout passes reporting the same height do
     * not notify observers again. Because asLiveData collects only while observed,
     * headerMenuHeight.value stays null until something observes it, and onScrolled then uses 0 as
     * the lower bound.
     */
    val headerMenuHeight: LiveData<Int> = _headerMenuHeight
        .asFlow()
        .distinctUntilChanged()
        .asLiveData()

    /**
     * True on shelves other than SELF, or on SELF while adding books or moving from purchased. The
     * shelf id is read only when editingMode changes, so setShelfId alone does not recompute this.
     */
    val isBookshelfNotAddedVisibility =
        editingMode.map {
            BookshelfModel.ShelfType.get(getShelfId()) != BookshelfModel.ShelfType.SELF ||
                it == Editable.EditingMode.BOOK_ADD ||
                it == Editable.EditingMode.MOVE_FROM_PURCHASED
        }

    private val _requestBookEdit = SingleLiveEvent<Unit>()
    val requestBookEdit: LiveData<Unit> =
        _requestBookEdit

    private val disposable = CompositeDisposable()

    /**
     * These observeForever calls keep sortType and shelfStyle active, so their MediatorLiveData
     * sources update the value synchronously, which onSortTypeSelected relies on. Each observer
     * fires right away with the current value. For sort that value equals the stored type, so no
     * event is sent, but the value is still written back.
     */
    init {
        shelfStyle.observeForever {
            // 本棚種別とログインユーザーIDを取得する
            val shelfType = BookshelfModel.ShelfType.get(getShelfId())
            // Without a logged-in user id nothing is tracked or saved.
            val userId = dmmAuthRepository.getUserId() ?: return@observeForever
            // An event is sent only when the new layout differs from the saved one, and the new
            // layout is then saved. For example, if LIST is saved and the user picks GRID, the
            // event is sent and GRID saved; a later GRID emission finds GRID saved and sends
            // nothing.
            if (it != readShelfStyle()) {
                // 本棚のレイアウト変更タップイベントを送信する
                tracker.sendShelfStyleTapEvent(shelfType, it)
            }
            // 本棚のレイアウトの変更を保存する
            shelfStatePreference.setShelfState(
                screenId = getShelfIdForShelfState(),
                userId = userId,
                shelfStyle = it
            )
        }
        // Same flow as the layout observer, applied to the sort type and the sort tap event; both
        // save under getShelfIdForShelfState, so while adding books they go to the ADD_BOOKS id.
        sortType.observeForever {
            // 本棚種別とログインユーザーIDを取得する
            val shelfType = BookshelfModel.ShelfType.get(getShelfId())
            val userId = dmmAuthRepository.getUserId() ?: return@observeForever
            if (it != readSortType()) {
                // 本棚の並び替えタップイベントを送信する
                tracker.sendShelfSortTapEvent(shelfType, it)
            }
            // 本棚の並び替えタイプの変更を保存する
            shelfStatePreference.setShelfState(
                screenId = getShelfIdForShelfState(),
                userId = userId,
                sortType = it
            )
        }
    }

    /**
     * Keeps input order. Each status filter (unread, read, download state, not on shelf, expiry)
     * removes items that fail it, so these combine with AND. Category filters combine with OR: if
     * any category is checked, an item is appended once for each checked category it belongs to;
     * if none is checked, the category step is skipped. For example, with unread and manga
     * checked, a manga whose unreadItemExistInSeries is false is dropped, and of the rest only
     * manga remain.
     */
    fun applyFilter(items: List<MyLibraryItem>): List<MyLibraryItem> =
        items
            .filterNot {
                applyUnreadFilter(it)
            }.filterNot {
                applyReadFilter(it)
            }.filterNot {
                applyNotDownloadedFilter(it)
            }.filterNot {
                applyDownloadedFilter(it)
            }.filterNot {
                applyBookshelfNotAddedFilter(it)
            }.filterNot {
                applyHasExpireFilter(it)
            }.let {
                if (isCategoryFilterEnabled()) {
                    val result = mutableListOf<MyLibraryItem>()
                    for (item in it) {
                        applyMangaFilterIfNeeded(item, result)
                        applyNovelFilterIfNeeded(item, result)
                        applyPhotoBookFilterIfNeeded(item, result)
                        applyGeneralBookFilterIfNeeded(item, result)
                        applyOtherFilterIfNeeded(item, result)
                    }
                    result
                } else {
                    it
                }
            }

    /**
     * Each apply...Filter method returns true when the item should be removed; with no filter map
     * or the box unchecked it returns false and keeps the item. Here the item is removed only when
     * unreadItemExistInSeries is false.
     */
    private fun applyUnreadFilter(item: MyLibraryItem): Boolean {
        val filterStatus = this.filterStatus.value ?: return false
        return filterStatus[id.bottom_sheet_shelf_filter_unread] == true &&
            item.unreadItemExistInSeries == false
    }

    /**
     * Removes items whose allFinishedReadingInSeries is false.
     */
    private fun applyReadFilter(item: MyLibraryItem): Boolean {
        val filterStatus = this.filterStatus.value ?: return false
        return filterStatus[id.bottom_sheet_shelf_filter_read] == true &&
            item.allFinishedReadingInSeries == false
    }

    /**
     * A series item is kept only when MyLibraryModel.isSeriesContentNotDownloaded is true; a
     * single item is kept only when it is not downloaded.
     */
    private fun applyNotDownloadedFilter(item: MyLibraryItem): Boolean {
        val filterStatus = this.filterStatus.value ?: return false
        return filterStatus[id.bottom_sheet_shelf_filter_not_downloaded] == true &&
            if (item.isSeries) {
                !MyLibraryModel.isSeriesContentNotDownloaded(item)
            } else {
                item.isDownloaded
            }
    }

    /**
     * Removes an item only when it is neither downloaded itself nor reported as having downloaded
     * series content, so either one keeps it.
     */
    private fun applyDownloadedFilter(item: MyLibraryItem): Boolean {
        val filterStatus = this.filterStatus.value ?: return false
        return filterStatus[id.bottom_sheet_shelf_filter_downloaded] == true &&
            !item.isDownloaded &&
            !MyLibraryModel.isSeriesContentDownloaded(item)
    }

    /**
     * Keeps only items that are not in the user's shelf.
     */
    private fun applyBookshelfNotAddedFilter(item: MyLibraryItem): Boolean {
        val filterStatus = this.filterStatus.value ?: return false
        return filterStatus[id.bottom_sheet_shelf_filter_bookshelf_not_added] == true &&
            item.isInUserShelf
    }

    /**
     * Keeps items that have an expiry on themselves or within their series.
     */
    private fun applyHasExpireFilter(item: MyLibraryItem): Boolean {
        val filterStatus = this.filterStatus.value ?: return false
        return filterStatus[id.bottom_sheet_shelf_filter_has_expire] == true &&
            !item.hasExpireInSeries &&
            !item.hasExpire
    }

    /**
     * Each ...IfNeeded method appends the item to result when its category box is checked and the
     * item belongs to that category; applyFilter runs all five in turn for every item.
     */
    private fun applyMangaFilterIfNeeded(
        item: MyLibraryItem,
        result: MutableList<MyLibraryItem>
    ) {
        val filterStatus = this.filterStatus.value ?: return
        if (filterStatus[id.bottom_sheet_shelf_filter_manga] == true && item.isManga) {
            result.add(item)
        }
    }

    private fun applyNovelFilterIfNeeded(
        item: MyLibraryItem,
        result: MutableList<MyLibraryItem>
    ) {
        val filterStatus = this.filterStatus.value ?: return
        if (filterStatus[id.bottom_sheet_shelf_filter_novel] == true && item.isNovel) {
            result.add(item)
        }
    }

    private fun applyPhotoBookFilterIfNeeded(
        item: MyLibraryItem,
        result: MutableList<MyLibraryItem>
    ) {
        val filterStatus = this.filterStatus.value ?: return
        if (filterStatus[id.bottom_sheet_shelf_filter_photobook] == true && item.isPhotoBook) {
            result.add(item)
        }
    }

    private fun applyGeneralBookFilterIfNeeded(
        item: MyLibraryItem,
        result: MutableList<MyLibraryItem>
    ) {
        val filterStatus = this.filterStatus.value ?: return
        if (filterStatus[id.bottom_sheet_shelf_filter_general_book] == true && item.isGeneralBook) {
            result.add(item)
        }
    }

    private fun applyOtherFilterIfNeeded(
        item: MyLibraryItem,
        result: MutableList<MyLibraryItem>
    ) {
        val filterStatus = this.filterStatus.value ?: return
        if (filterStatus[id.bottom_sheet_shelf_filter_other] == true && item.isOther) {
            result.add(item)
        }
    }

    /**
     * Throws IllegalArgumentException if "BOOKSHELF_ID" is absent; setShelfId rewrites the same
     * key.
     */
    private fun getShelfId() =
        requireNotNull(savedStateHandle.get<Int>("BOOKSHELF_ID"))

    // 本棚への追加中は追加用の本棚IDで状態を管理する
    private fun getShelfIdForShelfState(): Int =
        if (isMoveFromPurchasedMode()) {
            // Only sort and layout use this id; filter state is read and saved under getShelfId in
            // every mode.
            BookshelfModel.ShelfType.ADD_BOOKS.shelfId
        } else {
            getShelfId()
        }

    /**
     * True when at least one of the five category boxes is checked. It is also false when there is
     * no filter map, which makes applyFilter skip the category step.
     */
    private fun isCategoryFilterEnabled(): Boolean =
        filterStatus.value?.let {
            it[id.bottom_sheet_shelf_filter_manga] == true ||
                it[id.bottom_sheet_shelf_filter_novel] == true ||
                it[id.bottom_sheet_shelf_filter_photobook] == true ||
                it[id.bottom_sheet_shelf_filter_general_book] == true ||
                it[id.bottom_sheet_shelf_filter_other] == true
        } ?: false

    // 本棚フィルタの保存状態を読み込む
    private fun loadShelfFilterState(): Map<Int, Boolean> {
        // Filters are keyed by getShelfId even in add or move mode; the user id may be null here
        // and is passed on unchanged.
        val shelfState = shelfStatePreference.getShelfState(
            screenId = getShelfId(),
            userId = dmmAuthRepository.getUserId()
        )
        // The insertion order here (read before unread, and so on) becomes the label order in
        // filterConditionsText.
        return mapOf(
            id.bottom_sheet_shelf_filter_read to shelfState.isFinishedReadingFilterEnabled,
            id.bottom_sheet_shelf_filter_unread to shelfState.isUnreadFilterEnabled,
            id.bottom_sheet_shelf_filter_not_downloaded to shelfState.isNotDownloadFilterEnabled,
            id.bottom_sheet_shelf_filter_downloaded to shelfState.isDownloadedFilterEnabled,
            id.bottom_sheet_shelf_filter_bookshelf_not_added to shelfState.isNotInUserShelfFilterEnable,
            id.bottom_sheet_shelf_filter_has_expire to shelfState.isExpireItemsFilterEnabled,
            id.bottom_sheet_shelf_filter_manga to shelfState.isMangaFilterEnabled,
            id.bottom_sheet_shelf_filter_novel to shelfState.isNovelFilterEnabled,
            id.bottom_sheet_shelf_filter_photobook to shelfState.isPhotoBookFilterEnabled,
            id.bottom_sheet_shelf_filter_general_book to shelfState.isGeneralBookFilterEnabled,
            id.bottom_sheet_shelf_filter_other to shelfState.isOtherFilterEnabled
        )
    }

    private fun readShelfStyle(): ShelfStyle {
        // Uses the state shelf id, so in add or move mode this reads the layout stored for the
        // ADD_BOOKS shelf; readSortType below does the same for the sort type.
        return shelfStatePreference.getShelfState(
            screenId = getShelfIdForShelfState(),
            userId = dmmAuthRepository.getUserId()
        ).shelfStyle
    }

    private fun readSortType(): SortUtil.SortType {
        return shelfStatePreference.getShelfState(
            screenId = getShelfIdForShelfState(),
            userId = dmmAuthRepository.getUserId()
        ).sortType
    }

    // 本棚フィルタの保存状態を書き込む
    private fun saveShelfFilterState() {
        // Nothing is saved before a filter map exists. The whole record is written, so sort and
        // layout go with it, falling back to PURCHASE_DATE and GRID when unset, and absent ids are
        // saved as false. The record goes under getShelfId, not the state shelf id used for sort
        // and layout.
        val filterStatus = _filterStatus.value ?: return
        shelfStatePreference.setShelfState(
            screenId = getShelfId(),
            userId = dmmAuthRepository.getUserId(),
            sortType = sortType.value ?: SortUtil.SortType.PURCHASE_DATE,
            shelfStyle = shelfStyle.value ?: ShelfStyle.GRID,
            isUnreadFilterEnabled = filterStatus[id.bottom_sheet_shelf_filter_unread] ?: false,
            isFinishedReadingFilterEnabled = filterStatus[id.bottom_sheet_shelf_filter_read] ?: false,
            isDownloadedFilterEnabled = filterStatus[id.bottom_sheet_shelf_filter_downloaded] ?: false,
            isNotDownloadFilterEnabled = filterStatus[id.bottom_sheet_shelf_filter_not_downloaded] ?: false,
            isNotInUserShelfFilterEnable = filterStatus[id.bottom_sheet_shelf_filter_bookshelf_not_added] ?: false,
            isExpireItemsFilterEnabled = filterStatus[id.bottom_sheet_shelf_filter_has_expire] ?: false,
            isMangaFilterEnabled = filterStatus[id.bottom_sheet_shelf_filter_manga] ?: false,
            isNovelFilterEnabled = filterStatus[id.bottom_sheet_shelf_filter_novel] ?: false,
            isPhotoBookFilterEnabled = filterStatus[id.bottom_sheet_shelf_filter_photobook] ?: false,
            isGeneralBookFilterEnabled = filterStatus[id.bottom_sheet_shelf_filter_general_book] ?: false,
            isOtherFilterEnabled = filterStatus[id.bottom_sheet_shelf_filter_other] ?: false
        )
    }

    override fun onSortTypeSelected(selection: Int) {
        // Setting the index makes the sortType mediator, kept active by the init observer, update
        // at once, so the next line already sees the new type; the init observer also tracks and
        // saves it.
        _sortTypeSelection.value = selection

        // The free-sort guide appears once: the flag is stored before the event is emitted, so a
        // later FREE pick finds it set. For example, the first FREE selection emits the event and
        // later ones do not.
        if (sortType.value == SortUtil.SortType.FREE && !shelfStateRepository.hasFreeSortGuideDisplayed()) {
            shelfStateRepository.setFreeSortGuideDisplayed()
            _showFreeSortGuideDialogEvent.value = Unit
        }
    }

    fun setShelfId(shelfId: Int) {
        // Re-selecting the current shelf keeps all state unchanged.
        if (getShelfId() == shelfId) {
            return
        }
        // The new id must be stored first, because the three reloads below read it through
        // getShelfId. The sort and layout reloads trigger the init observers, which save the
        // values again.
        savedStateHandle.set("BOOKSHELF_ID", shelfId)
        _sortTypeSelection.value = sortTypeList.indexOf(readSortType())
        isShelfStyleChecked.value = readShelfStyle() == ShelfStyle.GRID
        _filterStatus.value = loadShelfFilterState()
    }

    fun requestShowBottomSheet() {
        _showBottomSheetEvent.value = Unit
    }

    fun updateBookCount(numberOfBooks: Int) {
        _bookCount.value = numberOfBooks
    }

    fun checkFilter(
        @IdRes id: Int,
        isChecked: Boolean
    ) {
        // A copy is edited and published, so the previous map held by the LiveData stays
        // unchanged; an id not yet in the map is added. The new state is saved at once.
        _filterStatus.value =
            _filterStatus.value.orEmpty().toMutableMap().also {
                it[id] = isChecked
            }
        saveShelfFilterState()
    }

    fun clearFilter() {
        // Every existing key is set to false rather than removed, so the map keeps the same keys
        // and isFilterEnabled becomes false.
        val filterStatus = _filterStatus.value.orEmpty().toMutableMap()
        filterStatus.keys.forEach {
            filterStatus[it] = false
        }
        _filterStatus.value = filterStatus
        saveShelfFilterState()
    }

    fun updateHeaderHeight(headerMenuHeight: Int) {
        _headerMenuHeight.value = headerMenuHeight
    }

    fun isDeletedShelf() =
        BookshelfModel.ShelfType.get(getShelfId()) == BookshelfModel.ShelfType.DELETED

    /**
     * True in both adding modes; getShelfIdForShelfState uses this to pick the ADD_BOOKS id.
     */
    fun isMoveFromPurchasedMode() =
        editingMode.value == Editable.EditingMode.MOVE_FROM_PURCHASED ||
            editingMode.value == Editable.EditingMode.BOOK_ADD

    // 本棚編集が完了した際にパラメータを初期化する
    fun resetHeaderStyle() {
        // Resets to grid layout, index 0 (PURCHASE_DATE in both sort lists) and no filters. The
        // init observers save the layout and sort, and send tap events when these differ from what
        // was stored.
        isShelfStyleChecked.value = true
        _sortTypeSelection.value = 0
        clearFilter()
    }

    fun onClickEdit() {
        _requestBookEdit.value = Unit
    }

    fun resetHeaderScrollPosition() {
        // 0 is the upper end of the range that onScrolled keeps.
        _headerTranslationY.value = 0
    }

    override fun onCleared() {
        super.onCleared()

        disposable.clear()
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        // Moves the header by the scroll delta and clamps it to [-headerMenuHeight, 0]. For
        // example, with height 120 and current offset -30: dy 50 gives -80, dy 200 gives -120, and
        // dy -100 gives 0. With no height yet the range is just 0.
        _headerTranslationY.value =
            min(
                max((headerTranslationY.value ?: 0) - dy, headerMenuHeight.value?.let { -it } ?: 0),
                0
            )
    }

    fun sendActionEventShelfFilter(context: Context) {
        // Reports the current checkbox states; the event is sent only for PURCHASED and SELF
        // shelves.
        val shelfType = BookshelfModel.ShelfType.get(getShelfId())
        val filterStatus = filterStatus.value

        // チェック項目(未読あり)
        val checkedUnread = filterStatus?.get(id.bottom_sheet_shelf_filter_unread) ?: false
        // チェック項目(すべて読了)
        val checkedAllFinishedReading = filterStatus?.get(id.bottom_sheet_shelf_filter_read) ?: false
        // If both download boxes are checked, not-downloaded wins; if neither is checked, the
        // result is null.
        val downloadStatusName =
            when {
                // チェック項目(未ダウンロード)
                filterStatus?.get(id.bottom_sheet_shelf_filter_not_downloaded) == true -> FirebaseAnalyticsManager.DownloadStatusName.NOT_DOWNLOAD
                // チェック項目(ダウンロード済み)
                filterStatus?.get(id.bottom_sheet_shelf_filter_downloaded) == true -> FirebaseAnalyticsManager.DownloadStatusName.DOWNLOADED
                else -> null
            }
        // Unread wins over read when both are checked; neither gives null.
        val readStatusName =
            when {
                checkedUnread -> FirebaseAnalyticsManager.ReadStatus.UNREAD
                checkedAllFinishedReading -> FirebaseAnalyticsManager.ReadStatus.READ
                else -> null
            }
        // チェック項目(本棚未追加)
        val checkedAddBookshelf = filterStatus?.get(id.bottom_sheet_shelf_filter_bookshelf_not_added) ?: false
        // チェック項目(期限付きあり)
        val checkedExpireStatus = filterStatus?.get(id.bottom_sheet_shelf_filter_has_expire) ?: false
        // チェック項目(マンガ)
        val checkedManga = filterStatus?.get(id.bottom_sheet_shelf_filter_manga) ?: false
        // チェック項目(小説)
        val checkedNovel = filterStatus?.get(id.bottom_sheet_shelf_filter_novel) ?: false
        // チェック項目(写真集)
        val checkedPhotobook = filterStatus?.get(id.bottom_sheet_shelf_filter_photobook) ?: false
        // チェック項目(一般書籍)
        val checkedGeneralBook = filterStatus?.get(id.bottom_sheet_shelf_filter_general_book) ?: false
        // チェック項目(その他)
        val checkedOther = filterStatus?.get(id.bottom_sheet_shelf_filter_other) ?: false
        // Collects checked categories in a fixed order; an empty list is sent as null below.
        val categoryNames =
            listOfNotNull(
                if (checkedManga) FirebaseAnalyticsManager.CategoryName.COMIC else null,
                if (checkedNovel) FirebaseAnalyticsManager.CategoryName.NOVEL else null,
                if (checkedPhotobook) FirebaseAnalyticsManager.CategoryName.PHOTO else null,
                if (checkedGeneralBook) FirebaseAnalyticsManager.CategoryName.BOOKS else null,
                if (checkedOther) FirebaseAnalyticsManager.CategoryName.OTHERS else null
            )
        if (setOf(
                BookshelfModel.ShelfType.PURCHASED,
                BookshelfModel.ShelfType.SELF
            ).contains(shelfType)
        ) {
            tracker.sendActionEventShelfFilter(
                context = context,
                shelfType = shelfType,
                status = readStatusName,
                downloadNameEventType = downloadStatusName,
                isNotAddition = checkedAddBookshelf,
                isExpiration = checkedExpireStatus,
                category = if (categoryNames.isNotEmpty()) categoryNames else null
            )
        }
    }
}
