/*
 * Moves one shelf from one displayed position to another, renumbers the shelves it passes over,
 * then saves only the changed shelves and returns them. Positions index the list as shown to the
 * user, which leaves out locked shelves when they are hidden, while the shifted shelves are
 * fetched from the full list by their order. A missing user id, a negative position or no movement
 * ends early with Finish.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.usecase.result.SwapShelfListUseCaseResult
import com.galratix.app.dmmbooks.database.entity.Bookshelf
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 本棚並び替えユースケース
 *
 * @property dmmAuthRepository DmmAuthRepository
 * @property bookshelfRepository BookshelfRepository
 */
class SwapShelfListUseCase @Inject constructor(
    private val dmmAuthRepository: DmmAuthRepository,
    private val bookshelfRepository: BookshelfRepository
) {
    suspend operator fun invoke(
        startPosition: Int,
        endPosition: Int,
        isVisibleLockedShelf: Boolean
    ): SwapShelfListUseCaseResult = withContext(Dispatchers.IO) {
        // Without a user id there is no shelf list to reorder.
        val userId = dmmAuthRepository.getUserId() ?: return@withContext SwapShelfListUseCaseResult.Finish
        if (startPosition < 0) {
            return@withContext SwapShelfListUseCaseResult.Finish
        }
        if (endPosition < 0 || startPosition == endPosition) {
            return@withContext SwapShelfListUseCaseResult.Finish
        }
        val shelfList = bookshelfRepository.findBookShelfList(userId = userId).toMutableList()
        var displayedShelfList: List<Bookshelf> = shelfList
        if (!isVisibleLockedShelf) {
            displayedShelfList = shelfList.filter { bookshelf -> !bookshelf.isLock }
        }
        val updateShelfList = arrayListOf<Bookshelf>()

        val startShelfOrder = displayedShelfList[startPosition].shelfOrder
        val endShelfOrder = displayedShelfList[endPosition].shelfOrder

        // The moved shelf simply takes the order of the shelf at the target position.
        updateShelfList.add(displayedShelfList[startPosition].copy(shelfOrder = endShelfOrder))

        // Shelves between the two orders are looked up in the full list by their order
        when {
            startPosition < endPosition -> {
                // Moving down: with start order 2 and end order 4, the moved shelf gets 4, and
                // orders 4 and 3 become 3 and 2.
                for (i in endShelfOrder downTo (startShelfOrder + 1)) {
                    // Expects the full list sorted by shelfOrder with orders 1, 2, 3 and so on, so
                    // order n sits at index n minus 1; hidden locked shelves inside the range
                    // shift too.
                    val shelf = shelfList[i - 1]
                    updateShelfList.add(shelf.copy(shelfOrder = shelf.shelfOrder - 1))
                }
            }
            else -> {
                // Moving up: with start order 4 and end order 2, the moved shelf gets 2, and
                // orders 2 and 3 become 4 and 3.
                for (i in endShelfOrder until startShelfOrder) {
                    val shelf = shelfList[i - 1]
                    updateShelfList.add(shelf.copy(shelfOrder = shelf.shelfOrder + 1))
                }
            }
        }
        bookshelfRepository.updateShelfList(updateShelfList)
        // The returned list holds the moved shelf first, followed by the shifted shelves.
        SwapShelfListUseCaseResult.Success(swapList = updateShelfList)
    }
}
