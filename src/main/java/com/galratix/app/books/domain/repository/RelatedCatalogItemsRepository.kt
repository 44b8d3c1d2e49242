/*
 * Declares one suspend load of related catalog items, keyed by the domain-model PrimaryKey rather
 * than the database entity type, which may throw InternalServerErrorException.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.model.RelatedCatalogItem
import com.galratix.app.dmmbooks.error.InternalServerErrorException

interface RelatedCatalogItemsRepository {
    /**
     * Loads items related to the given key.
     */
    @Throws(InternalServerErrorException::class)
    suspend fun load(inputParameters: PrimaryKey): List<RelatedCatalogItem>
}
