/*
 * Moves library items from one shelf to another on the IO dispatcher. If passcode shelf locking is
 * on and the destination shelf is locked, it then notifies the library repository that private
 * items were added. Sort orders are cleared before the shelf change, and every path returns
 * Finish, so the result does not show whether the notification ran.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context
import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.repository.MyLibrarySortRepository
import com.galratix.app.books.domain.usecase.result.MoveContentToShelfUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.shelf.OnShelfEventListener
import com.galratix.app.dmmbooks.util.MyLibraryUtil
import com.galratix.app.dmmbooks.util.PasscodeUtil
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MoveContentToShelfUseCase @Inject constructor(
    private val context: Context,
    private val myLibrarySortRepository: MyLibrarySortRepository,
    private val myLibraryRepository: MyLibraryRepository,
    private val bookshelfRepository: BookshelfRepository,
    private val dmmAuthRepository: DmmAuthRepository,
) {

    suspend operator fun invoke(
        itemList: List<MyLibraryItem>,
        senderShelfId: Int,
        destShelfId: Int,
        onShelfEventListener: OnShelfEventListener
    ): MoveContentToShelfUseCaseResult = withContext(Dispatchers.IO) {
        // Sort-order entries of the moved items are deleted from the purchased shelf before their
        // shelf id changes.
        myLibrarySortRepository.blockingDeleteSortOrder(itemList, isInHiddenBooks = false)
        MyLibraryUtil.changeShelfId(onShelfEventListener, itemList, senderShelfId, destShelfId)

        // With no shelf lock, or no user id, the move is already complete and the lock lookup is
        // skipped.
        if (!PasscodeUtil.isShelfLocked(context)) return@withContext MoveContentToShelfUseCaseResult.Finish
        val userId = dmmAuthRepository.getUserId() ?: return@withContext MoveContentToShelfUseCaseResult.Finish

        val bookshelf = bookshelfRepository.findById(userId, destShelfId)
        // A missing shelf row yields null, which the == true comparison treats as unlocked.
        if (bookshelf?.isLock == true) {
            myLibraryRepository.notifyPrivateItemsAdded()
        }

        return@withContext MoveContentToShelfUseCaseResult.Finish
    }
}
