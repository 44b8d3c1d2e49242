/*
 * Fetches version data from the repository and turns it into a success or failure result. Thrown
 * exceptions and responses that carry an error are each mapped to a distinct negative failure
 * code; only a clean response goes through the converter.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.VersionRepository
import com.galratix.app.books.domain.usecase.result.LoadVersionUseCaseResult
import com.galratix.app.dmmbooks.domain.converter.ResponseLoadVersionResultConverter
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import java.io.IOException
import java.net.SocketTimeoutException
import javax.inject.Inject
import timber.log.Timber

class LoadVersionUseCase @Inject constructor(
    private val repository: VersionRepository
) {
    suspend operator fun invoke(): LoadVersionUseCaseResult {

        val loadVersionResult = try {
            repository.loadVersion()
        } catch (t: Throwable) {
            Timber.e(t)
            // SocketTimeoutException is a subclass of IOException, so its branch must stay above
            // the IOException branch or timeouts would yield -3; any exception type not listed
            // falls to -9999.
            return when (t) {
                is JsonSyntaxException -> LoadVersionUseCaseResult.Failure(-4)
                is SocketTimeoutException -> LoadVersionUseCaseResult.Failure(-6)
                is JsonIOException, is IOException -> LoadVersionUseCaseResult.Failure(-3)
                else -> LoadVersionUseCaseResult.Failure(-9999)
            }
        }

        // A response counts as failed when data is missing or error is set, even if both are
        // present, and in that case the converter is not called.
        return if (loadVersionResult.data == null || loadVersionResult.error != null) {
            LoadVersionUseCaseResult.Failure(-5)
        } else {
            LoadVersionUseCaseResult.Success(ResponseLoadVersionResultConverter.toGetVersion(loadVersionResult))
        }
    }
}
