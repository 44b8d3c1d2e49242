/*
 * Outcome of a DRM license check: success reports whether a license is available, and failure
 * carries the exception.
 */
package com.galratix.app.books.domain.usecase.result

sealed class CheckDrmLicenseUseCaseResult {
    class Success(val isAvailable: Boolean) : CheckDrmLicenseUseCaseResult()
    class Failure(val exception: Throwable) : CheckDrmLicenseUseCaseResult()
}
