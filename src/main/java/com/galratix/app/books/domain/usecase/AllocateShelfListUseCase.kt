/*
 * Keeps the current user's bookshelf display orders unique and within 1..n. It loads the shelves,
 * renumbers them 1..n in list order when orders collide or the largest order exceeds the shelf
 * count, and saves the result. A Success without a list means nothing was renumbered. Failure is
 * returned only when there is no user id.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.usecase.result.AllocateShelfListUseCaseResult
import com.galratix.app.dmmbooks.database.entity.Bookshelf
import javax.inject.Inject

class AllocateShelfListUseCase @Inject constructor(
    private val dmmAuthRepository: DmmAuthRepository,
    private val bookshelfRepository: BookshelfRepository,
) {
    /**
     * 表示順の重複をチェックする
     */
    private fun isOrderDuplication(list: List<Bookshelf>): Boolean =
        list.groupingBy { it.shelfOrder }.eachCount().run {
            // Grouping uses the raw shelfOrder, so two shelves with a null order also count as a
            // duplicate.
            isNotEmpty() && values.any { count -> count > 1 }
        }

    private fun isOrderOver(list: List<Bookshelf>): Boolean {
        // Null orders are ignored, and an empty or all-null list gives 0, which is never over the
        // size. For example, orders 1, 2, 5 on three shelves give 5 > 3.
        val maxShelfOrder = list
            .mapNotNull { bookshelf -> bookshelf.shelfOrder }
            .maxOrNull() ?: 0
        return maxShelfOrder > list.size
    }

    private suspend fun updateShelfOrder(list: List<Bookshelf>): List<Bookshelf> {
        // Numbering follows the order returned by findBookShelfList, so orders 2, 2, 3 become 1,
        // 2, 3.
        val updatedList = list.mapIndexed { index, bookshelf ->
            bookshelf.copy(shelfOrder = index + 1) // 1 から順に振る
        }

        // The renumbered list is saved before it is returned, so callers see what was stored.
        bookshelfRepository.updateShelfList(updatedList)
        return updatedList
    }


    suspend operator fun invoke(): AllocateShelfListUseCaseResult {
        val userId = dmmAuthRepository.getUserId()
            ?: return AllocateShelfListUseCaseResult.Failure
        val list = bookshelfRepository.findBookShelfList(userId)

        when {
            isOrderDuplication(list) -> {
                // 表示順が重複したのでインクリメントして一意にする
                return AllocateShelfListUseCaseResult.Success(updateShelfOrder(list))
            }
            isOrderOver(list) -> {
                // 表示順がリスト数を超えているので始まりからインクリメントして一意にする
                return AllocateShelfListUseCaseResult.Success(updateShelfOrder(list))
            }
        }

        return AllocateShelfListUseCaseResult.Success()
    }
}
