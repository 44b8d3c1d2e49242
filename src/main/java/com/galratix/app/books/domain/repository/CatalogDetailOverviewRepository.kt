/*
 * Loads the catalog detail overview for one PrimaryKey. This PrimaryKey is the domain model type,
 * not the database entity PrimaryKey used by other repositories.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.books.domain.model.CatalogDetailOverview
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.dmmbooks.error.InternalServerErrorException

interface CatalogDetailOverviewRepository {
    @Throws(InternalServerErrorException::class)
    suspend fun load(primaryKey: PrimaryKey): CatalogDetailOverview
}
