/*
 * Stores and reads a user's bookshelves through the injected DAO, converting between database
 * records and Bookshelf objects with the two converter objects. Methods named blocking wrap their
 * DAO calls in runBlocking and hold the calling thread until the work finishes. The suspend
 * methods call the DAO from the caller's coroutine, and only findById and findByName switch to
 * Dispatchers.IO. A new shelf takes its id and order from the user's current maxima. Deletion
 * adjusts sort order before removing each row.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.domain.repository.BookshelfRepository
import com.galratix.app.dmmbooks.database.entity.Bookshelf
import com.galratix.app.dmmbooks.database.entity.converter.BookshelfConverter
import com.galratix.app.dmmbooks.domain.converter.BookshelfRecordConverter
import com.galratix.app.dmmbooks.domain.db.BookshelfDao
import com.galratix.app.dmmbooks.domain.db.BookshelfRecord
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

/**
 * 本棚のRepository実装クラス
 */
class BookshelfRepositoryImpl @Inject constructor(
    private val bookshelfDao: BookshelfDao
) : BookshelfRepository {
    override fun blockingAddBookshelf(
        userId: String,
        shelfName: String,
        isLocked: Boolean
    ): Bookshelf {
        return runBlocking {
            // Id and order are each set one above the user's current maximum, so with a largest
            // shelfId of 4 and a largest shelfOrder of 2 the new shelf gets id 5 and order 3.
            val maxValue = bookshelfDao.selectMaxValue(userId = userId)

            val bookshelfRecord = BookshelfRecord(
                userId = userId,
                shelfId = maxValue.maxShelfId + 1,
                shelfName = shelfName,
                shelfOrder = maxValue.maxShelfOrder + 1,
                isLock = isLocked
            )

            bookshelfDao.insert(bookshelfRecord = bookshelfRecord)
            // The value returned is built from the record that was just created in memory, not
            // read back after the insert.
            BookshelfRecordConverter.toBookshelf(record = bookshelfRecord)
        }
    }

    override fun blockingAddBookshelves(
        shelfList: List<Bookshelf>
    ) {
        runBlocking {
            // The whole list is converted first and then handed to bulkUpsert in a single call.
            val bookshelfRecordList = BookshelfConverter.toBookshelfRecordList(
                shelfList = shelfList
            )
            bookshelfDao.bulkUpsert(
                bookShelves = bookshelfRecordList
            )
        }
    }

    override fun blockingDelete(
        bookshelf: Bookshelf
    ) {
        // Wrapping the single shelf in a list lets a lone delete apply the same order adjustment
        // as a batch delete.
        blockingDeleteBookshelves(bookshelfList = listOf(bookshelf))
    }

    override fun blockingDeleteBookshelves(
        bookshelfList: List<Bookshelf>
    ) {
        runBlocking {
            // Shelves are handled in list order, and each DAO call is keyed by that shelf's own
            // userId, so one list may hold shelves of several users.
            for (bookshelf in bookshelfList) {
                // The order adjustment runs before the row is deleted, using the shelfOrder
                // carried by the passed object as the threshold.
                bookshelfDao.decrementSortOrder(
                    userId = bookshelf.userId,
                    threshold = bookshelf.shelfOrder
                )
                bookshelfDao.deleteByShelfId(
                    userId = bookshelf.userId,
                    shelfId = bookshelf.shelfId
                )
            }
        }
    }

    override fun blockingFind(
        userId: String
    ): List<Bookshelf> {
        return runBlocking {
            val bookshelfRecordList = bookshelfDao.selectAll(userId = userId)

            BookshelfRecordConverter.toBookshelfList(
                recordList = bookshelfRecordList
            )
        }
    }

    override fun blockingFindById(
        userId: String,
        shelfId: Int
    ): Bookshelf? {
        return runBlocking {
            // A missing row gives null, and let skips conversion so the method returns null.
            bookshelfDao.selectById(
                userId = userId,
                bookshelfId = shelfId
            )?.let { result ->
                BookshelfRecordConverter.toBookshelf(
                    record = result
                )
            }
        }
    }

    override fun blockingFindByName(
        userId: String,
        shelfName: String
    ): Bookshelf? {
        return runBlocking {
            bookshelfDao.selectByName(
                userId = userId,
                shelfName = shelfName
            )?.let { result ->
                BookshelfRecordConverter.toBookshelf(
                    record = result
                )
            }
        }
    }

    override fun blockingFindLockedShelf(
        userId: String,
        isLocked: Boolean
    ): List<Bookshelf> {
        return runBlocking {
            // The lock flag is passed to the DAO as the filter, and an empty result converts to an
            // empty list.
            val bookshelfRecordList = bookshelfDao.selectLocked(
                userId = userId,
                isLocked = isLocked
            )
            BookshelfRecordConverter.toBookshelfList(
                recordList = bookshelfRecordList
            )
        }
    }

    override fun blockingGetCount(
        userId: String
    ): Int {
        return runBlocking {
            bookshelfDao.count(userId = userId)
        }
    }

    override fun blockingUpdate(
        bookshelf: Bookshelf,
        newShelfName: String,
        newIsLocked: Boolean
    ) {
        runBlocking {
            // Every field except the name and lock flag comes from the passed bookshelf, so its
            // id, order and user are written back as given.
            val bookshelfRecord: BookshelfRecord =
                BookshelfConverter.toBookshelfRecord(
                    shelf = bookshelf
                )

            // 変更後の値で更新
            val newBookshelfRecord: BookshelfRecord =
                bookshelfRecord.copy(
                    shelfName = newShelfName,
                    isLock = newIsLocked
                )

            bookshelfDao.update(
                bookshelf = newBookshelfRecord
            )
        }
    }

    override suspend fun deleteBookShelfByUserId(
        userId: String
    ) {
        // This runs on the caller's dispatcher, since there is no withContext here.
        bookshelfDao.deleteByUserId(userId = userId)
    }

    override suspend fun findBookShelfList(
        userId: String
    ): List<Bookshelf> {
        // This has the same logic as blockingFind but suspends instead of blocking, and it does
        // not switch dispatcher.
        val bookshelfRecordList = bookshelfDao.selectAll(userId = userId)
        return BookshelfRecordConverter.toBookshelfList(
            recordList = bookshelfRecordList
        )
    }

    override suspend fun findById(
        userId: String,
        shelfId: Int
    ): Bookshelf? {
        // The DAO lookup runs on the IO dispatcher, and the caller resumes with the converted
        // shelf or null.
        return withContext(context = Dispatchers.IO) {
            bookshelfDao.selectById(
                userId = userId,
                bookshelfId = shelfId
            )?.let { result ->
                BookshelfRecordConverter.toBookshelf(
                    record = result
                )
            }
        }
    }

    override suspend fun findByName(
        userId: String,
        shelfName: String
    ): Bookshelf? {
        return withContext(context = Dispatchers.IO) {
            bookshelfDao.selectByName(
                userId = userId,
                shelfName = shelfName
            )?.let { result ->
                BookshelfRecordConverter.toBookshelf(
                    record = result
                )
            }
        }
    }

    override suspend fun updateShelfList(
        list: List<Bookshelf>
    ) {
        val bookshelfRecordList: List<BookshelfRecord> =
            BookshelfConverter.toBookshelfRecordList(
                shelfList = list
            )
        // Each record gets its own update call in list order, with no batch call and no
        // transaction shown here.
        for (bookshelfRecord in bookshelfRecordList) {
            bookshelfDao.update(bookshelf = bookshelfRecord)
        }
    }
}
