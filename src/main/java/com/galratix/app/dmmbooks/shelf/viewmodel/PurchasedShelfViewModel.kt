/*
 * Backs the purchased shelf screen. It loads the user's purchased items through a use case, moves
 * items between shelves, changes reading status and relays download progress, and exposes each
 * outcome as LiveData for the view to observe. Loading and status changes both start by reading
 * the user id and stop early when there is none. Reading-status results come back later through
 * three repository flows collected in init, not from the update calls themselves. Download
 * observation is an Rx subscription held in a CompositeDisposable, so startObservingDownload and
 * stopObservingDownload are meant to be called in pairs.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.usecase.LoadPurchasedShelfItemListUseCase
import com.galratix.app.books.domain.usecase.MoveContentToShelfUseCase
import com.galratix.app.books.domain.usecase.result.LoadPurchasedShelfItemListUseCaseResult
import com.galratix.app.dmmbooks.AppResourceIds
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.shelf.Editable
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.OnShelfEventListener
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

@HiltViewModel
class PurchasedShelfViewModel @Inject constructor(
    internal val loadPurchasedShelfItemListUseCase: LoadPurchasedShelfItemListUseCase,
    private val moveContentToShelfUseCase: MoveContentToShelfUseCase,
    private val dmmAuthRepository: DmmAuthRepository,
    private val tracker: Tracker
) : ViewModel() {

    /**
     * Set by callers. In this class it is only reset to false, and only when loading finds no user
     * id.
     */
    var isReloadingFromUser = false

    /**
     * Download events are delivered on the main thread, so the LiveData values below can be set
     * directly with value.
     */
    private val scheduler: Scheduler = AndroidSchedulers.mainThread()

    /**
     * Refers to the MyLibraryModel object itself, so every instance of this ViewModel observes the
     * same download source.
     */
    private val myLibraryModel: MyLibraryModel = MyLibraryModel

    /**
     * 「購入済み」棚のロード中フラグ
     */
    internal val _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    /**
     * 「購入済み」棚のコンテントアイテムロード完了通知
     */
    internal val _itemListLoadedEvent: SingleLiveEvent<List<MyLibraryItem>> = SingleLiveEvent()
    val itemListLoadedEvent: LiveData<List<MyLibraryItem>> = _itemListLoadedEvent

    /**
     * 「購入済み」棚のコンテントアイテムクリア指示
     */
    private val _clearItemListEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val clearItemListEvent: LiveData<Unit> = _clearItemListEvent

    private val _footerVisible = MutableLiveData(false)
    val footerVisible: LiveData<Boolean> = _footerVisible

    private val _showSelectDestinationShelfDialogEvent = SingleLiveEvent<Unit>()
    val showSelectDestinationShelfDialogEvent: LiveData<Unit> = _showSelectDestinationShelfDialogEvent

    private val _showDeleteDialogEvent = SingleLiveEvent<Unit>()
    val showDeleteDialogEvent: LiveData<Unit> = _showDeleteDialogEvent

    private val _showMenuEvent = SingleLiveEvent<View>()
    val showMenuEvent: LiveData<View> = _showMenuEvent

    private val _showReadingStatusUpdateDialogEvent = SingleLiveEvent<Unit>()
    val showReadingStatusUpdateDialogEvent: LiveData<Unit> = _showReadingStatusUpdateDialogEvent

    /**
     * Carries the first element of each pair emitted by the repository's changeToUnreadSuccess
     * flow.
     */
    internal val _changeToUnreadSuccess: SingleLiveEvent<Int> = SingleLiveEvent()
    val changeToUnreadSuccess: LiveData<Int> = _changeToUnreadSuccess

    internal val _changeToFinishedReadingSuccess: SingleLiveEvent<Int> = SingleLiveEvent()
    val changeToFinishedReadingSuccess: LiveData<Int> = _changeToFinishedReadingSuccess

    /**
     * Unlike the two success events, this one carries the repository's failure value unchanged.
     */
    internal val _changeToUnreadOrFinishedReadingFailure: SingleLiveEvent<Int> = SingleLiveEvent()
    val changeToUnreadOrFinishedReadingFailure: LiveData<Int> = _changeToUnreadOrFinishedReadingFailure

    /**
     * D/L完了などでReloadが必要になった時のイベント
     */
    private val _requireReloadEvent = SingleLiveEvent<Unit>()
    val requireReloadEvent: LiveData<Unit> = _requireReloadEvent

    /**
     * 未D/L/ダウンロード中から状態の変化があった時のキー
     * これを見てRefreshを行うか決定する。
     */
    private val _requireRefreshEvent = SingleLiveEvent<PrimaryKey>()
    val requireRefreshEvent: LiveData<PrimaryKey> = _requireRefreshEvent

    private val disposables = CompositeDisposable()

    /**
     * Each collector runs in viewModelScope, which dispatches on the main thread and is cancelled
     * when the ViewModel is cleared. Status-change results therefore reach the view only while
     * this ViewModel lives.
     */
    init {
        viewModelScope.launch {
            MyLibraryRepository.getInstance().changeToUnreadSuccess
                .collect {
                    _changeToUnreadSuccess.value = it.first
                }
        }

        viewModelScope.launch {
            MyLibraryRepository.getInstance().changeToFinishedReadingSuccess
                .collect {
                    _changeToFinishedReadingSuccess.value = it.first
                }
        }

        viewModelScope.launch {
            MyLibraryRepository.getInstance().changeToUnreadOrFinishedReadingFailure
                .collect {
                    _changeToUnreadOrFinishedReadingFailure.value = it
                }
        }
    }

    /**
     * Fires the dialog event, starts the repository update on the IO dispatcher without waiting
     * for it, and sends the analytics event right away. The outcome arrives later through the init
     * collectors. With no user id nothing happens, not even the dialog or the tracking.
     */
    private fun changeToFinishedReading(checkedItems: List<MyLibraryItem>) {
        val userId = dmmAuthRepository.getUserId() ?: return
        _showReadingStatusUpdateDialogEvent.value = Unit
        viewModelScope.launch(Dispatchers.IO) {
            MyLibraryRepository.getInstance().updateToFinishedReadingByManual(
                userId,
                BookshelfModel.ShelfType.PURCHASED.shelfId,
                checkedItems
            )
        }

        tracker.sendActionEventBookReadingStatusChange(
            BookshelfModel.ShelfType.PURCHASED,
            FirebaseAnalyticsManager.ChangedReadingStatusType.FINISHED_READING
        )
    }

    /**
     * Mirrors changeToFinishedReading for the unread status, with the same order of steps and the
     * same silent return when there is no user id.
     */
    private fun changeToUnread(checkedItems: List<MyLibraryItem>) {
        val userId = dmmAuthRepository.getUserId() ?: return
        _showReadingStatusUpdateDialogEvent.value = Unit
        viewModelScope.launch(Dispatchers.IO) {
            MyLibraryRepository.getInstance().updateToUnreadByManual(
                userId,
                BookshelfModel.ShelfType.PURCHASED.shelfId,
                checkedItems
            )
        }
        tracker.sendActionEventBookReadingStatusChange(
            BookshelfModel.ShelfType.PURCHASED,
            FirebaseAnalyticsManager.ChangedReadingStatusType.UNREAD
        )
    }

    /**
     * MyLibraryItemのロード
     */
    fun loadPurchasedItemList(primaryKey: PrimaryKey? = null) {
        val userId = dmmAuthRepository.getUserId()
        // A null or empty id clears the shown list instead of loading, and ends a user-started
        // reload.
        if (userId.isNullOrEmpty()) {
            _clearItemListEvent.value = Unit
            isReloadingFromUser = false
            return
        }

        // Set before launching so the flag stays true while the use case runs. It goes back to
        // false whatever the result is.
        _isLoading.value = true

        // ロード開始
        viewModelScope.launch {
            val trace = Firebase.performance.newTrace("load_purchased_shelf_items")
            trace.putAttribute("user_id", userId)
            trace.start()

            // Only a Success result replaces the list. Any other result leaves the currently shown
            // items as they are. primaryKey is null unless the caller passes one.
            when (val result = loadPurchasedShelfItemListUseCase(userId, primaryKey)) {
                is LoadPurchasedShelfItemListUseCaseResult.Success -> {
                    _itemListLoadedEvent.value = result.itemList
                }
                else -> Unit
            }
            _isLoading.value = false
            // Stopped after the flag is cleared, so the trace spans the use case call and the
            // delivery of the list.
            trace.stop()
        }
    }

    /**
     * The shelf is filtered when its items are shown, so a changed filter loads the items again.
     */
    fun updateFilterStatus(filterStatus: Map<Int, Boolean>) {
        loadPurchasedItemList()
    }

    /**
     * The listener is handed straight to the use case, and this method publishes no result of its
     * own.
     */
    fun moveContentToShelf(
        itemList: List<MyLibraryItem>,
        senderShelfId: Int,
        destShelfId: Int,
        onShelfEventListener: OnShelfEventListener
    ) {
        viewModelScope.launch {
            moveContentToShelfUseCase(
                itemList = itemList,
                senderShelfId = senderShelfId,
                destShelfId = destShelfId,
                onShelfEventListener = onShelfEventListener
            )
        }
    }

    /**
     * Click handlers here only emit events; showing the dialog or menu is left to the observer.
     */
    fun onClickDeleteBook() {
        _showDeleteDialogEvent.value = Unit
    }

    /**
     * The clicked view itself is passed on in the event.
     */
    fun onClickEditMenu(view: View) {
        _showMenuEvent.value = view
    }

    fun onClickMoveBook() {
        _showSelectDestinationShelfDialogEvent.value = Unit
    }

    /**
     * BOOK_EDIT shows the footer and NONE hides it. Any other mode throws
     * IllegalArgumentException.
     */
    fun onEditingModeChange(editingMode: Editable.EditingMode) {
        when (editingMode) {
            Editable.EditingMode.BOOK_EDIT -> _footerVisible.value = true
            Editable.EditingMode.NONE -> _footerVisible.value = false
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Menu ids other than the unread and finished-reading items are ignored.
     */
    fun onMenuSelected(
        menuId: Int,
        checkedItems: List<MyLibraryItem>
    ) {
        if (menuId == AppResourceIds.id.edit_menu_unread) {
            changeToUnread(checkedItems)
        } else if (menuId == AppResourceIds.id.edit_menu_finished_reading) {
            changeToFinishedReading(checkedItems)
        }
    }

    /**
     * ダウンロードの進捗状況、完了を監視する
     */
    fun startObservingDownload() {
        // Each call adds another subscription to disposables. An emission for a downloaded item
        // asks for a full reload. Any other emission asks for a refresh of that item's primary key
        // only.
        myLibraryModel.observeDownloadProgress()
            .observeOn(scheduler)
            .subscribeBy(
                onNext = {
                    if (it.isDownloaded) {
                        _requireReloadEvent.value = Unit
                    } else {
                        _requireRefreshEvent.value = it.primaryKey
                    }
                },
                onError = {
                    Timber.e(it)
                }
            )
            .addTo(disposables)
    }

    /**
     * ダウンロードの進捗状況、完了を監視を停止する。
     */
    fun stopObservingDownload() {
        // clear disposes every subscription but leaves the container usable, so
        // startObservingDownload can subscribe again afterwards.
        disposables.clear()
    }
}
