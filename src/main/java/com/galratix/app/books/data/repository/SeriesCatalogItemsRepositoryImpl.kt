/*
 * Loads series catalog data from a remote API in two forms: summary info for a series, and one
 * page of its items with a chosen order and purchase status. Both methods add the stored user
 * identifiers, build a request and call the API on the IO dispatcher. Both raise
 * InternalServerErrorException with the response error when the data is missing or cannot be
 * mapped.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.data.model.SeriesCatalogItemsRequest
import com.galratix.app.books.data.model.toInfo
import com.galratix.app.books.data.model.toPagerInfo
import com.galratix.app.books.data.remote.SeriesCatalogItemsApi
import com.galratix.app.books.domain.model.CatalogSeriesPagerInfo
import com.galratix.app.books.domain.model.SeriesCatalogInfo
import com.galratix.app.books.domain.repository.SeriesCatalogItemsRepository
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SeriesCatalogItemsRepositoryImpl @Inject constructor(
    private val api: SeriesCatalogItemsApi,
    private val dmmOpenAuthPreference: DmmOpenAuthPreference
) : SeriesCatalogItemsRepository {

    override suspend fun loadSeriesCatalogInfo(seriesId: String): SeriesCatalogInfo =
        withContext(Dispatchers.IO) {
            // The info load uses a fixed page size of 40 and leaves order, page and purchase
            // status at the Param defaults.
            val param = SeriesCatalogItemsRequest.Param(
                exploitId = dmmOpenAuthPreference.uniqueId.ifEmpty { null },
                secureId = dmmOpenAuthPreference.secureId.ifEmpty { null },
                seriesId = seriesId,
                perPage = 40
            )

            val request = SeriesCatalogItemsRequest.toRequest(param)
            val response = api.fetchSeriesCatalogItems(request)
            val results = response.data ?: throw InternalServerErrorException(response.error)

            // toInfo can itself return null, and that case is reported the same way as missing
            // data, with the same response error.
            results.toInfo() ?: throw InternalServerErrorException(response.error)
        }

    override suspend fun loadSeriesCatalogPageInfo(
        seriesId: String,
        order: String,
        page: Int,
        perPage: Int,
        purchaseStatus: String
    ): CatalogSeriesPagerInfo = withContext(Dispatchers.IO) {
        val param = SeriesCatalogItemsRequest.Param(
            exploitId = dmmOpenAuthPreference.uniqueId.ifEmpty { null },
            secureId = dmmOpenAuthPreference.secureId.ifEmpty { null },
            seriesId = seriesId,
            order = order,
            page = page,
            perPage = perPage,
            purchaseStatus = purchaseStatus
        )
        val request = SeriesCatalogItemsRequest.toRequest(param)
        val response = api.fetchSeriesCatalogItems(request)
        val results = response.data ?: throw InternalServerErrorException(response.error)

        // As with toInfo, a null result from toPagerInfo becomes an InternalServerErrorException,
        // so callers get either a full page or an exception.
        results.toPagerInfo() ?: throw InternalServerErrorException(response.error)

    }
}
