/*
 * Declares one suspend load of version data, wrapped in BookApiResponse.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.LoadVersionResult

interface VersionRepository {
    suspend fun loadVersion(): BookApiResponse<LoadVersionResult>
}
