/*
 * Bookmark contract with two parts. saveBookmark and loadBookmark exchange one MyLibraryItem's
 * bookmarks as BookApiResponse results. The other methods read and change stored Bookmark entities
 * keyed by PrimaryKey, or by a single row id together with fileHash. A bookmark position string
 * and an update flag are kept per PrimaryKey next to the rows.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.database.entity.Bookmark
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.LoadBookmarkResult
import com.galratix.app.dmmbooks.domain.model.SaveBookmarkResult
import com.galratix.app.dmmbooks.util.DateType
import java.util.Date

interface BookmarkRepository {

    /**
     * dateString defaults to the current time formatted with DateType.JST_ISO8601_EX. Kotlin
     * evaluates the default at each call, and overriding implementations cannot declare a
     * different default.
     */
    suspend fun saveBookmark(
        item: MyLibraryItem,
        dateString: String = DateType.JST_ISO8601_EX.format(Date()),
    ): BookApiResponse<SaveBookmarkResult>

    suspend fun loadBookmark(item: MyLibraryItem): BookApiResponse<LoadBookmarkResult>

    suspend fun addBookmark(
        primaryKey: PrimaryKey,
        memo: String,
        position: String,
        created: String
    )

    /**
     * bookmarkPosition may be null here, unlike in updateBookmarkPosition. suffixMax and the new
     * LoadBookmarkResult list are passed in alongside it.
     */
    suspend fun replaceBookmark(
        primaryKey: PrimaryKey,
        suffixMax: Int,
        bookmarkPosition: String?,
        newBookmarkList: List<LoadBookmarkResult.Bookmark>
    )

    suspend fun deleteByKey(id: Long, primaryKey: PrimaryKey, fileHash: String)

    suspend fun updateLabelAsync(id: Long, memo: String, fileHash: String)

    suspend fun updateMemo(id: Long, memo: String, primaryKey: PrimaryKey, fileHash: String)

    suspend fun getAllBookmarkAsync(key: PrimaryKey): List<Bookmark>

    suspend fun updateBookmarkPosition(
        id: PrimaryKey,
        bookmarkPosition: String
    ): Int

    /**
     * This is a plain, non-suspend call that runs on the caller's thread and returns a non-null
     * position String.
     */
    fun blockingGetBookmarkPosition(id: PrimaryKey): String

    suspend fun getBookmarkUpdateFlag(id: PrimaryKey): Boolean

    /**
     * Returns an Int, like updateBookmarkPosition, while the matching getter is a suspend call
     * returning Boolean.
     */
    suspend fun updateBookmarkUpdateFlag(
        id: PrimaryKey,
        bookmarkUpdate: Boolean
    ): Int

    suspend fun deleteBookMarkByUserId(userId: String)
}
