/*
 * Holds the state behind a bookshelf screen: the displayed shelf item binding models, the library
 * items the user has checked, and flags for which of the shelf, blank and filter-empty views show.
 * The screen supplies library items through setShelfItemList, which converts them with a converter
 * chosen once from the shelf type in the saved state. Sorting, checking and drag reordering then
 * publish a new or updated list. Checks are kept on each binding model and in a separate checked
 * list, which is handed to the converter with every new item list. Clicks and swipe refresh become
 * one-shot events, and reordering writes sort orders through blocking repository calls.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.MyLibrarySortRepository
import com.galratix.app.dmmbooks.database.entity.Bookshelf
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.shelf.SortTypeComparator
import com.galratix.app.dmmbooks.shelf.bindingmodel.ShelfItemBindingModel
import com.galratix.app.dmmbooks.shelf.bindingmodel.converter.ShelfItemBindingModelConverter
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.shelf.sync.MyLibrarySynchronizingState
import com.galratix.app.dmmbooks.util.SortUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

@HiltViewModel
class DefaultShelfViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val savedStateHandle: SavedStateHandle,
    private val myLibrarySortRepository: MyLibrarySortRepository,
    private val dmmAuthRepository: DmmAuthRepository,
    private val bookshelfRepository: BookshelfRepository
) : ViewModel() {

    /**
     * Only read once, to seed _isRefreshing at construction.
     */
    private val myLibrarySynchronizingState = MyLibrarySynchronizingState

    private val _shelfItemList: MutableLiveData<List<ShelfItemBindingModel>> = MutableLiveData(arrayListOf())
    val shelfItemList: LiveData<List<ShelfItemBindingModel>> = _shelfItemList

    private val _checkedItemList: MutableLiveData<List<MyLibraryItem>> = MutableLiveData(emptyList())
    val checkedItemList: LiveData<List<MyLibraryItem>> = _checkedItemList

    val hasCheckedItem: LiveData<Boolean> = checkedItemList.map { it.isNotEmpty() }

    val shelfVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val blankViewVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val filterEmptyViewVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    var isEmptyDescriptionVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    var isBottomSpaceVisible: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Later changes arrive only through updateSwipeRefreshStatus.
     */
    private val _isRefreshing: MutableLiveData<Boolean> = MutableLiveData(myLibrarySynchronizingState.synchronizing)
    val isRefreshing: LiveData<Boolean> = _isRefreshing

    private val _findContentEvent = SingleLiveEvent<Unit>()
    val findContentEvent: LiveData<Unit> = _findContentEvent

    private val _addBookEvent = SingleLiveEvent<Unit>()
    val addBookEvent: LiveData<Unit> = _addBookEvent

    private val _refreshItemEvent = SingleLiveEvent<PrimaryKey>()
    val refreshItemEvent: LiveData<PrimaryKey> = _refreshItemEvent

    private val _onSwipeRefreshEvent = SingleLiveEvent<Unit>()
    val onSwipeRefreshEvent: LiveData<Unit> = _onSwipeRefreshEvent

    /**
     * Fired from setShelfItemList with true when any listed item is downloaded.
     */
    private val _isShelfEditable = SingleLiveEvent<Boolean>()
    val isShelfEditable: LiveData<Boolean> = _isShelfEditable

    /**
     * The setter keeps isEmptyDescriptionVisible in step: non-null text shows it, and null hides
     * it.
     */
    var emptyDescription: String? = null
        set(value) {
            field = value
            isEmptyDescriptionVisible.value = value != null
        }

    var findContentVisible: Boolean = false

    /**
     * A missing type key throws IllegalArgumentException, and an unknown name throws from valueOf.
     * USER, PURCHASED and DELETE group by series without volume numbers, while RENTAL and SERIES
     * show volume numbers, and SERIES also marks the list as a series list.
     */
    private val converter = when (Type.valueOf(savedStateHandle[BUNDLE_KEY_BOOKSHELF_TYPE] ?: throw IllegalArgumentException("Required value was null."))) {
        Type.USER, Type.PURCHASED, Type.DELETE -> ShelfItemBindingModelConverter(
            context,
            shouldShowAsSeries = true,
            shouldShowVolumeNumber = false
        )
        Type.RENTAL -> ShelfItemBindingModelConverter(
            context,
            shouldShowAsSeries = false,
            shouldShowVolumeNumber = true
        )
        Type.SERIES -> ShelfItemBindingModelConverter(
            context,
            shouldShowAsSeries = false,
            shouldShowVolumeNumber = true,
            isSeriesList = true
        )
    }

    /**
     * Re-read from saved state on every call, and throws when "BOOKSHELF_ID" is absent.
     */
    private fun getShelfId(): Int = savedStateHandle["BOOKSHELF_ID"] ?: throw IllegalArgumentException("Required value was null.")

    fun applySortType(sortType: SortUtil.SortType) {
        // On the purchased shelf FREE is swapped for FREE_FOR_PURCHASE, and every other case
        // passes through unchanged.
        val type = if (sortType == SortUtil.SortType.FREE && getShelfId() == BookshelfModel.ShelfType.PURCHASED.shelfId) {
            SortUtil.SortType.FREE_FOR_PURCHASE
        } else {
            sortType
        }
        _shelfItemList.value = shelfItemList.value?.let { list ->
            list.sortedWith(SortTypeComparator.ShelfItemBindingModelComparator(type))
        }
    }

    /**
     * Returns null without querying when there is no user id, and the lookup blocks the calling
     * thread.
     */
    fun getBookShelf(shelfId: Int): Bookshelf? = getUserId()?.let { userId -> bookshelfRepository.blockingFindById(userId, shelfId) }

    fun getCheckedItems(): List<MyLibraryItem> = checkedItemList.value.orEmpty()

    fun getUserId(): String? = dmmAuthRepository.getUserId()

    fun invertItemCheckState(shelfItemBindingModel: ShelfItemBindingModel) {
        // Mutates the matching model in place and republishes the same list instance, then emits
        // its key so the screen can redraw that row. A null list or an absent item makes this a
        // no-op.
        val shelfItemList = _shelfItemList.value ?: return

        val targetItem = shelfItemList.find { it == shelfItemBindingModel } ?: return
        targetItem.setChecked(!targetItem.isChecked())
        _shelfItemList.value = shelfItemList

        _refreshItemEvent.value = shelfItemBindingModel.myLibraryItem.primaryKey

        // Adds or removes the library item to mirror the model's new check state.
        _checkedItemList.value = if (targetItem.isChecked()) {
            _checkedItemList.value?.plus(targetItem.myLibraryItem)
        } else {
            _checkedItemList.value?.minus(targetItem.myLibraryItem)
        }
    }

    fun isDownloadedItemExists(): Boolean = shelfItemList.value?.any { it.myLibraryItem.isDownloaded } == true

    fun isEditable(): Boolean = shelfItemList.value?.isNotEmpty() == true

    fun isItemChecked(): Boolean = hasCheckedItem.value == true

    fun onAddBookClick(view: View) {
        _addBookEvent.value = Unit
    }

    fun onFindContentClick(view: View) {
        _findContentEvent.value = Unit
    }

    fun onSwipeRefresh() {
        _onSwipeRefreshEvent.value = Unit
    }

    fun setShelfItemList(myLibraryItemList: List<MyLibraryItem>, isVertical: Boolean) {
        // The new models are built knowing the current checked items. isVertical is forwarded as
        // isPurchased.
        _shelfItemList.value = converter.toBindingModelList(
            itemList = myLibraryItemList,
            checkedItemList = getCheckedItems(),
            isPurchased = isVertical
        )
        _isShelfEditable.value = isDownloadedItemExists() // 編集状態の判定とするためここに置く
    }

    fun setVisibleEmptyBottomSpace(visible: Boolean) {
        isBottomSpaceVisible.value = visible
    }

    fun showBlankView() {
        shelfVisible.value = false
        blankViewVisible.value = true
        filterEmptyViewVisible.value = false
    }

    fun showContentView() {
        shelfVisible.value = true
        blankViewVisible.value = false
        filterEmptyViewVisible.value = false
    }

    /**
     * Unlike the blank view, the shelf stays visible beside the filter-empty view.
     */
    fun showFilterEmptyView() {
        shelfVisible.value = true
        blankViewVisible.value = false
        filterEmptyViewVisible.value = true
    }

    /**
     * Sort orders fall as position rises. With orders 10,9,8,7 at positions 0..3, moving 0 to 2
     * bumps positions 1 and 2 to 10 and 9 and gives the moved item 8. Moving 3 to 1 lowers
     * positions 1 and 2 to 8 and 7 and gives the moved item 9. Out-of-range positions throw, and a
     * null list or missing user id leaves everything unchanged.
     */
    fun swapShelfItem(fromPosition: Int, toPosition: Int) {
        val shelfItemList = _shelfItemList.value ?: return
        val userId = dmmAuthRepository.getUserId() ?: return

        val fromBooksItem = shelfItemList[fromPosition].myLibraryItem
        val toBooksItem = shelfItemList[toPosition].myLibraryItem

        val fromSortOrder = fromBooksItem.getSortOrderByShelfId(getShelfId())
        val toSortOrder = toBooksItem.getSortOrderByShelfId(getShelfId())
        if (fromPosition < toPosition) {
            // The repository receives bounds toSortOrder and fromSortOrder - 1, matching the
            // in-memory items that the loop below shifts.
            myLibrarySortRepository.blockingIncrementSortOrder(userId, getShelfId(), toSortOrder, fromSortOrder - 1)
            for (i in toPosition downTo fromPosition + 1) {
                val overBooksItem = shelfItemList[i].myLibraryItem
                overBooksItem.setSortOrderByShelfId(getShelfId(), overBooksItem.getSortOrderByShelfId(getShelfId()) + 1)
            }
        } else {
            // Bounds here are fromSortOrder + 1 and toSortOrder, the rows that move down one step.
            myLibrarySortRepository.blockingDecrementSortOrder(userId, getShelfId(), fromSortOrder + 1, toSortOrder)
            for (i in toPosition until fromPosition) {
                val overBooksItem = shelfItemList[i].myLibraryItem
                overBooksItem.setSortOrderByShelfId(getShelfId(), overBooksItem.getSortOrderByShelfId(getShelfId()) - 1)
            }
        }

        // 移動対象を変更
        fromBooksItem.setSortOrderByShelfId(getShelfId(), toSortOrder)
        // The in-memory items have already been mutated in place, so the list published below
        // carries the new orders.
        myLibrarySortRepository.blockingUpdateSortOrder(shelfId = getShelfId(), item = fromBooksItem, sortOrder = toSortOrder)

        // リストの並び順を更新
        val modifiedList = shelfItemList.toMutableList().apply {
            // Removal happens before insertion, so toPosition indexes the shortened list.
            add(toPosition, removeAt(fromPosition))
        }
        _shelfItemList.value = modifiedList
    }

    fun uncheckAllItems() {
        val shelfItemList = _shelfItemList.value ?: return
        // Builds unchecked copies rather than mutating in place, hiding the thumbnail's overlay
        // and clearing both check flags.
        _shelfItemList.value = shelfItemList
            .map {
                it.copy(
                    thumbnailBindingModel = it.thumbnailBindingModel.copy(
                        isVisible = false,
                        isChecked = false
                    ),
                    checkBoxBindingModel = it.checkBoxBindingModel.copy(
                        isChecked = false
                    )
                )
            }
        _checkedItemList.value = emptyList()
    }

    fun updateSwipeRefreshStatus(isLoading: Boolean) {
        _isRefreshing.value = isLoading
    }

    /**
     * Values are looked up by name from the saved state, so renaming a constant breaks the stored
     * type strings.
     */
    enum class Type {
        DELETE, PURCHASED, RENTAL, SERIES, USER
    }

    companion object {
        const val MAX_SELECT_DISPLAY_COUNT = 9_999
        const val BUNDLE_KEY_BOOKSHELF_TYPE = "BOOKSHELF_TYPE"
    }
}
