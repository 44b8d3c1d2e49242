/*
 * Holds the state and one-shot events for the library shelf screen, and forwards its analytics
 * calls to a Tracker. The UI calls trigger methods such as renameBookShelf, deleteBookShelf or
 * onAddBookMenu, which push a value into a private SingleLiveEvent or LiveEvent. Observers receive
 * that value through a read-only property. Shelf deletion, reading-status resets and private-item
 * notifications run as coroutines in viewModelScope. The edit-mode flag is one MutableLiveData
 * that serves both the back-press observer and the isShelfEditing getter.
 */
package com.galratix.app.dmmbooks.shelf.library

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.DeleteShelfUseCase
import com.galratix.app.books.domain.usecase.GetLibraryShelfListUseCase
import com.galratix.app.books.domain.usecase.result.DeleteShelfUseCaseResult
import com.galratix.app.books.domain.usecase.result.GetHomeShelfListUseCaseResult
import com.galratix.app.dmmbooks.database.entity.Bookshelf
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.navigation.BottomNavigationType
import com.galratix.app.dmmbooks.result.LiveEvent
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.shelf.DefaultBrowsingType
import com.galratix.app.dmmbooks.shelf.Editable
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager.ScreenNameType
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager.ShelfBookAddType
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager.ShelfBookDeleteType
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Hilt supplies the application context, used only to build the Tracker, along with the
 * repositories and use cases that the shelf operations below call.
 */
@HiltViewModel
class LibraryViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val dmmAuthRepository: DmmAuthRepository,
    private val myLibraryRepository: MyLibraryRepository,
    private val bookshelfRepository: BookshelfRepository,
    private val deleteShelfUseCase: DeleteShelfUseCase,
    private val getLibraryShelfListUseCase: GetLibraryShelfListUseCase,
) : ViewModel() {

    /**
     * Built once per ViewModel from the application context, so it does not hold onto an Activity;
     * every send* method delegates to it.
     */
    private val tracker = Tracker(context)

    val isLogin: Boolean
        get() = dmmAuthRepository.isUserLogin()

    var trackShelfType = BookshelfModel.ShelfType.SELF

    var shelfListSelectedShelfId = -1

    /**
     * Emits the id of the shelf removed by deleteShelf, and only when the use case reports
     * Success.
     */
    private val _shelfDeletedEvent: SingleLiveEvent<Int> = SingleLiveEvent()
    val shelfDeletedEvent: LiveData<Int> = _shelfDeletedEvent

    /**
     * Carries the deleted shelf's name, and only when the deletion was started from the shelf-list
     * edit mode; the value may be null because the type is String?.
     */
    private val _shelfDeletedSuccess: SingleLiveEvent<String?> = SingleLiveEvent()
    val shelfDeletedSuccess: LiveData<String?> = _shelfDeletedSuccess

    /**
     * The same LiveData instance is exposed as shouldHandleBackPressed, so entering edit mode via
     * updateLibraryEditing(true) also tells observers to take over back presses.
     */
    private val _isEditing: MutableLiveData<Boolean> = MutableLiveData(false)
    val shouldHandleBackPressed: LiveData<Boolean> = _isEditing

    private val _isShelfEditEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val isShelfEditEvent: LiveData<Unit> = _isShelfEditEvent

    private val _isShelfMoveEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val isShelfMoveEvent: LiveData<Unit> = _isShelfMoveEvent

    /**
     * Unlike its neighbours, this is exposed as a LiveEvent rather than narrowed to LiveData, so
     * observers see the LiveEvent type itself.
     */
    private val _shelfAddBookEvent: LiveEvent<Int> = LiveEvent()
    val shelfAddBookEvent: LiveEvent<Int> = _shelfAddBookEvent

    /**
     * True only while deleteShelf is waiting on the use case, so the UI can show progress or block
     * repeat taps.
     */
    private val _isShelfDeleting: MutableLiveData<Boolean> = MutableLiveData(false)
    val isShelfDeleting: LiveData<Boolean> = _isShelfDeleting

    private val _updateBookShelfLockEvent: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val updateBookShelfLockEvent: LiveData<Boolean> = _updateBookShelfLockEvent

    private val _renameBookShelfEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val renameBookShelfEvent: LiveData<Unit> = _renameBookShelfEvent

    private val _deleteBookShelfEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val deleteBookShelfEvent: LiveData<Unit> = _deleteBookShelfEvent

    /**
     * Falls back to false if the LiveData value is null, although it is initialised with false.
     */
    val isShelfEditing: Boolean
        get() = _isEditing.value ?: false

    fun onAddBookMenu(addType: Int) {
        _shelfAddBookEvent.value = addType
    }

    fun renameBookShelf() {
        _renameBookShelfEvent.value = Unit
    }

    fun deleteBookShelf() {
        _deleteBookShelfEvent.value = Unit
    }

    /**
     * Resolves the user id, runs the delete use case and then reports the outcome through the
     * events above; results other than Success only clear the deleting flag.
     */
    fun deleteShelf(shelf: BookshelfModel, isEditingShelfList: Boolean) {
        viewModelScope.launch {
            // A null or empty user id ends the coroutine before the deleting flag is raised, so
            // isShelfDeleting never flips in that case.
            val userId = dmmAuthRepository.getUserId() ?: return@launch
            if (userId.isEmpty()) return@launch
            _isShelfDeleting.value = true
            // shelf の削除を行う。
            when (deleteShelfUseCase.invoke(shelf, userId)) {
                is DeleteShelfUseCaseResult.Success -> {
                    // 本棚が正常に削除された場合のみLiveEvent通知
                    _shelfDeletedEvent.value = shelf.shelfId
                    // 編集モードの時のみLiveEvent通知
                    if (isEditingShelfList) {
                        _shelfDeletedSuccess.value = shelf.shelfName
                    }
                }
                else -> Unit
            }
            // Reached after both Success and non-Success results, which returns the flag to false,
            // for example after a failed deletion.
            _isShelfDeleting.value = false
        }
    }

    /**
     * Only PURCHASED and SELF map to a screen name (PURCHASED and USER); any other shelf type
     * returns without sending a screen event.
     */
    fun sendScreenEvent(shelfType: BookshelfModel.ShelfType) {
        val shelfTypeFot = when (shelfType) {
            BookshelfModel.ShelfType.PURCHASED -> ScreenNameType.PURCHASED
            BookshelfModel.ShelfType.SELF -> ScreenNameType.USER
            else -> return
        }
        tracker.sendScreenEvent(shelfTypeFot)
    }

    fun sendActionEventViewerOpen(
        shelfType: BookshelfModel.ShelfType,
        browsingType: DefaultBrowsingType,
        item: MyLibraryItem,
    ) {
        // Uses the same mapping as sendScreenEvent, so viewer-open events are dropped for shelf
        // types other than PURCHASED and SELF.
        val shelfTypeFot = when (shelfType) {
            BookshelfModel.ShelfType.PURCHASED -> ScreenNameType.PURCHASED
            BookshelfModel.ShelfType.SELF -> ScreenNameType.USER
            else -> return
        }
        tracker.sendActionEventViewerOpen(shelfTypeFot, browsingType, item)
    }

    fun sendActionEventShelfList(shelfType: BookshelfModel.ShelfType) {
        tracker.sendActionEventShelfList(shelfType)
    }
    fun sendActionEventShelfEdit(shelfType: BookshelfModel.ShelfType) {
        tracker.sendShelfEdit(shelfType)
    }

    fun sendActionEventShelfBookSearch(shelfType: BookshelfModel.ShelfType) {
        tracker.sendActionEventShelfBookSearch(shelfType)
    }

    fun sendActionEventNavTap(toIndex: Int) {
        tracker.sendActionEventNavTap(BottomNavigationType.LIBRARY, toIndex)
    }

    fun sendActionEventAddBookUserShelf(addType: ShelfBookAddType, entryPoint: Editable.EntryPoint) {
        tracker.sendActionEventAddBookUserShelf(addType, entryPoint)
    }

    fun sendActionEventDeleteShelfBook(
        deleteType: ShelfBookDeleteType,
        shelf: BookshelfModel,
        entryPoint: Editable.EntryPoint,
    ) {
        // Only the shelf's type reaches the tracker; its id and name are not sent.
        tracker.sendActionEventDeleteShelfBook(deleteType, shelf.shelfType, entryPoint)
    }

    fun sendActionEventCreateUserShelf(isLocked: Boolean, shelf: BookshelfModel, entryPoint: Editable.EntryPoint) {
        tracker.sendActionEventCreateUserShelf(isLocked, shelf.shelfType, entryPoint)
    }

    fun sendActionEventChangeNameUserBookshelf(shelfType: BookshelfModel.ShelfType) {
        tracker.sendActionEventChangeNameUserBookshelf(shelfType)
    }

    fun sendActionEventChangeLockUserBookshelf(shelfType: BookshelfModel.ShelfType, isLocked: Boolean) {
        // The tracker takes the lock flag first, so the two arguments are passed in the reverse of
        // this method's order.
        tracker.sendActionEventChangeLockUserBookshelf(isLocked, shelfType)
    }

    fun sendActionEventDeleteUserBookshelf(shelfType: BookshelfModel.ShelfType) {
        tracker.sendActionEventDeleteUserBookshelf(shelfType)
    }

    fun setShelfEditEvent() {
        _isShelfEditEvent.value = Unit
    }

    fun setShelfMoveEvent() {
        _isShelfMoveEvent.value = Unit
    }

    /**
     * result starts as false and is set only inside the launched coroutine, and only when both the
     * user id and shelfName are non-null.
     */
    fun existsSameBookshelf(shelfName: String?): Boolean {
        var result = false
        viewModelScope.launch {
            val userId = dmmAuthRepository.getUserId()
            if (userId != null && shelfName != null) {
                result = bookshelfRepository.blockingFindByName(userId, shelfName) != null
            }
        }
        return result
    }

    fun updateBookShelfLock(isLocked: Boolean) {
        _updateBookShelfLockEvent.value = isLocked
    }

    /**
     * Called directly on the caller's thread rather than inside viewModelScope, so the update runs
     * synchronously with the caller.
     */
    fun updateBookShelf(bookShelf: Bookshelf, title: String, isLocked: Boolean) {
        bookshelfRepository.blockingUpdate(bookShelf, title, isLocked)
    }

    /**
     * Runs in viewModelScope, so the reset is cancelled if the ViewModel is cleared before it
     * finishes.
     */
    fun resetReadingStatus(itemList: List<MyLibraryItem>) {
        viewModelScope.launch {
            myLibraryRepository.resetReadingStatus(itemList)
        }
    }

    /**
     * An unlocked shelf triggers nothing; only a locked create or edit calls
     * notifyPrivateItemsAdded.
     */
    fun onCreateOrEditLockedShelf(isLocked: Boolean) {
        if (isLocked) {
            viewModelScope.launch {
                myLibraryRepository.notifyPrivateItemsAdded()
            }
        }
    }

    /**
     * Computed on every access, so each read invokes the use case again and casts its result to
     * the Success type before returning shelfList.
     */
    val shelfList: List<BookshelfModel>
        get() {
            val result = getLibraryShelfListUseCase.invoke() as GetHomeShelfListUseCaseResult.Success
            return result.shelfList
        }

    /**
     * This is the only writer of _isEditing, so it drives both isShelfEditing and
     * shouldHandleBackPressed.
     */
    fun updateLibraryEditing(isEdit: Boolean) {
        _isEditing.value = isEdit
    }
}
