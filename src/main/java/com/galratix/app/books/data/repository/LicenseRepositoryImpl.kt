/*
 * Reads the library metadata that the AboutLibraries Libs builder finds for this context, and maps
 * each entry to the domain Library type. The work runs on the IO dispatcher, and any exception is
 * returned as a failed Result rather than thrown.
 */
package com.galratix.app.books.data.repository

import android.content.Context
import com.galratix.app.books.domain.model.Library
import com.galratix.app.books.domain.repository.LicenseRepository
import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.util.withContext
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LicenseRepositoryImpl @Inject constructor(
    @ApplicationContext val context: Context,
) : LicenseRepository {

    override suspend fun loadLibraries(): Result<List<Library>> = withContext(Dispatchers.IO) {
        runCatching {
            // The lambda parameter reuses the name Libs, so inside this block it means the built
            // instance, not the class.
            Libs.Builder().withContext(context).build().let { Libs ->
                Libs.libraries.map {
                    Library(
                        name = it.name,
                        licenseUrl = it.licenses.firstOrNull()?.url,
                        licenseContent = it.licenses.firstOrNull()?.licenseContent,
                    )
                }
            }
        }
    }
}
