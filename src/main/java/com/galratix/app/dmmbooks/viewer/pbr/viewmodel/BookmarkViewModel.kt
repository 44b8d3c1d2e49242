/*
 * ViewModel behind a reader's bookmark screen that adds, deletes and edits memos on bookmarks for
 * one book key through the repository. Each change patches the cached list in bookmarkList in
 * place instead of reloading it, then calls pushBookmark. pushBookmark runs the save use case only
 * when the preference flag asks for a sync and the device is online. onLoadBookmarkList replaces
 * the whole list with converted repository results. The add outcome reaches the UI once through
 * bookmarkAddEvent.
 */
package com.galratix.app.dmmbooks.viewer.pbr.viewmodel

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galratix.app.books.domain.repository.BookmarkRepository
import com.galratix.app.books.domain.usecase.SaveBookmarkUseCase
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.database.entity.PublusMode
import com.galratix.app.dmmbooks.infra.network.NetworkHelper
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.result.SingleLiveEvent
import com.galratix.app.dmmbooks.util.DateType
import com.galratix.app.dmmbooks.viewer.pbr.bindindmodel.BookmarkBindingModel
import com.galratix.app.dmmbooks.viewer.pbr.bindindmodel.converter.BookmarkBindingModelConverter
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Date
import java.util.UUID
import javax.inject.Inject

@HiltViewModel
class BookmarkViewModel @Inject constructor(
    @ApplicationContext context: Context,
    savedStateHandle: SavedStateHandle,
    private val repository: BookmarkRepository,
    private val saveBookmarkUseCase: SaveBookmarkUseCase
) : ViewModel() {

    /**
     * requireNotNull throws IllegalArgumentException when the saved-state entry is missing or
     * null, so the screen must supply all four keys before this ViewModel is created.
     */
    val key: PrimaryKey = requireNotNull(savedStateHandle["KEY_PRIMARY_KEY"])
    val publusMode: PublusMode = requireNotNull(savedStateHandle["KEY_MODE"])
    private val bookmarkUri: String = requireNotNull(savedStateHandle["KEY_BOOKMARK_URI"])
    private val bookmarkLabel: String = requireNotNull(savedStateHandle["KEY_BOOKMARK_LABEL"])

    private val converter = BookmarkBindingModelConverter(context, publusMode)
    private val preferenceHelper = PreferenceHelper(context)
    private val networkHelper = NetworkHelper(context)

    private val _bookmarkAddEvent = SingleLiveEvent<Boolean>()
    val bookmarkAddEvent: LiveData<Boolean> = _bookmarkAddEvent

    private val _bookmarkList = MutableLiveData<List<BookmarkBindingModel>>(listOf())
    val bookmarkList: LiveData<List<BookmarkBindingModel>> = _bookmarkList

    private var addBookmarkJob: Job? = null
    private var pushBookmarkJob: Job? = null

    /**
     * 現在の位置にブックマークを追加する
     */
    fun onAddBookmarkClick() {
        // While an earlier add is still running, further taps are ignored; the job is reset to
        // null when it finishes so the next tap goes through.
        if (addBookmarkJob?.isActive == true) {
            return
        }
        addBookmarkJob = viewModelScope.launch {
            runCatching {
                // A new random UUID string is generated for every add, so two adds at the same
                // position get different ids.
                repository.addBookmark(key, UUID.randomUUID().toString(), bookmarkUri, bookmarkLabel)
            }.onSuccess {
                // pushBookmark only launches its own coroutine and returns, so the success event
                // is sent without waiting for the sync.
                pushBookmark(key)
                addBookmarkJob = null
                _bookmarkAddEvent.value = true
            }.onFailure {
                Timber.e(it)
                addBookmarkJob = null
                // Failures emit false, letting the UI tell a failed add from a successful one.
                _bookmarkAddEvent.value = false
            }
        }
    }

    /**
     * ブックマークの削除
     */
    fun onClickDeleteBookmark(
        bookmarkId: Long,
        key: PrimaryKey,
        updateDate: String = DateType.JST_ISO8601_EX.format(Date())
    ) {
        viewModelScope.launch {
            runCatching {
                // The repository error is only logged, so the list below is still patched and a
                // push is still tried when the delete failed.
                repository.deleteByKey(bookmarkId, key, updateDate)
            }.onFailure {
                Timber.e(it)
            }
            // リスト表示を直接書き換える
            bookmarkList.value?.let { currentList ->
                currentList.find { it.id == bookmarkId }?.let {
                    // A new list instance is posted so observers see a change; when no entry has
                    // that id, nothing is emitted.
                    val list = currentList.toMutableList()
                    list.remove(it)
                    _bookmarkList.value = list
                }
            }

            // This uses the key parameter, which shadows the property of the same name.
            pushBookmark(key)
        }
    }

    /**
     * ブックマークのメモを登録
     */
    fun onClickUpdateMemo(
        bookmarkId: Long,
        text: String,
        key: PrimaryKey,
        updateDate: String = DateType.JST_ISO8601_EX.format(Date())
    ) {
        viewModelScope.launch {
            runCatching {
                repository.updateMemo(bookmarkId, text, key, updateDate)
            }.onFailure {
                Timber.e(it)
            }
            // リスト表示を直接書き換える
            bookmarkList.value?.let { currentList ->
                currentList.indexOfFirst { it.id == bookmarkId }.let { index ->
                    if (index == -1) return@let
                    // For example, updating B in [A, B, C] removes B, inserts B' at index 1 and
                    // yields [A, B', C], so the row keeps its place.
                    val old = currentList[index]
                    val updated =
                        old.copy(memo = text, bookmark = old.bookmark.copy(memo = text))
                    val list = currentList.toMutableList()
                    list.remove(old)
                    list.add(index, updated)
                    _bookmarkList.value = list
                }
            }

            pushBookmark(key)
        }
    }

    /**
     * ブックマーク一覧取得
     */
    fun onLoadBookmarkList(key: PrimaryKey) {
        viewModelScope.launch  {
            runCatching {
                repository.getAllBookmarkAsync(key)
            }.onSuccess {
                // On failure the current list is left unchanged.
                _bookmarkList.value = converter.toBookmarkBindingModelList(it)
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    /**
     * ブックマークの同期
     */
    @VisibleForTesting
    fun pushBookmark(key: PrimaryKey) {
        // Both conditions must hold; otherwise no job is started and any running push keeps going.
        if (!preferenceHelper.needsBookmarkSync() || !networkHelper.isOnline()) {
            return
        }

        // Cancelling the previous push means that after rapid edits only the most recent sync is
        // meant to finish.
        pushBookmarkJob?.cancel()
        pushBookmarkJob = viewModelScope.launch {
            saveBookmarkUseCase(key)
            pushBookmarkJob = null
        }
    }
}
