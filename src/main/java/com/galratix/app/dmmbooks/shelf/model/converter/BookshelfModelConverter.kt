/*
 * Turns database Bookshelf rows into BookshelfModel objects, one row at a time or as a list.
 */
package com.galratix.app.dmmbooks.shelf.model.converter

import com.galratix.app.dmmbooks.database.entity.Bookshelf
import com.galratix.app.dmmbooks.shelf.model.BookshelfModel
import java.util.ArrayList

object BookshelfModelConverter {

    @JvmStatic
    fun toDomainModel(shelf: Bookshelf): BookshelfModel {
        // The type comes from the id alone, so any row with a positive id becomes SELF.
        return BookshelfModel(shelf.shelfId,
            shelf.shelfName,
            shelf.shelfOrder,
            shelf.isLock,
            BookshelfModel.ShelfType.get(shelf.shelfId))
    }

    @JvmStatic
    fun toDomainModelList(shelfList: List<Bookshelf>): List<BookshelfModel> {
        // The list is sized to the input and keeps its order; an empty input gives an empty list.
        val result: MutableList<BookshelfModel> = ArrayList(shelfList.size)
        shelfList.forEach { shelf -> result.add(toDomainModel(shelf)) }
        return result
    }
}
