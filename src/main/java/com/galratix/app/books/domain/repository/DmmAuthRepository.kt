/*
 * Contract over the auth library covering login, registration, token fetch and refresh, logout,
 * account deletion and session issuing. Outcomes arrive through library listeners or through
 * suspend calls. Login state is observed via isLoginState, while user changes and login cancels
 * come as SharedFlow<Unit> events that carry no payload.
 */
package com.galratix.app.books.domain.repository

import com.galratix.android.lib.auth.AuthenticationListener
import com.galratix.android.lib.auth.InactivateAccountListener
import com.galratix.android.lib.auth.listener.TokenEventListener
import com.galratix.android.lib.auth.model.SessionID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface DmmAuthRepository {
    /**
     * ユーザーの変更イベントを通知するSharedFlow
     */
    val userChangedSharedFlow: SharedFlow<Unit>
    /**
     * Emits Unit, so collectors learn only that a cancel occurred, not why.
     */
    val onLoginCanceled: SharedFlow<Unit>
    val isLoginState: Flow<Boolean>

    /**
     * ユーザーがログインしている場合、ユーザーIDを返す
     */
    fun getUserId(): String?

    fun isUserLogin(): Boolean

    /**
     * Returns nothing; the outcome is delivered through authListener.
     */
    fun login(isLoginFlow: Boolean, authListener: AuthenticationListener)
    /**
     * The token result reaches listener rather than being returned.
     */
    fun fetchAccessToken(code: String, listener: TokenEventListener)

    /**
     * 新規会員登録
     */
    fun registration(listener: AuthenticationListener)

    /**
     * ログアウト処理
     */
    fun logout()

    /**
     * ユーザー退会処理
     */
    fun deleteAccount(listener: InactivateAccountListener)

    /**
     * 認証トークンを取得し、libへ渡す
     */
    suspend fun refreshTokenAsync()

    /**
     * isLoginFlow defaults to false.
     */
    suspend fun issueSessionAsync(isLoginFlow: Boolean = false): SessionID
}
