/*
 * Lets callers push a boolean sync-in-progress flag into an implementer.
 */
package com.galratix.app.dmmbooks.shelf

interface HasSyncStatus {
    /**
     * 同期状態をセットする.
     */
    fun setSyncStatus(isSyncNow: Boolean)
}
