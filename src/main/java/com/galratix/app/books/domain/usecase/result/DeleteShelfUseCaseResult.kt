/*
 * Outcome of deleting a shelf: success or failure, with no data.
 */
package com.galratix.app.books.domain.usecase.result

sealed class DeleteShelfUseCaseResult {
  /** 本棚削除成功 */
  object Success : DeleteShelfUseCaseResult()

  /** 本棚削除失敗 */
  object Failure : DeleteShelfUseCaseResult()
}
