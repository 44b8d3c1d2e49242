/*
 * Loads the overview for one catalog product on the IO dispatcher. It maps the response data to a
 * CatalogDetailOverview, or throws InternalServerErrorException with the response error when the
 * data is null.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.data.model.CatalogItemDetailRequest
import com.galratix.app.books.data.model.CatalogItemDetailResponse
import com.galratix.app.books.data.model.toOverview
import com.galratix.app.books.data.remote.CatalogItemDetailApi
import com.galratix.app.books.domain.model.CatalogDetailOverview
import com.galratix.app.books.domain.model.PrimaryKey
import com.galratix.app.books.domain.repository.CatalogDetailOverviewRepository
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.error.InternalServerErrorException
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CatalogDetailOverviewRepositoryImpl @Inject constructor(
    private val api: CatalogItemDetailApi,
    private val dmmOpenAuthPreference: DmmOpenAuthPreference
) : CatalogDetailOverviewRepository {
    override suspend fun load(key: PrimaryKey): CatalogDetailOverview =
        withContext(Dispatchers.IO) {
            val request: CatalogItemDetailRequest =
                CatalogItemDetailRequest.Param(
                    exploitId = dmmOpenAuthPreference.uniqueId.takeIf(String::isNotEmpty),
                    secureId = dmmOpenAuthPreference.secureId.takeIf(String::isNotEmpty),
                    productId = key.productId
                ).let(CatalogItemDetailRequest.Companion::toRequest)

            val response: BookApiResponse<CatalogItemDetailResponse> =
                api.fetchCatalogItemDetail(request = request)

            // The exception is thrown inside withContext and propagates out of load to the calling
            // coroutine.
            response.data
                ?.toOverview()
                ?: throw InternalServerErrorException(response.error)
        }
}
