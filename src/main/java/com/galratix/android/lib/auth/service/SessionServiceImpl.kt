/*
 * Issues session IDs through IssueSessionAPIClient, stores them in SessionIdPreferences, and reads
 * them back on request. issueSessionID hands the client an anonymous callback. On success it saves
 * secureId and uniqueId and then reports a SessionID to the listener. The other outcomes are
 * translated into listener events. The listener is optional, so with null every event is only
 * logged.
 */
package com.galratix.android.lib.auth.service

import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.json.DMMOpenAPIError
import com.galratix.android.lib.auth.api.json.SessionIDResponse
import com.galratix.android.lib.auth.api.json.convertToApiError
import com.galratix.android.lib.auth.api.openapi.DMMOpenAPICallback
import com.galratix.android.lib.auth.api.openapi.IssueSessionAPIClient
import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.model.SessionID
import com.galratix.android.lib.auth.pref.SessionIdPreferences
import com.newrelic.agent.android.instrumentation.LogInstrumentation

/**
 * SessionIDをサービスに保存、取得を提供する
 */
internal class SessionServiceImpl(
    private val preferences: SessionIdPreferences,
    private val issueSessionIdApi: IssueSessionAPIClient
): SessionService {

    companion object {
        private val TAG = SessionServiceImpl::class.java.simpleName
    }

    /**
     * セッションIDの保存
     *
     * @param response セッションIDメッセージ
     */
    private fun save(response: SessionIDResponse) {
        // Stores both identifiers; because onSuccess calls this before notifying, a listener
        // calling getSessionID already sees the new values.
        preferences.apply {
            putSecureId(response.body.secureId)
            putUniqueId(response.body.uniqueId)
        }
    }

    /**
     * セッションIDの取得
     *
     * @return [SessionID]、未保存の場合は null
     */
    override fun getSessionID(): SessionID?
    {
        // If either identifier is missing the result is null, so a half-stored session is never
        // returned.
        val secureId = preferences.secureId ?: return null
        val uniqueId = preferences.uniqueId ?: return null
        return SessionID(secureId, uniqueId)
    }

    /**
     * セッション発行
     */
    override fun issueSessionID(userId: String, accessToken: String, listener: SessionEventListener?) {
        issueSessionIdApi.issueSessionId(userId, accessToken, object: DMMOpenAPICallback<SessionIDResponse>() {
            override fun onCancel() {
                LogInstrumentation.d(TAG, "セッション発行キャンセル")
                // Every cancellation is reported as NETWORK_INTERRUPT, with no distinction of
                // cause.
                listener?.onCancelSessions(SessionEventCancelReason.NETWORK_INTERRUPT)
            }

            override fun onError(e: Throwable) {
                LogInstrumentation.d(TAG, "セッション発行失敗")
                // Exceptions raised during the call are wrapped as InternalError, separate from
                // server-reported errors.
                val error = HttpError.InternalError(e)
                LogInstrumentation.e(TAG, error.logMessage)
                listener?.onFailedSession(error)
            }

            override fun onFailure(error: DMMOpenAPIError) {
                LogInstrumentation.d(TAG, "セッション発行失敗")
                // Error responses from the API are converted and wrapped as ServerError, so the
                // listener can tell them apart from InternalError.
                val httpError = HttpError.ServerError(error.convertToApiError())
                LogInstrumentation.e(TAG, httpError.logMessage)
                listener?.onFailedSession(httpError)
            }

            override fun onStart(request: HttpRequest) {
                LogInstrumentation.d(TAG, "セッション発行処理開始")
                // The request object is not passed on; the listener is only told that issuing has
                // started.
                listener?.onStartSession()
            }

            override fun onSuccess(model: SessionIDResponse) {
                LogInstrumentation.d(TAG, "セッション発行成功")
                save(model)
                listener?.onCompleteSession(SessionID(model.body.secureId, model.body.uniqueId))
            }
        })
    }
}
