/*
 * Fetches the CSAM country result on the IO dispatcher and returns the API response as is, without
 * reading any credentials.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.domain.repository.CSAMCountryRepository
import com.galratix.app.dmmbooks.domain.api.CSAMCountryApi
import com.galratix.app.dmmbooks.domain.converter.CSAMCountryRequestConverter
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.CSAMCountryRequest
import com.galratix.app.dmmbooks.domain.model.CSAMCountryResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CSAMCountryRepositoryImpl @Inject constructor(
    private val csamApi: CSAMCountryApi,
) : CSAMCountryRepository {

    override suspend fun getCSAMCountry(): BookApiResponse<CSAMCountryResult> =
        withContext(Dispatchers.IO) {
            // Param is built with no arguments, so the request holds only the defaults that Param
            // and the converter supply, and the result never depends on stored ids.
            val request = CSAMCountryRequestConverter.toRequest(CSAMCountryRequest.Param())
            csamApi.requestCSAMCountry(request)
        }
}
