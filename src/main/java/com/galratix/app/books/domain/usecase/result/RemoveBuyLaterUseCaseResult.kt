/*
 * Lists every outcome of removing a buy-later entry as a sealed hierarchy, so a `when` over it can
 * be exhaustive without an else branch.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.error.AppError

sealed class RemoveBuyLaterUseCaseResult {
    object Success : RemoveBuyLaterUseCaseResult()
    sealed class Failure : RemoveBuyLaterUseCaseResult() {
        /**
         * Both subclasses carry an AppError, so a caller can read it through the shared
         * ServerError parent or match NeedsLogin separately.
         */
        sealed class ServerError(val appError: AppError) : Failure() {
            class NeedsLogin(appError: AppError) : ServerError(appError)
            class Other(appError: AppError) : ServerError(appError)
        }
        object Offline : Failure()
        object AlreadyRemoved : Failure()
        object IssueSessionFailure : Failure()
        object Other : Failure()
    }
}
