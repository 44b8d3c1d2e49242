/*
 * Backs a user-made shelf screen. It loads the shelf's books through a use case, turns the editing
 * mode into footer button visibility, and forwards taps as one-off events for the screen to
 * observe. The mode set by onEditingModeChange also decides what loadUserShelfItemList asks for,
 * so the mode must be set before a reload. Reading-status changes start on a background dispatcher
 * through MyLibraryRepository. Their outcome comes back through that repository's flows, which
 * init collects for the life of the view model and re-emits as events. Moving books and analytics
 * go through the injected use case and tracker.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.MyLibrarySortRepository
import com.galratix.app.books.domain.usecase.LoadUserShelfItemListUseCase
import com.galratix.app.books.domain.usecase.MoveContentToShelfUseCase
import com.galratix.app.books.domain.usecase.result.LoadUserShelfItemListUseCaseResult
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.shelf.Editable
import com.galratix.app.dmmbooks.shelf.OnShelfEventListener
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * A user-made shelf: its books, and adding, moving and removing books in its editing modes.
 */
@HiltViewModel
class UserShelfViewModel @Inject constructor(
    private val loadUserShelfItemListUseCase: LoadUserShelfItemListUseCase,
    private val moveContentToShelfUseCase: MoveContentToShelfUseCase,
    private val dmmAuthRepository: DmmAuthRepository,
    private val myLibrarySortRepository: MyLibrarySortRepository,
    private val tracker: Tracker,
) : ViewModel() {

    /**
     * Observed by the screen to show progress; loadUserShelfItemList is its only writer.
     */
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> get() = _isLoading

    /**
     * Carries the list only when the use case reports Success. Any other result sends nothing, so
     * the screen keeps whatever list it already shows.
     */
    private val _itemListLoadedEvent = SingleLiveEvent<List<MyLibraryItem>>()
    val itemListLoadedEvent: LiveData<List<MyLibraryItem>> get() = _itemListLoadedEvent

    /**
     * Sent instead of loading when the user id is null or empty, so the screen empties its list
     * without a request being made.
     */
    private val _clearItemListEvent = SingleLiveEvent<Unit>()
    val clearItemListEvent: LiveData<Unit> get() = _clearItemListEvent

    /**
     * Visible in both the adding modes and the editing mode; onEditingModeChange decides which
     * buttons it holds.
     */
    private val _footerVisible = MutableLiveData(false)
    val footerVisible: LiveData<Boolean> get() = _footerVisible

    /** The footer's add button, while purchased books are picked for this shelf. */
    private val _addBookVisible = MutableLiveData(false)
    val addBookVisible: LiveData<Boolean> get() = _addBookVisible

    /** The footer's delete and move buttons, while the shelf's own books are edited. */
    private val _deleteBookVisible = MutableLiveData(false)
    val deleteBookVisible: LiveData<Boolean> get() = _deleteBookVisible

    /**
     * Always set to the same value as _deleteBookVisible in onEditingModeChange, so both are on
     * only in BOOK_EDIT.
     */
    private val _moveBookVisible = MutableLiveData(false)
    val moveBookVisible: LiveData<Boolean> get() = _moveBookVisible

    /**
     * Holds the checked books exactly as the screen passed them to onClickAddBook; this view model
     * does not add them itself.
     */
    private val _addBookEvent = SingleLiveEvent<List<MyLibraryItem>>()
    val addBookEvent: LiveData<List<MyLibraryItem>> get() = _addBookEvent

    private val _showSelectDestinationShelfDialogEvent = SingleLiveEvent<Unit>()
    val showSelectDestinationShelfDialogEvent: LiveData<Unit> get() = _showSelectDestinationShelfDialogEvent

    private val _showDeleteDialogEvent = SingleLiveEvent<Unit>()
    val showDeleteDialogEvent: LiveData<Unit> get() = _showDeleteDialogEvent

    /**
     * Carries the tapped View so the screen can anchor the edit menu to it.
     */
    private val _showMenuEvent = SingleLiveEvent<View>()
    val showMenuEvent: LiveData<View> get() = _showMenuEvent

    private val _showReadingStatusUpdateDialogEvent = SingleLiveEvent<Unit>()
    val showReadingStatusUpdateDialogEvent: LiveData<Unit> get() = _showReadingStatusUpdateDialogEvent

    /** Shelf id whose books were marked, and whether they were marked unread. */
    private val _readingStatusChangedEvent = SingleLiveEvent<Pair<Int, Boolean>>()
    val readingStatusChangedEvent: LiveData<Pair<Int, Boolean>> get() = _readingStatusChangedEvent

    /**
     * Re-emits, unchanged, each Int from the repository's shared failure flow, whether an unread
     * or a finished change failed.
     */
    private val _readingStatusChangeFailedEvent = SingleLiveEvent<Int>()
    val readingStatusChangeFailedEvent: LiveData<Int> get() = _readingStatusChangeFailedEvent

    /**
     * Each flow gets its own coroutine because collect suspends for as long as the flow runs, so a
     * second collect in the same coroutine would never start. The collectors stop when
     * viewModelScope is cancelled. Because that scope runs on the main thread, they may set
     * LiveData values directly.
     */
    init {
        val repository = MyLibraryRepository.getInstance()
        viewModelScope.launch {
            // Only the first element of each emitted pair is kept. The unread flow maps to true
            // and the finished flow to false, so a finished change on shelf 5 arrives as (5,
            // false).
            repository.changeToUnreadSuccess.collect { _readingStatusChangedEvent.value = Pair(it.first, true) }
        }
        viewModelScope.launch {
            repository.changeToFinishedReadingSuccess.collect { _readingStatusChangedEvent.value = Pair(it.first, false) }
        }
        viewModelScope.launch {
            repository.changeToUnreadOrFinishedReadingFailure.collect { _readingStatusChangeFailedEvent.value = it }
        }
    }

    /** True while purchased books are listed to be added to this shelf. */
    var isMoveFromPurchased = false
        /**
         * Only onEditingModeChange writes this, and loadUserShelfItemList passes it to the use
         * case, so it picks which list is loaded.
         */
        private set

    /**
     * Loading and status changes both read the id through this on every call, so they see its
     * value at call time rather than a cached one.
     */
    fun getUserId(): String? = dmmAuthRepository.getUserId()

    /**
     * primaryKey defaults to null and is passed to the use case as is.
     */
    fun loadUserShelfItemList(shelfId: Int, primaryKey: PrimaryKey? = null) {
        val userId = getUserId()
        if (userId.isNullOrEmpty()) {
            _clearItemListEvent.value = Unit
            return
        }
        // Set before the launch so the screen shows progress at once. It is cleared after the use
        // case returns, on success and on any other result alike.
        _isLoading.value = true
        viewModelScope.launch {
            // The use case gets isMoveFromPurchased as it is at launch, so a mode change after
            // this call does not alter the list being loaded.
            val result = loadUserShelfItemListUseCase(isMoveFromPurchased, shelfId, userId, primaryKey)
            if (result is LoadUserShelfItemListUseCaseResult.Success) {
                _itemListLoadedEvent.value = result.itemList
            }
            _isLoading.value = false
        }
    }

    /**
     * Derives every footer flag from the mode in one place. BOOK_EDIT makes the footer, delete and
     * move visible and hides add. BOOK_ADD or MOVE_FROM_PURCHASED makes only the footer and add
     * visible. Any other mode hides all four and clears isMoveFromPurchased.
     */
    fun onEditingModeChange(editingMode: Editable.EditingMode) {
        val isAdding = editingMode == Editable.EditingMode.BOOK_ADD ||
            editingMode == Editable.EditingMode.MOVE_FROM_PURCHASED
        val isEditing = editingMode == Editable.EditingMode.BOOK_EDIT
        isMoveFromPurchased = isAdding
        _footerVisible.value = isAdding || isEditing
        _addBookVisible.value = isAdding
        _deleteBookVisible.value = isEditing
        _moveBookVisible.value = isEditing
    }

    fun onClickAddBook(checkedItems: List<MyLibraryItem>) {
        _addBookEvent.value = checkedItems
    }

    /**
     * Only asks the screen to confirm; no books are deleted here.
     */
    fun onClickDeleteBook() {
        _showDeleteDialogEvent.value = Unit
    }

    /**
     * Only asks the screen for a destination; the move itself goes through moveContentToShelf.
     */
    fun onClickMoveBook() {
        _showSelectDestinationShelfDialogEvent.value = Unit
    }

    fun onClickEditMenu(view: View) {
        _showMenuEvent.value = view
    }

    /**
     * Launches and returns at once. Any outcome reaches the caller only through the listener
     * handed to the use case, not through this view model's LiveData.
     */
    fun moveContentToShelf(
        itemList: List<MyLibraryItem>,
        senderShelfId: Int,
        destShelfId: Int,
        onShelfEventListener: OnShelfEventListener,
    ) {
        viewModelScope.launch {
            moveContentToShelfUseCase(itemList, senderShelfId, destShelfId, onShelfEventListener)
        }
    }

    /** Marks the checked books unread or finished from the edit menu. */
    fun onMenuSelected(menuId: Int, shelfId: Int, checkedItems: List<MyLibraryItem>) {
        // A null user id ends the call silently, with no dialog, no update and no tracking.
        val userId = getUserId() ?: return
        // Any other menu id also returns here, so only these two items act.
        val isUnread = when (menuId) {
            AppResourceIds.id.edit_menu_unread -> true
            AppResourceIds.id.edit_menu_finished_reading -> false
            else -> return
        }
        // The dialog is requested before the update starts; the result arrives later through the
        // flows collected in init.
        _showReadingStatusUpdateDialogEvent.value = Unit
        // Runs the repository update on the IO dispatcher, off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            if (isUnread) {
                MyLibraryRepository.getInstance().updateToUnreadByManual(userId, shelfId, checkedItems)
            } else {
                MyLibraryRepository.getInstance().updateToFinishedReadingByManual(userId, shelfId, checkedItems)
            }
        }
        // Sent right away without waiting for the update, so it is logged even if the change later
        // fails. The shelf type is always SELF here.
        tracker.sendActionEventBookReadingStatusChange(
            BookshelfModel.ShelfType.SELF,
            if (isUnread) FirebaseAnalyticsManager.ChangedReadingStatusType.UNREAD else FirebaseAnalyticsManager.ChangedReadingStatusType.FINISHED_READING,
        )
    }

    /**
     * The add type is always USER; the entry point is forwarded as given, null included.
     */
    fun sendActionEventAddBookUserShelf(entryPoint: Editable.EntryPoint?) {
        tracker.sendActionEventAddBookUserShelf(FirebaseAnalyticsManager.ShelfBookAddType.USER, entryPoint)
    }
}
