/*
 * Collects the series and product ids of library items that must be hidden: deleted items always,
 * and while the passcode lock is on, adult items and items on locked shelves. Titles come from the
 * in-memory cache when it is fully loaded, otherwise from the repository. A missing user id or any
 * exception yields an empty PrivateItemIds.
 */
package com.galratix.app.books.domain.usecase

import android.content.Context

import com.galratix.app.books.domain.model.PrivateItemIds
import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryItemCache
import com.galratix.app.dmmbooks.util.PasscodeUtil

import javax.inject.Inject

import timber.log.Timber

class GetPrivateItemIdsUseCase @Inject constructor(
    private val context: Context,
    private val dmmAuthRepository: DmmAuthRepository,
    private val myLibraryRepository: MyLibraryRepository,
    private val bookshelfRepository: BookshelfRepository,
) {

    suspend operator fun invoke(): PrivateItemIds = try {
        // Without a user id nothing is hidden, and no repository is queried.
        val userId = dmmAuthRepository.getUserId() ?: return PrivateItemIds()
        // The cache is used only when complete, so a partly loaded cache never yields a partial
        // list.
        val isAllTitleLoaded = MyLibraryItemCache.isComplete()

        val allTitleList = if (isAllTitleLoaded) {
            MyLibraryItemCache.getOriginShallowCopyList()
        } else {
            myLibraryRepository.findAllTitleList(userId)
        }

        val isShelfLocked = PasscodeUtil.isShelfLocked(context)

        // Locked shelf ids only matter while the lock is on, so otherwise the shelf lookup is
        // skipped.
        val lockedShelfIds = if (isShelfLocked) {
            bookshelfRepository.findBookShelfList(userId).filter { it.isLock }.map { it.shelfId }
        } else {
            emptyList()
        }

        allTitleList
            .filter { isPrivateItem(it, isShelfLocked, lockedShelfIds) }
            .toPrivateItemIds()
    } catch (e: Exception) {
        Timber.e(e)
        PrivateItemIds()
    }

    /**
     * Example: with deleteFlag false and isAdult true, the item is visible when the lock is off
     * and private when it is on.
     */
    private fun isPrivateItem(
        myLibraryItem: MyLibraryItem,
        isShelfLocked: Boolean,
        lockedShelfIds: List<Int>,
    ): Boolean = myLibraryItem.deleteFlag ||
        (isShelfLocked && (myLibraryItem.isAdult || myLibraryItem.shelfId in lockedShelfIds))

    /**
     * Series items add only their seriesId and others only their productId; the sets collapse
     * duplicates, so two items of one series add a single id.
     */
    private fun List<MyLibraryItem>.toPrivateItemIds() = run {
        val seriesIds = mutableSetOf<String>()
        val productIds = mutableSetOf<String>()
        forEach { item ->
            if (item.isSeries) {
                seriesIds.add(item.seriesId)
            } else {
                productIds.add(item.productId)
            }
        }
        PrivateItemIds(seriesIds, productIds)
    }
}
