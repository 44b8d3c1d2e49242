/*
 * Describes one bookshelf (id, name, order, lock flag and type) and ties each built-in type to a
 * fixed negative shelf id. Converters look up the type from the id through get, where any id that
 * matches no type becomes SELF. Positive ids mark user shelves, and only PURCHASED can build its
 * own model.
 */
package com.galratix.app.dmmbooks.shelf.model

import android.content.Context
import com.galratix.app.dmmbooks.R

data class BookshelfModel(
    val shelfId: Int,
    val shelfName: String,
    val shelfOrder: Int,
    val isLocked: Boolean,
    val shelfType: ShelfType
) {
    enum class ShelfType(@JvmField val shelfId: Int = 0, val shelfOrder: Int = 0) {
        PURCHASED(-3, -3),
        HOME(-2, -2),
        /**
         * Types given only an id get the default order 0, while SELF and LIST get id 0 and order
         * 0.
         */
        SEARCH(-20),
        SERIES(-30),
        MAKER_SERIES(-31),
        DELETED(-40),
        ADD_BOOKS(-50),
        SELF,
        LIST;

        companion object {
            // Falls back to SELF when no type matches the given shelf id
            fun get(shelfId: Int): ShelfType {
                // Types are checked in declaration order, so id 0, which SELF and LIST share,
                // yields SELF; -30 yields SERIES, and 7 yields SELF.
                return values().firstOrNull { type -> type.shelfId == shelfId } ?: SELF
            }

            @JvmStatic
            fun isSeriesShelf(shelfId: Int): Boolean {
                return SERIES.shelfId == shelfId || MAKER_SERIES.shelfId == shelfId
            }
        }

        fun createBookshelf(context: Context): BookshelfModel {
            // Only PURCHASED is handled, with its name read from resources; every other type
            // throws IllegalStateException.
            return when (this) {
                PURCHASED -> BookshelfModel(this.shelfId,
                    context.getString(R.string.bookshelf_name_purchased),
                    this.shelfOrder,
                    false,
                    this)
                else -> throw IllegalStateException("Not supported type: $this")
            }
        }
    }

    companion object {
        const val UNUSED_BOOKSHELF_ID = 0

        /**
         * Zero and every negative built-in id return false.
         */
        fun isUserShelf(bookshelfId: Int): Boolean = bookshelfId > 0
    }
}
