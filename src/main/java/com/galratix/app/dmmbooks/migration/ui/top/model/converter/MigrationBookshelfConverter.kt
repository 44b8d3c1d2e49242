/*
 * Converts lists in both directions between Bookshelf database entities and MigrationBookshelf
 * models, one item for one item, keeping their order. Going to Bookshelf, the given userId is
 * attached to every shelf; going back, it is dropped.
 */
package com.galratix.app.dmmbooks.migration.ui.top.model.converter

import com.galratix.app.dmmbooks.database.entity.Bookshelf
import com.galratix.app.dmmbooks.migration.ui.top.model.MigrationBookshelf
import kotlin.jvm.JvmStatic

@Suppress(
    "ktlint:standard:annotation",
)
object MigrationBookshelfConverter {
    @JvmStatic
    fun toBookshelf(
        userId: String,
        migrationBookshelves: List<MigrationBookshelf>,
    ): List<Bookshelf> {
        // The Bookshelf arguments are positional, so they only line up while the constructor keeps
        // the order userId, shelfId, shelfName, shelfOrder, isLock.
        return migrationBookshelves.map { item ->
            Bookshelf(
                userId,
                item.shelfId,
                item.shelfName,
                item.shelfOrder,
                item.isLock,
            )
        }
    }

    @JvmStatic
    fun toMigrationBookshelf(bookshelves: List<Bookshelf>): List<MigrationBookshelf> {
        return bookshelves.map { item ->
            MigrationBookshelf(
                item.shelfId,
                item.shelfName,
                item.shelfOrder,
                item.isLock,
            )
        }
    }
}
