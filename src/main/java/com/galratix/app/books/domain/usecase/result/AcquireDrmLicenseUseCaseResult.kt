/*
 * Outcome of a DRM license acquisition: either a bare success, or a failure that holds the thrown
 * cause.
 */
package com.galratix.app.books.domain.usecase.result

sealed class AcquireDrmLicenseUseCaseResult {
    object Success : AcquireDrmLicenseUseCaseResult()

    class Failure(val exception: Throwable) : AcquireDrmLicenseUseCaseResult()
}
