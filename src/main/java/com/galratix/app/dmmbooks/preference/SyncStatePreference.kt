/*
 * Stores sync bookkeeping per user: the last purchase time and last sync time as nullable strings,
 * and the version code at the last sync as an int.
 */
package com.galratix.app.dmmbooks.preference

import android.content.Context

class SyncStatePreference(context: Context) : BasePreference(context, PREF_NAME) {

    /**
     * Each key is the constant prefix with the user id appended and no separator, so user "u1"
     * gives "lastPurchaseTimeu1". The other two key builders follow the same pattern.
     */
    private fun getLastPurchaseTimeKey(userId: String): String {
        return LAST_PURCHASE_TIME + userId
    }

    /**
     * Null is passed as the default, so a user with nothing stored gets null.
     */
    fun getLastPurchaseTime(userId: String): String? {
        return getString(getLastPurchaseTimeKey(userId), null)
    }

    /**
     * The value may be null and is passed to putString unchanged.
     */
    fun putLastPurchaseTime(userId: String, value: String?) {
        putString(getLastPurchaseTimeKey(userId), value)
    }

    private fun getLastSyncTimeKey(userId: String): String {
        return LAST_SYNC_TIME + userId
    }

    fun getLastSyncTime(userId: String): String? {
        return getString(getLastSyncTimeKey(userId), null)
    }

    fun putLastSyncTime(userId: String, value: String?) {
        putString(getLastSyncTimeKey(userId), value)
    }

    fun putLastSyncedVersionCode(userId: String, versionCode: Int) {
        putInt(getLastSyncedVersionCodeKey(userId), versionCode)
    }

    private fun getLastSyncedVersionCodeKey(userId: String): String {
        return LAST_SYNCED_VERSION_CODE + userId
    }

    companion object {
        private const val PREF_NAME: String = "SyncStatePreference"
        private const val LAST_SYNC_TIME: String = "lastSyncTime"
        private const val LAST_PURCHASE_TIME: String = "lastPurchaseTime"
        private const val LAST_SYNCED_VERSION_CODE: String = "lastSyncedVersionCode"
    }
}
