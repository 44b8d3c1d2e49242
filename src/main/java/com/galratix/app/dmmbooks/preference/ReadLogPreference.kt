/*
 * Keeps the read log as a single JSON string in the injected SharedPreferences; loading returns
 * null when none is saved, and each save replaces the whole string.
 */
package com.galratix.app.dmmbooks.preference

import android.annotation.SuppressLint
import android.content.SharedPreferences
import javax.inject.Inject

class ReadLogPreference
@Inject
constructor(
  private val preference: SharedPreferences,
) {
  @SuppressLint
  fun loadReadLogJson(): String? = preference.getString(READ_LOG_KEY, null)

  fun saveReadLogJson(readLogJson: String) = preference.edit().putString(READ_LOG_KEY, readLogJson).apply()

  companion object {
    const val READ_LOG_KEY = "pref_key_read_log"
  }
}
