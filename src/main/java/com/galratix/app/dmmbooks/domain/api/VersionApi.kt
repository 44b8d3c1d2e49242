/*
 * Retrofit suspend endpoint that POSTs a LoadVersionRequest to 1.0/version/. It returns a
 * LoadVersionResult wrapped in BookApiResponse.
 */
package com.galratix.app.dmmbooks.domain.api

import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.LoadVersionRequest
import com.galratix.app.dmmbooks.domain.model.LoadVersionResult
import retrofit2.http.Body
import retrofit2.http.POST

interface VersionApi {
    @POST("1.0/version/")
    suspend fun loadVersion(@Body request: LoadVersionRequest): BookApiResponse<LoadVersionResult>
}
