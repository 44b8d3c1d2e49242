/*
 * Loads library entries, with failure carried inside Result instead of thrown.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.books.domain.model.Library

interface LicenseRepository {
    suspend fun loadLibraries(): Result<List<Library>>
}
