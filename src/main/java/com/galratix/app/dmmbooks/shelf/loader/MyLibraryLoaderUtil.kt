/*
 * Empties all three item caches and fires the registered cancel listeners for unread-book and
 * recent loads.
 */
package com.galratix.app.dmmbooks.shelf.loader

object MyLibraryLoaderUtil {
    @JvmStatic
    fun resetAll() {
        MyLibraryItemCache.clearOrigin()
        LoadUnreadBooksCanceller.cancel()
        MyLibrarySeriesItemCache.clearOrigin()

        MyLibraryRecentCache.getInstance().reset()
    }
}
