/*
 * Declares a suspend load of same-author series catalog items for an author and product ID, which
 * may throw InternalServerErrorException.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.books.domain.model.SameAuthorSeriesCatalogItem
import com.galratix.app.dmmbooks.error.InternalServerErrorException

interface SameAuthorSeriesCatalogItemsRepository {
    @Throws(InternalServerErrorException::class)
    suspend fun load(authorId: String, productId: String): List<SameAuthorSeriesCatalogItem>
}
