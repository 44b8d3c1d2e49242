/*
 * Retrofit suspend endpoint that POSTs a CSAMCheckRequest body to 1.0/users/csam-check. It returns
 * a CSAMCheckResult wrapped in BookApiResponse.
 */
package com.galratix.app.dmmbooks.domain.api

import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.CSAMCheckRequest
import com.galratix.app.dmmbooks.domain.model.CSAMCheckResult
import retrofit2.http.Body
import retrofit2.http.POST

interface CSAMCheckApi {
    @POST("1.0/users/csam-check")
    suspend fun requestCSAMCheck(@Body request: CSAMCheckRequest): BookApiResponse<CSAMCheckResult>
}
