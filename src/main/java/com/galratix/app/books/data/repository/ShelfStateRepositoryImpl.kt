/*
 * Stores shelf screen state in two places: the free-sort guide flag goes through PreferenceUtil
 * under a single string-resource key, and the per-shelf filter flags go to ShelfStatePreference,
 * keyed by shelf id and user id.
 */
package com.galratix.app.books.data.repository

import android.content.Context
import com.galratix.app.books.domain.repository.ShelfStateRepository
import com.galratix.app.dmmbooks.R
import com.galratix.app.dmmbooks.preference.ShelfStatePreference
import com.galratix.app.dmmbooks.util.PreferenceUtil
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class ShelfStateRepositoryImpl @Inject constructor(
    @ApplicationContext
    private val context: Context,
    private val shelfStatePreference: ShelfStatePreference
): ShelfStateRepository {
    /**
     * Returns false, the supplied default, until setFreeSortGuideDisplayed has written true under
     * the same key.
     */
    override fun hasFreeSortGuideDisplayed(): Boolean {
        return PreferenceUtil.getBoolean(context, R.string.pref_key_show_freesort_guide, false)
    }

    /**
     * The unread and finished-reading filter flags are passed by name so the two adjacent Booleans
     * cannot be swapped.
     */
    override fun saveShelfState(shelfId: Int, userId: String, isUnreadFilterEnabled: Boolean, isFinishedReadingFilterEnabled: Boolean) {
        shelfStatePreference.setShelfState(shelfId, userId, isUnreadFilterEnabled = isUnreadFilterEnabled, isFinishedReadingFilterEnabled = isFinishedReadingFilterEnabled)
    }

    /**
     * This only ever writes true; nothing in this class sets the flag back to false.
     */
    override fun setFreeSortGuideDisplayed() {
        PreferenceUtil.putBoolean(context, R.string.pref_key_show_freesort_guide, true)
    }
}
