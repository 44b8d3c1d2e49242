/*
 * Nested sealed groups let callers first check is Success or is Failure, then match the exact case
 * if needed; no case carries any data.
 */
package com.galratix.app.books.domain.usecase.result

/**
 *保存マーカー Use Case Result
 */
sealed class SaveMarkerUseCaseResult {
    sealed class Success : SaveMarkerUseCaseResult() {
        object RequestSuccess : Success()
        object AlreadyUpdated : Success()
    }

    sealed class Failure : SaveMarkerUseCaseResult() {
        object NotFoundItem : Failure()
        object InternalServerError : Failure()
        object RequestFailed : Failure()
    }
}
