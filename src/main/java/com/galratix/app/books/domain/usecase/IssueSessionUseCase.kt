/*
 * Refreshes the auth token and then issues a session, folding both steps into one
 * IssueSessionUseCaseResult. invoke runs both repository calls on the IO dispatcher, and a login
 * failure on refresh stops the flow before any session is requested. blockingCall wraps invoke for
 * callers that are not coroutines.
 */
package com.galratix.app.books.domain.usecase

import com.galratix.app.books.domain.repository.AuthSessionRepository
import com.galratix.app.books.domain.repository.TokenRepository
import com.galratix.app.books.domain.usecase.result.IssueSessionUseCaseResult
import com.galratix.app.dmmbooks.domain.model.IssueSessionResult
import com.galratix.app.dmmbooks.domain.model.TokenRefreshResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

@Deprecated("")
class IssueSessionUseCase @Inject constructor(
    private val tokenRepository: TokenRepository,
    private val authSessionRepository: AuthSessionRepository,
) {
    /**
     * runBlocking holds the calling thread until both the refresh and the session request finish.
     */
    @Throws(InterruptedException::class)
    fun blockingCall(): IssueSessionUseCaseResult = runBlocking { invoke() }

    suspend operator fun invoke(): IssueSessionUseCaseResult {
        return withContext(Dispatchers.IO) {
            val token = tokenRepository.refreshTokenAsync()

            // Only LoginFailure stops here; every other refresh result, including non-success
            // ones, still goes on to issue a session.
            if (token is TokenRefreshResult.LoginFailure) {
                return@withContext IssueSessionUseCaseResult.Failure(token.error)
            }

            // Each session result variant maps one-to-one onto the use case result, carrying its
            // session, error or reason unchanged.
            return@withContext when (val session = authSessionRepository.issueSessionAsync()) {
                is IssueSessionResult.Success -> IssueSessionUseCaseResult.Success(session.session)
                is IssueSessionResult.Failure -> IssueSessionUseCaseResult.Failure(session.error)
                is IssueSessionResult.Cancel -> IssueSessionUseCaseResult.Cancel(session.reason)
            }
        }
    }
}
