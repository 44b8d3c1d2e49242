/*
 * Reads and writes the time the app last prompted for a review, kept as one string in the injected
 * SharedPreferences under a fixed key; fetching returns null until a value has been saved.
 */
package com.galratix.app.dmmbooks.preference

import android.annotation.SuppressLint
import android.content.SharedPreferences
import javax.inject.Inject

class LastReviewPromoteDatePreference
@Inject
constructor(
  private val preference: SharedPreferences,
) {
  fun fetchLastReviewPromoteDate(): String? = preference.getString(LAST_REVIEW_PROMOTE_DATE_KEY, null)

  @SuppressLint
  fun saveLastReviewPromoteDate(lastPromoteDateTimeStamp: String) =
    preference
      .edit()
      .putString(LAST_REVIEW_PROMOTE_DATE_KEY, lastPromoteDateTimeStamp)
      .apply()

  companion object {
    const val LAST_REVIEW_PROMOTE_DATE_KEY = "pref_key_last_review_promote_date"
  }
}
