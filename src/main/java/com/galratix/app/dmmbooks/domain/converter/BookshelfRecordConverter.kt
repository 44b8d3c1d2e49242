/*
 * Copies database bookshelf records field by field into Bookshelf entities. toBookshelfList
 * applies toBookshelf to each record in order and returns an empty list for empty input.
 */
package com.galratix.app.dmmbooks.domain.converter

import com.galratix.app.dmmbooks.database.entity.Bookshelf
import com.galratix.app.dmmbooks.domain.db.BookshelfRecord

object BookshelfRecordConverter {
    fun toBookshelf(record: BookshelfRecord): Bookshelf {
        return Bookshelf(
            userId = record.userId,
            shelfId = record.shelfId,
            shelfName = record.shelfName,
            shelfOrder = record.shelfOrder,
            isLock = record.isLock,
        )
    }

    fun toBookshelfList(recordList: List<BookshelfRecord>): List<Bookshelf> {
        return recordList.map { toBookshelf(it) }
    }
}
