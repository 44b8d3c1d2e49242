/*
 * Declares a Retrofit suspend endpoint that posts a CatalogItemDetailRequest body to
 * 1.0/content/detail, returning the CatalogItemDetailResponse wrapped in a BookApiResponse.
 */
package com.galratix.app.books.data.remote

import com.galratix.app.books.data.model.CatalogItemDetailRequest
import com.galratix.app.books.data.model.CatalogItemDetailResponse
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface CatalogItemDetailApi {
    @POST("1.0/content/detail")
    suspend fun fetchCatalogItemDetail(
        @Body request: CatalogItemDetailRequest,
    ): BookApiResponse<CatalogItemDetailResponse>

}
