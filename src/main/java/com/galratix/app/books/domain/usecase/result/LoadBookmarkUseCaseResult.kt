/*
 * Outcome of loading a bookmark: a success with no data, or one of four failure kinds with no
 * payload.
 */
package com.galratix.app.books.domain.usecase.result

sealed class LoadBookmarkUseCaseResult {
    object Success : LoadBookmarkUseCaseResult()
    sealed class Failure : LoadBookmarkUseCaseResult() {
        object InternalServerError : Failure()
        object LocalDatabaseError : Failure()
        object RequestFailed : Failure()
        object NotFoundItem : Failure()
    }
}
