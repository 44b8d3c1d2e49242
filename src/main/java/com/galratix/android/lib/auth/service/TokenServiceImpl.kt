/*
 * Keeps the stored access, refresh and id tokens, gets new ones through TokenAPIClient and revokes
 * them through RevokeTokenAPIClient. Issuing or refreshing saves the response first. When
 * ConfigService enables extendTokenAutomatically, it then chains into exchangeAccessToken before
 * reporting completion to the TokenEventListener. A refresh happens only when the stored expiry is
 * within three minutes, or, if forced, when a day has passed since the last recorded refresh.
 * Issue failures and every completed revoke wipe tokens, the refresh date and cookies through
 * clearLocalData, while refresh and exchange failures leave stored data untouched.
 */
package com.galratix.android.lib.auth.service

import android.util.Log
import androidx.annotation.VisibleForTesting
import com.galratix.android.lib.auth.api.HttpRequest
import com.galratix.android.lib.auth.api.json.DMMOpenAPIEmptyResponse
import com.galratix.android.lib.auth.api.json.DMMOpenAPIError
import com.galratix.android.lib.auth.api.json.TokenResponse
import com.galratix.android.lib.auth.api.json.convertToApiError
import com.galratix.android.lib.auth.api.openapi.DMMOpenAPICallback
import com.galratix.android.lib.auth.api.openapi.RevokeTokenAPIClient
import com.galratix.android.lib.auth.api.openapi.TokenAPIClient
import com.galratix.android.lib.auth.listener.TokenEventCancelReason.FAIL_LOAD_PREFERENCE
import com.galratix.android.lib.auth.listener.TokenEventCancelReason.NETWORK_INTERRUPT
import com.galratix.android.lib.auth.listener.TokenEventCancelReason.NO_ACCESS_TOKEN
import com.galratix.android.lib.auth.listener.TokenEventCancelReason.NO_AUTH_CODE
import com.galratix.android.lib.auth.listener.TokenEventCancelReason.NO_REFRESH_TOKEN
import com.galratix.android.lib.auth.listener.TokenEventCancelReason.TOKEN_IS_IN_PERIOD
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.AccessToken
import com.galratix.android.lib.auth.model.HttpError
import com.galratix.android.lib.auth.model.HttpError.InternalError
import com.galratix.android.lib.auth.model.HttpError.ServerError
import com.galratix.android.lib.auth.pref.LastRefreshTokenDatePreferences
import com.galratix.android.lib.auth.pref.TokenPreferences
import java.util.Calendar
import java.util.Date

/**
 * Holds no mutable state of its own: all token data lives in the two preference stores, so each
 * call reads the values current at that moment.
 */
internal class TokenServiceImpl(
    private val preferences: TokenPreferences,
    private val jwtService: JWTService,
    private val cookieService: CookieService,
    private val tokenApi: TokenAPIClient,
    private val revokeTokenApi: RevokeTokenAPIClient,
    private val lastRefreshTokenDatePreferences: LastRefreshTokenDatePreferences
) : TokenService {
    companion object {
        private val TAG = TokenServiceImpl::class.java.simpleName
    }

    /**
     * Returns a token only when the stored id token parses and every stored field is present. A
     * parse error (IllegalArgumentException, which SerializationException extends) or any missing
     * field gives null rather than a partial token.
     */
    override fun load(): AccessToken? {
        val idTokenString = preferences.idToken ?: return null
        val idToken = try {
            jwtService.parseIdToken(idTokenString)
        } catch (e: IllegalArgumentException) {
            null
        } ?: return null
        val accessToken = preferences.accessToken ?: return null
        val accessTokenType = preferences.accessTokenType ?: return null
        val accessTokenExpire = preferences.accessTokenExpire ?: return null
        val accessTokenScope = preferences.accessTokenScope ?: return null
        // refreshToken must exist even though save writes it only when a response carries one, so
        // a store that never received one loads as null.
        val refreshToken = preferences.refreshToken ?: return null
        return AccessToken(
            accessToken,
            accessTokenType,
            accessTokenExpire,
            accessTokenScope,
            idToken,
            refreshToken
        )
    }

    override fun issueAccessToken(authCode: String, eventListener: TokenEventListener?) {
        // An empty code is rejected locally with NO_AUTH_CODE and no request is made, so the
        // listener gets neither onStartPublishToken nor a failure.
        if (authCode.isEmpty()) {
            eventListener?.onCancelLogin(NO_AUTH_CODE)
            return
        }

        tokenApi.issueAccessToken(authCode, object : DMMOpenAPICallback<TokenResponse>() {
            override fun onStart(request: HttpRequest) {
                Log.d(TAG, "トークン発行処理開始")
                eventListener?.onStartPublishToken()
            }

            override fun onCancel() {
                Log.d(TAG, "トークン発行キャンセル")
                // A cancelled issue leaves nothing half-stored: tokens, the last refresh date and
                // cookies are reset before the listener hears NETWORK_INTERRUPT.
                clearLocalData()

                eventListener?.onCancelLogin(NETWORK_INTERRUPT)
            }

            override fun onSuccess(model: TokenResponse) {
                // The id token is verified against the configured secret before anything is
                // stored, so a response that fails verification never reaches the preferences.
                val certificateResult = jwtService.certificate(
                    model.body.idToken,
                    ConfigService.config.secretKey
                )
                if (certificateResult is CertificateResult.Success) {
                    // Saving comes before the exchange, so the issued tokens stay stored even if
                    // the exchange later fails or is cancelled; a successful exchange overwrites
                    // them.
                    save(model)
                    if (ConfigService.config.extendTokenAutomatically) {
                        exchangeAccessToken(model.body.accessToken, eventListener)
                    } else {
                        eventListener?.onCompleteLogin(model.body.accessToken)
                    }
                } else if (certificateResult is CertificateResult.Failure) {
                    // The throwable from the certificate result is wrapped as InternalError, the
                    // same type onError uses for thrown exceptions.
                    Log.d(TAG, "トークン発行失敗")
                    clearLocalData()

                    eventListener?.onFailedLogin(
                        HttpError.InternalError(certificateResult.throwable)
                    )
                }
            }

            override fun onFailure(error: DMMOpenAPIError) {
                Log.d(TAG, "トークン発行失敗")
                // Server-reported errors are converted to an API error and wrapped as ServerError,
                // keeping them distinct from the InternalError of onError.
                val httpError = error.convertToApiError().let { ServerError(it) }
                Log.e(TAG, httpError.logMessage)
                clearLocalData()
                eventListener?.onFailedLogin(httpError)
            }

            override fun onError(e: Throwable) {
                Log.d(TAG, "トークン発行失敗")
                val httpError = InternalError(e)
                Log.e(TAG, httpError.logMessage)
                clearLocalData()
                eventListener?.onFailedLogin(httpError)
            }
        })
    }

    /**
     * force only adds the daily condition, and an expired token refreshes regardless of force.
     * Example: force false with a token expiring in an hour gives false. Force true with the last
     * refresh 25 hours ago gives true.
     */
    private fun checkNeedRefresh(expire: Int, now: Long, force: Boolean): Boolean {
        return isExpiredToken(expire, now) || (force && needDailyRefreshToken())
    }

    @VisibleForTesting
    fun needDailyRefreshToken(): Boolean {
        // Compares now with the stored last refresh time plus one calendar day. Example: a last
        // refresh at 10:00 gives true only after 10:00 the next day, and at that exact instant it
        // is still false because the comparison is strict.
        val current = Date()

        val calendar: Calendar = Calendar.getInstance()
        calendar.time = lastRefreshTokenDatePreferences.lastRefreshDateRefreshToken
        calendar.add(Calendar.DATE, 1)
        val dailyRefreshDate = calendar.time

        Log.d(TAG, "current：$current")
        Log.d(TAG, "dailyRefreshDate：$dailyRefreshDate")

        return current > dailyRefreshDate
    }

    @VisibleForTesting
    fun isExpiredToken(expire: Int, now: Long): Boolean {
        // Treats a token as expired three minutes early. expire is read as seconds since the
        // epoch, while now is milliseconds.
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = Date(now)
        calendar.add(Calendar.MINUTE, 3)
        val current = calendar.time

        // Multiplying by 1000L widens to Long before the product, so large second counts do not
        // overflow Int. Example: now 1_000_000_000_000 ms and expire 1_000_000_100 s give current
        // 1_000_000_180_000 against expireDate 1_000_000_100_000, so the result is true.
        val expireDate = Date(expire * 1000L)

        Log.d(TAG, "current：$current")
        Log.d(TAG, "expireDate：$expireDate")

        // currentが未来ならtokenを延長する
        return current > expireDate
    }

    override fun refreshAccessToken(eventListener: TokenEventListener?, force: Boolean) {
        // A refresh works only from a complete stored token set; anything load rejects is reported
        // as FAIL_LOAD_PREFERENCE without a request.
        val accessToken = load() ?: run {
            eventListener?.onCancelLogin(FAIL_LOAD_PREFERENCE)
            return
        }

        val refreshToken = accessToken.refreshToken
        if (refreshToken.isEmpty()) {
            Log.e(TAG, "refresh_token文字列が空です")
            eventListener?.onCancelLogin(NO_REFRESH_TOKEN)
            return
        }

        // The stored expire value, not any claim inside the id token, decides whether a refresh
        // request is sent.
        if (checkNeedRefresh(accessToken.expire, System.currentTimeMillis(), force)) {
            tokenApi.refreshToken(refreshToken, object : DMMOpenAPICallback<TokenResponse>() {
                override fun onStart(request: HttpRequest) {
                    Log.d(TAG, "トークンリフレッシュ処理開始")
                }

                // Unlike issuing, a refresh that is cancelled or fails keeps the stored tokens, so
                // a later call can retry with the same refresh token.
                override fun onCancel() {
                    Log.d(TAG, "トークンリフレッシュキャンセル")
                    eventListener?.onCancelLogin(NETWORK_INTERRUPT)
                }

                override fun onSuccess(model: TokenResponse) {
                    Log.d(TAG, "トークンリフレッシュ成功")
                    save(model)
                    // Only a successful refresh records the refresh time, and
                    // needDailyRefreshToken measures its one-day window from this value.
                    lastRefreshTokenDatePreferences.putLastRefreshDateRefreshToken(Date())
                    if (ConfigService.config.extendTokenAutomatically) {
                        exchangeAccessToken(model.body.accessToken, eventListener)
                    } else {
                        eventListener?.onCompleteLogin(model.body.accessToken)
                    }
                }

                override fun onFailure(error: DMMOpenAPIError) {
                    val httpError = error.convertToApiError().let { ServerError(it) }
                    Log.e(TAG, httpError.logMessage)
                    eventListener?.onFailedLogin(httpError)
                }

                override fun onError(e: Throwable) {
                    val httpError = InternalError(e)
                    Log.e(TAG, httpError.logMessage)
                    eventListener?.onFailedLogin(httpError)
                }
            })
        } else {
            Log.d(TAG,
                String.format("トークン有効期間に猶予があるためリフレッシュしませんでした。(%s)", accessToken.expire.toString()))
            // A token still in its window is reported as a cancel with TOKEN_IS_IN_PERIOD, so
            // callers get no onCompleteLogin in this case.
            eventListener?.onCancelLogin(TOKEN_IS_IN_PERIOD)
        }
    }

    /**
     * Reached only after a token response has been saved. It reports through the same listener, so
     * when automatic extension is on, the caller of issue or refresh gets its completion or
     * failure from here.
     */
    private fun exchangeAccessToken(accessToken: String, eventListener: TokenEventListener?) {
        if (accessToken.isEmpty()) {
            Log.e(TAG, "access_token文字列が空です")
            eventListener?.onCancelLogin(NO_ACCESS_TOKEN)
            return
        }

        tokenApi.exchangeToken(accessToken, object : DMMOpenAPICallback<TokenResponse>() {
            override fun onStart(request: HttpRequest) {
                Log.d(TAG, "トークン延長処理開始")
            }

            override fun onCancel() {
                Log.d(TAG, "トークン延長キャンセル")
                eventListener?.onCancelLogin(NETWORK_INTERRUPT)
            }

            override fun onSuccess(model: TokenResponse) {
                Log.d(TAG, "トークン延長成功")
                // The exchanged response replaces the saved one; idToken and refreshToken from
                // before are kept if this response omits them.
                save(model)
                eventListener?.onCompleteLogin(model.body.accessToken)
            }

            override fun onFailure(error: DMMOpenAPIError) {
                Log.d(TAG, "トークン延長失敗")
                val httpError = error.convertToApiError().let { ServerError(it) }
                Log.e(TAG, httpError.logMessage)
                eventListener?.onFailedLogin(httpError)
            }

            override fun onError(e: Throwable) {
                Log.d(TAG, "トークン延長失敗")
                val httpError = InternalError(e)
                Log.e(TAG, httpError.logMessage)
                eventListener?.onFailedLogin(httpError)
            }
        })
    }

    /**
     * A missing or empty access or refresh token ends the call before any request and before
     * clearing, and the listener is not called.
     */
    override fun revokeAccessToken(listener: RevokeTokenListener?) {
        val accessToken = preferences.accessToken
        val refreshToken = preferences.refreshToken
        if (accessToken.isNullOrEmpty()) {
            Log.e(TAG, "access_tokenが空です")
            return
        }
        if (refreshToken.isNullOrEmpty()) {
            Log.e(TAG, "refresh_tokenが空です")
            return
        }

        // Both revoke requests are started one after another without waiting on each other. Each
        // reports success through its own listener method, and failures are only logged.
        revokeTokenApi.revokeAccessToken(
            accessToken,
            object : DMMOpenAPICallback<DMMOpenAPIEmptyResponse>() {
                override fun onStart(request: HttpRequest) {
                    Log.d(TAG, "アクセストークン削除処理開始")
                }

                override fun onCancel() {
                    Log.d(TAG, "アクセストークン削除処理キャンセル")
                }

                override fun onSuccess(model: DMMOpenAPIEmptyResponse) {
                    Log.d(TAG, "アクセストークン削除成功")
                    listener?.onSuccessRevokeRemoteAccessToken()
                }

                override fun onFailure(error: DMMOpenAPIError) {
                    val httpError = error.convertToApiError().let { ServerError(it) }
                    Log.e(TAG, httpError.logMessage)
                }

                override fun onError(e: Throwable) {
                    val httpError = InternalError(e)
                    Log.e(TAG, httpError.logMessage)
                }
            })

        revokeTokenApi.revokeAccessToken(
            refreshToken,
            object : DMMOpenAPICallback<DMMOpenAPIEmptyResponse>() {
                override fun onStart(request: HttpRequest) {
                    Log.d(TAG, "リフレッシュトークン削除処理開始")
                }

                override fun onCancel() {
                    Log.d(TAG, "リフレッシュトークン削除処理キャンセル")
                }

                override fun onSuccess(model: DMMOpenAPIEmptyResponse) {
                    Log.d(TAG, "リフレッシュトークン削除成功")
                    listener?.onSuccessRevokeRemoteRefreshToken()
                }

                override fun onFailure(error: DMMOpenAPIError) {
                    val httpError = error.convertToApiError().let { ServerError(it) }
                    Log.e(TAG, httpError.logMessage)
                }

                override fun onError(e: Throwable) {
                    val httpError = InternalError(e)
                    Log.e(TAG, httpError.logMessage)
                }
            })

        // Local data is cleared right after the two requests are started, not inside their
        // callbacks, so onSuccessRevokeLocalData does not wait for the remote results.
        clearLocalData()
        listener?.onSuccessRevokeLocalData()
    }

    /**
     * Type, expiry, scope and access token are always overwritten. idToken and refreshToken are
     * written only when present, so a response without them leaves the earlier values in place.
     */
    private fun save(response: TokenResponse) {
        val body = response.body
        preferences.putAccessToken(body.accessToken)
        preferences.putAccessTokenType(body.tokenType)
        preferences.putAccessTokenExpire(body.expiresIn)
        preferences.putAccessTokenScope(body.scope)
        body.idToken?.let { preferences.putIdToken(it) }
        body.refreshToken?.let { preferences.putRefreshToken(it) }
    }

    /**
     * Clears both preference stores and renews cookies together. It is called from the issue
     * cancel and failure paths and at the end of revokeAccessToken.
     */
    private fun clearLocalData() {
        preferences.clear()
        lastRefreshTokenDatePreferences.clear()
        cookieService.renewalCookie()

        Log.d(TAG, "内部データ削除完了")
    }
}
