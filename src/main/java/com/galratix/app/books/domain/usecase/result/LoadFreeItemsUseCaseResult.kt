/*
 * Outcome of loading free items: the item list on success, or a failure holding an AppError, typed
 * as a server error or other.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.books.domain.model.FreeItem
import com.galratix.app.dmmbooks.error.AppError

sealed class LoadFreeItemsUseCaseResult {
    sealed class Failure(val appError: AppError) : LoadFreeItemsUseCaseResult() {
        class ServerError(appError: AppError) : Failure(appError)
        class Other(appError: AppError) : Failure(appError)
    }

    class Success(val items: List<FreeItem>) : LoadFreeItemsUseCaseResult()
}
