/*
 * Converts bookshelf data between three shapes: a Bookshelf entity becomes a BookshelfRecord,
 * either singly or by mapping a list, and a BookshelfModel plus a caller-supplied user id becomes
 * a Bookshelf entity.
 */
package com.galratix.app.dmmbooks.database.entity.converter

import com.galratix.app.dmmbooks.database.entity.Bookshelf
import com.galratix.app.dmmbooks.domain.db.BookshelfRecord
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel

object BookshelfConverter {
    fun toBookshelfRecord(shelf: Bookshelf): BookshelfRecord {
        return BookshelfRecord(
            userId = shelf.userId,
            shelfId = shelf.shelfId,
            shelfName = shelf.shelfName,
            shelfOrder = shelf.shelfOrder,
            isLock = shelf.isLock
        )
    }

    @JvmStatic
    fun toDatabaseEntity(shelf: BookshelfModel, userId: String): Bookshelf {
        // BookshelfModel carries no user id, so the userId argument goes first. The arguments are
        // positional, so their order must follow Bookshelf's constructor. isLocked fills the
        // entity's lock flag.
        return shelf.let {
            Bookshelf(
                userId,
                it.shelfId,
                it.shelfName,
                it.shelfOrder,
                it.isLocked
            )
        }
    }

    /**
     * 本棚情報のリストをDBレコードのリストに変換する。
     */
    fun toBookshelfRecordList(shelfList: List<Bookshelf>): List<BookshelfRecord> {
        return shelfList.map { toBookshelfRecord(it) }
    }
}
