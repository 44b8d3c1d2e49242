/*
 * Replaces an item's DRM license by removing the existing one, then acquiring a new one. Any error
 * thrown by either step is logged and returned as a Failure result instead of being propagated.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.DrmRepository
import com.galratix.app.books.domain.usecase.result.AcquireDrmLicenseUseCaseResult
import com.galratix.app.dmmbooks.database.entity.MyLibraryItem
import javax.inject.Inject
import timber.log.Timber

/**
 * 既存のDRMライセンスを削除してから取得し直す
 */
class AcquireDrmLicenseUseCase @Inject internal constructor(
    private val drmRepository: DrmRepository
) {
    suspend operator fun invoke(item: MyLibraryItem): AcquireDrmLicenseUseCaseResult {
        return try {
            // Removal runs first, so if it throws, acquisition is never attempted and the Failure
            // carries the removal error.
            drmRepository.removeLicense(item)
            drmRepository.acquireLicense(item)
            AcquireDrmLicenseUseCaseResult.Success
        } catch (e: Throwable) {
            Timber.e(e)
            AcquireDrmLicenseUseCaseResult.Failure(e)
        }
    }
}
