/*
 * Declares a Retrofit suspend endpoint that posts a SeriesCatalogItemsRequest body to
 * 1.0/content/series, returning SeriesCatalogItemsResponse wrapped in a BookApiResponse.
 */
package com.galratix.app.books.data.remote

import com.galratix.app.books.data.model.SeriesCatalogItemsRequest
import com.galratix.app.books.data.model.SeriesCatalogItemsResponse
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface SeriesCatalogItemsApi {
    @POST("1.0/content/series")
    suspend fun fetchSeriesCatalogItems(
        @Body request: SeriesCatalogItemsRequest,
    ): BookApiResponse<SeriesCatalogItemsResponse>

}
