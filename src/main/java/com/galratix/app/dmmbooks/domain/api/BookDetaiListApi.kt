/*
 * Retrofit suspend endpoint that POSTs a LoadBookDetailListRequest to the relative path
 * 1.0/users/library/. It returns BookDetailListResult wrapped in BookApiResponse.
 */
package com.galratix.app.dmmbooks.domain.api

import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.BookDetailListResult
import com.galratix.app.dmmbooks.domain.model.LoadBookDetailListRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface BookDetaiListApi {
    @POST("1.0/users/library/")
    suspend fun requestBookDetailList(@Body request: LoadBookDetailListRequest): BookApiResponse<BookDetailListResult>
}
