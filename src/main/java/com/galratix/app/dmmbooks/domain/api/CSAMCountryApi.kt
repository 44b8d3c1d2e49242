/*
 * Retrofit suspend endpoint that POSTs a CSAMCountryRequest body to 1.0/country/. It returns a
 * CSAMCountryResult wrapped in BookApiResponse.
 */
package com.galratix.app.dmmbooks.domain.api

import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.CSAMCountryRequest
import com.galratix.app.dmmbooks.domain.model.CSAMCountryResult
import retrofit2.http.Body
import retrofit2.http.POST

interface CSAMCountryApi {
    @POST("1.0/country/")
    suspend fun requestCSAMCountry(@Body request: CSAMCountryRequest): BookApiResponse<CSAMCountryResult>
}
