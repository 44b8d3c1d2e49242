package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.domain.model.DownloadApiErrorResult

/**
 * ダウンロード条件検証の結果
 */
sealed class ValidateDownloadConditionsUseCaseResult {

    // 成功
    data object Success : ValidateDownloadConditionsUseCaseResult()

    // return条件
    sealed class Failure : ValidateDownloadConditionsUseCaseResult() {
        // SDカードエラー
        data object SdCardMountError : Failure()

        // アプリ認証失敗
        class AppCertificationFailure(
            val appError: DownloadApiErrorResult,
        ) : Failure()

        // ダウンロードファイルサイズエラー
        class FileSizeFailure(
            val fileSize: Float,
        ) : Failure()

        // ダウンロードファイル保存場所エラー
        data object DownloadLocationError : Failure()
    }
}
