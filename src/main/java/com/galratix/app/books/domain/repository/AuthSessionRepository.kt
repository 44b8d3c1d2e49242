/*
 * Single suspend call that issues a session, marked deprecated in favour of DmmAuthRepository,
 * whose issueSessionAsync returns SessionID rather than IssueSessionResult.
 */
package com.galratix.app.books.domain.repository

import com.galratix.app.dmmbooks.domain.model.IssueSessionResult

@Deprecated(message = "use DmmAuthRepository")
interface AuthSessionRepository {
    suspend fun issueSessionAsync(): IssueSessionResult
}
