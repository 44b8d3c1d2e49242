/*
 * Declares a Retrofit suspend endpoint that posts a RankingItemsRequest body to 1.0/ranking,
 * returning RankingItemsResponse wrapped in a BookApiResponse.
 */
package com.galratix.app.books.data.remote

import com.galratix.app.books.data.model.RankingItemsRequest
import com.galratix.app.books.data.model.RankingItemsResponse
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface RankingItemsApi {
    @POST("1.0/ranking")
    suspend fun fetchRankingItems(
        @Body request: RankingItemsRequest,
    ): BookApiResponse<RankingItemsResponse>
}
