/*
 * Gets a new session ID by first refreshing the token and then issuing a session. If the refresh
 * throws, no session is issued. The issued ID is returned as Success, and any throwable is logged
 * and wrapped in Failure.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.books.domain.usecase.result.NewIssueSessionUseCaseResult
import javax.inject.Inject
import timber.log.Timber

/**
 * セッションIDを新規発行して返す UseCase
 */
class NewIssueSessionUseCase @Inject internal constructor(
    private val dmmAuthRepository: DmmAuthRepository
) {
    suspend operator fun invoke(): NewIssueSessionUseCaseResult {
        val result = runCatching {
            // リフレッシュトークン更新
            dmmAuthRepository.refreshTokenAsync()
            // セッションID取得
            dmmAuthRepository.issueSessionAsync()
        }
        // Only the value of issueSessionAsync, the last expression in the block, reaches
        // onSuccess.
        return result.fold(
            onSuccess = { sessionId ->
                // 成功
                NewIssueSessionUseCaseResult.Success(sessionId)
            },
            onFailure = { t ->
                Timber.e(t)
                // 失敗
                NewIssueSessionUseCaseResult.Failure(t)
            }
        )
    }
}
