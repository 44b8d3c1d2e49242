/*
 * Declares a Retrofit suspend endpoint that removes a buy-later entry by posting a
 * RemoveBuyLaterRequest body to 1.0/bookmark/remove.
 */
package com.galratix.app.books.data.remote

import com.galratix.app.books.data.model.RemoveBuyLaterRequest
import com.galratix.app.books.data.model.RemoveBuyLaterResponse
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface RemoveBuyLaterApi {
    @POST("1.0/bookmark/remove")
    suspend fun remove(
        @Body request: RemoveBuyLaterRequest
    ): BookApiResponse<RemoveBuyLaterResponse>
}
