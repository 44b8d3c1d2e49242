/*
 * Outcome of deleting a downloaded file: success or failure, with no detail on the cause.
 */
package com.galratix.app.books.domain.usecase.result

sealed class DeleteDownloadFileUseCaseResult {
  /** ダウンロードファイルの削除成功 */
  object Success : DeleteDownloadFileUseCaseResult()

  /** ダウンロードファイルの削除失敗 */
  object Failure : DeleteDownloadFileUseCaseResult()
}
