/*
 * Declares a Retrofit suspend endpoint that posts a RelatedCatalogItemsRequest body to
 * 1.0/recommend/item_to_item, returning the RelatedCatalogItemsResponse wrapped in a
 * BookApiResponse.
 */
package com.galratix.app.books.data.remote

import com.galratix.app.books.data.model.RelatedCatalogItemsRequest
import com.galratix.app.books.data.model.RelatedCatalogItemsResponse
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface RelatedCatalogItemsApi {

    @POST("1.0/recommend/item_to_item")
    suspend fun fetchRelatedCatalogItems(
        @Body request: RelatedCatalogItemsRequest,
    ): BookApiResponse<RelatedCatalogItemsResponse>

}
