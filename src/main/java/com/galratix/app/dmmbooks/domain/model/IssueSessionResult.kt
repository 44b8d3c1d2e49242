/*
 * Reports how issuing a session ended: Success carries the SessionID, Failure the AppError and
 * Cancel the SessionEventCancelReason, so a when over the sealed class covers all three.
 */
package com.galratix.app.dmmbooks.domain.model

import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.model.SessionID
import com.galratix.app.dmmbooks.error.AppError

sealed class IssueSessionResult {
    data class Success(
        val session: SessionID,
    ) : IssueSessionResult()

    data class Failure(
        val error: AppError,
    ) : IssueSessionResult()

    data class Cancel(
        val reason: SessionEventCancelReason,
    ) : IssueSessionResult()
}
