/*
 * Persists token response fields (access, refresh and ID tokens, plus type, expiry and scope), one
 * key per field, in a file shared with SessionIdPreferences. Each put opens its own editor and
 * applies it, so saving several fields is a series of separate writes, not one transaction.
 * Getters return null for any key not yet written.
 */
package com.galratix.android.lib.auth.pref

import android.content.Context

internal class TokenPreferences(context: Context) : Preferences(context) {

    /**
     * Removes every key in the shared file, including the unique and secure IDs written by
     * SessionIdPreferences.
     */
    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * アクセストークン
     */
    val accessToken: String?
        get() = sharedPreferences.getString(KEY_TOKEN, null)

    /**
     * リフレッシュトークン
     */
    val refreshToken: String?
        get() = sharedPreferences.getString(KEY_REFRESH_TOKEN, null)

    /**
     * ID Token
     */
    val idToken: String?
        get() = sharedPreferences.getString(KEY_ID_TOKEN, null)

    /**
     * Type
     */
    val accessTokenType: String?
        get() = sharedPreferences.getString(KEY_TOKEN_TYPE, null)

    /**
     * ExpiresIn
     */
    val accessTokenExpire: Int?
        get() {
            // -1 marks a missing value, so a stored -1 also reads back as null; e.g.
            // putAccessTokenExpire(3600) reads back 3600, while putAccessTokenExpire(-1) reads
            // back null.
            val expire = sharedPreferences.getInt(KEY_TOKEN_EXPIRE, -1)
            return expire.takeIf { it != -1 }
        }

    /**
     * Scope
     */
    val accessTokenScope: String?
        get() = sharedPreferences.getString(KEY_TOKEN_SCOPE, null)

    fun putAccessToken(token: String) {
        sharedPreferences.edit().putString(KEY_TOKEN, token).apply()
    }

    fun putRefreshToken(token: String) {
        sharedPreferences.edit().putString(KEY_REFRESH_TOKEN, token).apply()
    }

    fun putIdToken(token: String) {
        sharedPreferences.edit().putString(KEY_ID_TOKEN, token).apply()
    }

    fun putAccessTokenType(type: String) {
        sharedPreferences.edit().putString(KEY_TOKEN_TYPE, type).apply()
    }

    fun putAccessTokenExpire(expire: Int) {
        sharedPreferences.edit().putInt(KEY_TOKEN_EXPIRE, expire).apply()
    }

    fun putAccessTokenScope(scope: String) {
        sharedPreferences.edit().putString(KEY_TOKEN_SCOPE, scope).apply()
    }

    override val name: String = PREF_NAME

    companion object {
        const val KEY_TOKEN = "spAccessToken"
        const val KEY_ID_TOKEN = "spIdToken"
        const val KEY_REFRESH_TOKEN = "spRefreshToken"
        const val KEY_TOKEN_TYPE = "spAccessTokenType"
        const val KEY_TOKEN_EXPIRE = "spAccessTokenExpire"
        const val KEY_TOKEN_SCOPE = "spAccessTokenScope"

        private const val PREF_NAME = "dmmAuthSdk"
    }
}
