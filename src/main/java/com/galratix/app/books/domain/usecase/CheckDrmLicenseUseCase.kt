/*
 * Asks the DRM repository whether an item's license is available and wraps the answer in Success.
 * Anything thrown is logged and wrapped in Failure instead.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.DrmRepository
import com.galratix.app.books.domain.usecase.result.CheckDrmLicenseUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import javax.inject.Inject
import timber.log.Timber

class CheckDrmLicenseUseCase @Inject constructor(
    private val drmRepository: DrmRepository
) {

    suspend operator fun invoke(item: MyLibraryItem): CheckDrmLicenseUseCaseResult {
        return try {
            // false here means the check ran and the license is unavailable, which callers can
            // tell apart from Failure.
            val isAvailableLicense = drmRepository.isAvailableLicense(item)
            CheckDrmLicenseUseCaseResult.Success(isAvailableLicense)
        } catch (error: Throwable) {
            Timber.e(error)
            CheckDrmLicenseUseCaseResult.Failure(error)
        }
    }
}
