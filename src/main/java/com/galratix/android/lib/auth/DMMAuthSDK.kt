/*
 * Public entry point of the SDK. The token getters read the stored AccessToken through
 * TokenService, and issue, refresh and revoke calls are forwarded to the TokenService,
 * SessionService and CookieService obtained from ServiceLocator. The launch methods register their
 * listener with a single-slot observer and start AuthActivity or InactivateAccountActivity in a
 * new task; a second launch while a listener is still held does nothing. AuthActivity and
 * generateUrl read ConfigService.config, and init hands the Config to ConfigService.initConfig.
 */
package com.galratix.android.lib.auth

import android.content.Context
import android.content.Intent
import com.galratix.android.lib.auth.listener.SessionEventCancelReason
import com.galratix.android.lib.auth.listener.SessionEventListener
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.AccessToken
import com.galratix.android.lib.auth.model.IDToken
import com.galratix.android.lib.auth.model.SessionID
import com.galratix.android.lib.auth.service.AuthSDKExperimental
import com.galratix.android.lib.auth.service.ConfigService
import com.galratix.android.lib.auth.service.CookieService
import com.galratix.android.lib.auth.service.RevokeTokenListener
import com.galratix.android.lib.auth.service.SessionService
import com.galratix.android.lib.auth.service.TokenService
import com.newrelic.agent.android.instrumentation.LogInstrumentation

class DMMAuthSDK(private val context: Context) {

    private val tokenService: TokenService = ServiceLocator.provideTokenService(context)
    private val sessionService: SessionService = ServiceLocator.provideSessionService(context)
    private val cookieService: CookieService = ServiceLocator.provideCookieService(context)

    /**
     * Every getter below goes through this, calling tokenService.load() once per property read; a
     * null model makes every getter return null.
     */
    private fun getTokenModel(): AccessToken? {
        return tokenService.load()
    }

    val accessToken: String?
        get() = getTokenModel()?.token

    val idToken: IDToken?
        get() = getTokenModel()?.idToken

    val refreshToken: String?
        get() = getTokenModel()?.refreshToken

    val tokenExpire: Int?
        get() = getTokenModel()?.expire

    val tokenScope: String?
        get() = getTokenModel()?.scope

    val tokenType: String?
        get() = getTokenModel()?.type

    val userId: String?
        get() = getTokenModel()?.idToken?.userId

    /**
     * 空でないアクセストークンを保持しているか
     */
    fun isAuthorized(): Boolean {
        // A null model, a null token, or an empty or whitespace-only token all give false.
        return !getTokenModel()?.token.isNullOrBlank()
    }

    /**
     * 認証コードを利用してアクセストークンを発行する
     */
    @JvmOverloads
    fun issueAccessToken(authCode: String, tokenEventListener: TokenEventListener? = null) {
        // The listener may be null. AuthActivity passes itself here to learn the result of the
        // redirect's code.
        tokenService.issueAccessToken(authCode, tokenEventListener)
    }

    /**
     * セッションIDを発行する
     *
     * ユーザーIDまたはアクセストークンがない場合はキャンセルを通知する
     */
    @JvmOverloads
    fun issueSessionID(sessionEventListener: SessionEventListener? = null) {
        // Copied to locals so the null checks smart-cast; the user ID is checked before the access
        // token, so with both missing the reason is NO_USER_ID.
        val userId = userId
        if (userId.isNullOrBlank()) {
            LogInstrumentation.d(TAG, "セッション発行キャンセル")
            sessionEventListener?.onCancelSessions(SessionEventCancelReason.NO_USER_ID)
            return
        }
        val accessToken = accessToken
        if (accessToken.isNullOrBlank()) {
            LogInstrumentation.d(TAG, "セッション発行キャンセル")
            sessionEventListener?.onCancelSessions(SessionEventCancelReason.NO_ACCESS_TOKEN)
            return
        }
        // Reached only with a non-blank user ID and a non-blank access token.
        sessionService.issueSessionID(userId, accessToken, sessionEventListener)
    }

    /**
     * ログイン画面を表示
     */
    fun launchLoginScreen(isGeneral: Boolean, listener: AuthenticationListener) {
        // Returns without starting anything or notifying the new listener if an earlier listener
        // is still held. AuthActivity's outcome callbacks notify that listener once and clear it.
        if (AuthActivityObserver.hasObserver()) return
        AuthActivityObserver.observe(listener)
        val intent = Intent(context, AuthActivity::class.java)
        intent.putExtra(
            "authentication_request",
            AuthenticationRequest(
                isGeneral = isGeneral,
                authenticationType = AuthenticationType.LOGIN
            )
        )
        // NEW_TASK allows context to be an application or other non-activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun launchLoginScreenForIntent(isGeneral: Boolean, listener: AuthenticationListener) {
        if (AuthActivityObserver.hasObserver()) return
        AuthActivityObserver.observe(listener)
        val intent = Intent(context, AuthActivity::class.java)
        intent.putExtra(
            "authentication_request",
            AuthenticationRequest(
                isGeneral = isGeneral,
                authenticationType = AuthenticationType.LOGIN
            )
        )
        // Differs from launchLoginScreen only by this boolean extra.
        intent.putExtra("force_launch_web_view", true)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * アカウント登録画面を表示
     */
    fun launchRegisterScreen(isGeneral: Boolean, listener: AuthenticationListener) {
        // Same guard as login; only the request type differs, so AuthActivity loads the email
        // signup page.
        if (AuthActivityObserver.hasObserver()) return
        AuthActivityObserver.observe(listener)
        val intent = Intent(context, AuthActivity::class.java)
        intent.putExtra(
            "authentication_request",
            AuthenticationRequest(
                isGeneral = isGeneral,
                authenticationType = AuthenticationType.REGISTER
            )
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * ログアウト
     */
    fun logout(logoutEventListener: LogoutEventListener? = null) {
        // logoutEventListener is told only when local data is revoked; the two remote revoke
        // callbacks do nothing.
        tokenService.revokeAccessToken(object : RevokeTokenListener {
            override fun onSuccessRevokeRemoteAccessToken() {}

            override fun onSuccessRevokeRemoteRefreshToken() {}

            override fun onSuccessRevokeLocalData() {
                logoutEventListener?.onLogout()
            }
        })
    }

    /**
     * 必要な場合にアクセストークンの更新を行う
     */
    @JvmOverloads
    fun refreshAccessTokenIfNeeded(tokenEventListener: TokenEventListener? = null) {
        tokenService.refreshAccessToken(tokenEventListener)
    }

    /**
     * 必要な場合にアクセストークンの更新を行う
     */
    @AuthSDKExperimental
    fun refreshAccessTokenIfNeeded(tokenEventListener: TokenEventListener? = null, isGeneral: Boolean = false) {
        // Like the variant above, but also forwards isGeneral to refreshAccessToken.
        tokenService.refreshAccessToken(tokenEventListener, isGeneral)
    }

    /**
     * アカウント解約を表示
     */
    fun withdraw(isGeneral: Boolean, listener: InactivateAccountListener) {
        // Same single-listener guard as the launch methods, using InactivateAccountObserver;
        // isGeneral reaches the activity as the extra key_is_general.
        if (InactivateAccountObserver.hasObserver) return
        InactivateAccountObserver.observe(listener)
        val intent = Intent(context, InactivateAccountActivity::class.java)
        intent.putExtra("key_is_general", isGeneral)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    internal fun setDMMSession(sessionID: SessionID) {
        cookieService.setDMMSession(sessionID)
    }

    companion object {
        private val TAG = DMMAuthSDK::class.java.simpleName

        /**
         * AuthActivity puts the redirect's code under this key, with KEY_COMPLETE_CONTINUES_LOGIN
         * set to true, when it hands the code to the app's resume activity.
         */
        internal const val KEY_DMM_AUTH_CODE = "dmm_auth_code"
        internal const val KEY_COMPLETE_CONTINUES_LOGIN = "complete_continues_login"

        @JvmStatic
        fun init(config: Config) {
            ConfigService.initConfig(config)
        }
    }
}
