/*
 * Decides whether a library item may be opened. It looks up the item's bookshelf by user and shelf
 * ID on the IO dispatcher. It then combines the caller's unlock flag, the shelf-lock setting and
 * the adult-filter check into Success or Failure.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.usecase.result.CheckViewableItemUseCaseResult
import com.galratix.app.dmmbooks.database.entity.Bookshelf
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import com.galratix.app.dmmbooks.util.PasscodeUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckViewableItemUseCase @Inject constructor(
    private val context: Context,
    private val bookshelfRepository: BookshelfRepository,
) {

    /**
     * アイテムが閲覧可能かを判定する
     */
    suspend operator fun invoke(
        isCheckedShelfUnlocked: Boolean,
        item: MyLibraryItem,
    ): CheckViewableItemUseCaseResult = withContext(Dispatchers.IO) {
        // 本棚情報を取得
        val bookshelf: Bookshelf? = bookshelfRepository.blockingFindById(item.userId, item.shelfId)

        val isLocked: Boolean = PasscodeUtil.isShelfLocked(context)
        // The bookshelf may be null when no record matches, and it is passed to the filter check
        // as it is.
        val isPassedFilter = MyLibraryUtil.canPassAdultFilter(item, bookshelf)
        val result =
            // ロック解除済みではなく、ロックされていて成年フィルタを通過できないものは閲覧できない
            when {
                // Failure needs all three conditions at once. For example, passing true for
                // isCheckedShelfUnlocked yields Success whatever the lock and filter say.
                isCheckedShelfUnlocked.not() && isLocked && !isPassedFilter -> CheckViewableItemUseCaseResult.Failure
                else -> CheckViewableItemUseCaseResult.Success
            }
        result
    }
}
