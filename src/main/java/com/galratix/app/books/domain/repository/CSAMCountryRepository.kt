/*
 * Single suspend request for the CSAM country result, wrapped in BookApiResponse.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.CSAMCountryResult

interface CSAMCountryRepository {
    suspend fun getCSAMCountry(): BookApiResponse<CSAMCountryResult>
}
