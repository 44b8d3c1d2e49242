/*
 * Moving hidden books yields a shelf id on success, or a Failure object that carries no data.
 */
package com.galratix.app.books.domain.usecase.result

sealed class MoveHiddenBooksUseCaseResult {
    class Success(val shelfId: Int) : MoveHiddenBooksUseCaseResult()

    object Failure : MoveHiddenBooksUseCaseResult()
}
