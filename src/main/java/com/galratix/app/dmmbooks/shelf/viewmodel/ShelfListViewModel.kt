/*
 * Loads the user's shelf list through a use case and publishes it, with a scroll flag, as
 * LiveData, raising a loading flag while the load runs. Reordering shelves goes synchronously
 * through another use case, after the positions are shifted by a fixed offset. Analytics calls are
 * forwarded to a tracker built from the application context.
 */
package com.galratix.app.dmmbooks.shelf.viewmodel

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.usecase.LoadShelfListUseCase
import com.galratix.app.books.domain.usecase.SwapShelfListUseCase
import com.galratix.app.books.domain.usecase.result.LoadShelfListUseCaseResult
import com.galratix.app.books.domain.usecase.result.ShelfDataResultList
import com.galratix.app.dmmbooks.domain.repository.Tracker
import com.galratix.app.dmmbooks.infra.preference.PreferenceHelper
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.firebase.FirebaseAnalyticsManager

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

@HiltViewModel
class ShelfListViewModel @Inject constructor(
    @ApplicationContext context: Context,
    private val dmmAuthRepository: DmmAuthRepository,
    private val loadShelfListUseCase: LoadShelfListUseCase,
    private val swapShelfListUseCase: SwapShelfListUseCase
) : ViewModel() {

    /**
     * Receives every analytics event this view model sends: shelf creation, sort change and screen
     * display.
     */
    private val firebaseTracker: Tracker =
        Tracker(context)
    private val preferenceHelper = PreferenceHelper(context)

    // region LiveData
    private val _shelfDataResultList = MutableLiveData<Pair<ShelfDataResultList, Boolean>>()
    /**
     * The Boolean half carries needsScrollToBottomAfterLoading from the load call that produced
     * this list.
     */
    val shelfDataResultList: LiveData<Pair<ShelfDataResultList, Boolean>> =
        _shelfDataResultList

    private val _isLoading = MutableLiveData(false)
    val isLoading get(): LiveData<Boolean> = _isLoading

    // endregion

    /**
     * ユーザーID取得
     *
     * @return ユーザーID
     */
    val userId: String?
        get() {
            // The repository is queried again on every read, and nothing is cached here.
            return dmmAuthRepository.getUserId()
        }

    /**
     * 通常棚&ロック棚読み込み処理
     */
    fun loadShelfList(
        containsLockedShelf: Boolean,
        needsScrollToBottomAfterLoading: Boolean = false
    ) {
        viewModelScope.launch {
            // With no user ID the coroutine ends before the loading flag is raised, so observers
            // see no change.
            val userId = userId ?: return@launch
            _isLoading.value = true
            // Only a Success result publishes. Any other result leaves the previously published
            // list in place.
            when (val result =
                loadShelfListUseCase.invoke(
                    LoadShelfListUseCase.LoadShelfListUseCaseRequest(userId, containsLockedShelf)
                )) {
                is LoadShelfListUseCaseResult.Success -> {
                    _shelfDataResultList.value =
                        Pair(result.resultList, needsScrollToBottomAfterLoading)
                }
                else -> Unit
            }
            // This runs after either branch, so a failed load still clears the loading flag.
            _isLoading.value = false
        }
    }

    /**
     * 棚作成イベント送信
     *
     * @param isLockedShelf ロック棚作成か
     */
    fun sendActionEventCreateUserShelf(isLockedShelf: Boolean) {
        firebaseTracker.sendActionEventCreateUserShelf(isLockedShelf, BookshelfModel.ShelfType.LIST, null)
    }

    /**
     * 棚並び替えイベント送信
     */
    fun sendActionEventShelfListChangeShelfSort() {
        firebaseTracker.sendActionEventShelfListChangeShelfSort()
    }

    /**
     * 棚リスト画面表示イベント送信
     */
    fun sendScreenEvent() {
        firebaseTracker.sendScreenEvent(FirebaseAnalyticsManager.ScreenNameType.SHELF_LIST)
    }

    /**
     * 棚並び替え処理
     *
     * @param fromPosition 並び替え開始位置
     * @param toPosition   並び替え終了位置
     */
    fun swapShelfItem(fromPosition: Int, toPosition: Int, isVisibleLockedShelf: Boolean) {
        // runBlocking holds the calling thread until the swap use case returns, so the new order
        // is stored before this method returns.
        runBlocking {
            // Both positions are shifted by DIFF_POSITION before use. For example, moving from 5
            // to 3 asks the use case to move from 3 to 1.
            swapShelfListUseCase(fromPosition - DIFF_POSITION, toPosition - DIFF_POSITION, isVisibleLockedShelf)
        }
    }

    /**
     * 棚作成後もしくは起動直後の読み込み処理について、読み込みを行うかどうか。
     *
     * @param shouldLoadShelfList 棚作成後であるか
     * @param isShelfLoaded       棚情報が既にロード済みか
     * @return 読込処理を行う場合true、行わない場合false
     */
    fun needsReloadAfterShelfCreated(
        shouldLoadShelfList: Boolean,
        isShelfLoaded: Boolean
    ): Boolean {
        // A reload happens when one is requested or when nothing is loaded yet. For example, false
        // and true give false, and false and false give true.
        return shouldLoadShelfList || !isShelfLoaded
    }

    companion object {
        /**
         * Subtracted from both positions in swapShelfItem before they reach the use case.
         */
        const val DIFF_POSITION = 2
    }
}
