/*
 * Keeps two nullable session strings, a unique ID and a secure ID, each under its own key and
 * written asynchronously with apply.
 */
package com.galratix.android.lib.auth.pref

import android.content.Context

/**
 * セッションIDデータ
 */
internal class SessionIdPreferences(context: Context) : Preferences(context) {
    /**
     * PREF_NAME equals the one in TokenPreferences, so both classes share one file and clearing
     * here also removes the stored tokens.
     */
    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * ユニークID
     */
    val uniqueId: String?
        get() = sharedPreferences.getString(KEY_UNIQUE_ID, null)

    /**
     * セキュアID
     */
    val secureId: String?
        get() = sharedPreferences.getString(KEY_SECURE_ID, null)

    fun putUniqueId(id: String) {
        sharedPreferences.edit().putString(KEY_UNIQUE_ID, id).apply()
    }

    fun putSecureId(id: String) {
        sharedPreferences.edit().putString(KEY_SECURE_ID, id).apply()
    }

    override val name: String = PREF_NAME

    companion object {
        const val KEY_UNIQUE_ID = "spUniqueId"
        const val KEY_SECURE_ID = "spSecureId"

        private const val PREF_NAME = "dmmAuthSdk"
    }
}
