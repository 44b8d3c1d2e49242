/*
 * Retrofit suspend endpoint that POSTs to 1.0/freeproduct/. When the caller passes no request, the
 * default is built by converting a GetFreeBookRequest.Param with its default values, so the list
 * can be fetched without arguments.
 */
package com.galratix.app.dmmbooks.domain.api

import com.galratix.app.dmmbooks.domain.converter.GetFreeBookRequestConverter
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.GetFreeBookRequest
import com.galratix.app.dmmbooks.domain.model.GetFreeBookResult
import retrofit2.http.Body
import retrofit2.http.POST

interface FreeBookApi {
    @POST("1.0/freeproduct/")
    suspend fun getFreeBookList(
        @Body request: GetFreeBookRequest = GetFreeBookRequestConverter.toRequest(GetFreeBookRequest.Param()),
    ): BookApiResponse<GetFreeBookResult>
}
