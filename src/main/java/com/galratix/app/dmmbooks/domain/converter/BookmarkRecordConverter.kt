/*
 * Turns bookmarks loaded from the API into database records, and turns records into Bookmark
 * entities. Loaded bookmarks carry no owner keys, so every record in a batch takes userId,
 * entryType, shopName, productId and spNumber from one shared PrimaryKey.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.database.entity.Bookmark
import com.galratix.app.dmmbooks.database.entity.PrimaryKey
import com.galratix.app.dmmbooks.domain.db.BookmarkRecord
import com.galratix.app.dmmbooks.domain.model.LoadBookmarkResult
import kotlin.jvm.JvmStatic

object BookmarkRecordConverter {

    @JvmStatic
    fun toBookmarkRecordList(primaryKey: PrimaryKey, bookmark: List<LoadBookmarkResult.Bookmark>): List<BookmarkRecord> {
        return bookmark.map { toBookmarkRecord(primaryKey, it) }
    }

    private fun toBookmarkRecord(primaryKey: PrimaryKey, bookmark: LoadBookmarkResult.Bookmark): BookmarkRecord {
        // The API's name is stored as memo and its date as creationDate.
        return BookmarkRecord(
            userId = primaryKey.userId,
            entryType = primaryKey.entryType,
            shopName = primaryKey.shopName,
            productId = primaryKey.productId,
            spNumber = primaryKey.spNumber,
            id = bookmark.id,
            bookmarkPosition = bookmark.position,
            memo = bookmark.name,
            label = bookmark.label,
            creationDate = bookmark.date,
            updateDate = bookmark.updateDate,
            deleteFlg = bookmark.deleteFlg
        )
    }

    fun toBookmark(bookmark: BookmarkRecord): Bookmark {
        // Only these fields carry over: the record's updateDate and deleteFlg are not copied, and
        // the id is taken from bookmarkId.
        return Bookmark(
            id = bookmark.bookmarkId,
            userId = bookmark.userId,
            entryType = bookmark.entryType,
            shopName = bookmark.shopName,
            productId = bookmark.productId,
            spNumber = bookmark.spNumber,
            bookmarkPosition = bookmark.bookmarkPosition,
            memo = bookmark.memo,
            label = bookmark.label,
            creationDate = bookmark.creationDate
        )
    }
}
