/*
 * Requests the CSAM check result for the stored credentials on the IO dispatcher and hands back
 * the raw API response.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.domain.repository.CSAMCheckRepository
import com.galratix.app.dmmbooks.domain.api.CSAMCheckApi
import com.galratix.app.dmmbooks.domain.converter.CSAMCheckRequestConverter
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.CSAMCheckRequest
import com.galratix.app.dmmbooks.domain.model.CSAMCheckResult
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CSAMCheckRepositoryImpl @Inject constructor(
    private val csamCheckApi: CSAMCheckApi,
    private val authPreference: DmmOpenAuthPreference,
) : CSAMCheckRepository {

    /**
     * The BookApiResponse is returned unwrapped, so nothing is thrown for missing data as in the
     * other repositories here, and callers must inspect data and error themselves.
     */
    override suspend fun getCSAMCheck(): BookApiResponse<CSAMCheckResult> =
        withContext(Dispatchers.IO) {
            CSAMCheckRequestConverter.toRequest(
                CSAMCheckRequest.Param(
                    exploitId = authPreference.uniqueId,
                    secureId = authPreference.secureId,
                )
            ).run { csamCheckApi.requestCSAMCheck(this) }
        }
}
