/*
 * Outcome of loading a marker: a success with no data, or one of four failure kinds with no
 * payload.
 */
package com.galratix.app.books.domain.usecase.result

sealed class LoadMarkerUseCaseResult {
    object Success : LoadMarkerUseCaseResult()
    sealed class Failure : LoadMarkerUseCaseResult() {
        object InternalServerError : Failure()
        object LocalDatabaseError : Failure()
        object RequestFailed : Failure()
        object NotFoundItem : Failure()
    }
}
