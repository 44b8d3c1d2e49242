/*
 * Closed result type with two payload-free cases, so callers can match exhaustively with when.
 */
package com.galratix.app.books.domain.usecase.result

sealed class SaveDownloadReadLogUseCaseResult {
    /**
     * 成功
     */
    object Success : SaveDownloadReadLogUseCaseResult()

    /**
     * 失敗
     */
    object Failure : SaveDownloadReadLogUseCaseResult()
}
