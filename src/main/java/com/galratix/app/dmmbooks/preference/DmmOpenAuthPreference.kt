/*
 * Persists a unique id and a secure id in their own preference file. Getters turn a missing or
 * null value into an empty string. clear writes empty strings instead of removing the keys, so
 * readers see the same result after clear as on a fresh install.
 */
package com.galratix.app.dmmbooks.preference

import android.content.Context

/**
 * オープンIDをローカルへ保存しておくためのPreference
 */
class DmmOpenAuthPreference(context: Context) : BasePreference(context, PREF_DMM_OPEN_AUTH) {

    val uniqueId: String
        get() = getString(PREF_KEY_UNIQUE_ID, "") ?: ""

    /**
     * A null argument still reads back as an empty string through the getter's elvis fallback.
     */
    fun saveUniqueId(uniqueId: String?) {
        putString(PREF_KEY_UNIQUE_ID, uniqueId)
    }

    val secureId: String
        get() = getString(PREF_KEY_SECURE_ID, "") ?: ""

    fun saveSecureId(secureId: String?) {
        putString(PREF_KEY_SECURE_ID, secureId)
    }

    fun clear() {
        putString(PREF_KEY_UNIQUE_ID, "")
        putString(PREF_KEY_SECURE_ID, "")
    }

    companion object {
        private const val PREF_DMM_OPEN_AUTH = "pref_doa"
        const val PREF_KEY_UNIQUE_ID = "pref_key_unique_id"
        const val PREF_KEY_SECURE_ID = "pref_key_secure_id"
    }
}
