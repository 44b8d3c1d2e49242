/*
 * Declares a Retrofit suspend endpoint that posts a SearchCatalogItemsRequest body to
 * 1.0/search/free_word, returning SearchCatalogItemsResponse wrapped in a BookApiResponse.
 */
package com.galratix.app.books.data.remote

import com.galratix.app.books.data.model.SearchCatalogItemsRequest
import com.galratix.app.books.data.model.SearchCatalogItemsResponse
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface SearchCatalogItemsApi {
    @POST("1.0/search/free_word")
    suspend fun fetchSearchCatalogItems(
        @Body request: SearchCatalogItemsRequest,
    ): BookApiResponse<SearchCatalogItemsResponse>

}
