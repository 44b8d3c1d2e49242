/*
 * Outcome of starting a download: success, or a failure from being offline or on mobile data.
 */
package com.galratix.app.books.domain.usecase.result

sealed class DownloadStartUseCaseResult {
  /** ダウンロード開始 */
  data object Success : DownloadStartUseCaseResult()

  sealed class Failure : DownloadStartUseCaseResult() {
    /** オフライン */
    data object Offline : Failure()

    /** モバイルデータ回線のため、ダウンロード不可 */
    data object NotAllowed3g : Failure()
  }
}
