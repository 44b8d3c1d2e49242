/*
 * Declares two suspend loads for one series: a page of its catalog chosen by order, page, perPage
 * and a purchase-status string, and the series info itself. Both may throw
 * InternalServerErrorException.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.books.domain.model.CatalogSeriesPagerInfo
import com.galratix.app.books.domain.model.SeriesCatalogInfo
import com.galratix.app.dmmbooks.error.InternalServerErrorException

interface SeriesCatalogItemsRepository {
    @Throws(InternalServerErrorException::class)
    suspend fun loadSeriesCatalogPageInfo(
        seriesId: String,
        order: String,
        page: Int,
        perPage: Int,
        purchaseStatus: String
    ): CatalogSeriesPagerInfo

    @Throws(InternalServerErrorException::class)
    suspend fun loadSeriesCatalogInfo(seriesId: String): SeriesCatalogInfo
}
