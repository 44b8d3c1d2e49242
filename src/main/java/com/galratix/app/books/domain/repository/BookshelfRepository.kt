/*
 * Bookshelf access in two styles. Functions prefixed blocking are plain calls that run on the
 * caller's thread. The suspend functions cover listing, lookup by name or id, bulk list update and
 * deletion of all shelves for a userId. Lookups by name or id have nullable results, and most
 * reads are scoped by userId.
 */
package com.galratix.app.books.domain.repository

import android.database.sqlite.SQLiteException
import com.galratix.app.dmmbooks.database.entity.Bookshelf

interface BookshelfRepository {

    fun blockingFind(userId: String): List<Bookshelf>

    fun blockingFindByName(userId: String, name: String): Bookshelf?

    @Throws(SQLiteException::class)
    fun blockingFindById(userId: String, id: Int): Bookshelf?

    fun blockingFindLockedShelf(userId: String, isLocked: Boolean): List<Bookshelf>

    @Throws(InterruptedException::class)
    fun blockingAddBookshelves(bookshelves: List<Bookshelf>)

    /**
     * Unlike blockingAddBookshelves, this builds the shelf from userId, name and lock flag and
     * returns the resulting Bookshelf.
     */
    fun blockingAddBookshelf(userId: String, shelfName: String, isLocked: Boolean): Bookshelf

    fun blockingUpdate(bookshelf: Bookshelf, name: String, isLocked: Boolean)

    @Throws(InterruptedException::class)
    fun blockingDelete(bookshelf: Bookshelf)

    @Throws(InterruptedException::class)
    fun blockingDeleteBookshelves(bookshelves: List<Bookshelf>)

    fun blockingGetCount(userId: String): Int

    suspend fun findBookShelfList(userId: String): List<Bookshelf>

    suspend fun findByName(userId: String, name: String): Bookshelf?

    @Throws(SQLiteException::class)
    suspend fun findById(userId: String, id: Int): Bookshelf?

    suspend fun updateShelfList(shelfList: List<Bookshelf>)

    suspend fun deleteBookShelfByUserId(userId: String)
}
