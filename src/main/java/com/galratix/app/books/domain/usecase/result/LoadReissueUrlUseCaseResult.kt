package com.galratix.app.books.domain.usecase.result

import com.galratix.app.dmmbooks.error.AppError

/**
 * 再発行URLを取得するユースケースの結果
 */
sealed class LoadReissueUrlUseCaseResult {
    /**
     * 成功
     * @param reissueUrl 再発行URL
     */
    class Success(val reissueUrl: String) : LoadReissueUrlUseCaseResult()

    /**
     * 失敗
     * @param appError エラー
     */
    class Failure(val appError: AppError) : LoadReissueUrlUseCaseResult()
}
