/*
 * Builds the shelf overview: a book count for the purchased shelf and for each user-created shelf.
 * invoke starts both loads concurrently on the IO dispatcher and waits for both. User shelves are
 * filtered by type and lock state, then counted from library items taken from a shared cache or,
 * if the cache is incomplete, from the repository, which refills it. Any count that cannot be
 * loaded is null rather than zero.
 */
package com.galratix.app.books.domain.usecase

import androidx.annotation.VisibleForTesting
import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.books.domain.repository.MyLibraryRepository
import com.galratix.app.books.domain.usecase.result.LoadPurchasedShelfItemListUseCaseResult
import com.galratix.app.books.domain.usecase.result.LoadShelfListUseCaseResult
import com.galratix.app.books.domain.usecase.result.PurchasedShelfDataResult
import com.galratix.app.books.domain.usecase.result.ShelfDataResultList
import com.galratix.app.books.domain.usecase.result.UserShelfDataResult
import com.galratix.app.dmmbooks.database.entity.Bookshelf
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.shelf.loader.MyLibraryItemCache
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

class LoadShelfListUseCase @Inject internal constructor(
    private val bookshelfRepository: BookshelfRepository,
    private val myLibraryRepository: MyLibraryRepository,
    private val loadPurchasedShelfItemListUseCase: LoadPurchasedShelfItemListUseCase,
) {

    /**
     * The repository calls are blocking, so both loads run on the IO dispatcher.
     */
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * This refers to an object, not a new instance, so every instance and every call share the
     * same cache contents.
     */
    private val myLibraryItemCache = MyLibraryItemCache

    suspend operator fun invoke(request: LoadShelfListUseCaseRequest): LoadShelfListUseCaseResult {
        return LoadShelfListUseCaseResult.Success(
            resultList = coroutineScope {
                // Both loads run concurrently before either result is awaited
                val purchasedShelfDeferred = async(dispatcher) {
                    getPurchasedShelfDataResult(request.userId)
                }
                val userShelfListDeferred = async(dispatcher) {
                    val userShelfList = getUserShelfList(request)
                    // With no matching shelves, this returns early and skips the library lookup.
                    if (userShelfList.isEmpty()) return@async listOf()
                    getUserShelfDataResultList(
                        userId = request.userId,
                        userShelfList = userShelfList,
                        containsLockedShelf = request.containsLockedShelf,
                    )
                }
                // Inside coroutineScope, if either load throws, the other is cancelled and the
                // exception propagates out of invoke.
                ShelfDataResultList(
                    purchasedShelf = purchasedShelfDeferred.await(),
                    userShelfList = userShelfListDeferred.await(),
                )
            },
        )
    }

    private suspend fun getPurchasedShelfDataResult(userId: String): PurchasedShelfDataResult {
        val loadPurchasedShelfItemResult = loadPurchasedShelfItemListUseCase(userId = userId)
        return PurchasedShelfDataResult(
            bookCount = if (loadPurchasedShelfItemResult is LoadPurchasedShelfItemListUseCaseResult.Success) {
                loadPurchasedShelfItemResult.itemList.size
            } else {
                null
            },
        )
    }

    private fun getUserShelfList(request: LoadShelfListUseCaseRequest): List<Bookshelf> {
        // Keeps only SELF-type shelves. Locked shelves pass only when containsLockedShelf is true.
        // For example, a locked SELF shelf is dropped when the flag is false.
        return bookshelfRepository.blockingFind(userId = request.userId)
            .filter { item ->
                BookshelfModel.ShelfType.get(item.shelfId) == BookshelfModel.ShelfType.SELF &&
                    (request.containsLockedShelf || item.isLock.not())
            }
    }

    @VisibleForTesting
    fun getUserShelfDataResultList(
        userId: String,
        userShelfList: List<Bookshelf>,
        containsLockedShelf: Boolean,
    ): List<UserShelfDataResult> {
        // Repeats the caller's check because tests can call this method directly.
        if (userShelfList.isEmpty()) return listOf()
        // A complete cache is reused. Otherwise the full list is fetched and stored so later calls
        // can skip the repository.
        val myLibraryItemList: List<MyLibraryItem> = if (myLibraryItemCache.isComplete()) {
            myLibraryItemCache.getOriginShallowCopyList()
        } else {
            runCatching {
                val myLibraryItemList = myLibraryRepository.blockingFindAllTitleList(userId)
                    .also { myLibraryItemCache.putCache(it) }
                myLibraryItemList
            }.onFailure {
                Timber.e(it)
                // This return exits getUserShelfDataResultList itself, so every shelf is reported
                // with a null count. getOrThrow is reached only after a successful fetch.
                return userShelfList.map { bookshelf ->
                    UserShelfDataResult(
                        shelfId = bookshelf.shelfId,
                        shelfName = bookshelf.shelfName,
                        bookCount = null,
                        isLocked = bookshelf.isLock,
                    )
                }
            }.getOrThrow()
        }
        // The same containsLockedShelf flag decides whether items with isAdult set are counted.
        val bookshelfBookCounts: ImmutableMap<Int, Int> = getBookshelfBookCounts(
            items = myLibraryItemList,
            callResult = containsLockedShelf,
        )
        return userShelfList.map { bookshelf ->
            UserShelfDataResult(
                shelfId = bookshelf.shelfId,
                shelfName = bookshelf.shelfName,
                bookCount = bookshelfBookCounts[bookshelf.shelfId] ?: 0,
                isLocked = bookshelf.isLock,
            )
        }
    }

    /**
     * Counts items per shelf id; adult items are skipped unless [callResult] is true.
     */
    @VisibleForTesting
    fun getBookshelfBookCounts(
        items: List<MyLibraryItem>,
        callResult: Boolean,
    ): ImmutableMap<Int, Int> {
        // Example: items on shelves 3, 3 and 5 where the shelf 5 item is adult and callResult is
        // false gives {3=2}. Shelf 5 is then absent from the map.
        return items.fold(mutableMapOf<Int, Int>()) { acc, item ->
            val shelfId = item.shelfId
            if (callResult.not() && item.isAdult) return@fold acc
            acc[shelfId] = acc[shelfId]?.plus(1) ?: 1
            acc
        }.toImmutableMap()
    }

    /**
     * containsLockedShelf affects both which shelves are listed and whether adult items are
     * counted.
     */
    data class LoadShelfListUseCaseRequest(
        val userId: String,
        val containsLockedShelf: Boolean,
    )
}
