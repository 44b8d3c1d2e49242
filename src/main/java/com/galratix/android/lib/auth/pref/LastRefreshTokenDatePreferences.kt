/*
 * Stores one timestamp, the last refresh-token refresh date, as epoch milliseconds in its own
 * preferences file, and clear wipes that file. When nothing was stored, the getter yields Date(0),
 * the epoch, and never null.
 */
package com.galratix.android.lib.auth.pref

import android.content.Context
import java.util.Date

internal class LastRefreshTokenDatePreferences(context: Context) : Preferences(context) {

    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    /**
     * リフレッシュトークンリフレッシュ日
     */
    val lastRefreshDateRefreshToken: Date
        get() = Date(sharedPreferences.getLong(KEY_LAST_REFRESH_DATE_REFRESH_TOKEN, 0))

    fun putLastRefreshDateRefreshToken(date: Date) {
        sharedPreferences.edit().putLong(KEY_LAST_REFRESH_DATE_REFRESH_TOKEN, date.time).apply()
    }

    override val name: String = PREF_NAME

    companion object {
        const val KEY_LAST_REFRESH_DATE_REFRESH_TOKEN = "spLastRefreshDateRefreshToken"

        private const val PREF_NAME = "dmmAuthSdk_LastRefreshTokenDatePreferences"
    }
}
