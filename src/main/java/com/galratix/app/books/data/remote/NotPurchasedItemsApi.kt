/*
 * Declares a Retrofit suspend endpoint that posts a NotPurchasedItemsRequest body to
 * 1.0/recommend/continuations, returning NotPurchasedItemsResponse wrapped in a BookApiResponse.
 */
package com.galratix.app.books.data.remote

import com.galratix.app.books.data.model.NotPurchasedItemsRequest
import com.galratix.app.books.data.model.NotPurchasedItemsResponse
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface NotPurchasedItemsApi {

    @POST("1.0/recommend/continuations")
    suspend fun fetchNotPurchasedItems(
        @Body request: NotPurchasedItemsRequest,
    ): BookApiResponse<NotPurchasedItemsResponse>

}
