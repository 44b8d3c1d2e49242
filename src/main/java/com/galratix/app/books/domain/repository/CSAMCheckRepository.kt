/*
 * Single suspend request for the CSAM check result, wrapped in BookApiResponse.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.CSAMCheckResult

interface CSAMCheckRepository {
    suspend fun getCSAMCheck(): BookApiResponse<CSAMCheckResult>
}
