/*
 * Takes the checked items out of a hidden shelf by deleting their local contents, moving them to
 * the purchased shelf in the database and in the in-memory item cache, and setting their delete
 * flag in the repository and in the updater. All of these steps run one after another on the IO
 * dispatcher inside one runCatching, so the first exception skips the remaining steps and the
 * result is Failure. Only when every step succeeds is the shelf reload triggered, and Success is
 * returned.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.result.MoveHiddenBooksUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryItemCache
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class MoveHiddenBooksUseCase @Inject internal constructor(
    private val context: Context,
    private val myLibraryRepository: MyLibraryRepository
) {
    private val myLibraryUpdater: MyLibraryUpdater = MyLibraryUpdater.getInstance()
    private val myLibraryItemCache: MyLibraryItemCache = MyLibraryItemCache

    suspend operator fun invoke(
        senderShelfId: Int,
        checkedItemList: List<MyLibraryItem>
    ): MoveHiddenBooksUseCaseResult = withContext(Dispatchers.IO) {
        val result = runCatching {
            // ローカルデータ削除
            MyLibraryUtil.deleteContentsInternal(context, checkedItemList, true)
            // DB 更新
            myLibraryRepository.blockingUpdateShelfId(
                checkedItemList, BookshelfModel.ShelfType.PURCHASED.shelfId
            )
            // Cached items are changed in place, so shelves reading from the cache see the
            // purchased shelf ID without reloading from the database.
            updateCacheItemShelfId(checkedItemList)
            myLibraryRepository.blockingUpdateDeleteFlag(checkedItemList, true)
            checkedItemList.forEach { item ->
                myLibraryUpdater.updateItemDeleteFlag(item, true)
            }
        }
        result.exceptionOrNull()?.let { e ->
            Timber.e(e)
            // Returning here means notifyPrivateItemsAdded is not called, so a failed move
            // triggers no shelf reload.
            return@withContext MoveHiddenBooksUseCaseResult.Failure
        }
        // 本棚の収納本再読込のトリガーを引く
        myLibraryRepository.notifyPrivateItemsAdded()
        // The result carries the shelf the items came from, not the purchased shelf they were
        // moved to.
        MoveHiddenBooksUseCaseResult.Success(senderShelfId)
    }

    /**
     * キャッシュ上のアイテムの本棚IDを更新する
     */
    private fun updateCacheItemShelfId(items: List<MyLibraryItem>) {
        items.forEach { item ->
            if (item.isSeries) {
                // Series items are looked up in the cache by seriesKey and single items by
                // primaryKey; an item missing from the cache is skipped.
                MyLibraryItemCache.getItem(item.seriesKey)
                    ?.let { it.shelfId = BookshelfModel.ShelfType.PURCHASED.shelfId }
            } else {
                MyLibraryItemCache.getItem(item.primaryKey)
                    ?.let { it.shelfId = BookshelfModel.ShelfType.PURCHASED.shelfId }
            }
        }
    }
}
