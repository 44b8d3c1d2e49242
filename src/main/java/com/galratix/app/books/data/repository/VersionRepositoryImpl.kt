/*
 * Fetches version information by building a default LoadVersionRequest.Param, converting it to a
 * request with LoadVersionRequestConverter and passing that to VersionApi. The whole sequence runs
 * inside withContext on Dispatchers.IO.
 */
package com.galratix.app.books.data.repository

import com.galratix.app.books.domain.repository.VersionRepository
import com.galratix.app.dmmbooks.domain.api.VersionApi
import com.galratix.app.dmmbooks.domain.converter.LoadVersionRequestConverter
import com.galratix.app.dmmbooks.domain.model.BookApiResponse
import com.galratix.app.dmmbooks.domain.model.LoadVersionRequest
import com.galratix.app.dmmbooks.domain.model.LoadVersionResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VersionRepositoryImpl @Inject constructor(
    private val versionApi: VersionApi
): VersionRepository {
    override suspend fun loadVersion(): BookApiResponse<LoadVersionResult> {
        // The call made through versionApi runs on the IO dispatcher, not the caller's, and the
        // block's last value becomes the return value.
        return withContext(Dispatchers.IO){
            // Param生成
            val p = LoadVersionRequest.Param()

            // Param is built with no arguments, so every call sends the same default request.
            val request = LoadVersionRequestConverter.toRequest(p)
            versionApi.loadVersion(request)
        }
    }
}
