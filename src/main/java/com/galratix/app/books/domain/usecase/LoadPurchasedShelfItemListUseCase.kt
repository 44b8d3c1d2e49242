/*
 * Returns the purchased-shelf item list on the IO dispatcher. When the shared item cache is not
 * complete, it loads every title from the repository; otherwise it reuses the cached list. The
 * fields refer to shared objects (a loading flag, the item cache, the updater and the model
 * holding download sizes), so other code that uses those objects sees the state set here. On a
 * load, the flag is raised and the repository call is timed with a performance trace. The cache is
 * then filled, and in finally the flag is cleared and title updates are resumed, whether the load
 * succeeded or failed. Both paths end in filterMyLibraryItems.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context

import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.result.LoadPurchasedShelfItemListUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.shelf.MyLibraryModel
import com.galratix.app.dmmbooks.shelf.loader.ItemLoadingState
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryItemCache
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import com.galratix.app.dmmbooks.util.SortUtil
import com.google.firebase.Firebase
import com.google.firebase.perf.performance

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * 購入済商品データを取得するUseCase
 */
class LoadPurchasedShelfItemListUseCase @Inject constructor(
    private val context: Context,
    private val myLibraryRepository: MyLibraryRepository,
) {
    /**
     * These are shared objects rather than per-instance state, so the loading flag and cache
     * outlive this use case.
     */
    private val itemLoadingState = ItemLoadingState
    private val myLibraryItemCache = MyLibraryItemCache
    private val myLibraryUpdater = MyLibraryUpdater.getInstance()
    private val myLibraryModel = MyLibraryModel

    private fun filterMyLibraryItems(
        originList: List<MyLibraryItem>,
        userId: String
    ): List<MyLibraryItem> {
        // The sort table for the purchased shelf is initialised from the same unfiltered list
        // before the active list is built from it.
        SortUtil.initializeSortTable(
            context,
            userId,
            BookshelfModel.ShelfType.PURCHASED.shelfId,
            originList
        )
        return MyLibraryUtil.createActiveItemList(
            context,
            userId,
            BookshelfModel.ShelfType.PURCHASED.shelfId,
            originList
        )
    }


    suspend operator fun invoke(userId: String, primaryKey: PrimaryKey? = null): LoadPurchasedShelfItemListUseCaseResult {
        return withContext(Dispatchers.IO) {
            // The cache decides the path: the repository load happens only while the cache is not
            // complete.
            if (!myLibraryItemCache.isComplete()) {
                try {
                    itemLoadingState.titleItemLoading = true

                    // The trace wraps only the repository call, measuring how long loading all
                    // titles takes for this user.
                    val trace = Firebase.performance.newTrace("tmp_load_blocking_find_all_title_list")
                    trace.putAttribute("user_id",userId)
                    trace.start()

                    val list = myLibraryRepository.blockingFindAllTitleList(userId)

                    trace.stop()
                    // The cache stores the full unfiltered list, and filtering is applied
                    // separately each time.
                    myLibraryItemCache.putCache(list)

                    val filteredMyLibraryItems = filterMyLibraryItems(
                        originList = list,
                        userId = userId
                    )
                    // 取得したデータからDlFileSizeを取得して保持しておく
                    filteredMyLibraryItems.forEach { myLibraryModel.putDlfileSize(it, it.dlFileSize) }

                    LoadPurchasedShelfItemListUseCaseResult.Success(filteredMyLibraryItems)
                } catch (throwable: Throwable) {
                    // Any throwable from loading, caching or filtering is logged and turned into
                    // Failure; finally still runs afterward.
                    Timber.e(throwable)
                    LoadPurchasedShelfItemListUseCaseResult.Failure
                } finally {
                    // タイトルの更新処理を再開
                    myLibraryUpdater.resumeTitleUpdate()

                    // 読み込み中フラグの解除
                    itemLoadingState.titleItemLoading = false
                }
            } else {
                // The list is changed in place below and only becomes the cache content again
                // through putCache.
                val originList = myLibraryItemCache.getOriginShallowCopyList()

                // primaryKeyが指定された場合のような差分更新のみな場合はキャッシュの入れ替えだけして終わり。
                if (primaryKey != null) {
                    // This repository is a different class from the injected one, so it is named
                    // in full.
                    com.galratix.app.dmmbooks.domain.repository.MyLibraryRepository.getInstance()
                        .findByPrimaryKeyWithAggregateReadingStatus(primaryKey)?.let {
                            val index = originList.indexOfFirst { item -> item.primaryKey == primaryKey }
                            // If no cached item has this key, or the lookup returns null, the
                            // cache stays as it is and the unchanged list is still filtered.
                            if (index != -1) {
                                originList[index] = it
                                myLibraryItemCache.putCache(originList)
                            }
                        }
                }
                val result = filterMyLibraryItems(
                    originList = originList,
                    userId = userId
                )
                // The warm path always succeeds here, because it has no try block of its own.
                LoadPurchasedShelfItemListUseCaseResult.Success(result)
            }
        }
    }
}
