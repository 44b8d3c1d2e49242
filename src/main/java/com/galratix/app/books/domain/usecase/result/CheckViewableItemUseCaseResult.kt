/*
 * Two-case outcome of a viewability check; neither case carries data.
 */
package com.galratix.app.books.domain.usecase.result

sealed class CheckViewableItemUseCaseResult {
  object Success : CheckViewableItemUseCaseResult()

  object Failure : CheckViewableItemUseCaseResult()
}
