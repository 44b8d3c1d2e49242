/*
 * Retrofit suspend endpoint that POSTs a LoadBookSeriesListRequest to the relative path
 * 1.0/series/. It returns BookSeriesListResult wrapped in BookApiResponse.
 */
package com.galratix.app.dmmbooks.domain.api

import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.BookSeriesListResult
import com.galratix.app.dmmbooks.domain.model.LoadBookSeriesListRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface BookSeriesListApi {
    @POST("1.0/series/")
    suspend fun requestBookSeriesList(@Body request: LoadBookSeriesListRequest): BookApiResponse<BookSeriesListResult>
}
