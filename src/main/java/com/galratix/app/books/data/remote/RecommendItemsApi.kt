/*
 * Declares a Retrofit suspend endpoint that posts a RecommendItemsRequest body to
 * 1.0/recommend/user_to_series and returns RecommendItemsResponse inside BookApiResponse.
 */
package com.galratix.app.books.data.remote

import com.galratix.app.books.data.model.RecommendItemsRequest
import com.galratix.app.books.data.model.RecommendItemsResponse
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface RecommendItemsApi {
    @POST("1.0/recommend/user_to_series")
    suspend fun fetchRecommendItems(
        @Body request: RecommendItemsRequest,
    ): BookApiResponse<RecommendItemsResponse>
}
