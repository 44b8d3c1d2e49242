/*
 * Declares a Retrofit suspend endpoint that posts an AddSeriesBuyLaterRequest as the body to
 * 1.0/bookmark/add_series and wraps the reply in BookApiResponse.
 */
package com.galratix.app.books.data.remote

import com.galratix.app.books.data.model.AddSeriesBuyLaterRequest
import com.galratix.app.books.data.model.AddSeriesBuyLaterResponse
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface AddSeriesBuyLaterApi {
    @POST("1.0/bookmark/add_series")
    suspend fun addSeries(
        @Body request: AddSeriesBuyLaterRequest
    ): BookApiResponse<AddSeriesBuyLaterResponse>

}
