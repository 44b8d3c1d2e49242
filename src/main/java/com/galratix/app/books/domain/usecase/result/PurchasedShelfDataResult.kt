/*
 * Shelf data for the purchased shelf. shelfId defaults to the PURCHASED shelf type's id, and
 * bookCount must be passed but may be null.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.shelf.model.BookshelfModel

data class PurchasedShelfDataResult(
    override val shelfId: Int = BookshelfModel.ShelfType.PURCHASED.shelfId,
    override val bookCount: Int?,
) : DefaultShelfDataResult
