/*
 * Outcome of issuing a session: the session ID on success, the reason when the session event was
 * cancelled, or an app error.
 */
package com.galratix.app.books.domain.usecase.result

import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.model.SessionID
import com.galratix.app.dmmbooks.error.AppError

sealed class IssueSessionUseCaseResult {
    class Success(val session: SessionID) : IssueSessionUseCaseResult()
    class Cancel(val reason: SessionEventCancelReason) : IssueSessionUseCaseResult()
    class Failure(val appError: AppError) : IssueSessionUseCaseResult()
}
