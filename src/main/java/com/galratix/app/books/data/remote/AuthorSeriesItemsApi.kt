/*
 * Declares a Retrofit suspend endpoint that posts an AuthorSeriesItemsRequest body to
 * 1.0/author/series and returns AuthorSeriesItemsResponse wrapped in BookApiResponse.
 */
package com.galratix.app.books.data.remote

import com.galratix.app.books.data.model.AuthorSeriesItemsRequest
import com.galratix.app.books.data.model.AuthorSeriesItemsResponse
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthorSeriesItemsApi {
    @POST("1.0/author/series")
    suspend fun fetchAuthorSeriesItems(
        @Body request: AuthorSeriesItemsRequest,
    ): BookApiResponse<AuthorSeriesItemsResponse>
}
