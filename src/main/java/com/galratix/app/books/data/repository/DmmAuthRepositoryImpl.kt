/*
 * Wraps the auth SDK's callback-based withdrawal, token, session, login, registration and logout
 * calls, passing each callback on to the caller's listener and then refreshing the login state.
 * The two suspend functions turn SDK callbacks into coroutine results with suspendCoroutine and
 * throw DmmAuthException subtypes on failure or cancel. Login state lives in a StateFlow seeded
 * from isAuthorized(), and streamLoginStateFlow rereads the SDK on the application scope. It also
 * emits a user-changed event when the SDK's user id is non-null and differs from the last one
 * seen. After a successful login, a session is issued and its ids are saved to preferences.
 */
package com.galratix.app.books.data.repository

import androidx.annotation.VisibleForTesting
import com.galratix.android.lib.auth.AuthenticationListener
import com.galratix.android.lib.auth.DMMAuthSDK
import com.galratix.android.lib.auth.InactivateAccountListener
import com.galratix.android.lib.auth.InactivateCancelReason
import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.listener.TokenEventCancelReason
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.model.InactivateError
import com.galratix.android.lib.auth.model.SessionID
import com.galratix.app.books.di.ApplicationIOScope
import com.galratix.app.books.domain.repository.DmmAuthRepository
import com.galratix.app.dmmbooks.error.DmmAuthException
import com.galratix.app.dmmbooks.preference.DmmOpenAuthPreference
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class DmmAuthRepositoryImpl @Inject constructor(
    private val authSdk: DMMAuthSDK,
    private val preference: DmmOpenAuthPreference,
    @ApplicationIOScope private val appScope: CoroutineScope
) : DmmAuthRepository {
    /**
     * Seeded at construction, so it starts from the SDK's current state. After that, only
     * streamLoginStateFlow writes it.
     */
    private val _isLoginState = MutableStateFlow(authSdk.isAuthorized())
    override val isLoginState: Flow<Boolean> = _isLoginState

    /**
     * This flow has no replay and no buffer, so an emit with no active collector is dropped.
     * Account switches made before userChangedSharedFlow gets its first subscriber are therefore
     * lost.
     */
    private val isUserChanged = MutableSharedFlow<Unit>()
    override val userChangedSharedFlow: SharedFlow<Unit> = isUserChanged
        .filter {
            // streamLoginStateFlow sets the state before emitting, so this reads the freshly read
            // value and passes on account switches only while logged in.
            _isLoginState.value
        }
        .shareIn(
            appScope,
            SharingStarted.Lazily
        )

    /**
     * No replay, one extra slot, and DROP_OLDEST mean tryEmit never fails. A slow collector sees
     * at most the latest pending cancel, and with no subscribers the event is discarded.
     */
    private val _onLoginCanceled = MutableSharedFlow<Unit>(0, 1, BufferOverflow.DROP_OLDEST)
    override val onLoginCanceled: SharedFlow<Unit> = _onLoginCanceled

    /**
     * This is the last user id seen, compared on each refresh to detect a different account. It
     * starts from the SDK's id so that startup does not count as a change.
     */
    private var loginUserId: String? = authSdk.userId

    /**
     * Each outcome is forwarded first and then followed by a state refresh, since withdrawal can
     * end the authorized session.
     */
    override fun deleteAccount(listener: InactivateAccountListener) {
        authSdk.withdraw(true, object : InactivateAccountListener {
            override fun onCancel(reason: InactivateCancelReason) {
                listener.onCancel(reason)
                streamLoginStateFlow()
            }

            override fun onFailure(inactivateError: InactivateError) {
                listener.onFailure(inactivateError)
                streamLoginStateFlow()
            }

            override fun onSuccess() {
                listener.onSuccess()
                streamLoginStateFlow()
            }
        })
    }

    /**
     * All four callbacks, even onStartPublishToken, trigger a refresh so the flow tracks the SDK
     * at every step of token issuance.
     */
    override fun fetchAccessToken(authCode: String, eventLister: TokenEventListener) {
        authSdk.issueAccessToken(authCode, object : TokenEventListener {
            override fun onStartPublishToken() {
                eventLister.onStartPublishToken()
                streamLoginStateFlow()
            }

            override fun onCompleteLogin(accessToken: String) {
                eventLister.onCompleteLogin(accessToken)
                streamLoginStateFlow()
            }

            override fun onFailedLogin(error: HttpError) {
                eventLister.onFailedLogin(error)
                streamLoginStateFlow()
            }

            override fun onCancelLogin(reason: TokenEventCancelReason) {
                eventLister.onCancelLogin(reason)
                streamLoginStateFlow()
            }
        })
    }

    override fun getUserId(): String? {
        return authSdk.userId
    }

    override fun isUserLogin(): Boolean {
        return authSdk.isAuthorized()
    }

    /**
     * suspendCoroutine allows one resume per call, so only the first of the complete, failed or
     * cancel callbacks may resume it. Any later resume throws IllegalStateException.
     */
    override suspend fun issueSessionAsync(isLoginFlow: Boolean): SessionID {
        return withContext(Dispatchers.IO) {
            suspendCoroutine { continuation ->
                authSdk.issueSessionID(object : SessionEventListener {
                    override fun onStartSession() {
                        // ignore
                    }

                    override fun onCompleteSession(result: SessionID) {
                        // The ids are stored before resuming, so the caller can read them from
                        // preferences as soon as it gets the result.
                        preference.saveUniqueId(result.uniqueId)
                        preference.saveSecureId(result.secureId)
                        continuation.resume(result)
                        // Only the login path refreshes state here. Other callers just get the
                        // session or the exception.
                        if (isLoginFlow) {
                            streamLoginStateFlow()
                        }
                    }

                    override fun onFailedSession(error: HttpError) {
                        continuation.resumeWithException(DmmAuthException.HttpErrorException(error))
                        if (isLoginFlow) {
                            streamLoginStateFlow()
                        }
                    }

                    override fun onCancelSessions(reason: SessionEventCancelReason) {
                        continuation.resumeWithException(DmmAuthException.IssueSessionCancel(reason))
                        if (isLoginFlow) {
                            streamLoginStateFlow()
                        }
                    }
                })
            }
        }
    }

    override fun login(
        isLoginFlow: Boolean,
        authListener: AuthenticationListener
    ) {
        // The caller's onSuccess runs before the session is issued. Issuance then runs on appScope
        // without blocking this callback.
        authSdk.launchLoginScreen(isLoginFlow, object : AuthenticationListener {
            override fun onSuccess(accessToken: String) {
                authListener.onSuccess(accessToken)
                appScope.launch {
                    try {
                        // The returned SessionID is not used here. What matters are its side
                        // effects: preferences are saved and, with true, state is refreshed.
                        issueSessionAsync(true)
                    } catch (e: DmmAuthException.HttpErrorException) {
                        Timber.e("Failed to issue the session. errorCode: ${e.error.errorCode}")
                        streamLoginStateFlow()
                    } catch (cancel: DmmAuthException.IssueSessionCancel) {
                        Timber.e("Cancelled to issue the session. reason: ${cancel.reason}")
                        streamLoginStateFlow()
                    }
                }
            }

            override fun onFailure(error: HttpError) {
                authListener.onFailure(error)
                streamLoginStateFlow()
            }

            override fun onCancel(reason: TokenEventCancelReason) {
                authListener.onCancel(reason)
                // tryEmit is used because this callback cannot suspend, and the buffer settings
                // above make it always succeed.
                _onLoginCanceled.tryEmit(Unit)
                streamLoginStateFlow()
            }
        })
    }

    override fun logout() {
        // State is refreshed only once the SDK reports that logout has finished.
        authSdk.logout {
            streamLoginStateFlow()
        }
    }

    /**
     * This does not refresh the login state; callers learn of a failure only through the thrown
     * exception.
     */
    @Throws(DmmAuthException::class)
    override suspend fun refreshTokenAsync(): Unit = withContext(Dispatchers.IO) {
        suspendCoroutine { continuation ->
            authSdk.refreshAccessTokenIfNeeded(object : TokenEventListener {
                override fun onStartPublishToken() {
                    // ignore
                }

                override fun onCompleteLogin(accessToken: String) {
                    continuation.resume(Unit)
                }

                override fun onFailedLogin(error: HttpError) {
                    continuation.resumeWithException(DmmAuthException.HttpErrorException(error))
                }

                override fun onCancelLogin(reason: TokenEventCancelReason) {
                    // アクセストークンが有効期限内の場合もこのコールバックが返される
                    if (reason != TokenEventCancelReason.TOKEN_IS_IN_PERIOD) {
                        continuation.resumeWithException(DmmAuthException.TokenRefreshCancel(reason))
                    } else {
                        // アクセストークンが有効期限切れでも無いので何もしない
                        continuation.resume(Unit)
                    }
                }
            })
        }
    }

    override fun registration(authListener: AuthenticationListener) {
        // Unlike login, a successful registration issues no session here; it only forwards the
        // result and refreshes state.
        authSdk.launchRegisterScreen(true, object : AuthenticationListener {
            override fun onSuccess(accessToken: String) {
                authListener.onSuccess(accessToken)
                streamLoginStateFlow()
            }

            override fun onFailure(error: HttpError) {
                authListener.onFailure(error)
                streamLoginStateFlow()
            }

            override fun onCancel(reason: TokenEventCancelReason) {
                authListener.onCancel(reason)
                streamLoginStateFlow()
            }
        })
    }

    @VisibleForTesting
    fun streamLoginStateFlow() {
        // The work is launched on appScope so that SDK callbacks do not wait on it. Refreshes run
        // as separate coroutines, and their order follows appScope's dispatcher.
        appScope.launch {
            _isLoginState.value = authSdk.isAuthorized()
            // For example, if the last id was "a" and the SDK now says "b", an event is emitted.
            // After logout the id is null, so nothing is emitted and the stored id becomes null.
            // The next login as "a" then emits, because the stored null differs from "a".
            if (loginUserId != authSdk.userId && authSdk.userId != null) {
                isUserChanged.emit(Unit)
            }
            loginUserId = authSdk.userId
        }
    }
}
