/*
 * A two-state outcome of restoring hidden books, with no failure detail.
 */
package com.galratix.app.books.domain.usecase.result

sealed class RestoreHiddenBooksUseCaseResult {
    object Success : RestoreHiddenBooksUseCaseResult()
    object Failure : RestoreHiddenBooksUseCaseResult()
}
