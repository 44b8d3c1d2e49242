/*
 * Deletes one bookshelf for a user on the IO dispatcher. It loads the library items, from the
 * in-memory cache when that is complete and otherwise from the database with the title-loading
 * flag raised. It then moves every item on that shelf to the purchased shelf, in the database and
 * on the loaded objects, and removes the shelf's sort rows and finally the shelf row. Any
 * exception in those steps is logged and becomes Failure. Either way, title updates are resumed
 * and the loading flag is cleared before the result is returned.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.repository.MyLibrarySortRepository
import com.galratix.app.books.domain.usecase.result.DeleteShelfUseCaseResult
import com.galratix.app.dmmbooks.database.entity.converter.BookshelfConverter
import com.galratix.app.dmmbooks.shelf.loader.ItemLoadingState
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryItemCache
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryUpdater
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

class DeleteShelfUseCase @Inject constructor(
    private val myLibraryRepository: MyLibraryRepository,
    private val myLibrarySortRepository: MyLibrarySortRepository,
    private val bookshelfRepository: BookshelfRepository,
) {

    /**
     * Shared updater; resumeTitleUpdate is called after every invocation, whether the deletion
     * succeeded or failed.
     */
    private val myLibraryUpdater = MyLibraryUpdater.getInstance()

    suspend operator fun invoke(shelf: BookshelfModel, userId: String) = withContext(Dispatchers.IO) {
        // All repository steps share one runCatching, so a throw stops the later steps: if the
        // shelf-id update fails, the sort rows and the shelf row are left in place.
        val results = runCatching {
            // 作品一覧を取得する(キャッシュが未完了の場合は読み込み中フラグを立ててDBから取得する)
            val myLibraryItems = if (MyLibraryItemCache.isComplete()) {
                MyLibraryItemCache.getOriginShallowCopyList()
            } else {
                ItemLoadingState.titleItemLoading = true
                myLibraryRepository.blockingFindAllTitleList(userId)
            }
            // Both branches cache the list, so a database read also fills the cache before the
            // items are filtered.
            MyLibraryItemCache.putCache(myLibraryItems)

            // 削除する本棚に紐づく作品を抽出する
            val allMyLibraryItems = myLibraryItems.filter {
                // Only items whose shelfId equals the deleted shelf's id are moved; if none match,
                // an empty list is passed on.
                it.shelfId == shelf.shelfId
            }

            // 削除する本棚にひもづく作品をすべて「購入済み」の本棚に紐づかせる
            myLibraryRepository.blockingUpdateShelfId(
                items = allMyLibraryItems,
                shelfId = BookshelfModel.ShelfType.PURCHASED.shelfId,
            )
            // The loaded objects are updated as well, because the database update alone would
            // leave them pointing at the deleted shelf.
            allMyLibraryItems.forEach {
                it.shelfId = BookshelfModel.ShelfType.PURCHASED.shelfId
            }

            // ソートも削除する
            myLibrarySortRepository.blockingDeleteByShelfId(
                userId = userId,
                shelfId = shelf.shelfId,
            )

            // 本棚を削除する
            val deleteShelf = BookshelfConverter.toDatabaseEntity(shelf, userId)
            bookshelfRepository.blockingDelete(deleteShelf)
        }

        val errorThrowable = results.exceptionOrNull()
        val result = if (errorThrowable == null) {
            DeleteShelfUseCaseResult.Success
        } else {
            Timber.e(errorThrowable)
            DeleteShelfUseCaseResult.Failure
        }

        // 更新停止フラグを解除し、マイライブラリを更新する
        myLibraryUpdater.resumeTitleUpdate()
        // Cleared on both outcomes, and even when the cache path never set it.
        ItemLoadingState.titleItemLoading = false

        result
    }
}
