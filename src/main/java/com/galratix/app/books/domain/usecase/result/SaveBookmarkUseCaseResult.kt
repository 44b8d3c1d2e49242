/*
 * The outcome of saving a bookmark; AlreadyUpdated sits under Success, so matching on Success
 * covers both cases.
 */
package com.galratix.app.books.domain.usecase.result

sealed class SaveBookmarkUseCaseResult {
    sealed class Success : SaveBookmarkUseCaseResult() {
        object RequestSuccess : Success()
        object AlreadyUpdated : Success()
    }

    sealed class Failure : SaveBookmarkUseCaseResult() {
        object InternalServerError : Failure()
        object NotFoundItem : Failure()
        object RequestFailed : Failure()
    }
}
