/*
 * Outcome of a download: success or one of three failures.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.error.AppErrorEnum

sealed class DownloadUseCaseResult {
  /** ダウンロード成功 */
  data object Success : DownloadUseCaseResult()

  sealed class Failure : DownloadUseCaseResult() {
    /** キャンセル */
    data object Cancel : Failure()

    /** apiエラー */
    class ApiError(val appError: AppErrorEnum) : Failure()

    /** ダウンロード状態エラー */
    data object DownloadStatusError : Failure()
  }
}
