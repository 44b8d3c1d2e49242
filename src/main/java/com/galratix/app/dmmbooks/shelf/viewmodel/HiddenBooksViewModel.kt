/*
 * Exposes the hidden-titles screen to the UI as a loading flag plus one-shot events: the loaded
 * list, sync dialog show and hide, the restored count, the toolbar title and the navigation icon.
 * loadHiddenBooks gets the user id, asks the load use case for the DELETED shelf and publishes the
 * list. restoreCheckedItemList runs the restore use case between the dialog show and hide events
 * and returns its Job, so callers can wait for it or cancel it. Both run in viewModelScope, which
 * cancels them when the ViewModel is cleared, and all values are set with .value on the main
 * thread.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.usecase.LoadHiddenBooksUseCase
import com.galratix.app.books.domain.usecase.RestoreHiddenBooksUseCase
import com.galratix.app.books.domain.usecase.result.LoadHiddenBooksUseCaseResult
import com.galratix.app.books.domain.usecase.result.RestoreHiddenBooksUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 非表示済みタイトルの一覧画面のViewModel
 */
@HiltViewModel
class HiddenBooksViewModel @Inject constructor(
    private val loadHiddenBooksUseCase: LoadHiddenBooksUseCase,
    private val restoreHiddenBooksUseCase: RestoreHiddenBooksUseCase,
    private val dmmAuthRepository: DmmAuthRepository,
) : ViewModel() {

    /**
     * Starts false and is true only while the load use case runs.
     */
    private val _isLoading = MutableLiveData(false) // ローディング中かどうかのフラグ。
    val isLoading: LiveData<Boolean> = _isLoading

    private val _itemListLoadedEvent = SingleLiveEvent<List<MyLibraryItem>>() // 非表示済みタイトルの一覧がロードされた通知
    val itemListLoadedEvent: LiveData<List<MyLibraryItem>> = _itemListLoadedEvent // イベント。

    private val _showSyncDialogEvent = SingleLiveEvent<Unit>() // 同期ダイアログ表示のイベント
    val showSyncDialogEvent: LiveData<Unit> = _showSyncDialogEvent // イベント。

    private val _hideSyncDialogEvent = SingleLiveEvent<Unit>() // 同期ダイアログ非表示のイベント
    val hideSyncDialogEvent: LiveData<Unit> = _hideSyncDialogEvent // イベント。

    private val _checkedItemListRestoredEvent = SingleLiveEvent<Int>() // 非表示済みタイトル一覧が復元されたイベント
    val checkedItemListRestoredEvent: LiveData<Int> = _checkedItemListRestoredEvent // イベント。

    private val _updateToolbarTitleEvent = SingleLiveEvent<String>() // ツールバーのタイトルを更新するイベント
    val updateToolbarTitleEvent: LiveData<String> = _updateToolbarTitleEvent // イベント。

    private val _updateNavigationIconEvent =
        SingleLiveEvent<Int>() // ナビゲーションアイコン(戻るボタンのアイコン)のIDを更新するイベント
    val updateNavigationIconEvent: LiveData<Int> = _updateNavigationIconEvent // イベント。

    /**
     * 非表示済みタイトルの一覧の読み込み
     */
    fun loadHiddenBooks() {
        viewModelScope.launch {
            val userId = dmmAuthRepository.getUserId()
            // A null or empty id publishes an empty list and skips both the loading flag and the
            // use case, so no spinner is shown.
            if (userId.isNullOrEmpty()) {
                _itemListLoadedEvent.value = emptyList() // empty listを通知
                return@launch
            }

            _isLoading.value = true // ローディング開始

            // Hidden titles are read from the shelf of type DELETED.
            val shelfId = BookshelfModel.ShelfType.DELETED.shelfId
            val result = loadHiddenBooksUseCase(userId, shelfId)

            // A result other than Success emits no list event, so the UI keeps whatever list it
            // had, but the flag below is still cleared.
            if (result is LoadHiddenBooksUseCaseResult.Success) {
                _itemListLoadedEvent.value = result.itemList
            }

            _isLoading.value = false // ローディング終了
        }
    }

    /**
     * チェックがついた非表示済みタイトル一覧を復元する。
     */
    fun restoreCheckedItemList(checkedItemList: List<MyLibraryItem>): Job = viewModelScope.launch {
        // The dialog is shown before the suspending call, so it stays visible for the whole
        // restore.
        _showSyncDialogEvent.value = Unit // 同期ダイアログを表示する
        val result = restoreHiddenBooksUseCase(checkedItemList)
        if (result is RestoreHiddenBooksUseCaseResult.Success) {
            // The count is the size of the list passed in, not a value from the use case; for
            // example, 3 checked items emit 3.
            _checkedItemListRestoredEvent.value =
                checkedItemList.size // チェックがついた非表示済みタイトルが復元されたことを通知する。
        }
        // This runs whether or not the restore succeeded, so the dialog is also closed on failure.
        _hideSyncDialogEvent.value = Unit // 同期ダイアログを非表示にする
    }

    /**
     * ナビゲーションアイコン(戻るボタンのアイコン)をiconResで更新する
     */
    fun updateNavigationIcon(@DrawableRes iconRes: Int) {
        // The drawable id is passed on unchanged, with no check here.
        _updateNavigationIconEvent.value = iconRes
    }

    /**
     * ツールバーのタイトルをtitleに更新する
     */
    fun updateToolbarTitle(title: String) {
        _updateToolbarTitleEvent.value = title
    }
}
