/*
 * Moving content to a shelf has a single outcome, Finish, with no data.
 */
package com.galratix.app.books.domain.usecase.result

sealed class MoveContentToShelfUseCaseResult {

    object Finish : MoveContentToShelfUseCaseResult()
}
