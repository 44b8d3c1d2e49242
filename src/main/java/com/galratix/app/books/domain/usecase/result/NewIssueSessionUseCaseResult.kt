/*
 * Result of issuing a new session: the SessionID on success, or the Throwable behind the failure.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.android.lib.auth.model.SessionID

sealed class NewIssueSessionUseCaseResult {
    class Success(
        val session: SessionID
    ) : NewIssueSessionUseCaseResult()

    class Failure(
        val exception: Throwable
    ) : NewIssueSessionUseCaseResult()
}
