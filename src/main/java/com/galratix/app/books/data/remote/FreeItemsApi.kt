/*
 * Declares a Retrofit suspend endpoint that posts a FreeItemsRequest body to 1.0/recommend/free
 * and returns FreeItemsResponse inside BookApiResponse.
 */
package com.galratix.app.books.data.remote

import com.galratix.app.books.data.model.FreeItemsRequest
import com.galratix.app.books.data.model.FreeItemsResponse
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface FreeItemsApi {

    @POST("1.0/recommend/free")
    suspend fun fetchFreeItems(
        @Body request: FreeItemsRequest,
    ): BookApiResponse<FreeItemsResponse>

}
