/*
 * Turns the SDK's callback-based session issuing into one suspend call. issueSessionAsync suspends
 * until the SDK reports completion, cancellation or an HTTP failure, and each of these resumes the
 * caller with the matching IssueSessionResult. On completion, the unique and secure IDs are saved
 * to DmmOpenAuthPreference before the caller resumes, and BookDetailListRepositoryImpl reads those
 * same values when it builds its requests. No cancellation handler is installed, so the SDK
 * request itself is not stopped if the caller is cancelled.
 */
package com.galratix.app.books.data.repository

import android.content.Context
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.model.SessionID
import com.galratix.app.books.domain.repository.AuthSessionRepository
import com.galratix.app.dmmbooks.domain.model.IssueSessionResult
import com.galratix.app.dmmbooks.error.AppError
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

// 認証セッションを発行する
class AuthSessionRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dmmAuthSDK: DMMAuthSDK,
    private val preference: DmmOpenAuthPreference
): AuthSessionRepository {
    override suspend fun issueSessionAsync(): IssueSessionResult = suspendCancellableCoroutine { continuation ->
        dmmAuthSDK.issueSessionID(object : SessionEventListener {
            // Start carries no result, so it leaves the coroutine suspended.
            override fun onStartSession() {
            }

            // Both IDs are stored before resuming, so code running after the call can already read
            // them from the preference.
            override fun onCompleteSession(result: SessionID) {
                preference.saveUniqueId(result.uniqueId)
                preference.saveSecureId(result.secureId)
                continuation.resume(IssueSessionResult.Success(result))
            }

            override fun onCancelSessions(reason: SessionEventCancelReason) {
                continuation.resume(IssueSessionResult.Cancel(reason))
            }

            override fun onFailedSession(error: HttpError) {
                // The SDK's HttpError is wrapped in AppError, built with the application context,
                // before being handed back as Failure.
                val appError = AppError(context, error)
                continuation.resume(IssueSessionResult.Failure(appError))
            }
        })
    }
}
