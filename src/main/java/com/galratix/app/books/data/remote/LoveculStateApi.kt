/*
 * Declares a Retrofit suspend endpoint that posts a GetLoveculStateRequest, such as one built with
 * its auth key by GetLoveculStateRequestConverter, to 1.0/doujin/settings/.
 */
package com.galratix.app.books.data.remote

import com.galratix.app.books.data.model.GetLoveculStateRequest
import com.galratix.app.books.data.model.GetLoveculStateResult
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface LoveculStateApi {
    @POST("1.0/doujin/settings/")
    suspend fun fetchLoveculState(
        @Body request: GetLoveculStateRequest,
    ): BookApiResponse<GetLoveculStateResult>

}
